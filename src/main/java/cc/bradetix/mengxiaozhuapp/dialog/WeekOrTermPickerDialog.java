/*
 * A picker dialog for choosing one entry from a list of strings, such as a week or a term. Callers
 * set the values, default index, current index and mark value before showing it. Each onStart
 * loads those into the NumberPickerView, restores the last confirmed choice or else the default,
 * highlights the current entry, and greys the back-to-current text when that entry is already
 * selected. complete records the picked index, dismisses the dialog and reports the text and index
 * to the listener.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

import org.xutils.common.util.DensityUtil;

public class WeekOrTermPickerDialog extends Dialog {
    private OnPickListener listener;
    private String[] displayValues;
    private int defaultIndex;
    /**
     * -1 means nothing has been confirmed yet, so onStart falls back to defaultIndex; after
     * complete it keeps that choice for the next time the dialog is shown.
     */
    private int selectedIndex = -1;
    private int currentIndex;
    private int markValue;
    private boolean currentSelected;
    @BindView(R.id.dialog_picker_view)
    NumberPickerView pickerView;
    @BindView(R.id.tv_dialog_picker_back_current)
    TextView tvBackCurrent;

    @OnClick(R.id.tv_dialog_term_picker_complete)
    void complete() {
        selectedIndex = pickerView.getValue();
        dismiss();
        listener.onPicked(displayValues[pickerView.getValue()],pickerView.getValue());
    }

    public WeekOrTermPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    //OnCreate来初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);
        ButterKnife.bind(this);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = DensityUtil.dip2px(300);
    }

    //这里可以获取到onCreate()创建出来的View实例
    @Override
    protected void onStart() {
        super.onStart();
        int oldMin = pickerView.getMinValue();
        int oldMax = pickerView.getMaxValue();
        // The order of the two calls below depends on whether the new list is longer than the
        // current range. For example, a range of 0..4 with 7 new values gives newSize 7 > oldSize
        // 5, so the values are set before the max.
        int oldSize = oldMax - oldMin +1;
        int maxValue = displayValues.length-1;
        int newSize = maxValue - oldMin +1;
        if (newSize > oldSize) {
            pickerView.setDisplayedValues(displayValues);
            pickerView.setMaxValue(maxValue);
        } else {
            pickerView.setMaxValue(maxValue);
            pickerView.setDisplayedValues(displayValues);
        }
        if (selectedIndex == -1) {
            // A default of -1 falls back to the first entry.
            defaultIndex = defaultIndex==-1 ? 0 : defaultIndex;
            pickerView.setValue(defaultIndex);
            currentSelected = defaultIndex == currentIndex;
        } else {
            pickerView.setValue(selectedIndex);
            currentSelected = selectedIndex == currentIndex;
        }
        // -1 means there is no current entry to highlight.
        if (currentIndex != -1) {
            pickerView.highlightValue(currentIndex,markValue);
        }
        if (currentSelected) {
            tvBackCurrent.setTextColor(Color.parseColor("#E1E1E1"));
        } else {
            tvBackCurrent.setTextColor(getContext().getResources().getColor(R.color.colorBlue));
        }
    }

    public interface OnPickListener{
        void onPicked(String displayValue, int index);
    }
    public void setOnPickListener(OnPickListener listener){
        this.listener = listener;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayValues = displayedValues;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setMarkValue(int markValue) {
        this.markValue = markValue;
    }
}
