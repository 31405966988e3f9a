package cc.bradetix.mengxiaozhuapp.scratch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.ui.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.robolectric.Shadows.shadowOf;

/** Scratch run of helper "school"'s jobs (not a test to keep). */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SchoolScratchTest extends StandInTest {

    static JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        String s = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JsonParser().parse(s).getAsJsonObject();
    }

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static void show(String what, View v) {
        List<String> t = new ArrayList<>();
        texts(v, t);
        System.out.println("[school] " + what + ": " + String.join(" | ", t));
    }

    static void settle() throws Exception {
        for (int i = 0; i < 15; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
    }

    static void toast() {
        System.out.println("[school] toast: " + ShadowToast.getTextOfLatestToast());
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    void login() throws Exception {
        post("/0/0/login/sendCode", "phone=13800138001");
        JsonObject t = post("/0/1/login/verify", "phone=13800138001&code=" + server.issuedCode("13800138001")).getAsJsonObject("data");
        App app = App.getInstance();
        app.token = t.get("token").getAsString();
        app.setShareData("token", app.token);
        app.setShareData("session_id", t.get("wxToken").getAsString());
        app.setShareData("acid", t.get("acid").getAsString());
        app.setShareData("manual_user_id", t.get("acid").getAsInt());
    }

    @Test
    public void jobs() throws Exception {
        login();
        App app = App.getInstance();
        String session = app.getShareDataStr("session_id");

        // pick a school
        SchoolsActivity s = Robolectric.buildActivity(SchoolsActivity.class, new Intent().putExtra("action", "score")).setup().get();
        waitFor("schools", () -> ((ListView) s.findViewById(R.id.lv_schools)).getAdapter().getCount() > 0);
        show("schools", s.getWindow().getDecorView());
        ((EditText) s.findViewById(R.id.et_schools_keyword)).setText("萌小助");
        ListView lv = s.findViewById(R.id.lv_schools);
        System.out.println("[school] filtered=" + lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(s).getNextStartedActivity();
        System.out.println("[school] next=" + next + " extras=" + next.getExtras());

        // bind: wrong captcha then right
        SchoolBindActivity b = Robolectric.buildActivity(SchoolBindActivity.class, next).setup().get();
        waitFor("captcha", () -> server.issuedCaptcha(session) != null);
        settle();
        show("bind", b.getWindow().getDecorView());
        ((EditText) b.findViewById(R.id.et_student_id)).setText("2025010001");
        ((EditText) b.findViewById(R.id.et_student_pass)).setText("mxz2025");
        ((EditText) b.findViewById(R.id.et_verify_code)).setText("XXXX");
        b.findViewById(R.id.btn_bind).performClick();
        settle();
        waitFor("wrong captcha", () -> ((TextView) b.findViewById(R.id.tv_verify_code_error)).getText().length() > 0);
        waitFor("new captcha", () -> server.issuedCaptcha(session) != null);
        System.out.println("[school] after wrong: " + ((TextView) b.findViewById(R.id.tv_verify_code_error)).getText());
        ((EditText) b.findViewById(R.id.et_verify_code)).setText(server.issuedCaptcha(session));
        b.findViewById(R.id.btn_bind).performClick();
        settle();
        waitFor("bound", () -> b.isFinishing());
        System.out.println("[school] bind result=" + shadowOf(b).getResultCode() + " is_school_bind=" + app.getShareDataBoo("is_school_bind", false)
                + " my_id=" + app.getShareDataStr("my_id"));
        next = shadowOf(b).getNextStartedActivity();
        System.out.println("[school] after bind next=" + next);

        // scores
        ScoreActivity sc = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        waitFor("scores", () -> ((LinearLayout) sc.findViewById(R.id.mLlScoreYearContainer)).getChildCount() > 0);
        StickyListHeadersListView slv = sc.findViewById(R.id.mLvScore);
        layout(sc.getWindow().getDecorView());
        show("scores", sc.getWindow().getDecorView());
        LinearLayout years = sc.findViewById(R.id.mLlScoreYearContainer);
        years.getChildAt(0).performClick();
        settle();
        layout(sc.getWindow().getDecorView());
        show("scores year0", sc.getWindow().getDecorView());
        slv.getWrappedList().performItemClick(null, 0, 0);
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        show("score info", d.getWindow().getDecorView());

        // GPA calculation
        sc.findViewById(R.id.tvGpaCalculate).performClick();
        settle();
        next = shadowOf(sc).getNextStartedActivity();
        CalculateScoreActivity cs = Robolectric.buildActivity(CalculateScoreActivity.class, next).setup().get();
        layout(cs.getWindow().getDecorView());
        show("calc", cs.getWindow().getDecorView());
        cs.findViewById(R.id.tv_activity_calculate_score).performClick();
        settle();
        show("calc done", cs.getWindow().getDecorView());
        cs.findViewById(R.id.ll_activity_calculate_score_title).performClick();
        settle();
        next = shadowOf(cs).peekNextStartedActivityForResult().intent;
        CalculateSelectActivity sel = Robolectric.buildActivity(CalculateSelectActivity.class, next).setup().get();
        layout(sel.getWindow().getDecorView());
        show("rules", sel.getWindow().getDecorView());
        ((ListView) sel.findViewById(R.id.lv_activity_calculate_select)).performItemClick(null, 3, 3);
        System.out.println("[school] rule request=" + next + " " + shadowOf(cs).peekNextStartedActivityForResult().requestCode);
        System.out.println("[school] rule result=" + shadowOf(sel).getResultCode() + " " + shadowOf(sel).getResultIntent());
        shadowOf(cs).receiveResult(next, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        settle();
        layout(cs.getWindow().getDecorView());
        show("calc rule 3", cs.getWindow().getDecorView());

        // score update with captcha
        app.setShareData("bind_school_verify_timestamp", 0L);
        sc.findViewById(R.id.mFlActionbarRight).performClick();
        settle();
        d = ShadowDialog.getLatestDialog();
        show("menu", d.getWindow().getDecorView());
        d.findViewById(R.id.ll_dialog_score_menu_update).performClick();
        settle();
        waitFor("update captcha", () -> server.issuedCaptcha(session) != null);
        settle();
        d = ShadowDialog.getLatestDialog();
        show("verify dialog", d.getWindow().getDecorView());
        ((EditText) findEdit(d.getWindow().getDecorView())).setText(server.issuedCaptcha(session));
        d.findViewById(R.id.tv_dialog_verify_code_determine).performClick();
        settle();
        for (int i = 0; i < 30 && !"更新成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) settle();
        toast();

        // timetable
        LessonActivity la = Robolectric.buildActivity(LessonActivity.class).setup().get();
        waitFor("lessons", () -> ((TextView) la.findViewById(R.id.tv_lesson_term)).getText().length() > 0);
        settle();
        layout(la.getWindow().getDecorView());
        show("lesson", la.getWindow().getDecorView());
        Dialog pd = ShadowDialog.getLatestDialog();
        System.out.println("[school] latest dialog=" + pd + " showing=" + (pd != null && pd.isShowing()));
        la.findViewById(R.id.tv_activity_lesson_day_tag).performClick();
        settle();
        settle();
        toast();
        la.findViewById(R.id.tv_activity_lesson_week_tag).performClick();
        settle();
        la.findViewById(R.id.ll_activity_lesson_title).performClick();
        settle();
        pd = ShadowDialog.getLatestDialog();
        show("term week picker", pd.getWindow().getDecorView());
        pd.findViewById(R.id.tv_dialog_term_week_picker_title_top_right).performClick();
        settle();
        ((cc.bradetix.mengxiaozhuapp.widget.NumberPickerView) pd.findViewById(R.id.npv_week)).setValue(2);
        pd.findViewById(R.id.tv_dialog_term_week_picker_complete).performClick();
        settle();
        layout(la.getWindow().getDecorView());
        show("lesson week 3", la.getWindow().getDecorView());
        System.out.println("[school] reset date=" + app.getShareDataStr(app.getShareDataStr("my_id") + "-reset_start_date") + " term=" + app.getShareDataInt(app.getShareDataStr("my_id") + "-reset_term_position", -9));
        la.findViewById(R.id.tv_activity_lesson_day_tag).performClick();
        settle();
        layout(la.getWindow().getDecorView());
        show("lesson day", la.getWindow().getDecorView());

        // QR share + save, then scan the saved picture
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity st0 = Robolectric.buildActivity(SettingActivity.class).setup().get();
        st0.findViewById(R.id.rl_setting_share_lesson).performClick();
        System.out.println("[school] share without term (no=" + cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils.getTermNo() + ") -> " + shadowOf(st0).getNextStartedActivity());
        post("/0/0/term/create", "token=" + app.token + "&userId=" + app.getShareDataInt("manual_user_id") + "&year=2026&no=1&cn=2026-2027学年第一学期");
        String terms = post("/0/0/term/list", "token=" + app.token + "&userId=" + app.getShareDataInt("manual_user_id")).get("data").toString();
        System.out.println("[school] terms=" + terms);
        cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils.saveTermListJson(terms);
        cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils.setCurrentYear(2026);
        cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils.setCurrentNo(1);
        app.setShareData("school_name", "萌小助大学");
        LessonQRcodeActivity qr = Robolectric.buildActivity(LessonQRcodeActivity.class).setup().get();
        show("qr", qr.getWindow().getDecorView());
        qr.findViewById(R.id.tv_qr_code_save_to_location).performClick();
        settle();
        settle();
        toast();

        SettingActivity st = Robolectric.buildActivity(SettingActivity.class).setup().get();
        show("setting", st.getWindow().getDecorView());
        st.findViewById(R.id.rl_setting_scan).performClick();
        settle();
        Intent scanIntent = shadowOf(st).peekNextStartedActivityForResult().intent;
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        scan.findViewById(R.id.tv_album).performClick();
        settle();
        Intent pick = shadowOf(scan).peekNextStartedActivityForResult().intent;
        System.out.println("[school] pick=" + pick);
        android.graphics.Bitmap qb = cc.bradetix.mengxiaozhuapp.util.ImageUtils.createQrCode("exampleapp://page/ShareLesson?termLessonId=1", 400, 400, null, android.graphics.Color.parseColor("#868D92"));
        File qf = cc.bradetix.mengxiaozhuapp.util.ImageUtils.saveBitmap(app, qb);
        com.uuzuche.lib_zxing.activity.CodeUtils.analyzeBitmap(qf.getPath(), new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
            public void onAnalyzeSuccess(android.graphics.Bitmap b, String r) { System.out.println("[school] direct qr ok " + r); }
            public void onAnalyzeFailed() { System.out.println("[school] direct qr failed"); }
        });
        qf.delete();
        File[] pics = app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        System.out.println("[school] saved pictures=" + Arrays.toString(pics));
        if (pics != null && pics.length > 0) {
            shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pics[0])));
            System.out.println("[school] scan result=" + shadowOf(scan).getResultCode() + " " + (shadowOf(scan).getResultIntent() == null ? null : shadowOf(scan).getResultIntent().getExtras()));
            if (shadowOf(scan).getResultIntent() != null) {
                shadowOf(st).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
                System.out.println("[school] after scan next=" + shadowOf(st).getNextStartedActivity());
            }
        }
        toast();

        // unbind from the education screen
        EducationActivity ed = Robolectric.buildActivity(EducationActivity.class).setup().get();
        waitFor("education", () -> ed.findViewById(R.id.rl_activity_education_bind).getVisibility() == View.VISIBLE
                || ed.findViewById(R.id.ll_activity_education_no_bind).getVisibility() == View.VISIBLE);
        show("education", ed.getWindow().getDecorView());
        ed.findViewById(R.id.btn_unbind).performClick();
        settle();
        settle();
        Dialog ud = ShadowDialog.getLatestDialog();
        if (ud != null && ud.isShowing()) { show("unbind dialog", ud.getWindow().getDecorView()); clickText(ud.getWindow().getDecorView(), "确定"); }
        settle();
        toast();
        System.out.println("[school] after unbind is_school_bind=" + app.getShareDataBoo("is_school_bind", false) + " server info=" + post("/0/0/app/info", "token=" + app.token));
    }

    static View findEdit(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = findEdit(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }

    static boolean clickText(View v, String text) throws Exception {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) { v.performClick();
        settle(); return true; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
