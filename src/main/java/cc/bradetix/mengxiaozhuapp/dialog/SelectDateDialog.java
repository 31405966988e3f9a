/*
 * Draws a month calendar as a grid of TextViews and lets the user step between months and tap
 * today or a later day. It then returns the tapped date to a listener. displayMonth and
 * displayYear pick the month on screen, and -1 stands for the current month; dismiss restores that
 * value. selectedDate holds the confirmed date and clickedDate holds the pending tap. onStart
 * seeds clickedDate from selectedDate and moves the view to the selected month. renderDays
 * rebuilds every cell on each show, month step or tap, and determine copies clickedDate into
 * selectedDate before calling the listener.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

import org.xutils.common.util.DensityUtil;

public class SelectDateDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_select_date_title) TextView tvTitle;
    @BindView(R.id.ll_week_container) LinearLayout llWeekContainer;
    @BindView(R.id.ll_day_container) LinearLayout llDayContainer;

    /**
     * Index 0 is blank, so indexes 1 to 7 line up with Calendar.DAY_OF_WEEK values, which start at
     * SUNDAY = 1. The day grid also starts each row on Sunday.
     */
    private String[] weekLabels = {"", "S", "M", "T", "W", "T", "F", "S"};

    /**
     * One params object is shared by every header label and day cell. Width 0 with weight 1 splits
     * each row into seven equal columns.
     */
    private LinearLayout.LayoutParams dayLayoutParams;

    /**
     * This many week rows are drawn per month, so the grid holds 35 cells.
     */
    private int rowCount = 5;
    private int displayMonth = -1;
    private int displayYear = -1;
    private Calendar selectedDate;
    private Calendar clickedDate;

    private DateSelectListener listener;
    Context context;

    public interface DateSelectListener {
        void onDateSelected(Calendar calendar);
    }

    @OnClick(R.id.iv_select_date_ok)
    void determine() {
        dismiss();
        // dismiss runs first and resets the shown month. If there was no tap and no earlier
        // selection, the current moment is returned.
        selectedDate = clickedDate;
        if(selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        listener.onDateSelected(selectedDate);
    }

    @OnClick(R.id.iv_select_date_cancel)
    void cancelSelect() {
        dismiss();
    }

    @OnClick(R.id.iv_select_previous)
    void gotoPrevious() {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the month so that a day such as the 31st cannot roll into the
        // next month when the target month is shorter. The add then moves exactly one month and
        // crosses years as needed, so January 2024 becomes December 2023.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, displayMonth);
        calendar.set(Calendar.YEAR, displayYear);
        calendar.add(Calendar.MONTH, -1);
        displayMonth = calendar.get(Calendar.MONTH);
        displayYear = calendar.get(Calendar.YEAR);
        renderDays(clickedDate);
    }

    @OnClick(R.id.iv_select_next)
    void gotoNext() {
        // Same steps as gotoPrevious in the other direction, so December 2023 becomes January
        // 2024. The pending tap stays circled if it appears in the new grid.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, displayMonth);
        calendar.set(Calendar.YEAR, displayYear);
        calendar.add(Calendar.MONTH, 1);
        displayMonth = calendar.get(Calendar.MONTH);
        displayYear = calendar.get(Calendar.YEAR);
        renderDays(clickedDate);
    }

    public SelectDateDialog(Context context, int themeResId, DateSelectListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;

        dayLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        dayLayoutParams.weight = 1f;
        dayLayoutParams.gravity = Gravity.CENTER;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_select_date);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = DensityUtil.dip2px(300);
        ButterKnife.bind(this);
        // The weekday header is built once, when the dialog is created, while day cells are
        // rebuilt on every render.
        initWeekHeader();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the pending tap from the last confirmed date, so a tap that was cancelled is
        // forgotten on the next show.
        clickedDate = selectedDate;
        if(selectedDate != null) {
            Calendar now = Calendar.getInstance();
            // When displayMonth and displayYear are -1 (first show or after dismiss), they become
            // now's month, and subtracting the gap between now and the selection lands on the
            // selected month. Lenient Calendar fields absorb negative months. Example: now January
            // 2025, selected November 2024 gives a year gap of 1 and a month gap of -10, so month
            // 0 - (-10) = 10 in year 2025 - 1 = 2024, which is November 2024.
            int yearDifference = now.get(Calendar.YEAR) - selectedDate.get(Calendar.YEAR);
            int monthDifference = now.get(Calendar.MONTH) - selectedDate.get(Calendar.MONTH);
            displayMonth = displayMonth == -1 ? now.get(Calendar.MONTH) : displayMonth;
            displayYear = displayYear == -1 ? now.get(Calendar.YEAR) : displayYear;

            now.set(Calendar.DAY_OF_MONTH, 1);
            now.set(Calendar.MONTH, displayMonth - monthDifference);
            now.set(Calendar.YEAR, displayYear - yearDifference);

            displayMonth = now.get(Calendar.MONTH);
            displayYear = now.get(Calendar.YEAR);
        }
        // With a null selectedDate, renderDays circles today instead.
        renderDays(selectedDate);
    }

    private void initWeekHeader() {
        for(int j = 1; j <= 7; j++) {
            TextView tvDayOfWeek = new TextView(context);
            tvDayOfWeek.setLayoutParams(dayLayoutParams);
            tvDayOfWeek.setGravity(Gravity.CENTER);
            tvDayOfWeek.setText(weekLabels[j]);
            tvDayOfWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvDayOfWeek.setTypeface(null, Typeface.BOLD);
            tvDayOfWeek.setTextColor(Color.parseColor("#868D92"));
            llWeekContainer.addView(tvDayOfWeek);
        }
    }

    private void renderDays(Calendar selected) {

        // Every row is replaced on each render, so no cell state carries over between months or
        // taps.
        llDayContainer.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        // Only the day of the year is kept here. The highlight check pairs it with the current
        // year and the displayed month.
        int today = calendar.get(Calendar.DAY_OF_YEAR);

        displayMonth = displayMonth == -1 ? calendar.get(Calendar.MONTH) : displayMonth;
        displayYear = displayYear == -1 ? calendar.get(Calendar.YEAR) : displayYear;

        // The day is set to 1 first, as in the month-step methods, so the grid is anchored on the
        // first of the shown month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, displayMonth);
        calendar.set(Calendar.YEAR, displayYear);


        // When DateUtil.getWeeksBetween for that first day and now exceeds rowCount, the anchor
        // moves to the 8th and the grid starts one week later. The title uses the anchor, which is
        // still inside the shown month either way.
        if(DateUtil.getWeeksBetween(calendar, Calendar.getInstance()) > rowCount) {
            calendar.set(Calendar.DAY_OF_MONTH, 8);
        }
        tvTitle.setText(DateFormat.format("yyyy年MM月", calendar));

        // Moves back to the Sunday on or before the anchor. DAY_OF_WEEK runs from 1 (Sunday) to 7,
        // so a Wednesday anchor (4) moves back 3 days. The loop then advances one day per cell and
        // spills into the neighbouring months.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        for(int row = 0; row < rowCount; row++) {
            LinearLayout llOneRow = new LinearLayout(context);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llParams.setMargins(0, DensityUtil.dip2px(13), 0, 0);
            llOneRow.setLayoutParams(llParams);
            llOneRow.setOrientation(LinearLayout.HORIZONTAL);

            for(int j = 0; j < 7; j++) {
                FrameLayout flContainer = new FrameLayout(context);
                flContainer.setLayoutParams(dayLayoutParams);

                TextView tvDay = new TextView(context);
                FrameLayout.LayoutParams tvDayLayout = new FrameLayout.LayoutParams(DensityUtil.dip2px(25), DensityUtil.dip2px(25));
                tvDayLayout.gravity = Gravity.CENTER;
                tvDay.setLayoutParams(tvDayLayout);
                tvDay.setGravity(Gravity.CENTER);
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                // Today is tested before the before() check because the cell Calendar carries the
                // time of day from the earlier getInstance call. Without this order, today's cell
                // would count as past. Earlier days are greyed and get no click listener.
                Calendar currentDate = Calendar.getInstance();
                if(calendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                        && calendar.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)
                        && calendar.get(Calendar.DAY_OF_MONTH) == currentDate.get(Calendar.DAY_OF_MONTH)) {
                    tvDay.setTextColor(Color.parseColor("#7C86A2"));
                    tvDay.setOnClickListener(this);
                } else if(calendar.before(currentDate)) {
                    tvDay.setTextColor(Color.parseColor("#E1E4E7"));
                    tvDay.setOnClickListener(null);
                } else {
                    tvDay.setTextColor(Color.parseColor("#7C86A2"));
                    tvDay.setOnClickListener(this);
                }

                if(selected == null) {
                    // The month must equal displayMonth, so today is not circled when it only
                    // appears as a spill-over day in a neighbouring month's grid.
                    if(calendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == displayMonth && calendar.get(Calendar.DAY_OF_YEAR) == today) {
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.OVAL);
                        drawable.setColor(context.getResources().getColor(R.color.colorBlue));
                        tvDay.setBackgroundDrawable(drawable);
                        tvDay.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    }
                } else {
                    // Otherwise the cell whose year, month and day match the selection is circled,
                    // even when it is a spill-over day from a neighbouring month.
                    if(calendar.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                            && calendar.get(Calendar.MONTH) == selected.get(Calendar.MONTH)
                            && calendar.get(Calendar.DAY_OF_MONTH) == selected.get(Calendar.DAY_OF_MONTH)) {
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.OVAL);
                        drawable.setColor(context.getResources().getColor(R.color.colorBlue));
                        tvDay.setBackgroundDrawable(drawable);
                        tvDay.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    }
                }
                tvDay.setGravity(Gravity.CENTER);
                tvDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The tag stores a Date for this cell because the Calendar keeps moving forward.
                // onClick reads the Date back.
                tvDay.setTag(calendar.getTime());

                flContainer.addView(tvDay);
                llOneRow.addView(flContainer);

                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            llDayContainer.addView(llOneRow);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        displayMonth = -1;
        displayYear = -1;
    }

    @Override
    public void onClick(View v) {
        // Only today and later days have this listener. The shown month is left as it is, so
        // tapping a spill-over day circles it without changing the page.
        Date selected = (Date) v.getTag();
        clickedDate = Calendar.getInstance();
        clickedDate.setTimeInMillis(selected.getTime());
        renderDays(clickedDate);
    }

    /**
     * Call this before show(), because onStart reads the value. No code in this class changes the
     * passed Calendar; determine replaces the field with another Calendar object.
     */
    public void setSelectedDate(Calendar calendar) {
        this.selectedDate = calendar;
    }
}
