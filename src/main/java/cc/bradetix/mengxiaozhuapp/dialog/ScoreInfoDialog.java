/*
 * Shows score details in a dialog three quarters of the screen wide, filled by showScores and
 * closed by its single button. showScores writes straight into the bound TextViews instead of
 * saving values for onStart. It can therefore run only after onCreate has called ButterKnife.bind,
 * for example after show; earlier calls hit null fields.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;

public class ScoreInfoDialog extends Dialog{
    @BindView(R.id.tv_dialog_score_info_name) TextView mTvName;
    @BindView(R.id.tv_dialog_score_info_point) TextView mTvPoint;
    @BindView(R.id.tv_dialog_score_info_score) TextView mTvScore;
    @BindView(R.id.tv_dialog_score_info_rank) TextView mTvRank;
    @BindView(R.id.tv_dialog_score_info_gpa) TextView mTvGPA;

    @OnClick(R.id.tv_dialog_score_info_determine)
    void determine(){
        this.dismiss();
    }

    public ScoreInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_info);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Integer pixels: display width divided by 4, then multiplied by 3, so 1080px gives 810px.
        window.getAttributes().width = wm.getDefaultDisplay().getWidth()/4*3;
    }

    /**
     * Every value except name gets a fixed label plus a full-width colon prefix, so point "3.0"
     * shows as the credit label, " ： " and "3.0". Null arguments are concatenated as the text
     * "null".
     */
    public void showScores(String name,String rank,String point,String scores,String gpa){
        mTvPoint.setText("学分 ： "+point);
        mTvName.setText(name);
        mTvRank.setText("排行 ： "+rank);
        mTvGPA.setText("绩点 ： "+gpa);
        mTvScore.setText("成绩 ： "+scores);
    }

}
