/*
 * Offers a 12-hour time picker with hour, minute and morning/afternoon wheels and writes the
 * choice into a Calendar. For hours, the wheel index and the clock value differ: indexes 0 to 10
 * show 01 to 11, and index 11 shows 12, which maps to Calendar.HOUR 0. determine and
 * isSelectableNow convert from wheels to the Calendar, and setPickers converts back. onStart sets
 * the wheel ranges on each show. While a wheel scrolls, isSelectableNow writes the values into
 * calendar and compares it with the current time, and a rejected result sends the wheels to
 * initial.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

import java.util.Calendar;

import org.xutils.common.util.DensityUtil;

public class SelectDatetimeDialog extends Dialog {

    @BindView(R.id.npv_select_hour) NumberPickerView npvHour;
    @BindView(R.id.npv_select_minute) NumberPickerView npvMinute;
    @BindView(R.id.npv_select_am_pm) NumberPickerView npvAmpm;
    @BindView(R.id.tv_no_date_tip) TextView tvNoDateTip;

    /**
     * HOURS runs from 01 to 12, so wheel index i displays hour i + 1.
     */
    public static String[] HOURS = new String[12];
    public static String[] MINUTES = new String[60];
    /**
     * Indexes 0 and 1 match Calendar.AM (0) and Calendar.PM (1), so the AM/PM wheel value goes
     * into Calendar.AM_PM unchanged.
     */
    public static String[] AMPM_LABELS = new String[]{"上午", "下午"};

    static {
        for(int i = 1; i <= 12; i++) {
            if(i < 10) {
                HOURS[i - 1] = "0" + i;
            } else {
                HOURS[i - 1] = String.valueOf(i);
            }
        }
        for(int j = 0; j < 60; j++) {
            if(j < 10) {
                MINUTES[j] = "0" + j;
            } else {
                MINUTES[j] = String.valueOf(j);
            }
        }
    }

    Calendar initial;

    public interface DatetimeSelectListener {
        void onDatetimeSelected(Calendar calendar);
    }

    @OnClick(R.id.iv_select_datetime_ok)
    void determine() {
        // Example: index 11 with AM/PM value 1 gives HOUR 0 PM, which is 12 noon, while index 2
        // gives HOUR 3.
        if(npvHour.getValue() == 11) {
            calendar.set(Calendar.HOUR, 0);
        } else {
            calendar.set(Calendar.HOUR, npvHour.getValue() + 1);
        }
        calendar.set(Calendar.MINUTE, npvMinute.getValue());
        calendar.set(Calendar.AM_PM, npvAmpm.getValue());
        dismiss();
        listener.onDatetimeSelected(calendar);
    }

    @OnClick(R.id.iv_select_datetime_cancel)
    void cancelSelect() {
        dismiss();
    }

    private Calendar calendar;
    private DatetimeSelectListener listener;
    private boolean allowPastTime;

    /**
     * 不要使用
     */
    protected SelectDatetimeDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_select_datetime);
        ButterKnife.bind(this);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = DensityUtil.dip2px(300);
        bindPickers();
    }

    private void bindPickers() {
        // Roll back to the initial time as soon as a past time is picked
        npvHour.setOnValueChangeListenerInScrolling((picker, oldVal, newVal) -> {
            if(!isSelectableNow()) {
                setPickers(initial);
            }
        });
        npvMinute.setOnValueChangeListenerInScrolling((picker, oldVal, newVal) -> {
            if(!isSelectableNow()) {
                setPickers(initial);
            }
        });
        npvAmpm.setOnValueChangeListenerInScrolling((picker, oldVal, newVal) -> {
            if(!isSelectableNow()) {
                setPickers(initial);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        npvHour.setDisplayedValues(HOURS);
        npvHour.setMaxValue(HOURS.length - 1);
        npvHour.setMinValue(0);

        npvMinute.setDisplayedValues(MINUTES);
        npvMinute.setMaxValue(MINUTES.length - 1);
        npvMinute.setMinValue(0);

        npvAmpm.setDisplayedValues(AMPM_LABELS);
        npvAmpm.setMaxValue(AMPM_LABELS.length - 1);
        npvAmpm.setMinValue(0);
    }

    final boolean isSelectableNow() {
        if(npvHour.getValue() == 11) {
            calendar.set(Calendar.HOUR, 0);
        } else {
            calendar.set(Calendar.HOUR, npvHour.getValue() + 1);
        }
        calendar.set(Calendar.MINUTE, npvMinute.getValue());
        calendar.set(Calendar.AM_PM, npvAmpm.getValue());
        Calendar now = Calendar.getInstance();
        // If allowPastTime is set, the result is true. Otherwise the date part of calendar stays
        // and only hour, minute and AM/PM are replaced before the comparison, so the same wheel
        // values can pass on a future date and fail today.
        return allowPastTime ? true : !calendar.before(now);
    }

    final void setPickers(final Calendar cal) {
        // Reverses the mapping in determine. HOUR 0 goes to index 11, and 3 PM has HOUR 3, so it
        // lands on index 2, which shows 03.
        if(cal.get(Calendar.HOUR) == 0) {
            npvHour.setValue(11);
        } else {
            npvHour.setValue(cal.get(Calendar.HOUR) - 1);
        }
        npvMinute.setValue(cal.get(Calendar.MINUTE));
        npvAmpm.setValue(cal.get(Calendar.AM_PM));
    }

}
