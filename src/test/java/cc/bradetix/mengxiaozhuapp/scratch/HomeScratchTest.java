package cc.bradetix.mengxiaozhuapp.scratch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import static org.robolectric.Shadows.shadowOf;

/** Scratch run of helper "home"'s jobs (not a test of the suite). */
public class HomeScratchTest extends StandInTest {

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static void show(String what, View v) {
        List<String> t = new ArrayList<>();
        texts(v, t);
        System.out.println("[home] " + what + ": " + String.join(" | ", t));
    }

    static void idle() { shadowOf(android.os.Looper.getMainLooper()).idle(); }

    static void settle() throws Exception {
        for (int i = 0; i < 15; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
    }

    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        System.out.println("[home] next from " + a.getClass().getSimpleName() + " = " + (i == null ? null : i.getComponent().getShortClassName() + " " + i.getExtras()));
        return i;
    }

    @Test
    public void start() throws Exception {
        App app = App.getInstance();
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        Intent g = next(s);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, g).setup().get();
        settle();
        show("guide", guide.getWindow().getDecorView());
        guide.findViewById(R.id.btn_start).performClick();
        Intent m = next(guide);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, m).setup().get();
        settle();
        show("main", main.getWindow().getDecorView());
        Intent l = next(main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, l).setup().get();
        settle();
        show("login", login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.et_activity_login_phone)).setText("13800138000");
        login.findViewById(R.id.tv_send_verify_code).performClick();
        waitFor("code", () -> server.issuedCode("13800138000") != null);
        settle();
        show("login after send", login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.et_activity_login_code)).setText(server.issuedCode("13800138000"));
        login.findViewById(R.id.btn_login).performClick();
        waitFor("token", () -> !app.getString("token").isEmpty());
        settle();
        System.out.println("[home] login result=" + shadowOf(login).getResultCode() + " finishing=" + login.isFinishing()
                + " token=" + app.token + " acid=" + app.getShareDataStr("acid") + " session=" + app.getShareDataStr("session_id") + " my_id=" + app.getShareDataStr("my_id"));
        shadowOf(main).receiveResult(l, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        show("main2", main2.getWindow().getDecorView());
        System.out.println("[home] school_bind=" + app.getShareDataBoo("is_school_bind", false) + " my_id=" + app.getShareDataStr("my_id"));
        // splash with a token
        SplashActivity s2 = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("main", () -> shadowOf(s2).peekNextStartedActivity() != null);
        next(s2);
        // my page -> personal info
        main2.findViewById(R.id.rl_fragment_my_info).performClick();
        Intent pi = next(main2);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, pi).setup().get();
        settle();
        ((EditText) info.findViewById(R.id.et_activity_personal_nickname)).setText("小萌");
        info.findViewById(R.id.layout_common_actionbar_right).performClick();
        waitFor("nickname", () -> "小萌".equals(app.getString("nickname")));
        System.out.println("[home] server user=" + post("/0/0/user", "token=" + app.token));
        // feedback
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) fb.findViewById(R.id.et_activity_feedback_content)).setText("很好用");
        ((EditText) fb.findViewById(R.id.et_activity_feedback_contact_method)).setText("qq 123");
        fb.findViewById(R.id.tv_activity_feedback_submit).performClick();
        settle(); settle();
        plans(app);
        exams(app);
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    void exams(App app) throws Exception {
        ExamListActivity ex = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        waitFor("society list", () -> { android.widget.ListView l = ex.findViewById(R.id.lv_society_exam); return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0; });
        settle();
        layout(ex.getWindow().getDecorView());
        show("exam list society", ex.getWindow().getDecorView());
        android.widget.ListView sl = ex.findViewById(R.id.lv_society_exam);
        sl.performItemClick(null, 0, 0); idle();
        Intent sd = next(ex);
        SocietyExamDetailActivity det = Robolectric.buildActivity(SocietyExamDetailActivity.class, sd).setup().get();
        settle(); settle();
        show("society detail", det.getWindow().getDecorView());
        det.findViewById(R.id.btn_create_exam_plan).performClick(); idle();
        Intent ce = next(det);
        CreateExamDetailActivity create = Robolectric.buildActivity(CreateExamDetailActivity.class, ce).setup().get();
        settle();
        show("create exam", create.getWindow().getDecorView());
        create.findViewById(R.id.iv_add_exam_plan_ok).performClick(); idle();
        settle(); settle();
        System.out.println("[home] create result=" + shadowOf(create).getResultCode() + " finishing=" + create.isFinishing());
        for (cc.bradetix.mengxiaozhuapp.model.NewPlan p : app.getNewPlanDao().loadAll())
            System.out.println("[home] db plan " + p.getId() + " " + p.getTitle() + " type=" + p.getType() + " mid=" + p.getMid() + " " + new Date(p.getDeadline()) + " repeat=" + p.getRepeatId());
        ExamListActivity ex2 = Robolectric.buildActivity(ExamListActivity.class, new Intent().putExtra("gotoMyRemind", 100)).setup().get();
        settle();
        layout(ex2.getWindow().getDecorView());
        show("exam list my plans", ex2.findViewById(R.id.lv_my_remind_exam));
        // school exams, not bound
        ((android.support.v4.view.ViewPager) ex2.findViewById(R.id.vp_exam_list)).setCurrentItem(1);
        settle();
        layout(ex2.getWindow().getDecorView());
        show("school exams (unbound)", ex2.findViewById(R.id.fl_school_exam_info) == null ? ex2.getWindow().getDecorView() : ex2.findViewById(R.id.ll_no_bind));
    }

    static String post(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    void plans(App app) throws Exception {
        PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        settle();
        show("plan list", list.getWindow().getDecorView());
        list.findViewById(R.id.iv_plan_add).performClick(); idle();
        Intent e = next(list);
        PlanDetailEditActivity edit = Robolectric.buildActivity(PlanDetailEditActivity.class, e).setup().get();
        settle();
        show("edit", edit.getWindow().getDecorView());
        edit.findViewById(R.id.tv_plan_edit_name).performClick(); idle();
        EditText et = edit.findViewById(R.id.et_plan_edit_name);
        et.setText("四级考试");
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        edit.findViewById(R.id.plv_date).performClick(); idle();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("[home] dialog " + d.getClass() + " showing=" + d.isShowing());
        show("date dialog", d.getWindow().getDecorView());
        d.findViewById(R.id.iv_select_next).performClick(); idle();
        // pick a day of the next month: a day cell in the day container
        ViewGroup days = d.findViewById(R.id.ll_day_container);
        clickFirstDay(days);
        d.findViewById(R.id.iv_select_date_ok).performClick(); idle();
        edit.findViewById(R.id.plv_datetime).performClick(); idle();
        d = ShadowDialog.getLatestDialog();
        show("time dialog", d.getWindow().getDecorView());
        d.findViewById(R.id.iv_select_datetime_ok).performClick(); idle();
        edit.findViewById(R.id.plv_repeat).performClick(); idle();
        d = ShadowDialog.getLatestDialog();
        android.widget.ListView lv = d.findViewById(R.id.lv_repeat);
        lv.performItemClick(null, 1, 1); idle();
        d.findViewById(R.id.iv_select_repeat_ok).performClick(); idle();
        settle();
        show("edit filled", edit.getWindow().getDecorView());
        edit.findViewById(R.id.iv_add_plan_ok).performClick(); idle();
        waitFor("saved", () -> app.getNewPlanDao().loadAll().size() > 0);
        settle();
        cc.bradetix.mengxiaozhuapp.model.NewPlan plan = app.getNewPlanDao().loadAll().get(0);
        System.out.println("[home] plan id=" + plan.getId() + " title=" + plan.getTitle() + " deadline=" + new Date(plan.getDeadline()) + " repeat=" + plan.getRepeatId() + " reminded=" + plan.isReminded() + " mid=" + plan.getMid() + " result=" + shadowOf(edit).getResultCode());
        android.app.AlarmManager am = app.getAlarmManager();
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        System.out.println("[home] alarm=" + (alarm == null ? null : new Date(alarm.getTriggerAtMs()) + " " + shadowOf(alarm.operation).getSavedIntent()));
        
        PlanListActivity list2 = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        settle();
        show("plan list 2", list2.getWindow().getDecorView());
        PlanCountDownActivity cd = Robolectric.buildActivity(PlanCountDownActivity.class).setup().get();
        settle();
        show("count down", cd.getWindow().getDecorView());
        // the alarm fires
        if (alarm != null) {
            Intent fire = shadowOf(alarm.operation).getSavedIntent();
            plan.setDeadline(System.currentTimeMillis() + 60_000);
            app.getNewPlanDao().update(plan);
            new cc.bradetix.mengxiaozhuapp.receiver.PlanRemindReceiver().onReceive(cd, fire);
            settle();
            Intent r = next(cd);
            if (r == null) r = shadowOf(app).getNextStartedActivity();
            System.out.println("[home] remind intent=" + r);
            if (r != null) {
                RemindActivity ra = Robolectric.buildActivity(RemindActivity.class, r).setup().get();
                Dialog rd = ShadowDialog.getLatestDialog();
                show("remind", rd.getWindow().getDecorView());
            }
        }
    }

    static boolean clickFirstDay(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof ViewGroup) { if (clickFirstDay((ViewGroup) c)) return true; }
            else if (c instanceof TextView && ((TextView) c).getText().toString().equals("15")) { System.out.println("[home] click day 15"); c.performClick(); idle(); return true; }
        }
        return false;
    }
}
