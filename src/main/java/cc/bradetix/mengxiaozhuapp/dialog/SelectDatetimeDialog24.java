/*
 * Offers a 24-hour time picker whose hour and minute wheels edit the caller's Calendar in place.
 * setDate must come before show: it stores the caller's Calendar, keeps a copy of its original
 * time and records whether a date is attached, and onStart reads that Calendar to position the
 * wheels. When a date is attached, each changed wheel value is checked by isSelectableNow, and
 * rejected values scroll back to the original time. Confirm goes through only when the time passes
 * the same check, and cancel restores the original time.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

import java.util.Calendar;

import org.xutils.common.util.DensityUtil;

public class SelectDatetimeDialog24 extends Dialog {


    @BindView(R.id.npv_select_hour) NumberPickerView npvHour;
    @BindView(R.id.npv_select_minute) NumberPickerView npvMinute;
    @BindView(R.id.npv_select) NumberPickerView npvSelectMiddle;
    @BindView(R.id.tv_no_date_tip) TextView tvNoDateTip;

    /**
     * Index equals value in both arrays, so wheel values go straight into HOUR_OF_DAY and MINUTE
     * without conversion.
     */
    public static String[] HOURS = new String[24];
    public static String[] MINUTES = new String[60];

    /**
     * When false, the change listeners skip the rollback and onStart shows the no-date tip.
     */
    boolean hasDate;

    static {
        for(int i = 0; i < 24; i++) {
            if(i < 10) {
                HOURS[i] = "0" + i;
            } else {
                HOURS[i] = String.valueOf(i);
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

    public interface Datetime24SelectListener {
        void onDatetimeSelected(Calendar calendar);
    }

    @OnClick(R.id.iv_select_datetime_ok)
    void determine() {
        // A rejected time leaves the dialog open and sends nothing. This check runs whatever
        // hasDate is, so with allowPast false a past time cannot be confirmed even without a date.
        // isSelectableNow has already written the wheel values, so the two set calls repeat them.
        if(isSelectableNow()) {
            dismiss();
            calendar.set(Calendar.HOUR_OF_DAY, npvHour.getValue());
            calendar.set(Calendar.MINUTE, npvMinute.getValue());
            listener.onDatetimeSelected(calendar);
        }
    }

    @OnClick(R.id.iv_select_datetime_cancel)
    void cancelSelect() {
        // isSelectableNow writes wheel values into the caller's Calendar on every checked change
        // and on each confirm attempt. Restoring originalCalendar undoes those writes.
        calendar.setTimeInMillis(originalCalendar.getTimeInMillis());
        dismiss();
    }

    private Calendar calendar;
    private Calendar originalCalendar;
    private Datetime24SelectListener listener;
    private boolean allowPast;

    public SelectDatetimeDialog24(Context context, int themeResId, Datetime24SelectListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_select_datetime24);
        ButterKnife.bind(this);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = DensityUtil.dip2px(300);
        bindPickers();
    }

    private void bindPickers() {
        // With a date set, a past time sends the pickers back to the original time
        npvHour.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if(hasDate && !isSelectableNow()) {
                resetPickers();
            }
        });
        npvMinute.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if(hasDate && !isSelectableNow()) {
                resetPickers();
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

        npvHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        npvMinute.setValue(calendar.get(Calendar.MINUTE));

        // This three-entry wheel is pinned at index 1, which displays the colon between hours and
        // minutes.
        npvSelectMiddle.setDisplayedValues(new String[]{"", ":", ""});
        npvSelectMiddle.setMaxValue(2);
        npvSelectMiddle.setMinValue(0);
        npvSelectMiddle.setValue(1);
        npvSelectMiddle.setHasSupportGesture(false);
        if(hasDate) {
            tvNoDateTip.setVisibility(View.GONE);
        } else {
            tvNoDateTip.setVisibility(View.VISIBLE);
        }
    }

    public void setDate(Calendar calendar, boolean hasDate) {
        this.calendar = calendar;
        // The copy is taken here, so later writes to the caller's Calendar leave originalCalendar
        // unchanged.
        originalCalendar = Calendar.getInstance();
        originalCalendar.setTimeInMillis(calendar.getTimeInMillis());
        this.hasDate = hasDate;
    }

    final boolean isSelectableNow() {
        calendar.set(Calendar.HOUR_OF_DAY, npvHour.getValue());
        calendar.set(Calendar.MINUTE, npvMinute.getValue());
        Calendar now = Calendar.getInstance();
        // allowPast skips the comparison. Otherwise the caller's date stays and only hour and
        // minute change, so 08:00 passes for tomorrow but fails for today once now is past 08:00.
        return allowPast ? true : !calendar.before(now);
    }

    final void resetPickers() {
        // Uses the hour and minute the caller's Calendar had when setDate was called.
        npvHour.scrollToValue(originalCalendar.get(Calendar.HOUR_OF_DAY));
        npvMinute.scrollToValue(originalCalendar.get(Calendar.MINUTE));
    }

    public void setAllowPast(boolean allowPast) {
        this.allowPast = allowPast;
    }
}
