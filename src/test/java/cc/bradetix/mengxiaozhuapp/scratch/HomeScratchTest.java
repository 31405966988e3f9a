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
        System.out.println("[home] next from " + a.getClass().getSimpleName() + " = " + (i == null ? null : (i.getComponent() == null ? i.toString() : i.getComponent().getShortClassName()) + " " + i.getExtras()));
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
        // avatar: pick a file and upload it
        java.io.File img = new java.io.File(app.getCacheDir(), "avatar.png");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(img)) { o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4}); }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.img_activity_personal_photo).performClick(); idle();
        info.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        idle();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        System.out.println("[home] pick intent=" + pick);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(img)));
        waitFor("avatar", () -> app.getString("photo_url").contains("/files/"));
        System.out.println("[home] avatar url=" + app.getString("photo_url") + " base=" + app.getString("qiniu_base_url") + " server user=" + post("/0/0/user", "token=" + app.token));
        String av = app.getString("photo_url");
        java.net.HttpURLConnection fc = (java.net.HttpURLConnection) new java.net.URL(av).openConnection();
        System.out.println("[home] avatar fetch=" + fc.getResponseCode() + " bytes=" + fc.getInputStream().readAllBytes().length);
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
        System.out.println("[home] detail answer=" + post("/0/0/app/schedule/societyDetail", "{\"request\":{\"id\":\"" + ((cc.bradetix.mengxiaozhuapp.model.SocietyExamList.SocietyExamBean) sd.getSerializableExtra("societyExamBean")).getId() + "\"},\"token\":\"" + app.token + "\"}"));
        det.findViewById(R.id.btn_create_exam_plan).performClick(); idle();
        Intent ce = next(det);
        CreateExamDetailActivity create = Robolectric.buildActivity(CreateExamDetailActivity.class, ce).setup().get();
        settle();
        show("create exam", create.getWindow().getDecorView());
        create.findViewById(R.id.plv_remind_repeat).performClick(); idle();
        Dialog er = ShadowDialog.getLatestDialog();
        show("exam repeat dialog", er.getWindow().getDecorView());
        ((android.widget.ListView) er.findViewById(R.id.lv_repeat)).performItemClick(null, 1, 1); idle();
        er.findViewById(R.id.iv_select_repeat_ok).performClick(); idle();
        show("create exam after repeat", create.getWindow().getDecorView());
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
        // bind the school account, then the school exams
        ex2.findViewById(R.id.btn_bind).performClick(); idle();
        Intent sch = next(ex2);
        SchoolsActivity sa = Robolectric.buildActivity(SchoolsActivity.class, sch).setup().get();
        waitFor("schools", () -> ((android.widget.ListView) sa.findViewById(R.id.lv_schools)).getAdapter().getCount() > 0);
        ((android.widget.ListView) sa.findViewById(R.id.lv_schools)).performItemClick(null, 0, 0);
        Intent bi = next(sa);
        SchoolBindActivity b = Robolectric.buildActivity(SchoolBindActivity.class, bi).setup().get();
        String session = app.getShareDataStr("session_id");
        waitFor("captcha", () -> server.issuedCaptcha(session) != null);
        settle();
        ((EditText) b.findViewById(R.id.et_student_id)).setText("2025010001");
        ((EditText) b.findViewById(R.id.et_student_pass)).setText("mxz2025");
        ((EditText) b.findViewById(R.id.et_verify_code)).setText(server.issuedCaptcha(session));
        b.findViewById(R.id.btn_bind).performClick();
        waitFor("bound", () -> b.isFinishing());
        System.out.println("[home] bound=" + app.getShareDataBoo("is_school_bind", false) + " my_id=" + app.getShareDataStr("my_id"));
        ExamListActivity ex3 = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) ex3.findViewById(R.id.vp_exam_list)).setCurrentItem(1);
        settle(); settle(); settle();
        layout(ex3.getWindow().getDecorView());
        android.widget.ListView se = ex3.findViewById(R.id.lv_school_exam);
        System.out.println("[home] school exams count=" + se.getAdapter().getCount() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        show("school exams", ex3.findViewById(R.id.fl_school_exam_info));
        // refresh from the school system: the bind was just made, so no captcha is asked
        ex3.findViewById(R.id.layout_common_actionbar_right).performClick(); idle();
        for (int k = 0; k < 6; k++) settle();
        System.out.println("[home] refresh toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + (ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getClass().getSimpleName() + " " + ShadowDialog.getLatestDialog().isShowing()));
        // and once the 10 minutes have passed: the captcha dialog
        app.setShareData("bind_school_verify_timestamp", 0L);
        Thread.sleep(2100);
        ex3.findViewById(R.id.layout_common_actionbar_right).performClick(); idle();
        for (int k = 0; k < 3; k++) settle();
        Dialog vd = ShadowDialog.getLatestDialog();
        System.out.println("[home] verify dialog=" + vd.getClass().getSimpleName() + " showing=" + vd.isShowing());
        if (vd.isShowing()) {
            ((EditText) vd.findViewById(R.id.et_dialog_verify_code)).setText(server.issuedCaptcha(app.getShareDataStr("session_id")));
            vd.findViewById(R.id.tv_dialog_verify_code_determine).performClick(); idle();
            for (int k = 0; k < 6; k++) settle();
            System.out.println("[home] after captcha toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " showing=" + vd.isShowing());
        }
        for (int i = 0; i < se.getAdapter().getCount(); i++) {
            cc.bradetix.mengxiaozhuapp.model.SchoolExamList.CrawlerDataBean.SchoolExamBean eb = (cc.bradetix.mengxiaozhuapp.model.SchoolExamList.CrawlerDataBean.SchoolExamBean) se.getAdapter().getItem(i);
            if (!eb.isOvertime() && !eb.isCreate()) {
                se.performItemClick(null, i, i); idle();
                Intent ci = next(ex3);
                CreateExamDetailActivity c2 = Robolectric.buildActivity(CreateExamDetailActivity.class, ci).setup().get();
                settle();
                show("create school exam", c2.getWindow().getDecorView());
                c2.findViewById(R.id.iv_add_exam_plan_ok).performClick(); idle();
                settle(); settle();
                break;
            }
        }
        for (cc.bradetix.mengxiaozhuapp.model.NewPlan p : app.getNewPlanDao().loadAll())
            System.out.println("[home] db plan " + p.getId() + " " + p.getTitle() + " type=" + p.getType() + " mid=" + p.getMid() + " " + new Date(p.getDeadline()) + " repeat=" + p.getRepeatId());
        ExamListActivity ex4 = Robolectric.buildActivity(ExamListActivity.class, new Intent().putExtra("gotoMyRemind", 100)).setup().get();
        settle();
        layout(ex4.getWindow().getDecorView());
        show("my plans after school", ex4.findViewById(R.id.lv_my_remind_exam));
        // the home grid after all this
        MainActivity m3 = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        layout(m3.getWindow().getDecorView());
        show("main at end", m3.getWindow().getDecorView());
        SplashActivity s3 = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("main after bound splash", () -> shadowOf(s3).peekNextStartedActivity() != null);
        next(s3);
        // a plan notification opens the plan list
        MainActivity m4 = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("planID", 1L)).setup().get();
        settle();
        next(m4);
        // home grid: countdown and exam entries
        android.widget.GridView grid = findGrid(m3.getWindow().getDecorView());
        System.out.println("[home] grid=" + grid + " count=" + (grid == null ? 0 : grid.getAdapter().getCount()));
        if (grid != null) for (int i = 0; i < grid.getAdapter().getCount(); i++) { grid.performItemClick(null, i, i); idle(); next(m3); }
        // a wrong login code
        LoginActivity l2 = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) l2.findViewById(R.id.et_activity_login_phone)).setText("13800138009");
        l2.findViewById(R.id.tv_send_verify_code).performClick(); idle();
        waitFor("code2", () -> server.issuedCode("13800138009") != null);
        ((EditText) l2.findViewById(R.id.et_activity_login_code)).setText("000000".equals(server.issuedCode("13800138009")) ? "111111" : "000000");
        l2.findViewById(R.id.btn_login).performClick(); idle();
        settle(); settle();
        show("login wrong code", l2.getWindow().getDecorView());
        System.out.println("[home] toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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
        layout(list2.getWindow().getDecorView());
        android.widget.ListView pl = list2.findViewById(R.id.lv_plan_un_finish_list);
        pl.performItemClick(null, 0, 0); idle();
        Intent ed = shadowOf(list2).getNextStartedActivity();
        System.out.println("[home] edit existing=" + ed);
        PlanDetailEditActivity edit2 = Robolectric.buildActivity(PlanDetailEditActivity.class, ed).setup().get();
        settle();
        show("edit existing", edit2.getWindow().getDecorView());
        edit2.findViewById(R.id.plv_repeat).performClick(); idle();
        Dialog rd2 = ShadowDialog.getLatestDialog();
        ((android.widget.ListView) rd2.findViewById(R.id.lv_repeat)).performItemClick(null, 2, 2); idle();
        rd2.findViewById(R.id.iv_select_repeat_ok).performClick(); idle();
        settle(); settle();
        cc.bradetix.mengxiaozhuapp.model.NewPlan ep = app.getNewPlanDao().loadAll().get(0);
        System.out.println("[home] after edit repeat=" + ep.getRepeatId() + " alarm=" + shadowOf(app.getAlarmManager()).getScheduledAlarms().size());
        show("edit existing after", edit2.getWindow().getDecorView());
        // a second plan to delete from the list
        cc.bradetix.mengxiaozhuapp.model.NewPlan extra = new cc.bradetix.mengxiaozhuapp.model.NewPlan(99L, app.getShareDataStr("acid"), "删除我", System.currentTimeMillis() + 86400000L * 3, -1, "", false, 0, cc.bradetix.mengxiaozhuapp.model.GreenDaoType.TEXT);
        app.getNewPlanDao().insert(extra);
        PlanListActivity list3 = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        settle();
        layout(list3.getWindow().getDecorView());
        show("plan list 3", list3.getWindow().getDecorView());
        list3.findViewById(R.id.layout_common_actionbar_right).performClick(); idle();
        android.widget.ListView pl3 = list3.findViewById(R.id.lv_plan_un_finish_list);
        for (int i = 0; i < pl3.getAdapter().getCount(); i++) {
            cc.bradetix.mengxiaozhuapp.model.PlanBean pb = (cc.bradetix.mengxiaozhuapp.model.PlanBean) pl3.getAdapter().getItem(i);
            if (pb.getTitle().equals("删除我")) { pl3.performItemClick(null, i, i); idle(); }
        }
        list3.findViewById(R.id.iv_plan_delete_ok).performClick(); idle();
        Dialog dd = ShadowDialog.getLatestDialog();
        show("delete dialog", dd.getWindow().getDecorView());
        dd.findViewById(R.id.tv_dialog_tip_ok).performClick(); idle();
        settle(); settle();
        System.out.println("[home] after delete db=" + app.getNewPlanDao().loadAll().size() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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

    static android.widget.GridView findGrid(View v) {
        if (v instanceof android.widget.GridView) return (android.widget.GridView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { android.widget.GridView g = findGrid(((ViewGroup) v).getChildAt(i)); if (g != null) return g; }
        return null;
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
