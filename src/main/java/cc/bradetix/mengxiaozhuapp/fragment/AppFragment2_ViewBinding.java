/*
 * Connects AppFragment2's six marker views and three clickable rows to the fragment. The
 * constructor assigns each view field by id. For the score, lesson and cet rows it keeps the row
 * view and installs a debouncing click listener that calls gotoScore, gotoLesson or gotoCet.
 * unbind nulls the fields and removes the three listeners, and may run only once.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class AppFragment2_ViewBinding<T extends AppFragment2> implements Unbinder {
  protected T target;

  /**
   * Row views are kept so unbind can detach their listeners; otherwise the listeners would keep
   * referring to the fragment.
   */
  private View scoreView;

  private View lessonView;

  private View cetView;

  public AppFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvUpdateScore = Utils.findRequiredViewAsType(source, R.id.tv_fragment_app2_score_updated, "field 'mTvUpdateScore'", TextView.class);
    target.mTvUpdateLesson = Utils.findRequiredViewAsType(source, R.id.tv_fragment_app2_lesson_updated, "field 'mTvUpdateLesson'", TextView.class);
    target.mTvUpdateCet = Utils.findRequiredViewAsType(source, R.id.tv_fragment_app2_cet_updated, "field 'mTvUpdateCet'", TextView.class);
    target.mAivLesson = Utils.findRequiredViewAsType(source, R.id.aiv_lesson_right, "field 'mAivLesson'", ImageView.class);
    target.mAivScore = Utils.findRequiredViewAsType(source, R.id.aiv_score_right, "field 'mAivScore'", ImageView.class);
    target.mAivCet = Utils.findRequiredViewAsType(source, R.id.aiv_cet_right, "field 'mAivCet'", ImageView.class);
    // The lookup description names the handler method, for the error raised when the row id is
    // missing.
    view = Utils.findRequiredView(source, R.id.rl_fragment_app_score, "method 'gotoScore'");
    scoreView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has settled,
    // so a quick double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_app_lesson, "method 'gotoLesson'");
    lessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoLesson();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_app_cet, "method 'gotoCet'");
    cetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoCet();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target cleared and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUpdateScore = null;
    target.mTvUpdateLesson = null;
    target.mTvUpdateCet = null;
    target.mAivLesson = null;
    target.mAivScore = null;
    target.mAivCet = null;

    // Removing the listeners breaks the link from the row views back to the fragment.
    scoreView.setOnClickListener(null);
    scoreView = null;
    lessonView.setOnClickListener(null);
    lessonView = null;
    cetView.setOnClickListener(null);
    cetView = null;
  }
}
