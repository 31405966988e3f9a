package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.NumberPicker;

/**
 * Wheel picker over a list of labels. One entry can be highlighted in its own colour (the current
 * week or term), and gestures can be switched off for a display-only wheel.
 */
public class NumberPickerView extends NumberPicker {

    private int highlightIndex = -1;
    private int highlightColor;
    private int normalColor;
    private boolean hasSupportGesture = true;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            normalColor = getTextColor();
        }
        super.setOnValueChangedListener((picker, oldVal, newVal) -> {
            applyHighlight();
            if (listener != null) {
                listener.onValueChange(picker, oldVal, newVal);
            }
        });
    }

    @Override
    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListener listener) {
        setOnValueChangedListener(listener);
    }

    @Override
    public void setValue(int value) {
        super.setValue(value);
        applyHighlight();
    }

    public void scrollToValue(int value) {
        setValue(value);
    }

    /**
     * Shows the entry at index in the given colour whenever it is the selected one.
     */
    public void highlightValue(int index, int color) {
        highlightIndex = index;
        highlightColor = color;
        applyHighlight();
    }

    private void applyHighlight() {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(highlightIndex != -1 && getValue() == highlightIndex ? highlightColor : normalColor);
        }
    }

    public boolean isInitialized() {
        return getDisplayedValues() != null;
    }

    /**
     * Swaps in new labels and fits the range to them, never leaving more values than labels.
     */
    public void updateDisplayedValues(String[] values) {
        int max = getMinValue() + values.length - 1;
        if (max > getMaxValue()) {
            setDisplayedValues(values);
            setMaxValue(max);
        } else {
            setMaxValue(max);
            setDisplayedValues(values);
        }
    }

    public void setHasSupportGesture(boolean hasSupportGesture) {
        this.hasSupportGesture = hasSupportGesture;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return hasSupportGesture && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return hasSupportGesture && super.onTouchEvent(event);
    }
}
