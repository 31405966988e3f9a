/*
 * Lets the user pick one entry from a string array on a NumberPickerView, then reports the chosen
 * index and its text to a ValueListener tagged with a request code. Callers set the values,
 * initial index, title, listener and request code before showing the dialog. onStart sizes the
 * picker to the array and selects the initial index. The complete button dismisses the dialog and
 * reports the pick.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

import org.xutils.common.util.DensityUtil;

public class NumberPickerDialog extends Dialog {
    @BindView(R.id.dialog_number_picker_view) NumberPickerView numberPickerView;
    @BindView(R.id.tv_dialog_number_picker_name) TextView mTvName;

    private String pickerTitle;
    private ValueListener listener;
    private int requestCode;
    private int selectedValue;
    private int initialValue;
    private String[] values;

    @OnClick(R.id.tv_dialog_number_picker_complete) void complete(){
        dismiss();
        int value = numberPickerView.getValue();
        // The picker value is used directly as an index into values; this works because onStart
        // makes the picker's range end at values.length - 1.
        listener.onPicked(requestCode,value,values[value]);
    }

    public NumberPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_number_picker);
        ButterKnife.bind(this);
        getWindow().getAttributes().width = DensityUtil.dip2px(300);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only the picker's existing minimum is kept; the maximum is recomputed from the array
        // below.
        int min = numberPickerView.getMinValue();
        int maxValues = numberPickerView.getMaxValue()-min+1;
        // last is the highest valid index; values must be non-null and set before show, or this
        // line throws.
        int last = values.length - 1;
        int lineCount = last - min+1;
        // Compares the new row count with the current range. For example, min 0 and max 4 give 5
        // rows; a 7-item array gives lineCount 7 > 5, so the longer array goes in before the range
        // widens. A 3-item array instead shrinks the range first. Either way, the displayed array
        // covers the current range at each step.
        if (lineCount > maxValues){
            numberPickerView.setDisplayedValues(values);
            numberPickerView.setMaxValue(last);
        }else {
            numberPickerView.setMaxValue(last);
            numberPickerView.setDisplayedValues(values);
        }

        // initialValue is passed without clamping and is an index into values, so it should lie
        // between min and last.
        numberPickerView.setValue(initialValue);
        mTvName.setText(pickerTitle);
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setInitialValue(int initialValue) {
        this.initialValue = initialValue;
    }

    public void setPickerTitle(String pickerTitle) {
        this.pickerTitle = pickerTitle;
    }

    /**
     * Receives the dialog's request code, the picked index, and the entry of values at that index.
     */
    public interface ValueListener {
        void onPicked(int requestCode,int value,String disValue);
    }
}
