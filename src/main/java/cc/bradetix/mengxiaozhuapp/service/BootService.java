/*
 * Re-arms plan reminders kept in the local greenDAO table. onHandleIntent runs syncReminders on
 * the service's worker thread. That method loads the plans whose Mid matches either of two stored
 * ids and only acts on plans flagged as reminded. If the deadline has passed, it posts a catch-up
 * notification and cancels the plan's alarm; otherwise it schedules an alarm at the deadline
 * through PlanAlarmScheduler. Any exception is printed and swallowed, so the service still stops
 * itself afterward.
 */
package cc.bradetix.mengxiaozhuapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.PlanAlarmScheduler;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.xutils.common.util.LogUtil;

public class BootService extends IntentService {

    public BootService() {
        super("BootService");
    }

    private void syncReminders() throws Exception {
        App application = App.getInstance();
        NewPlanDao planDao = application.getNewPlanDao();

        // If the app has no DAO, nothing is scheduled or notified.
        if (planDao != null) {
            List<NewPlan> meList = planDao
                    .queryBuilder()
                    .where(NewPlanDao.Properties.Mid.eq(application.getShareDataStr("acid")), new WhereCondition[0])
                    .list();

            List<NewPlan> otherList = planDao
                    .queryBuilder()
                    .where(NewPlanDao.Properties.Mid.eq(application.getShareDataStr("my_id")), new WhereCondition[0])
                    .list();

            // Plans for both ids are merged into one list. When "acid" and "my_id" hold the same
            // value, each matching plan appears twice and is handled twice.
            List<NewPlan> tmpList = new ArrayList<>();
            tmpList.addAll(meList);
            tmpList.addAll(otherList);

            for (int i = 0; i < tmpList.size(); i++) {
                NewPlan alarm = tmpList.get(i);

                Date deadline = new Date(alarm.getDeadline());
                // Plans with the reminded flag cleared are skipped entirely.
                if (alarm.isReminded()) {
                    if (deadline.before(new Date())) {
                        //提醒一下
                        LogUtil.e("已超时，推一次");
                        // Only the owner gets the overdue notification, but the alarm below is
                        // cancelled for every overdue plan so it cannot fire later.
                        if (AppUtils.isPlanOwner(alarm, application)) {
                            NotificationCompat.Builder builder = application.getBuilder();
                            builder.setContentTitle("倒计时提醒");
                            // The first nonzero entry becomes the "ago" prefix, labelled as days,
                            // hours, minutes, then seconds. For example, d = {0, 3, 12, 0} puts
                            // "3小时前：" before the title; if d is null or all zero, the text is the
                            // title alone.
                            Integer[] d = DateUtil.getTimeDifference(deadline, new Date());
                            String s = "";
                            if (d != null) {
                                if (d[0] != 0) {
                                    s = d[0] + "天前：";
                                } else if (d[1] != 0) {
                                    s = d[1] + "小时前：";
                                } else if (d[2] != 0) {
                                    s = d[2] + "分钟前：";
                                } else if (d[3] != 0) {
                                    s = d[3] + "秒前：";
                                }
                            }
                            builder.setContentText(s + alarm.getTitle());
                            // The plan id is the notification id, so a later notice for the same
                            // plan replaces this one.
                            application.getNotificationManager().notify(alarm.getId().intValue(), builder.build());
                        }
                        PlanAlarmScheduler.cancelReminder(getBaseContext(), alarm.getId());
                    } else {
                        // 设置闹钟
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(deadline);
                        // From KitKat on, a single-shot reminder is scheduled; older versions use
                        // scheduleReminder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            PlanAlarmScheduler.scheduleSingleReminder(getBaseContext(), calendar, alarm);
                        } else {
                            PlanAlarmScheduler.scheduleReminder(getBaseContext(), calendar, alarm);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            syncReminders();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent i = new Intent(this, BootService.class);
        stopService(i);
    }
}
