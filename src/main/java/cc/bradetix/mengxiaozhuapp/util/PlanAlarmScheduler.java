/*
 * Schedules and cancels AlarmManager broadcasts to PlanRemindReceiver for a plan, picking the
 * trigger time from the plan's repeat id. scheduleReminder registers a one-shot for repeat id 0
 * and repeating alarms for the other ids. scheduleSingleReminder works out a similar next time but
 * sets only one-shots. Every method builds the same PendingIntent, with the plan id as the action
 * and request code 0, so cancelReminder matches an alarm set by either method and a new schedule
 * for a plan replaces its old one.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.receiver.PlanRemindReceiver;

import java.util.Calendar;
import java.util.Date;

public class PlanAlarmScheduler {
    public static void scheduleReminder(Context context, Calendar planTime, NewPlan plan) {
        Intent intent = new Intent(context, PlanRemindReceiver.class);
        // Intent equality ignores extras but compares the action. The plan id in the action is
        // what keeps each plan's PendingIntent distinct despite the shared request code 0.
        intent.setAction(String.valueOf(plan.getId()));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // 当前时间
        Calendar current = Calendar.getInstance();
        // 提醒时间
        Calendar alarmTime = Calendar.getInstance();
        // Builds today's date with the plan's hour, minute and second; the millisecond field keeps
        // the current value.
        alarmTime.set(Calendar.HOUR_OF_DAY, planTime.get(Calendar.HOUR_OF_DAY));
        alarmTime.set(Calendar.MINUTE, planTime.get(Calendar.MINUTE));
        alarmTime.set(Calendar.SECOND, planTime.get(Calendar.SECOND));
        switch (plan.getRepeatId()) {
            // Repeat id 0 fires once at the exact plan time, and a time already past fires at
            // once.
            case 0:
                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP,
                        planTime.getTimeInMillis(), pendingIntent);
                break;
            case 1:
                // 每日
                if (alarmTime.before(current)) {
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                App.getInstance().getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntent);
                break;
            case 2:
                // 每周
                Integer[] distance;
                distance = DateUtil.getTimeDifference(current.getTime(), planTime.getTime());
                if (distance != null) {
                    // distance[0] is compared against 7 as a day count. From a week out, alarmTime
                    // advances to the plan's weekday: a Friday (6) plan on a Tuesday (3) gives
                    // (6-3+7)%7 = 3 days ahead. Within a week only a one-shot at the plan time is
                    // set.
                    if (distance[0] >= 7) {
                        // 超过或等于1周
                        alarmTime.add(Calendar.DAY_OF_MONTH,
                                (planTime.get(Calendar.DAY_OF_WEEK) - alarmTime.get(Calendar.DAY_OF_WEEK) + 7) % 7);
                        // Same weekday gives a shift of 0, so a time already past today is pushed
                        // a full week.
                        if (alarmTime.before(current)) {
                            // 如果提醒时间比当前时间早，下周提醒
                            alarmTime.add(Calendar.WEEK_OF_YEAR, 1);
                        }
                        App.getInstance().getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP,
                                alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                    } else {
                        // 在一周内
                        App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP,
                                planTime.getTimeInMillis(), pendingIntent);
                    }
                }
                break;
            // Repeat ids 3 and 4 are scheduled exactly like the daily case.
            case 3:
                if (alarmTime.before(current)) {
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                App.getInstance().getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP,
                        alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                break;
            case 4:
                if (alarmTime.before(current)) {
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                App.getInstance().getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP,
                        alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                break;
            case 5:
                Date planDate = new Date(planTime.getTimeInMillis());
                distance = DateUtil.getTimeDifference(current.getTime(), planDate);
                if (distance != null) {
                    // With 3 or more days left, the first trigger is 2 days before the plan time,
                    // repeating daily. Example: a plan on the 20th at 10:00 seen on the 10th
                    // starts on the 18th at 10:00.
                    if (distance[0] >= 3) {
                        // 不少于3天，提前2天
                        alarmTime.setTimeInMillis(planTime.getTimeInMillis());
                        alarmTime.add(Calendar.DAY_OF_MONTH, -2);
                    } else {
                        // Closer in, today's time moves forward by 2 - distance[0] days: a
                        // distance of 1 adds 1 day, and 0 adds 2.
                        alarmTime.add(Calendar.DAY_OF_MONTH, 2 - distance[0]);
                    }
                    App.getInstance().getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP,
                            alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                }
                break;
        }
    }

    /**
     * Uses the same repeat-id cases as scheduleReminder, but each branch registers a single
     * one-shot alarm.
     */
    public static void scheduleSingleReminder(Context context, Calendar planTime, NewPlan plan) {
        Intent intent = new Intent(context, PlanRemindReceiver.class);
        intent.setAction(String.valueOf(plan.getId()));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // 当前时间
        Calendar current = Calendar.getInstance();
        // 提醒时间
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.set(Calendar.HOUR_OF_DAY, planTime.get(Calendar.HOUR_OF_DAY));
        alarmTime.set(Calendar.MINUTE, planTime.get(Calendar.MINUTE));
        alarmTime.set(Calendar.SECOND, planTime.get(Calendar.SECOND));
        // Unlike scheduleReminder, milliseconds are copied too, so the trigger falls exactly on
        // the plan's time of day.
        alarmTime.set(Calendar.MILLISECOND, planTime.get(Calendar.MILLISECOND));
        switch (plan.getRepeatId()) {
            case 0:
                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP,
                        planTime.getTimeInMillis(), pendingIntent);
                break;
            case 1:
                // 每日
                if (alarmTime.before(current)) {
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP,
                        alarmTime.getTimeInMillis(), pendingIntent);
                break;
            case 2:
                // 每周
                Integer[] distance;
                distance = DateUtil.getTimeDifference(current.getTime(), planTime.getTime());
                if (distance != null) {
                    // From a week out, today's alarm time moves forward by the day gap to the plan
                    // modulo 7. Example: a 10-day gap adds 3.
                    if (distance[0] >= 7) {
                        // 超过或等于1周
                        alarmTime.add(Calendar.DAY_OF_MONTH, DateUtil.getTimeDifference(alarmTime.getTime(), planTime.getTime())[0] % 7);
                        App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP,
                                alarmTime.getTimeInMillis(), pendingIntent);
                    } else {
                        // 在一周内
                        App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP,
                                planTime.getTimeInMillis(), pendingIntent);
                    }
                }
                break;
            case 3:
                if (alarmTime.before(current)) {
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP,
                        alarmTime.getTimeInMillis(), pendingIntent);
                break;
            case 4:
                if (alarmTime.before(current)) {
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP,
                        alarmTime.getTimeInMillis(), pendingIntent);
                break;
            case 5:
                // Moves the caller's own planTime object 3 days earlier, and that change stays
                // visible to the caller after return.
                planTime.add(Calendar.DAY_OF_MONTH, -3);
                alarmTime = Calendar.getInstance();
                alarmTime.setTimeInMillis(planTime.getTimeInMillis());
                // If the moved time has already passed, it is pushed one day later.
                if (alarmTime.getTime().before(new Date())) {
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP,
                        alarmTime.getTimeInMillis(), pendingIntent);
                break;
        }
    }

    /**
     * Rebuilds an equal PendingIntent from the plan id alone, so it cancels whatever alarm either
     * schedule method set for that plan.
     */
    public static void cancelReminder(Context context, long planID) {
        // 取消报警
        Intent intent = new Intent(context, PlanRemindReceiver.class);
        intent.setAction(String.valueOf(planID));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        App.getInstance().getAlarmManager().cancel(pendingIntent);
    }
}
