/*
 * Exercises plan reminders and exam reminders end to end under Robolectric. Screens are driven
 * through clicks and their dialogs, and then the stored NewPlan rows, the AlarmManager shadow's
 * scheduled alarms and the posted notifications are checked. Some tests sign in through
 * SchoolJobsTest and go through the server; others set only acid and insert plans straight into
 * the DAO with store(). Taps go through click(), which runs the main looper after each one. fill()
 * is the shared path that opens the edit screen from the list and sets name, date, time and
 * repeat.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.PlanBean;
import cc.bradetix.mengxiaozhuapp.model.SchoolExamList.CrawlerDataBean.SchoolExamBean;
import cc.bradetix.mengxiaozhuapp.model.SocietyExamList.SocietyExamBean;
import cc.bradetix.mengxiaozhuapp.util.PlanAlarmScheduler;
import cc.bradetix.mengxiaozhuapp.widget.ExpandableTextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Plans with reminders (create, the alarm, delete) and exam reminders (society exams, school exams). */
public class PlanJobsTest extends StandInTest {

    /**
     * One day in milliseconds, 86,400,000; offsets such as 2 * DAY + 30_000 build deadlines a set
     * distance ahead.
     */
    private static final long DAY = 24 * 3600_000L;
    /**
     * The shared application instance; its DAOs, token, AlarmManager and NotificationManager are
     * what the tests act on and read.
     */
    private final App app = App.getInstance();

    /** ButterKnife's click debounce re-arms through a post on the main looper: run it before the next test. */
    @After
    public void rearmClicks() {
        // idle() runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Called after sends and clicks so that posted work has run before any state is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs (re-arming ButterKnife's click debounce). */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Searches depth first for a TextView whose text is exactly day and clicks it; the return ends
     * only the loop of the group holding that view.
     */
    private static void clickDay(ViewGroup days, String day) {
        for (int i = 0; i < days.getChildCount(); i++) {
            View v = days.getChildAt(i);
            if (v instanceof ViewGroup) {
                clickDay((ViewGroup) v, day);
            } else if (v instanceof TextView && ((TextView) v).getText().toString().equals(day)) {
                click(v);
                return;
            }
        }
    }

    /** Opens the edit screen from the list's add button: the name, the 15th of next month at 09:30, a repeat option. */
    private static PlanDetailEditActivity fill(PlanListActivity list, String title, int repeatOption) {
        // The add button starts the edit screen; the Intent taken from the list's shadow builds
        // that screen, so it sees what the list sent.
        click(list.findViewById(R.id.iv_plan_add));
        PlanDetailEditActivity edit = Robolectric.buildActivity(PlanDetailEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The name label is tapped to show the input, and DONE commits the typed text.
        click(edit.findViewById(R.id.tv_plan_edit_name));
        EditText name = edit.findViewById(R.id.et_plan_edit_name);
        name.setText(title);
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(edit.findViewById(R.id.plv_date));
        Dialog date = ShadowDialog.getLatestDialog();
        // In the date dialog the next arrow moves one month on, then the day cell 15 is picked and
        // confirmed.
        click(date.findViewById(R.id.iv_select_next));
        clickDay(date.findViewById(R.id.ll_day_container), "15");
        click(date.findViewById(R.id.iv_select_date_ok));
        click(edit.findViewById(R.id.plv_datetime));
        // The time dialog is confirmed untouched; the tests expect 09:30 from it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_select_datetime_ok));
        click(edit.findViewById(R.id.plv_repeat));
        Dialog repeat = ShadowDialog.getLatestDialog();
        ((ListView) repeat.findViewById(R.id.lv_repeat)).performItemClick(null, repeatOption, repeatOption);
        click(repeat.findViewById(R.id.iv_select_repeat_ok));
        return edit;
    }

    @Test
    public void aPlanMadeThroughItsDialogsIsStoredRemindedAndListed() throws Exception {
        // The later size checks of 1 show that this other account's plan is not brought into the
        // local store.
        SchoolJobsTest.signIn("13900000306"); // another user's plan is on the server first
        // SchoolJobsTest.post sends a form body with the token the app currently holds.
        SchoolJobsTest.post("/0/0/app/schedule/add", "token=" + app.token + "&title=晨读");
        SchoolJobsTest.signIn("13900000301");
        PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        PlanDetailEditActivity edit = fill(list, "四级考试", 1); // 当天
        // The edit screen's starting Intent is kept to hand back to the list as the request later.
        Intent add = edit.getIntent();
        click(edit.findViewById(R.id.iv_add_plan_ok));
        waitFor("the plan stored", () -> app.getNewPlanDao().loadAll().size() == 1);

        NewPlan plan = app.getNewPlanDao().loadAll().get(0);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MONTH, 1);
        // Expected deadline: this time next month, moved to the 15th at 09:30:00. Milliseconds
        // stay from now, so the comparison below drops them.
        due.set(due.get(Calendar.YEAR), due.get(Calendar.MONTH), 15, 9, 30, 0);
        assertEquals("四级考试", plan.getTitle());
        assertEquals(due.getTimeInMillis() / 1000, plan.getDeadline() / 1000); // to the second
        // Option 1 is stored as repeatId 0.
        assertEquals(0, plan.getRepeatId());
        assertEquals(app.getShareDataStr("acid"), plan.getMid());
        assertEquals(33, shadowOf(edit).getResultCode());
        // Exactly one alarm is expected, at the deadline itself, its PendingIntent carrying the
        // plan id as action; e.g. plan id 1 gives action "1".
        ScheduledAlarm alarm = shadowOf(app.getAlarmManager()).getNextScheduledAlarm();
        assertEquals(plan.getDeadline(), alarm.getTriggerAtMs());
        assertEquals(String.valueOf(plan.getId()), shadowOf(alarm.operation).getSavedIntent().getAction());

        // Handing result 33 back to the list makes its unfinished fragment show the new plan.
        shadowOf(list).receiveResult(add, 33, null);
        List<PlanBean> shown = list.getUnFinishFragment().planList;
        assertEquals(1, shown.size());
        assertEquals("四级考试", shown.get(0).getTitle());

        ((ListView) list.findViewById(R.id.lv_plan_un_finish_list)).performItemClick(null, 0, 0);
        PlanDetailEditActivity open = Robolectric.buildActivity(PlanDetailEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        click(open.findViewById(R.id.tv_plan_edit_name));
        EditText rename = open.findViewById(R.id.et_plan_edit_name);
        rename.setText("六级考试");
        rename.onEditorAction(EditorInfo.IME_ACTION_DONE); // sent to the server under the plan's local id
        waitFor("the rename accepted", () -> "六级考试".equals(app.getNewPlanDao().loadAll().get(0).getTitle()));
        // The delete button opens a confirm dialog each time; 取消 leaves the store as it is, and 确定
        // deletes.
        click(open.findViewById(R.id.iv_delete_plan));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip_cancel));
        assertEquals(1, app.getNewPlanDao().loadAll().size()); // 取消 keeps the plan
        click(open.findViewById(R.id.iv_delete_plan));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip_ok));
        waitFor("the plan deleted on 确定", () -> app.getNewPlanDao().loadAll().isEmpty());
        // Asking the server to modify the deleted id must answer code 40100.
        assertEquals(40100, SchoolJobsTest.post("/0/0/app/schedule/modify", "token=" + app.token + "&id=" + plan.getId())
                .get("code").getAsInt()); // gone from the server too
    }

    @Test
    public void aPlanWithoutANameIsRefusedAndOnlyTheRepeatingOneIsReminded() throws Exception {
        SchoolJobsTest.signIn("13900000305");
        PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        // A name of spaces only is not taken: the label keeps its hint text.
        PlanDetailEditActivity blank = fill(list, "   ", 0);
        assertEquals("准备做什么？", ((TextView) blank.findViewById(R.id.tv_plan_edit_name)).getText().toString());
        click(blank.findViewById(R.id.iv_add_plan_ok));
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        // Refused, the screen stays open and nothing is stored.
        assertFalse(blank.isFinishing());
        assertEquals(0, app.getNewPlanDao().loadAll().size());

        click(fill(list, "读书", 0).findViewById(R.id.iv_add_plan_ok)); // 无
        waitFor("the first plan stored", () -> app.getNewPlanDao().loadAll().size() == 1);
        click(fill(list, "晨跑", 2).findViewById(R.id.iv_add_plan_ok)); // 每天
        waitFor("the second plan stored", () -> app.getNewPlanDao().loadAll().size() == 2);
        List<String> stored = new ArrayList<>(); // title, repeat, reminded
        // Each plan is reduced to title, repeatId and isReminded: 无 (option 0) stores -1 with no
        // reminder, and 每天 (option 2) stores 1 with one.
        for (NewPlan p : app.getNewPlanDao().loadAll()) stored.add(p.getTitle() + " " + p.getRepeatId() + " " + p.isReminded());
        assertEquals(List.of("读书 -1 false", "晨跑 1 true"), stored);
        NewPlan daily = app.getNewPlanDao().loadAll().get(1);
        List<ScheduledAlarm> alarms = shadowOf(app.getAlarmManager()).getScheduledAlarms();
        assertEquals(1, alarms.size()); // the daily plan's, at the next 09:30
        assertEquals(String.valueOf(daily.getId()), shadowOf(alarms.get(0).operation).getSavedIntent().getAction());
        Calendar at = Calendar.getInstance();
        // The daily alarm's trigger is read back as local clock time: it must be 09:30, strictly
        // after now and at most a day ahead.
        at.setTimeInMillis(alarms.get(0).getTriggerAtMs());
        assertEquals("09:30", android.text.format.DateFormat.format("HH:mm", at).toString());
        long now = System.currentTimeMillis();
        assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() <= now + DAY);

        // 读书 opened: 每天 reminds it; the repeat dialog confirmed untouched keeps 每天; 无 takes its alarm away.
        PlanListActivity again = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        // The list order is not assumed; the row index is found by title.
        int row = again.getUnFinishFragment().planList.get(0).getTitle().equals("读书") ? 0 : 1;
        ((ListView) again.findViewById(R.id.lv_plan_un_finish_list)).performItemClick(null, row, row);
        PlanDetailEditActivity open = Robolectric.buildActivity(PlanDetailEditActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        NewPlan reading = app.getNewPlanDao().loadAll().get(0);
        // Options run as 2 (每天), -1 (confirm without picking) and 0 (无). The expected repeatId is
        // option - 1, or 1 for the untouched case, so the values go 1, 1, -1.
        for (int option : new int[]{2, -1, 0}) {
            click(open.findViewById(R.id.plv_repeat));
            Dialog repeat = ShadowDialog.getLatestDialog();
            if (option >= 0) ((ListView) repeat.findViewById(R.id.lv_repeat)).performItemClick(null, option, option);
            click(repeat.findViewById(R.id.iv_select_repeat_ok));
            int repeatId = option >= 0 ? option - 1 : 1;
            // Each round reloads the row by id until the new repeat is stored.
            waitFor("the repeat saved", () -> app.getNewPlanDao().load(reading.getId()).getRepeatId() == repeatId);
        }
        // After 无, no scheduled alarm may carry this plan's id as its action.
        for (ScheduledAlarm a : shadowOf(app.getAlarmManager()).getScheduledAlarms()) {
            assertFalse(String.valueOf(reading.getId()).equals(shadowOf(a.operation).getSavedIntent().getAction()));
        }
    }

    /**
     * Inserts a plan for the current acid straight into the DAO, bypassing screens and server;
     * greenDAO's insert fills in the id that later checks read through getId().
     */
    private NewPlan store(String title, long deadline, int type) {
        NewPlan plan = new NewPlan(null, app.getShareDataStr("acid"), title, deadline, 0, "", true, type, GreenDaoType.TEXT);
        app.getNewPlanDao().insert(plan);
        return plan;
    }

    @Test
    public void theAlarmOpensTheReminderInFrontAndPostsANotificationBehind() throws Exception {
        // Only acid is set; the plan is stored locally, so no sign-in is needed.
        app.setShareData("acid", "77");
        NewPlan plan = store("四级考试", System.currentTimeMillis() + 60_000, 0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(plan.getDeadline());
        // Schedules one alarm at the deadline for this plan, which the test then fires itself
        // through operation.send().
        PlanAlarmScheduler.scheduleSingleReminder(app, at, plan);
        ScheduledAlarm alarm = shadowOf(app.getAlarmManager()).getNextScheduledAlarm();

        alarm.operation.send(); // nothing of the app is started: a notification
        idle();
        // The notification id is the plan id, and its text names the day relative to the deadline,
        // here 今天 for a plan a minute away.
        assertEquals("今天：四级考试", shadowOf(shadowOf(app.getNotificationManager()).getNotification(plan.getId().intValue()))
                .getContentText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        Robolectric.buildActivity(PlanCountDownActivity.class).setup(); // the app in front: the reminder screen
        alarm.operation.send();
        idle();
        // With a screen in front, the alarm starts RemindActivity from the app context, seen
        // through the app's shadow.
        Intent remind = shadowOf(app).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), remind.getComponent().getClassName());
        RemindActivity r = Robolectric.buildActivity(RemindActivity.class, remind).setup().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("倒计时提醒:四级考试", ((TextView) tip.findViewById(R.id.tv_dialog_tip_name)).getText().toString());
        // OK on the reminder dialog opens the plan list with planID set to the plan's id, and the
        // reminder finishes.
        click(tip.findViewById(R.id.tv_dialog_tip_ok));
        Intent open = shadowOf(r).getNextStartedActivity();
        assertEquals(PlanListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals((long) plan.getId(), open.getLongExtra("planID", -1));
        assertTrue(r.isFinishing());
    }

    /** The day, hour, minute and second counters of the countdown page that shows this title. */
    private static String counters(PlanCountDownActivity countDown, String title) {
        // Pages are matched by title, not position, because the pager order is itself checked
        // later. Each counter's text is the displayed value at its current index, joined with
        // colons, e.g. 02:00:00:29. A missing page returns a message that then shows in the
        // failing assertion.
        for (int i = 0; i < countDown.viewPager.getChildCount(); i++) {
            View page = countDown.viewPager.getChildAt(i);
            if (title.contentEquals(((TextView) page.findViewById(R.id.tv_plan_name)).getText())) {
                StringBuilder shown = new StringBuilder();
                for (int id : new int[]{R.id.npv_plan_count_down_day_num, R.id.npv_plan_count_down_hour_num,
                        R.id.npv_plan_count_down_minute_num, R.id.npv_plan_count_down_second_num}) {
                    NumberPicker n = page.findViewById(id);
                    shown.append(shown.length() > 0 ? ":" : "").append(n.getDisplayedValues()[n.getValue()]);
                }
                return shown.toString();
            }
        }
        return "no page for " + title;
    }

    @Test
    public void aDailyPlansAlarmRearmsTheNextDayAndBothPlansCountDown() throws Exception {
        app.setShareData("acid", "77");
        // 晨跑 is two days and 30 s ahead and is made daily by repeatId 1; 四级考试 is 5 d 3 h 4 min 30
        // s ahead.
        NewPlan daily = store("晨跑", System.currentTimeMillis() + 2 * DAY + 30_000, 0);
        daily.setRepeatId(1);
        app.getNewPlanDao().update(daily);
        store("四级考试", System.currentTimeMillis() + 5 * DAY + (3 * 60 + 4) * 60_000 + 30_000, 0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(daily.getDeadline());
        PlanAlarmScheduler.scheduleSingleReminder(app, at, daily);

        long before = System.currentTimeMillis();
        // Firing the daily alarm must replace it with one a day after the firing moment, bounded
        // by the clock read before and after the send.
        shadowOf(app.getAlarmManager()).getNextScheduledAlarm().operation.send();
        idle();
        long after = System.currentTimeMillis();
        List<ScheduledAlarm> alarms = shadowOf(app.getAlarmManager()).getScheduledAlarms();
        assertEquals(1, alarms.size()); // the next one replaces the alarm that fired
        long next = alarms.get(0).getTriggerAtMs();
        assertTrue(next >= before + DAY && next <= after + DAY);
        assertEquals(String.valueOf(daily.getId()), shadowOf(alarms.get(0).operation).getSavedIntent().getAction());
        // Two days and 30 s ahead shows as 2天后 in the notification.
        assertEquals("2天后：晨跑", shadowOf(shadowOf(app.getNotificationManager()).getNotification(daily.getId().intValue()))
                .getContentText().toString());

        ActivityController<PlanCountDownActivity> screen = Robolectric.buildActivity(PlanCountDownActivity.class).setup();
        PlanCountDownActivity countDown = screen.get();
        String morning = counters(countDown, "晨跑");
        String exam = counters(countDown, "四级考试");
        // Seconds read 30 only if no whole second has passed since store(), otherwise 29 or lower;
        // e.g. 2 d 0 h 0 min 30 s ahead shows 02:00:00:30.
        assertTrue(morning, morning.matches("02:00:00:([0-2][0-9]|30)"));
        assertTrue(exam, exam.matches("05:03:04:([0-2][0-9]|30)"));
        // A real sleep past one second moves the wall clock, and idle() then runs what is due, so
        // the shown counter must have changed.
        Thread.sleep(1100);
        idle();
        assertTrue(!morning.equals(counters(countDown, "晨跑"))); // the page shown first ticks
        View first = countDown.viewPager.getChildAt(0); // 下一个 on it shows 四级考试; it keeps its own time
        assertEquals("晨跑", ((TextView) first.findViewById(R.id.tv_plan_name)).getText().toString());
        // 下一个 on the first page moves the pager to item 1.
        click(first.findViewById(R.id.v_plan_count_down_next));
        assertEquals(1, countDown.viewPager.getCurrentItem());
        // The first page keeps counting its own plan, still two days ahead.
        assertTrue(counters(countDown, "晨跑"), counters(countDown, "晨跑").startsWith("02:"));
        app.getNewPlanDao().delete(daily); // back on the countdown with one plan left: its title edits that plan
        // Pausing and resuming makes the screen read the plans again, now only one.
        screen.pause().resume();
        click(countDown.viewPager.getChildAt(0).findViewById(R.id.tv_plan_name));
        // The edit Intent carries the plan as a Serializable PlanBean under plan.
        assertEquals("四级考试", ((PlanBean) shadowOf(countDown).getNextStartedActivity().getSerializableExtra("plan")).getTitle());

        // A weekly plan 20 days ahead at a clock time a minute earlier than now: alarmed on its weekday.
        NewPlan weekly = store("周会", System.currentTimeMillis() + 20 * DAY - 60_000, 0);
        weekly.setRepeatId(2);
        at.setTimeInMillis(weekly.getDeadline());
        PlanAlarmScheduler.scheduleSingleReminder(app, at, weekly);
        for (ScheduledAlarm a : shadowOf(app.getAlarmManager()).getScheduledAlarms()) {
            if (String.valueOf(weekly.getId()).equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                assertEquals(0, (weekly.getDeadline() - a.getTriggerAtMs()) % (7 * DAY));
            }
        }
    }

    @Test
    public void plansPickedInSelectModeAreDeleted() throws Exception {
        SchoolJobsTest.signIn("13900000302");
        store("删除我", System.currentTimeMillis() + 2 * DAY, 0);
        // Two local plans, 2 and 3 days ahead; row 0 is the one select mode picks, and only 留下
        // must survive.
        NewPlan kept = store("留下", System.currentTimeMillis() + 3 * DAY, 0);
        PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_plan_un_finish_list);
        assertEquals(2, rows.getAdapter().getCount());
        click(list.findViewById(R.id.layout_common_actionbar_right)); // select mode
        rows.performItemClick(null, 0, 0);
        idle();
        click(list.findViewById(R.id.iv_plan_delete_ok));
        // The delete button asks for confirmation; 确定 removes the picked plan from the store and
        // from the list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip_ok));
        waitFor("the deletion", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, app.getNewPlanDao().loadAll().size());
        assertEquals(kept.getId(), app.getNewPlanDao().loadAll().get(0).getId());
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("留下", ((PlanBean) rows.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void aSocietyExamsDetailCreatesItsReminder() throws Exception {
        SchoolJobsTest.signIn("13900000303");
        ExamListActivity exams = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        // The society list view and its adapter may not exist yet, so each is null-checked before
        // the count is read.
        waitFor("the society exams", () -> exams.findViewById(R.id.lv_society_exam) != null
                && ((ListView) exams.findViewById(R.id.lv_society_exam)).getAdapter() != null
                && ((ListView) exams.findViewById(R.id.lv_society_exam)).getAdapter().getCount() > 0);
        ListView society = exams.findViewById(R.id.lv_society_exam);
        int ncre = -1;
        // The index of 计算机等级考试 is looked up by title; if several rows match, the last one wins.
        for (int i = 0; i < society.getAdapter().getCount(); i++) {
            if ("计算机等级考试".equals(((SocietyExamBean) society.getAdapter().getItem(i)).getTitle())) ncre = i;
        }
        society.performItemClick(null, ncre, ncre);
        SocietyExamDetailActivity detail = Robolectric.buildActivity(SocietyExamDetailActivity.class,
                shadowOf(exams).getNextStartedActivity()).setup().get();
        TextView when = detail.findViewById(R.id.tv_society_exam_time);
        waitFor("the exam dates", () -> when.getText().length() > 0);
        // The date text is kept, because the reminder must fall on that day at 07:00.
        String examDay = when.getText().toString();
        click(detail.findViewById(R.id.btn_create_exam_plan));
        Intent create = shadowOf(detail).getNextStartedActivity();
        CreateExamDetailActivity c = Robolectric.buildActivity(CreateExamDetailActivity.class, create).setup().get();
        click(c.findViewById(R.id.iv_add_exam_plan_ok));
        waitFor("the reminder stored", () -> app.getNewPlanDao().loadAll().size() == 1);

        NewPlan plan = app.getNewPlanDao().loadAll().get(0);
        assertEquals("计算机等级考试", plan.getTitle());
        // Exam reminders are stored with type 1, while store() passes 0 in these tests.
        assertEquals(1, plan.getType());
        assertEquals(app.getShareDataStr("acid"), plan.getMid());
        assertEquals(examDay + " 07:00", android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", plan.getDeadline()).toString());
        assertEquals(plan.getDeadline(), shadowOf(app.getAlarmManager()).getNextScheduledAlarm().getTriggerAtMs());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip_ok)); // 创建成功 -> 去看看
        // OK on the success dialog sets result code 2222 on the create screen.
        assertEquals(2222, shadowOf(c).getResultCode());
        // The create screen is reopened with tag 3 and the stored plan; saving must leave repeatId
        // at 0.
        CreateExamDetailActivity edit = Robolectric.buildActivity(CreateExamDetailActivity.class,
                new Intent().putExtra("tag", 3).putExtra("plan", plan)).setup().get();
        click(edit.findViewById(R.id.iv_add_exam_plan_ok)); // an edit keeps the repeat 无 as the screen reads it back
        assertEquals(0, app.getNewPlanDao().loadAll().get(0).getRepeatId());

        // A fresh detail screen for the same exam finds the reminder and labels its button 已创建提醒.
        SocietyExamDetailActivity again = Robolectric.buildActivity(SocietyExamDetailActivity.class,
                new Intent().putExtra("societyExamBean", (SocietyExamBean) society.getAdapter().getItem(ncre))).setup().get();
        TextView button = again.findViewById(R.id.btn_create_exam_plan);
        waitFor("the reminder shown as made", () -> "已创建提醒".contentEquals(button.getText()));

        // a long description expanded, then a short one set: the box wraps the short text again
        ExpandableTextView about = again.findViewById(R.id.expand_tv_exam_plan_detail);
        // Eight lines of text, then a layout pass so the view can measure them before the operate
        // toggle expands it.
        about.setText("1\n2\n3\n4\n5\n6\n7\n8");
        layOut(again);
        click(about.findViewById(R.id.tv_expandable_operate));
        // idleFor moves the looper clock one second so delayed work posted by the toggle has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layOut(again);
        about.setText("短");
        layOut(again);
        // After the short text, the box's height must equal its inner text view's height.
        assertEquals(about.findViewById(R.id.expandable_text).getHeight(), about.getHeight());
    }

    private static void layOut(Activity screen) {
        // Measures and lays out the whole window at an exact 1080 × 1920 so getHeight() returns
        // real sizes; views report 0 until they are laid out.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void schoolExamsAreListedOnceTheSchoolIsBound() throws Exception {
        SchoolJobsTest.signIn("13900000304");
        ExamListActivity before = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        // Before binding, the no-bind panel is shown.
        assertEquals(View.VISIBLE, before.findViewById(R.id.ll_no_bind).getVisibility());

        SchoolJobsTest.bind("13900000304", "exam");
        // Opened with index 1 after binding; the school list must reach three exams.
        ExamListActivity exams = Robolectric.buildActivity(ExamListActivity.class, new Intent().putExtra("index", 1)).setup().get();
        waitFor("the school exams", () -> exams.findViewById(R.id.lv_school_exam) != null
                && ((ListView) exams.findViewById(R.id.lv_school_exam)).getAdapter().getCount() == 3);
        ListView list = exams.findViewById(R.id.lv_school_exam);
        assertEquals(View.GONE, exams.findViewById(R.id.ll_no_bind).getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SchoolExamBean exam = (SchoolExamBean) list.getAdapter().getItem(i);
            names.add(exam.getCourseName());
            // Each exam's isOvertime must match whether its scheduleFrom is already in the past;
            // the course name labels a failing check.
            assertEquals(exam.getCourseName(), exam.getScheduleFrom() < System.currentTimeMillis(), exam.isOvertime());
        }
        assertEquals(List.of("数据结构", "离散数学", "大学英语"), names);
    }
}
