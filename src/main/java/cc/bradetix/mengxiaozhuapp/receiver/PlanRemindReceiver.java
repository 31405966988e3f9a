/*
 * Handles plan reminders from alarms whose action string is the plan's database id. The plan is
 * loaded through NewPlanDao and checked with isPlanOwner. If more than five minutes have passed
 * after its deadline, its reminder is cancelled. Otherwise a RemindActivity dialog opens when the
 * app is in the foreground, or a notification with the hours left is posted. On Android 4.4 and
 * later the path also arms the next one-shot alarm for repeating plans through AlarmManager.set.
 * Older versions only apply the weekday or weekend filter and set no alarm.
 */
package cc.bradetix.mengxiaozhuapp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.util.PlanAlarmScheduler;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.ui.RemindActivity;

import java.util.Calendar;
import java.util.Date;

public class PlanRemindReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this branch reschedules; below 4.4 any later firing has to be armed elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4 以上
            remindWithAlarm(context, intent);
        } else {
            remindLegacy(context, intent);
        }
    }

    private void remindLegacy(Context context, Intent intent) {
        // The action must be the plan id as a decimal string; Long.parseLong throws on null or
        // non-numeric text.
        String planId = intent.getAction();
        App app = App.getInstance();
        NewPlanDao dao = app.getNewPlanDao();
        // A null DAO, a missing plan or a plan that fails isPlanOwner ends the call with no
        // reminder.
        if (dao != null) {
            NewPlan plan = dao.load(Long.parseLong(planId));
            if (plan != null) {
                if (AppUtils.isPlanOwner(plan, app)) {
                    // 计划已经开始超过5分钟则取消本地通知
                    Calendar alarmTime = Calendar.getInstance();
                    alarmTime.setTime(new Date(plan.getDeadline()));
                    alarmTime.add(Calendar.MINUTE, 5);
                    Calendar nowTime = Calendar.getInstance();
                    // Example: a deadline of 09:00 gives a cutoff of 09:05, so an alarm firing at
                    // 09:06 cancels the reminder and one firing at 09:04 still reminds.
                    if (alarmTime.before(nowTime)) {
                        PlanAlarmScheduler.cancelReminder(context, plan.getId());
                    } else {
                        // The weekday is taken from the unshifted deadline, not the grace-period time.
                        Calendar deadline = Calendar.getInstance();
                        deadline.setTime(new Date(plan.getDeadline()));
                        int dayOfWeek = deadline.get(Calendar.DAY_OF_WEEK);
                        //工作日跳过周六周日
                        if (plan.getRepeatId() == 3 && (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY)) {
                            return;
                        }
                        // 休息日跳过工作日
                        if (plan.getRepeatId() == 4 && (dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.SATURDAY)) {
                            return;
                        }
                        // 应用在前台
                        if (AppUtils.isAppInForeground(app)) {
                            // 只显示提醒对话框
                            Intent dialogIntent = new Intent(context, RemindActivity.class);
                            dialogIntent.putExtra("plan", plan);
                            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(dialogIntent);
                        } else {
                            // 显示通知
                            int hoursLeft = 0;
                            // Here the hours are counted up to the deadline plus five minutes; if
                            // DateUtil returns null, 0 is shown.
                            Integer[] times = DateUtil.getTimeDifference(new Date(), alarmTime.getTime());
                            if (times != null) {
                                hoursLeft = times[0];
                            }
                            AppUtils.showPlanNotification(context, plan, hoursLeft);
                        }
                    }
                }
            }
        }
    }

    private void remindWithAlarm(Context context, Intent intent) {
        String planId = intent.getAction();
        App app = App.getInstance();
        NewPlanDao dao = app.getNewPlanDao();
        if (dao != null) {
            NewPlan plan = dao.load(Long.parseLong(planId));
            if (plan != null) {
                if (AppUtils.isPlanOwner(plan, app)) {
                    // 计划已经开始超过5分钟则取消本地通知
                    Calendar deadline = Calendar.getInstance();
                    // deadline and alarmTime are separate Calendar objects, so the five-minute
                    // shift does not change the weekday or the hours-left value read from
                    // deadline.
                    Date date = new Date(plan.getDeadline());
                    deadline.setTime(date);
                    Calendar alarmTime = Calendar.getInstance();
                    alarmTime.setTime(date);
                    alarmTime.add(Calendar.MINUTE, 5);
                    Calendar nowTime = Calendar.getInstance();
                    if (alarmTime.before(nowTime)) {
                        PlanAlarmScheduler.cancelReminder(context, plan.getId());
                    } else {
                        int dayOfWeek = deadline.get(Calendar.DAY_OF_WEEK);

                        Intent alarmIntent = new Intent(context, PlanRemindReceiver.class);
                        // The plan id is reused as the action, so the next firing loads the same
                        // plan; with request code 0 that action is what tells one plan's
                        // PendingIntent from another's.
                        alarmIntent.setAction(String.valueOf(plan.getId()));
                        // FLAG_IMMUTABLE stops holders of the PendingIntent from altering the
                        // intent it sends.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

                        // 重新设置下一次提醒，时间从现在起算
                        boolean notify = true;
                        switch (plan.getRepeatId()) {
                            // A one-time plan notifies but arms no further alarm.
                            case 0: // 不重复
                                break;
                            case 1: // 每天
                                // The next firing is one day from now, not from the deadline. For
                                // example, an alarm delivered at 09:02 for a 09:00 plan next fires
                                // at 09:02 tomorrow.
                                nowTime.add(Calendar.DATE, 1);
                                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP, nowTime.getTimeInMillis(), pendingIntent);
                                break;
                            case 2: // 每周
                                nowTime.add(Calendar.WEEK_OF_YEAR, 1);
                                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP, nowTime.getTimeInMillis(), pendingIntent);
                                break;
                            case 3: // 每工作日
                                // The weekday tested is that of the stored deadline, not of today.
                                // The next daily alarm is armed even when this firing is filtered
                                // out, so the chain keeps running.
                                notify = !(dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY);
                                nowTime.add(Calendar.DATE, 1);
                                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP, nowTime.getTimeInMillis(), pendingIntent);
                                break;
                            case 4: // 每休息日
                                notify = dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY;
                                nowTime.add(Calendar.DATE, 1);
                                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP, nowTime.getTimeInMillis(), pendingIntent);
                                break;
                            case 5:
                                // DAY_OF_MONTH is the same field as DATE, so this is also a
                                // one-day step.
                                nowTime.add(Calendar.DAY_OF_MONTH, 1);
                                App.getInstance().getAlarmManager().set(AlarmManager.RTC_WAKEUP, nowTime.getTimeInMillis(), pendingIntent);
                                break;
                            default:
                                // An unknown repeat id neither notifies nor reschedules.
                                notify = false;
                                break;
                        }
                        if (notify) {
                            // 应用在前台
                            if (AppUtils.isAppInForeground(app)) {
                                // 只显示提醒对话框
                                Intent dialogIntent = new Intent(context, RemindActivity.class);
                                dialogIntent.putExtra("plan", plan);
                                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(dialogIntent);
                            } else {
                                // 显示通知
                                int hoursLeft = 0;
                                // Here the hours are counted to the deadline itself, while
                                // remindLegacy counts to the deadline plus five minutes.
                                Integer[] times = DateUtil.getTimeDifference(new Date(), deadline.getTime());
                                if (times != null) {
                                    hoursLeft = times[0];
                                }
                                AppUtils.showPlanNotification(context, plan, hoursLeft);
                            }
                        }
                    }
                }
            }
        }
    }
}
