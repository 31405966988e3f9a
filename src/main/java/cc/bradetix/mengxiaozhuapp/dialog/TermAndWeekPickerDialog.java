/*
 * Lets the user pick a term and a week from two number pickers and reports the pair through
 * TermWeekListener. Before show, the caller supplies the label arrays and the default, current and
 * highlight indexes through setters. onStart then sets the title area from a stored per-user
 * "-reset_start_date" value and loads both pickers, preferring the values picked at the last
 * completion over the defaults. The top-right text also serves as a mode flag:
 * clickTopRightSetting changes it, and complete reads it to decide whether to send onChanged.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

import java.util.Date;

import org.xutils.common.util.DensityUtil;

public class TermAndWeekPickerDialog extends Dialog {

    @BindView(R.id.tv_dialog_term_week_picker_title_top_right)
    TextView tvTitleTopRight;

    @BindView(R.id.npv_term)
    NumberPickerView mNpvTerm;

    @BindView(R.id.npv_week)
    NumberPickerView mNpvWeek;

    @BindView(R.id.tv_dialog_term_week_picker_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_dialog_term_week_picker_complete)
    TextView tvDetermine;

    @BindView(R.id.tv_dialog_term_week_picker_setting_tip)
    TextView tvSettingTip;

    /**
     * 默认周
     */
    private int defaultWeek;
    /**
     * 默认学期
     */
    private int defaultTerm;
    /**
     * 当前周
     */
    private int currentWeek;
    /**
     * 当前学期
     */
    private int currentTerm;

    private String[] terms;

    /**
     * Stays -1 until complete runs; afterwards refreshPickers shows the last picked term instead
     * of defaultTerm on later shows.
     */
    private int selectedTerm = -1;
    private int selectedWeek = -1;
    private TermWeekListener listener;
    private String[] weeks;
    /**
     * Passed to highlightValue on both pickers together with the current term or week.
     */
    private int highlightIndex;
    private boolean isWeekDefault; // 是否选中的是当前周
    private boolean isTermDefault; // 是否选中的是当前学期
    /**
     * Assigned in onCreate, so it is null until the dialog is first shown.
     */
    App app;

    /**
     * In the "设置" state this switches the determine text to "保存". When a reset date is stored it
     * also shows "恢复默认", the cancel view and the tip; otherwise it blanks the top-right text. In
     * the "恢复默认" state it scrolls both pickers to the stored default start date's week and the
     * default term position. A blank top-right text matches neither branch.
     */
    @OnClick(R.id.tv_dialog_term_week_picker_title_top_right)
    void clickTopRightSetting() {
        if ("设置".equals(tvTitleTopRight.getText().toString())) {
            // The key is the stored "my_id" value followed by "-reset_start_date", so each user id
            // has its own entry.
            String s = app.getShareDataStr(app.getShareDataStr("my_id") + "-reset_start_date");
            tvDetermine.setText("保存");
            if (TextUtils.isEmpty(s)) {
                tvTitleTopRight.setText("");
                tvCancel.setVisibility(View.GONE);
            } else {
                tvTitleTopRight.setText("恢复默认");
                tvCancel.setVisibility(View.VISIBLE);
                tvSettingTip.setVisibility(View.VISIBLE);
            }
        } else if ("恢复默认".equals(tvTitleTopRight.getText().toString())) {
            App app1 = App.getInstance();
            String defStartDate = app1.getShareDataStr(app1.getShareDataStr("my_id") + "-def_start_date");
            Date date = DateUtil.parseDate("yyyy-MM-dd", defStartDate);
            // This local shadows the currentWeek field, which stays unchanged.
            int currentWeek = DateUtil.getWeekIndex(date);
            // The week index is treated as 1-based: week 1 scrolls to picker value 0.
            mNpvWeek.scrollToValue(currentWeek - 1);
            int defTermPosition = app1.getShareDataInt((app1.getShareDataStr("my_id") + "-def_term_position"));
            mNpvTerm.scrollToValue(defTermPosition);
        }
    }

    @OnClick(R.id.tv_dialog_term_week_picker_cancel)
    void pickerCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_dialog_term_week_picker_complete)
    void complete() {
        dismiss();
        // Negative picker values are clamped to 0, and the results stay in selectedTerm and
        // selectedWeek for the next show.
        selectedTerm = mNpvTerm.getValue();
        selectedTerm = selectedTerm < 0 ? 0 : selectedTerm;
        selectedWeek = mNpvWeek.getValue();
        selectedWeek = selectedWeek < 0 ? 0 : selectedWeek;
        // 根据右上角的文本区分是否处于设置状态
        if ("设置".equals(tvTitleTopRight.getText().toString())) {
            // Reached when a reset date is stored and the setting state was not entered: only
            // onSaved fires.
            listener.onSaved(selectedTerm, selectedWeek);
        } else {
            // Reached in the setting state ("恢复默认" or blank top-right text, including a first run
            // with no stored date): onChanged fires before onSaved.
            listener.onChanged(selectedTerm, selectedWeek);
            listener.onSaved(selectedTerm, selectedWeek);
        }
    }

    public TermAndWeekPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_term_week_picker);
        ButterKnife.bind(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DensityUtil.dip2px(300.f);
        app = App.getInstance();
    }

    private void refreshTitleState() {
        // An empty or absent value means no reset date is stored, so the dialog opens directly in
        // the setting state with "保存" and the top-right view hidden.
        String s = App.getInstance().getShareDataStr(app.getShareDataStr("my_id") + "-reset_start_date");
        // Cancel starts hidden in both branches; only clickTopRightSetting makes it visible.
        tvCancel.setVisibility(View.GONE);
        if (TextUtils.isEmpty(s)) {
            tvSettingTip.setVisibility(View.VISIBLE);
            tvTitleTopRight.setVisibility(View.GONE);
            tvDetermine.setText("保存");
            tvTitleTopRight.setText("");
        } else {
            tvSettingTip.setVisibility(View.GONE);
            tvTitleTopRight.setVisibility(View.VISIBLE);
            tvTitleTopRight.setText("设置");
            tvDetermine.setText("完成");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both steps run on every show, so setter changes made between shows take effect.
        refreshTitleState();
        refreshPickers();
    }

    private void refreshPickers() {
        // The order of setDisplayedValues and setMaxValue depends on whether the range grows. When
        // it grows, the longer array goes in before the maximum rises; when it shrinks, the
        // maximum drops before the shorter array goes in, so the array is never shorter than the
        // range. For example, an old range of 0..9 with 12 terms gives newSize 12 > 10, so the
        // values go in first.
        int oldMinValue = mNpvTerm.getMinValue();
        int oldMaxValue = mNpvTerm.getMaxValue();
        int oldSize = oldMaxValue - oldMinValue + 1;

        int newMinValue = oldMinValue;
        int newMaxValue = terms.length - 1;
        int newSize = newMaxValue - newMinValue + 1;
        if (newSize > oldSize) {
            mNpvTerm.setDisplayedValues(terms);
            mNpvTerm.setMaxValue(newMaxValue);
        } else {
            mNpvTerm.setMaxValue(newMaxValue);
            mNpvTerm.setDisplayedValues(terms);
        }

        if (selectedTerm == -1) {
            // A default of -1 becomes 0, the first term.
            defaultTerm = defaultTerm == -1 ? 0 : defaultTerm;
            mNpvTerm.setValue(defaultTerm);
            isTermDefault = (defaultTerm == currentTerm);
        } else {
            mNpvTerm.setValue(selectedTerm);
            isTermDefault = (selectedTerm == currentTerm);
        }
        // The term highlight is skipped when currentTerm is -1; the week highlight below runs
        // unconditionally.
        if (currentTerm != -1) {
            mNpvTerm.highlightValue(currentTerm, highlightIndex);
        }
        // 周选择器
        int oldMinValueWeek = mNpvWeek.getMinValue();
        int oldMaxValueWeek = mNpvWeek.getMaxValue();
        int oldSizeWeek = oldMaxValueWeek - oldMinValueWeek + 1;

        int newMinValueWeek = oldMinValueWeek;
        // Applies the same ordering rule to the week picker.
        int newMaxValueWeek = weeks.length - 1;
        int newSizeWeek = newMaxValueWeek - newMinValueWeek + 1;
        if (newSizeWeek > oldSizeWeek) {
            mNpvWeek.setDisplayedValues(weeks);
            mNpvWeek.setMaxValue(newMaxValueWeek);
        } else {
            mNpvWeek.setMaxValue(newMaxValueWeek);
            mNpvWeek.setDisplayedValues(weeks);
        }

        if (selectedWeek == -1) {
            defaultWeek = defaultWeek == -1 ? 0 : defaultWeek;
            mNpvWeek.setValue(defaultWeek);
            isWeekDefault = (defaultWeek == currentWeek);
        } else {
            mNpvWeek.setValue(selectedWeek);
            isWeekDefault = (selectedWeek == currentWeek);
        }
        mNpvWeek.highlightValue(currentWeek, highlightIndex);
    }

    public void setListener(TermWeekListener listener) {
        this.listener = listener;
    }

    /**
     * Required before show, because refreshPickers reads terms.length.
     */
    public void setTerms(String[] terms) {
        this.terms = terms;
    }

    public void setDefaultTerm(int defaultTerm) {
        this.defaultTerm = defaultTerm;
    }

    public void setDefaultWeek(int defaultWeek) {
        this.defaultWeek = defaultWeek;
    }

    public void setCurrentTerm(int currentTerm) {
        this.currentTerm = currentTerm;
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    /**
     * onChanged is sent only from the setting state and always immediately before onSaved.
     */
    public interface TermWeekListener {
        /** The picked term and week become the current ones (saved by the caller). */
        void onChanged(int term, int week);

        /** The picked term and week are shown. */
        void onSaved(int term, int week);
    }

    /**
     * Required before show, because refreshPickers reads weeks.length.
     */
    public void setWeeks(String[] weeks) {
        this.weeks = weeks;
    }
}
