/*
 * Binds ScoreInfoDialog's five TextViews and makes its button call determine through a debouncing
 * listener. Lookups start at the dialog's decor view unless another root is passed, so
 * setContentView must run first. Any missing id or non-TextView field view throws during
 * construction with the member named. unbind only nulls target and throws on a second call.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class ScoreInfoDialog_ViewBinding implements Unbinder {
  private ScoreInfoDialog target;

  private View viewDetermine;

  public ScoreInfoDialog_ViewBinding(ScoreInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScoreInfoDialog_ViewBinding(final ScoreInfoDialog target, View source) {
    this.target = target;

    View view;
    // The fields are bound in a different order from their declarations; order does not matter
    // because each lookup is independent.
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_dialog_score_info_point, "field 'mTvPoint'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_score_info_name, "field 'mTvName'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_dialog_score_info_score, "field 'mTvScore'", TextView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_dialog_score_info_rank, "field 'mTvRank'", TextView.class);
    target.mTvGPA = Utils.findRequiredViewAsType(source, R.id.tv_dialog_score_info_gpa, "field 'mTvGPA'", TextView.class);
    // The button is looked up only to attach the click listener and is not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.tv_dialog_score_info_determine, "method 'determine'");
    viewDetermine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.determine();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
