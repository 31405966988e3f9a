/*
 * Shows a horizontally paged strip of weeks between a minimum and a maximum date, with one row of
 * seven tappable day cells per page. Callers first call setRange, which checks its arguments,
 * empties the week list and stores the locale, the start weekday and both bounds at midnight. They
 * then finish the returned builder with build, which fills the weeks one step per week and
 * attaches the adapter. The adapter turns each WeekDescriptor into a row of inflated cells, each
 * tagged with its Date. A tap or selectDate updates the shared selectedCalendar and rebuilds every
 * page so the highlight follows, but only taps reach the listener.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

import cc.bradetix.mengxiaozhuapp.R;

public class WeekPager extends ViewPager implements View.OnClickListener{

    /**
     * Filled by WeekPagerBuilder.build in page order and emptied only by setRange; getCount and
     * instantiateItem read it directly, so a list index is a pager position.
     */
    private List<WeekDescriptor> weeks;
    /**
     * Theme value for selectableItemBackground, resolved once in the constructor; its resourceId
     * becomes the background of every day cell.
     */
    private final TypedValue selectableBackground;
    /**
     * First column of each row, from 1 for Monday up to 7 for Sunday; buildWeekDays maps it to a
     * Calendar weekday constant.
     */
    private int startWeekDay;

    /**
     * Created once and attached lazily by refreshAdapter the first time pages are needed.
     */
    private final WeekAdapter adapter;

    // User supplied locale
    private Locale locale;
    // Today
    private Calendar today;
    // User supplied min cal - localized to user locale
    private Calendar minCalendar;
    // User supplied max cal - localized to user locale
    private Calendar maxCalendar;

    /**
     * Date whose cell counts as selected; written by selectDate, onClick and the builder, and
     * compared by day only, so its time of day does not matter.
     */
    private Calendar selectedCalendar;
    /**
     * May stay null; onClick checks it before calling.
     */
    private OnDateSelectedListener listener;

    public WeekPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectableBackground = new TypedValue();
        adapter = new WeekAdapter();
        weeks = new ArrayList<>();
        locale = Locale.getDefault();
        today = Calendar.getInstance(locale);
        minCalendar = Calendar.getInstance(locale);
        maxCalendar = Calendar.getInstance(locale);

        selectedCalendar = Calendar.getInstance(locale);
        // Passing true follows references in the theme through to the final resource id used as
        // the cell background.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableBackground,
                true);

        // Only in the layout editor: builds a sample range from one month back to one year ahead,
        // with Monday first, so the preview has pages to show.
        if (isInEditMode()) {
            Calendar nextYear = Calendar.getInstance(locale);
            nextYear.add(Calendar.MONTH, -1);

            Calendar lastYear = Calendar.getInstance(locale);
            lastYear.add(Calendar.YEAR, 1);

            setRange(nextYear.getTime(), lastYear.getTime(), 1,
                    locale).build();
        }
    }

    /**
     * Checks in this order: both dates present, minDate not after maxDate (equal dates pass),
     * locale present, startWeekDay from 1 to 7. Any failure throws before any field changes.
     * Nothing is built here; the caller must call build on the returned builder, optionally after
     * setting the selection and listener.
     */
    public WeekPagerBuilder setRange(Date minDate, Date maxDate,int startWeekDay, Locale newLocale) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must be non-null.  " + describeRange(minDate, maxDate));
        }
        if (minDate.after(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate.  " + describeRange(minDate, maxDate));
        }
        if (newLocale == null) {
            throw new IllegalArgumentException("Locale is null.");
        }
        if(startWeekDay>7 || startWeekDay<1){
            LogUtil.e("");
            throw new IllegalArgumentException("startWeekDay is error = "+startWeekDay);
        }
        // build appends to this list, so calling build again without a new setRange would add the
        // same weeks a second time.
        weeks.clear();
        locale = newLocale;
        // today is read again at every setRange, so the today marker reflects the date of the last
        // range call, not the clock at drawing time.
        today = Calendar.getInstance(locale);
        minCalendar = Calendar.getInstance(locale);
        maxCalendar = Calendar.getInstance(locale);
        this.startWeekDay = startWeekDay;
        minCalendar.setTime(minDate);
        maxCalendar.setTime(maxDate);
        setMidnight(minCalendar);
        // Because of the minute subtracted below, maxDate works as an exclusive bound: a maxDate
        // at midnight on the 15th leaves the 14th as the last day that build's weekLimit is based
        // on.
        setMidnight(maxCalendar);
        // Step back one minute from midnight, to the end of the previous day.
        maxCalendar.add(Calendar.MINUTE, -1);
        return new WeekPagerBuilder();
    }

    /**
     * Unlike onClick, this does not notify the listener. It returns the position of the first week
     * containing the date and scrolls there smoothly, or returns -1 when no built week contains
     * it. The selection is stored and the pages are redrawn either way.
     */
    public int selectDate(Date date) {

        selectedCalendar.setTime(date);
        refreshAdapter();

        int position = -1;
        int index = findWeekIndex(selectedCalendar);
        if (index != -1) {
            position = index;
            setCurrentItem(position, true);
        }
        return position;
    }

    /**
     * Matches on the days each built week shows. The first match wins, and -1 means no built week
     * contains the date.
     */
    private int findWeekIndex(Calendar cal) {
        int position = -1;
        Calendar dayCal = Calendar.getInstance(locale);
        // The position == -1 test stops the outer loop once the inner break has recorded a match.
        for (int i = 0; i < weeks.size() && position == -1; i++) {
            WeekDescriptor descriptor = weeks.get(i);
            for (WeekDayDescriptor day : descriptor.days) {
                dayCal.setTime(day.date);
                if (isSameDay(dayCal, cal)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }


    /**
     * Returns seven consecutive days starting at the configured first weekday of the week that
     * holds weekCalendar; the work is done on a separate calendar, so weekCalendar itself is not
     * moved.
     */
    private List<WeekDayDescriptor> buildWeekDays(Calendar weekCalendar){
        ArrayList<WeekDayDescriptor> cells = new ArrayList<>(7);
        Calendar calendar = Calendar.getInstance(locale);

        calendar.setTime(weekCalendar.getTime());

        // Move to the configured first day of the week (1 = Monday ... 7 = Sunday).
        int monthEndDayOfWeek =  startWeekDay==7?1:startWeekDay+1;
        // Example: startWeekDay 1 maps to 2, which is Calendar.MONDAY, and 7 maps to 1, which is
        // Calendar.SUNDAY. Setting DAY_OF_WEEK keeps the calendar inside its current week, whose
        // boundaries follow the locale's own first day of week.
        calendar.set(Calendar.DAY_OF_WEEK, monthEndDayOfWeek);
        for (int i = 0; i < 7; i++) {
            // Test if the current date is today.
            boolean isToday = isSameDay(calendar, today);
            int value = calendar.get(Calendar.DAY_OF_MONTH);
            String label = getDayLabel(calendar,locale);
            cells.add(new WeekDayDescriptor(value,label, isToday,
                    calendar.getTime()));
            // Adding one to DAY_OF_WEEK advances a full day and rolls into the next month or year,
            // e.g. the 31st becomes the 1st of the following month.
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
        return cells;
    }

    /**
     * Works on a fresh calendar in the given locale, so the caller's calendar is left untouched,
     * and returns the short weekday name in that locale.
     */
    private String getDayLabel(Calendar calendar, Locale locale){
        Calendar copy = Calendar.getInstance(locale);
        copy.setTimeInMillis(calendar.getTimeInMillis());
        return copy.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale);
    }

    /**
     * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager destroy
     * and re-create every live page, which is how the selection and today markers get redrawn.
     */
    private void refreshAdapter() {
        if (getAdapter() == null) {
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Reads the outer weeks, locale, today and selectedCalendar fields directly, so each page
     * reflects their values at the moment it is created.
     */
    private class WeekAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            LinearLayout layoutWeek = new LinearLayout(context);
            layoutWeek.setOrientation(LinearLayout.HORIZONTAL);
            layoutWeek.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layoutWeek.setGravity(Gravity.CENTER);

            List<WeekDayDescriptor> models = weeks.get(position).days;
            for (WeekDayDescriptor model : models) {
                Calendar cal = Calendar.getInstance(locale);
                cal.setTime(model.date);

                View view = inflater.inflate(R.layout.week_item_day, layoutWeek, false);
                TextView tv1 = (TextView)view.findViewById(R.id.day_value);
                tv1.setGravity(Gravity.CENTER);
                tv1.setText(String.valueOf(model.day));

                View itemCircle = view.findViewById(R.id.v_today);

                boolean isToday = isSameDay(today, cal);
                boolean isSelected = isSameDay(selectedCalendar, cal);

                // Hidden by default and shown only for today, which also gets colorNewBlue text;
                // every other cell, selected or not, gets colorNewFont.
                itemCircle.setVisibility(View.INVISIBLE);
                if (isToday && isSelected) {
                    tv1.setTextColor(getContext().getResources().getColor(R.color.colorNewBlue));
                    itemCircle.setVisibility(View.VISIBLE);
                } else if (isToday) {
                    tv1.setTextColor(getContext().getResources().getColor(R.color.colorNewBlue));
                    itemCircle.setVisibility(View.VISIBLE);
                } else if (isSelected) {
                    tv1.setTextColor(getContext().getResources().getColor(R.color.colorNewFont));
                } else {
                    tv1.setTextColor(getContext().getResources().getColor(R.color.colorNewFont));
                }
                view.setOnClickListener(WeekPager.this);
                // onClick reads this tag back, so each cell carries its own day.
                view.setTag(model.date);
                view.setBackgroundResource(selectableBackground.resourceId);
                // Width 0 with weight 1 splits the row into seven equal columns.
                view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                layoutWeek.addView(view);
            }

            container.addView(layoutWeek);
            return layoutWeek;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the LinearLayout returned by instantiateItem, so it can be removed as a
            // View.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return weeks.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Reads the cell's tag Date, stores it as the selection, redraws all pages and then reports
     * the date to the listener if one is set.
     */
    @Override
    public void onClick(View v) {
        Date date = (Date) v.getTag();
        selectedCalendar.setTime(date);
        refreshAdapter();
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }
    /**
     * Checks if two dates are on the same day ignoring time.
     *
     * @param left first date
     * @param right second date
     * @return true if they represent the same day.
     */
    private static boolean isSameDay(Calendar left, Calendar right) {
        // Compares calendar fields only, so any two times on the same calendar day match, such as
        // 00:00 and 23:59.
        return left.get(Calendar.MONTH) == right.get(Calendar.MONTH)
                && left.get(Calendar.YEAR) == right.get(Calendar.YEAR)
                && left.get(Calendar.DAY_OF_MONTH) == right.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Clears out the hours/minutes/seconds/millis of a Calendar.
     */
    private static void setMidnight(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Build a plain English string describing a start and end date.
     *
     * @param startDate The start date
     * @param endDate The end date
     * @return A string describing the supplied dates
     */
    private static String describeRange(Date startDate, Date endDate) {
        return "minDate: " + startDate + "\n" + "maxDate: " + endDate;
    }

    /**
     * One page: year and week come from the stepping calendar at build time, date is the day that
     * step lands on rather than the first cell shown, and days holds the seven cells.
     */
    public class WeekDescriptor{
        int year;
        int week;
        Date date;
        public List<WeekDayDescriptor> days;

        WeekDescriptor(int year,int week,Date date,List<WeekDayDescriptor> days){
            this.year= year;
            this.week = week;
            this.date =date;
            this.days = days;
        }

        @Override
        public String toString() {
            return "WeekDescriptor {" +
                    "year=" + year +
                    ", week=" + week +
                    ", date=" + date +
                    '}';
        }
    }

    /**
     * One cell: day is the day of month shown, label is the short weekday name, and date is the
     * value handed to listeners and used for matching.
     */
    public class WeekDayDescriptor {
        int day;
        String label;
        boolean isToday;
        public Date date;

        WeekDayDescriptor(int day,String label,boolean isToday,Date date){
            this.day = day;
            this.label = label;
            this.isToday = isToday;
            this.date = date;
        }

        @Override
        public String toString() {
            return "WeekDayDescriptor{" +
                    "day=" + day +
                    ", label='" + label + '\'' +
                    ", isToday=" + isToday +
                    ", date=" + android.text.format.DateFormat.format("yyyy-MM-dd",this.date) +
                    '}';
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    /**
     * Returns the live list, so changes made through it change what the adapter shows.
     */
    public List<WeekDescriptor> getWeeks() {
        return weeks;
    }

    public int getStartWeekDay() {
        return startWeekDay;
    }

    /**
     * Read only while weeks are built, so it affects rows made by a later build, not pages that
     * already exist.
     */
    public void setStartWeekDay(int startWeekDay) {
        this.startWeekDay = startWeekDay;
    }

    public class WeekPagerBuilder {


        /**
         * Only stores the date; build uses it to choose the starting page, and it is highlighted
         * once pages are drawn.
         */
        public WeekPagerBuilder setSelectedDate(Date date) {
            selectedCalendar.setTime(date);
            return this;
        }

        public WeekPagerBuilder setListener(OnDateSelectedListener listener) {
            WeekPager.this.listener = listener;
            return this;
        }

        /**
         * Steps a calendar from minCalendar one week at a time and builds one WeekDescriptor per
         * step. It then attaches or refreshes the adapter and jumps without animation to the week
         * holding selectedCalendar, or keeps the current position when no week holds it.
         */
        public void build() {
            Calendar weeksCalendar = Calendar.getInstance(locale);
            // Start from the min date and step week by week up to the max date.
            weeksCalendar.setTime(minCalendar.getTime());

            // Keeps stepping while the current week starts no later than the week holding the max
            // date.
            Calendar weekLimit = Calendar.getInstance(locale);
            weekLimit.setTime(maxCalendar.getTime());
            weekLimit.set(Calendar.DAY_OF_WEEK, weekLimit.getFirstDayOfWeek());
            setMidnight(weekLimit);
            // weekLimit is now the first day of the week after the one containing maxCalendar.
            // Example with Sunday-first weeks: a max on Thursday the 18th gives a limit of Sunday
            // the 21st. Starting from Wednesday the 3rd, the steps land on the 3rd, 10th and 17th,
            // and the 24th ends the loop, so three weeks are built.
            weekLimit.add(Calendar.DAY_OF_MONTH, 7);
            while (weeksCalendar.before(weekLimit)) {

                int year = weeksCalendar.get(Calendar.YEAR);
                int week = weeksCalendar.get(Calendar.WEEK_OF_YEAR);
                Date firstOfMonth = weeksCalendar.getTime();
                List<WeekDayDescriptor> days = buildWeekDays(weeksCalendar);
                weeks.add(new WeekDescriptor(year,week,firstOfMonth,days));
                // Stepping by WEEK_OF_YEAR keeps the same weekday as minCalendar, so each step
                // falls inside the next week.
                weeksCalendar.add(Calendar.WEEK_OF_YEAR, 1);
            }
            refreshAdapter();
            int index = findWeekIndex(selectedCalendar);
            if (index != -1) {
                setCurrentItem(index);
            }
        }
    }



}
