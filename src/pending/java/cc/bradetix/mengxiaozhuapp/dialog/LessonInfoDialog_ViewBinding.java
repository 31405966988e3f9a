package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import cc.bradetix.mengxiaozhuapp.R;

/**
 * Fills the five text fields and the OK click; each id must match the dialog's layout.
 */
public class LessonInfoDialog_ViewBinding implements Unbinder {
  private LessonInfoDialog target;

  private View viewOk;

  public LessonInfoDialog_ViewBinding(LessonInfoDialog target) {
    // Looks up views under the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public LessonInfoDialog_ViewBinding(final LessonInfoDialog target, View source) {
    this.target = target;

    View view;
    target.mTvName = b.a(source, R.id.tv_dialog_lesson_info_name, "field 'mTvName'", TextView.class);
    // mTvClassname is bound to the classroom id.
    target.mTvClassname = b.a(source, R.id.tv_dialog_lesson_info_classroom, "field 'mTvClassname'", TextView.class);
    target.mTvTeacher = b.a(source, R.id.tv_dialog_lesson_info_teacher, "field 'mTvTeacher'", TextView.class);
    target.mTvTime = b.a(source, R.id.tv_dialog_lesson_info_time, "field 'mTvTime'", TextView.class);
    target.mTvWeek = b.a(source, R.id.tv_dialog_lesson_info_week, "field 'mTvWeek'", TextView.class);
    view = b.a(source, R.id.tv_dialog_lesson_info_ok, "method 'onDeterMine'");
    viewOk = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onDeterMine();
      }
    });
  }
}
