/*
 * Fills LessonInfoDialog's five TextView fields from the root view and hooks its OK view to
 * onDeterMine through a debouncing click listener. Each field lookup checks both that the view
 * exists and that it is a TextView, and throws with the member named if either check fails. The
 * single-argument constructor searches from the dialog window's decor view, which requires
 * setContentView to have run. unbind only nulls target and rejects a second call.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class LessonInfoDialog_ViewBinding implements Unbinder {
  private LessonInfoDialog target;

  private View viewOk;

  public LessonInfoDialog_ViewBinding(LessonInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonInfoDialog_ViewBinding(final LessonInfoDialog target, View source) {
    this.target = target;

    View view;
    // These assignments must finish before onStart, because updateViews writes into these fields
    // without a null check.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_lesson_info_name, "field 'mTvName'", TextView.class);
    target.mTvClassname = Utils.findRequiredViewAsType(source, R.id.tv_dialog_lesson_info_classroom, "field 'mTvClassname'", TextView.class);
    target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_dialog_lesson_info_teacher, "field 'mTvTeacher'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_dialog_lesson_info_time, "field 'mTvTime'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_dialog_lesson_info_week, "field 'mTvWeek'", TextView.class);
    // The OK view is looked up only to attach the click listener and is not stored on the dialog,
    // so its type does not matter here.
    view = Utils.findRequiredView(source, R.id.tv_dialog_lesson_info_ok, "method 'onDeterMine'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeterMine();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
