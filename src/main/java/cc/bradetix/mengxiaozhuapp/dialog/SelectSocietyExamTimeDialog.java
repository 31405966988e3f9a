/*
 * Shows caller-supplied strings in a number picker and, on OK, dismisses the dialog and reports
 * the picked position to an ExamTimeSelectListener. setDisplayedValues and setDefaultValue only
 * store their arguments, and onStart applies them each time the dialog is shown, so both must be
 * set before show.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

import org.xutils.common.util.DensityUtil;

public class SelectSocietyExamTimeDialog extends Dialog {
    @OnClick(R.id.iv_select_datetime_cancel)
    void cancelDialog() {
        dismiss();
    }

    @OnClick(R.id.iv_select_datetime_ok)
    void determine() {
        dismiss();
        // The picker's range starts at 0, so the value reported is an index into displayedValues.
        listener.onSelected(npvSocietyExamTime.getValue());
    }

    @BindView(R.id.npv_select_society_exam_time)
    NumberPickerView npvSocietyExamTime;

    ExamTimeSelectListener listener;
    /**
     * Applied in onStart; it must lie within 0 and displayedValues.length - 1.
     */
    int defaultValue = 0;
    String[] displayedValues;

    public SelectSocietyExamTimeDialog(Context context, int themeResId, ExamTimeSelectListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_society_exam_time);
        ButterKnife.bind(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DensityUtil.dip2px(300.f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        npvSocietyExamTime.setDisplayedValues(displayedValues);
        // The maximum is one less than the array length; for example, four strings give the range
        // 0 to 3.
        npvSocietyExamTime.setMaxValue(displayedValues.length - 1);
        npvSocietyExamTime.setMinValue(0);
        npvSocietyExamTime.setValue(defaultValue);
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
    }

    public interface ExamTimeSelectListener {
        void onSelected(int index);
    }
}
