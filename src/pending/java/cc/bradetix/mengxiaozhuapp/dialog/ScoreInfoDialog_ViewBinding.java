package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import cc.bradetix.mengxiaozhuapp.R;

/**
 * Binds five score text fields and the determine click; the ids must exist in the dialog's layout.
 */
public class ScoreInfoDialog_ViewBinding implements Unbinder {
  private ScoreInfoDialog target;

  private View viewDetermine;

  public ScoreInfoDialog_ViewBinding(ScoreInfoDialog target) {
    // Lookup runs under the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public ScoreInfoDialog_ViewBinding(final ScoreInfoDialog target, View source) {
    this.target = target;

    View view;
    target.mTvPoint = b.a(source, R.id.tv_dialog_score_info_point, "field 'mTvPoint'", TextView.class);
    target.mTvName = b.a(source, R.id.tv_dialog_score_info_name, "field 'mTvName'", TextView.class);
    target.mTvScore = b.a(source, R.id.tv_dialog_score_info_score, "field 'mTvScore'", TextView.class);
    target.mTvRank = b.a(source, R.id.tv_dialog_score_info_rank, "field 'mTvRank'", TextView.class);
    target.mTvGPA = b.a(source, R.id.tv_dialog_score_info_gpa, "field 'mTvGPA'", TextView.class);
    view = b.a(source, R.id.tv_dialog_score_info_determine, "method 'determine'");
    viewDetermine = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.determine();
      }
    });
  }
}
