/*
 * Finds the eleven views of a day-schedule row and stores them in LessonDayAdapter.ViewHolder.
 * These are the colour bar, the free-period group and its section text, and the lesson group with
 * its start, end, middle, name, teacher, location and time texts. unbind nulls the same eleven
 * fields.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class LessonDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessonDayAdapter.ViewHolder target;

  public LessonDayAdapter$ViewHolder_ViewBinding(LessonDayAdapter.ViewHolder target, View source) {
    this.target = target;

    // The colour bar is looked up as a plain View with no type check. The other lookups are cast
    // to their declared types and throw on a mismatch or a missing ID.
    target.colorView = Utils.findRequiredView(source, R.id.view_layout_lesson_day_item_color, "field 'colorView'");
    target.mLlNoLesson = Utils.findRequiredViewAsType(source, R.id.ll_lesson_day_item_no_lesson, "field 'mLlNoLesson'", LinearLayout.class);
    target.mTvNoLessonSection = Utils.findRequiredViewAsType(source, R.id.tv_layout_lesson_day_item_no_lesson_section, "field 'mTvNoLessonSection'", TextView.class);
    target.mRlHasLesson = Utils.findRequiredViewAsType(source, R.id.rl_lesson_day_item_has_lesson, "field 'mRlHasLesson'", RelativeLayout.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_layout_lesson_day_item_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_layout_lesson_day_item_end, "field 'mTvEnd'", TextView.class);
    target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_layout_lesson_day_item_middle, "field 'mTvMiddle'", TextView.class);
    target.mTvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_layout_lesson_day_item_lesson_name, "field 'mTvLessonName'", TextView.class);
    target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_layout_lesson_day_item_teacher, "field 'mTvTeacher'", TextView.class);
    target.mTvClassname = Utils.findRequiredViewAsType(source, R.id.tv_layout_lesson_day_item_classname, "field 'mTvClassname'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_layout_lesson_day_item_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonDayAdapter.ViewHolder target = this.target;
    // Clearing works once: target is nulled before the fields, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorView = null;
    target.mLlNoLesson = null;
    target.mTvNoLessonSection = null;
    target.mRlHasLesson = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvMiddle = null;
    target.mTvLessonName = null;
    target.mTvTeacher = null;
    target.mTvClassname = null;
    target.mTvTime = null;
  }
}
