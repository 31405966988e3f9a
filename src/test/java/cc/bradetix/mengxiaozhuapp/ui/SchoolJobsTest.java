package cc.bradetix.mengxiaozhuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.dialog.TermAndWeekPickerDialog;
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The school jobs: pick a school and bind it, the timetable, unbinding, sharing the timetable as a QR code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved QR picture is decoded from its real pixels
public class SchoolJobsTest extends StandInTest {

    private final App app = App.getInstance();

    /** ButterKnife's click debounce re-arms through a post on the main looper: run it before the next test. */
    @After
    public void rearmClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in server answers to a form post. */
    static JsonObject post(String path, String body) throws Exception {
        // setDoOutput makes the connection send a POST with the form body written below.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reads the whole reply and parses it as a JSON object; a reply that is not an object
        // throws.
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Fills the binding form for student 2025010001 once its captcha is up, and sends it. */
    static void submit(SchoolBindActivity b, String captcha) {
        // Uses the seeded student 2025010001 and its password "mxz2025".
        submit(b, "2025010001", "mxz2025", captcha);
    }

    static void submit(SchoolBindActivity b, String student, String password, String captcha) {
        // Waits until the screen wants a captcha and the server has issued one for the screen's
        // session; filling the form earlier would send the wrong captcha.
        waitFor("the captcha", () -> b.needVerifyCode && server.issuedCaptcha(b.sessionId) != null);
        ((EditText) b.findViewById(R.id.et_student_id)).setText(student);
        ((EditText) b.findViewById(R.id.et_student_pass)).setText(password);
        ((EditText) b.findViewById(R.id.et_verify_code)).setText(captcha == null ? server.issuedCaptcha(b.sessionId) : captcha);
        b.findViewById(R.id.btn_bind).performClick();
    }

    /** Signs in and binds school 1's student 2025010001; returns the screen the binding opened next. */
    static Intent bind(String phone, String action) throws Exception {
        signIn(phone);
        // Stores school 1 as chosen, as the list click in the first test does, before the binding
        // screen opens.
        App.getInstance().setShareData("school_id", 1);
        SchoolBindActivity b = Robolectric.buildActivity(SchoolBindActivity.class, new Intent()
                .putExtra("schoolID", 1).putExtra("schoolName", "萌小助大学").putExtra("action", action)).setup().get();
        submit(b, null);
        waitFor("the binding", b::isFinishing);
        // The screen opened next depends on the action extra, for example ScoreActivity for
        // "score".
        return shadowOf(b).getNextStartedActivity();
    }

    @Test
    public void aSchoolPickedIsBoundOnlyWithTheRightCaptcha() throws Exception {
        signIn("13900000101");
        SchoolsActivity s = Robolectric.buildActivity(SchoolsActivity.class, new Intent().putExtra("action", "score")).setup().get();
        ListView schools = s.findViewById(R.id.lv_schools);
        // Two schools load; the keyword "萌小助" narrows them to one.
        waitFor("the schools", () -> schools.getAdapter().getCount() == 2);
        ((EditText) s.findViewById(R.id.et_schools_keyword)).setText("萌小助");
        assertEquals(1, schools.getAdapter().getCount());
        assertEquals("萌小助大学", schools.getAdapter().getItem(0));
        // The click stores school_id and starts the binding screen, which is then built from the
        // recorded intent.
        schools.performItemClick(null, 0, 0);
        assertEquals(1, app.getShareDataInt("school_id"));
        SchoolBindActivity b = Robolectric.buildActivity(SchoolBindActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals("萌小助大学", ((TextView) b.findViewById(R.id.tv_school_name)).getText().toString());

        waitFor("the captcha picture", () -> b.findViewById(R.id.iv_verify_code).isShown());
        // A wrong captcha is refused: the error text shows and no binding is stored.
        submit(b, "0000");
        waitFor("the refusal", () -> "验证码错误".contentEquals(((TextView) b.findViewById(R.id.tv_verify_code_error)).getText()));
        assertTrue(b.findViewById(R.id.tv_verify_code_error).isShown());
        assertFalse(app.getShareDataBoo("is_school_bind", false));
        submit(b, null); // waits for the new captcha the refusal asked for
        waitFor("the binding", b::isFinishing);

        assertTrue(app.getShareDataBoo("is_school_bind", false));
        // After binding, my_id becomes acid-schoolId-studentCode, for example
        // "<acid>-1-2025010001".
        assertEquals(app.getShareDataStr("acid") + "-1-2025010001", app.getShareDataStr("my_id"));
        // Result code 220, and the "score" action leads on to ScoreActivity.
        assertEquals(220, shadowOf(b).getResultCode());
        assertEquals(ScoreActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        JsonObject info = post("/0/0/app/info", "token=" + app.token).getAsJsonObject("data");
        assertTrue(info.get("hasBound").getAsBoolean());
        assertEquals("2025010001", info.get("studentID").getAsString());
    }

    @Test
    public void aTimetableOfPicturesShowsInImageModeAndOpensTheGallery() throws Exception {
        signIn("13900000106");
        SchoolBindActivity b = Robolectric.buildActivity(SchoolBindActivity.class, new Intent()
                .putExtra("schoolID", 2).putExtra("schoolName", "示例理工学院").putExtra("action", "lesson")).setup().get();
        // School 2's own student, whose timetable comes back as pictures rather than lessons.
        submit(b, "2026020001", "mxz2026", null);
        waitFor("the binding", b::isFinishing);
        LessonActivity la = Robolectric.buildActivity(LessonActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        waitFor("the lessons", () -> la.dataLoaded);
        assertTrue(la.findViewById(R.id.ll_lesson_show_with_image).isShown());
        ListView pictures = la.findViewById(R.id.lv_activity_lesson);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 1, 1);
        Intent gallery = shadowOf(la).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Clicking the second picture passes every picture URL to the gallery; index 1 is
        // /timetable/2.png.
        assertEquals(server.baseUrl() + "/timetable/2.png", gallery.getStringArrayListExtra("imgUrls").get(1));
    }

    /** The lesson cells the timetable grid shows ("name@place"). */
    private static List<String> lessonsShown(LessonActivity la) {
        // Keeps only the grid's text cells containing "@", which are the "name@place" lesson
        // cells.
        List<String> shown = new ArrayList<>();
        ViewGroup grid = la.findViewById(R.id.fl_lesson_week);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().contains("@")) {
                shown.add(((TextView) v).getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void theTimetableShowsThisWeeksLessonsAndSwitchesWeek() throws Exception {
        Intent next = bind("13900000102", "lesson");
        LessonActivity la = Robolectric.buildActivity(LessonActivity.class, next).setup().get();
        waitFor("the lessons", () -> la.dataLoaded);
        // The seeded current term began on Monday 2026-09-07; its lessons run in weeks 1-16, 操作系统 from week 3.
        int week = Math.min(24, (int) ChronoUnit.WEEKS.between(LocalDate.of(2026, 9, 7), LocalDate.now().with(DayOfWeek.MONDAY)) + 1);
        List<String> expected = new ArrayList<>(Arrays.asList("数据结构@一教401", "离散数学@二教205", "大学英语@一教201", "操作系统@实验楼B101"));
        // Before week 3 subList(3, 4) drops 操作系统; from week 3 on subList(4, 4) is empty and
        // nothing is removed.
        expected.subList(week >= 3 ? 4 : 3, 4).clear();
        assertEquals("第" + week + "周", ((TextView) la.findViewById(R.id.tv_lesson_term)).getText().toString());
        assertTrue(la.findViewById(R.id.image_common_actionbar_right).isShown());
        // Past week 16 the grid must be empty.
        assertEquals(week <= 16 ? expected : new ArrayList<>(), lessonsShown(la));

        // With no week chosen yet the week picker comes up; week 2 is picked as the current one.
        TermAndWeekPickerDialog picker = (TermAndWeekPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((NumberPickerView) picker.findViewById(R.id.npv_week)).setValue(1);
        picker.findViewById(R.id.tv_dialog_term_week_picker_complete).performClick();
        assertEquals("第2周", ((TextView) la.findViewById(R.id.tv_lesson_term)).getText().toString());
        assertEquals(Arrays.asList("数据结构@一教401", "离散数学@二教205", "大学英语@一教201"), lessonsShown(la));
        // Choosing week 2 as the current one stores a start date exactly seven days before today,
        // not a Monday.
        assertEquals(LocalDate.now().minusDays(7).toString(), app.getShareDataStr(app.getShareDataStr("my_id") + "-reset_start_date"));

        // A term that starts on a Tuesday two weeks on opens on its week 1; a Sunday's week runs from the Monday
        // before it.
        app.setShareData(app.getShareDataStr("my_id") + "-reset_start_date",
                LocalDate.now().with(DayOfWeek.MONDAY).plusDays(15).toString());
        LessonActivity early = Robolectric.buildActivity(LessonActivity.class, next).setup().get();
        waitFor("the lessons", () -> early.dataLoaded);
        assertEquals("第1周", ((TextView) early.findViewById(R.id.tv_lesson_term)).getText().toString());
        // Sunday 2026-12-20 belongs to the week starting Monday 2026-12-14.
        assertEquals("2026-12-14", new SimpleDateFormat("yyyy-MM-dd").format(
                DateUtil.getWeekDates(DateUtil.parseDate("yyyy-MM-dd", "2026-12-20")).get(0)));
    }

    @Test
    public void unbindingReachesTheServer() throws Exception {
        // A null action binds without a follow-on screen of interest; only the binding matters
        // here.
        bind("13900000103", null);
        EducationActivity ed = Robolectric.buildActivity(EducationActivity.class).setup().get();
        waitFor("the binding shown", () -> ed.findViewById(R.id.rl_activity_education_bind).getVisibility() == View.VISIBLE);
        assertEquals("2025010001", ((TextView) ed.findViewById(R.id.tv_activity_education_account)).getText().toString());
        ed.findViewById(R.id.btn_unbind).performClick();
        // The toast marks the end of the unbind; the no-bind panel, the preference and the
        // server's hasBound must all then be cleared.
        waitFor("the unbinding", () -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, ed.findViewById(R.id.ll_activity_education_no_bind).getVisibility());
        assertFalse(app.getShareDataBoo("is_school_bind", true));
        assertFalse(post("/0/0/app/info", "token=" + app.token).getAsJsonObject("data").get("hasBound").getAsBoolean());
    }

    /** The push setting the stand-in server holds for the signed-in user. */
    private static boolean pushOnServer() {
        // Wraps the checked exception so this can run inside waitFor lambdas.
        try {
            return post("/0/0/app/info", "token=" + App.getInstance().token).getAsJsonObject("data").get("pushStatus").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theLessonPushSwitchReachesTheServerAndTheCampusClientShowsNotConnected() throws Exception {
        signIn("13900000104");
        EducationActivity ed = Robolectric.buildActivity(EducationActivity.class).setup().get();
        // This account is not bound, so the no-bind panel is what signals loading has finished.
        waitFor("the bind info", () -> ed.findViewById(R.id.ll_activity_education_no_bind).getVisibility() == View.VISIBLE);
        Switch edSwitch = ed.findViewById(R.id.switch_push);
        assertFalse(edSwitch.isChecked());
        // The click lands on view_on_switch, not on the switch itself; the switch is expected to
        // turn on once the server accepts.
        ed.findViewById(R.id.view_on_switch).performClick();
        waitFor("push switched on", edSwitch::isChecked);
        assertTrue(pushOnServer());

        // The lesson push screen shows the server's setting and sends the switch's state on leaving.
        SetPushLessonActivity set = Robolectric.buildActivity(SetPushLessonActivity.class).setup().get();
        Switch setSwitch = set.findViewById(R.id.switch_push);
        waitFor("the push setting shown", setSwitch::isChecked);
        // Turning the switch off and leaving returns result 200 with isOpen false; the server is
        // then expected to show push off.
        setSwitch.performClick();
        set.onBackPressed();
        assertEquals(200, shadowOf(set).getResultCode());
        assertFalse(shadowOf(set).getResultIntent().getBooleanExtra("isOpen", true));
        waitFor("push off on the server", () -> !pushOnServer());

        EduInnerStatusActivity inner = Robolectric.buildActivity(EduInnerStatusActivity.class).setup().get();
        waitFor("the client status", () -> inner.findViewById(R.id.tv_inner_status_abnormal).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, inner.findViewById(R.id.tv_inner_status_normal).getVisibility());
        assertEquals("可将手机连接校园网或等待客户端重启", ((TextView) inner.findViewById(R.id.tv_inner_check_desc)).getText().toString());
    }

    @Test
    public void theSavedTimetableQrScannedOpensTheSharedTimetable() {
        // School 1, its name, user 7 and termLessonId 5 are seeded here and must come back
        // unchanged from the scanned QR.
        app.setShareData("school_id", 1);
        app.setShareData("school_name", "萌小助大学");
        app.setShareData("manual_user_id", 7);
        AcademicTermUtils.saveTermListJson("[{\"year\":2026,\"no\":1,\"cn\":\"2026-2027学年第一学期\",\"termLessonId\":5}]");
        AcademicTermUtils.setCurrentYear(2026);
        AcademicTermUtils.setCurrentNo(1);
        // Storage permissions are granted up front so saving and reading the picture goes ahead
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_share_lesson).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        LessonQRcodeActivity qr = Robolectric.buildActivity(LessonQRcodeActivity.class, share).setup().get();
        // Year 2026, no 1 is shown as "2026~2027学年 第一学期".
        assertEquals("2026~2027学年 第一学期", ((TextView) qr.findViewById(R.id.tv_share_term_info)).getText().toString());
        qr.findViewById(R.id.tv_qr_code_save_to_location).performClick();
        // The toast carries the saved file's path after the "二维码已保存在" prefix, so the path is cut
        // from it.
        String saved = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(saved, saved.startsWith("二维码已保存在"));
        File picture = new File(saved.substring("二维码已保存在".length()));
        assertTrue(picture.length() > 0);

        shadowOf(Looper.getMainLooper()).idle(); // re-arms the click debounce
        settings.findViewById(R.id.rl_setting_scan).performClick();
        // peek keeps the request queued so its intent can be matched when the result is delivered
        // below.
        Intent scanRequest = shadowOf(settings).peekNextStartedActivityForResult().intent;
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanRequest).setup().get();
        scan.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(scan).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the saved picture back as the album choice; the scan screen decodes it and
        // finishes with RESULT_OK.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // Hands the scan result to settings, which should open the shared-timetable preview with
        // the decoded fields.
        shadowOf(settings).receiveResult(scanRequest, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Intent preview = shadowOf(settings).getNextStartedActivity();
        assertEquals(ShareLessonInfoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(5, preview.getIntExtra("termLessonId", 0));
        assertEquals(1, preview.getIntExtra("shareSchoolId", 0));
        assertEquals("萌小助大学", preview.getStringExtra("shareSchoolName"));
        assertEquals(7, preview.getIntExtra("userId", 0));
    }
}
