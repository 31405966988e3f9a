/*
 * Finds the nine views of one course row in the score calculator list and stores them in
 * CalculateScoreAdapter.ViewHolder. These are the name, grade, credit, result and GPA texts, the
 * check icon, and the two clickable credit and result containers. unbind nulls the same nine
 * fields and marks the binding cleared, so the holder no longer refers to the row's views.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class CalculateScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalculateScoreAdapter.ViewHolder target;

  public CalculateScoreAdapter$ViewHolder_ViewBinding(CalculateScoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time if the row layout lacks the ID or the view has another type,
    // and it names the field in the message.
    target.mTvCalInfoName = Utils.findRequiredViewAsType(source, R.id.tv_layout_calculate_score_info_name, "field 'mTvCalInfoName'", TextView.class);
    target.mTvCalInfoGrade = Utils.findRequiredViewAsType(source, R.id.tv_layout_calculate_score_info_grade, "field 'mTvCalInfoGrade'", TextView.class);
    target.mTvCalInfoCredit = Utils.findRequiredViewAsType(source, R.id.tv_layout_calculate_score_info_credit, "field 'mTvCalInfoCredit'", TextView.class);
    target.mTvCalInfoResult = Utils.findRequiredViewAsType(source, R.id.tv_layout_calculate_score_info_result, "field 'mTvCalInfoResult'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_layout_calculate_score_info_check, "field 'mIvCheck'", ImageView.class);
    target.mTvCalInfoGradeT = Utils.findRequiredViewAsType(source, R.id.tv_layout_calculate_score_info_grade_t, "field 'mTvCalInfoGradeT'", TextView.class);
    target.mLlCredit = Utils.findRequiredViewAsType(source, R.id.ll_layout_calculate_score_info_credit, "field 'mLlCredit'", LinearLayout.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_layout_calculate_score_info_result, "field 'mLlResult'", LinearLayout.class);
    target.mTvResultGpa = Utils.findRequiredViewAsType(source, R.id.tv_layout_calculate_score_info_result_gpa, "field 'mTvResultGpa'", TextView.class);
  }

  @Override
  public void unbind() {
    CalculateScoreAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeat call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCalInfoName = null;
    target.mTvCalInfoGrade = null;
    target.mTvCalInfoCredit = null;
    target.mTvCalInfoResult = null;
    target.mIvCheck = null;
    target.mTvCalInfoGradeT = null;
    target.mLlCredit = null;
    target.mLlResult = null;
    target.mTvResultGpa = null;
  }
}
