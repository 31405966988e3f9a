/*
 * Drives the app's first screens end to end under Robolectric, against the server that the base
 * StandInTest keeps in server, with waitFor polling until the server's answers arrive. Small
 * helpers type into fields, read texts and take the next started activity. sendCode opens a login
 * screen and waits until the server has issued a code, which the login tests type back. A sign-in
 * stores the token, acid and session id in App's shared data, where later screens read them and
 * logout clears them. After each test the main looper is idled so that ButterKnife's click
 * debounce is re-armed.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.server.StandInServer;
import cc.bradetix.mengxiaozhuapp.widget.CircleView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** The start of the app: splash, guide, the login gate and login, the my page, personal info, feedback. */
public class HomeJobsTest extends StandInTest {

    /**
     * Every screen and assert in a test reads and writes the same App instance, so what one screen
     * stores is what the next one sees.
     */
    private final App app = App.getInstance();

    /** ButterKnife's click debounce re-arms through a post on the main looper: run it before the next test. */
    @After
    public void rearmClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Takes the next started activity off the shadow, so a second call sees the one after it. It
     * fails on a different class, and with NullPointerException if nothing was started.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Typing the phone and tapping send makes the server issue a code. The wait ends once
     * issuedCode for that phone is non-null, so callers can read the code.
     */
    private static LoginActivity sendCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_activity_login_phone, phone);
        login.findViewById(R.id.tv_send_verify_code).performClick();
        waitFor("the login code", () -> server.issuedCode(phone) != null);
        return login;
    }

    @Test
    public void firstStartLeadsToTheLoginWhoseCodeSignsInAndTheMyPageShowsThePhone() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on asynchronously. peek leaves the intent in place for next to take.
        waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // On first start the splash goes to the guide, and its intent is handed to the
        // GuideActivity built here.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(splash, GuideActivity.class)).setup().get();
        guide.findViewById(R.id.btn_start).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(guide, MainActivity.class)).setup().get();
        // Idles so that work MainActivity posted during setup runs before the login gate is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent gate = next(main, LoginActivity.class); // no token yet: the login screen comes up
        CircleView dot = main.findViewById(R.id.cv_activity_main_app); // a tab's dot draws in the colour it is given
        dot.setColor(Color.RED);
        // A bare Canvas: Robolectric's shadow records each circle drawn along with its paint,
        // which is read back below.
        Canvas canvas = new Canvas();
        dot.draw(canvas);
        assertEquals(Color.RED, shadowOf(canvas).getDrawnCircle(0).paint.getColor());

        LoginActivity login = sendCode("13800138000");
        // Types back the exact code the server issued to this phone.
        type(login, R.id.et_activity_login_code, server.issuedCode("13800138000"));
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login to close", login::isFinishing);
        // 200 is the result the login screen sets on success. The main screen's handling of it is
        // checked next.
        assertEquals(200, shadowOf(login).getResultCode());
        assertTrue(app.token.length() > 0);
        assertEquals(app.token, app.getShareDataStr("token"));
        assertEquals("1000", app.getShareDataStr("acid")); // the seeded user's account
        assertTrue(app.getShareDataStr("session_id").length() > 0);
        // Delivers the gate's result to the main screen.
        shadowOf(main).receiveResult(gate, 200, null);
        assertFalse(main.isFinishing()); // a login with result 200 keeps the main screen

        // A new main screen reads the stored login. Its my page shows the phone.
        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 11 digits keep their first three and last four, and the middle four become
        // asterisks.
        assertEquals("138****8000", text(signedIn, R.id.tv_fragment_my_info_details));
        // A second splash, with a token now stored, skips the guide.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to move on", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class); // signed in: straight to the main screen
    }

    @Test
    public void aWrongOrMissingCodeIsRefusedAndTheIssuedOneAccepted() {
        LoginActivity login = sendCode("13800138009");
        // With the code field empty the tap is refused on the screen itself, so the error can be
        // checked at once without waiting.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码不能为空", text(login, R.id.tv_activity_login_verify_code_error));
        String issued = server.issuedCode("13800138009");
        // Picks a six-digit code sure to differ from the issued one: 111111 if the server issued
        // 000000, otherwise 000000.
        type(login, R.id.et_activity_login_code, issued.equals("000000") ? "111111" : "000000");
        // Re-arms the click debounce before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        // A wrong code goes to the server, so the refusal arrives later and is polled for.
        waitFor("the refusal", () -> "验证码不正确".equals(text(login, R.id.tv_activity_login_verify_code_error)));
        // Nothing was stored for the token, which reads back empty.
        assertEquals("", app.getShareDataStr("token"));
        assertFalse(login.isFinishing());

        // The same screen then accepts the issued code.
        type(login, R.id.et_activity_login_code, issued);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
        assertTrue(app.getShareDataStr("token").length() > 0);
    }

    @Test
    public void theNicknameAndANewAvatarReachTheServer() throws Exception {
        // Signs in through SchoolJobsTest's helper, with a number used only by this test.
        SchoolJobsTest.signIn("13900000201");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        type(info, R.id.et_activity_personal_nickname, "小萌");
        // The actionbar's right button saves. The nickname lands in App's strings once the server
        // answers.
        info.findViewById(R.id.layout_common_actionbar_right).performClick();
        waitFor("the nickname saved", () -> "小萌".equals(app.getString("nickname")));
        // Reads the user back from the server, so the nickname is checked on the server and not
        // only locally.
        assertEquals("小萌", user().get("nickname").getAsString());

        File picture = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Eight bytes are written to a cache file. The same length is checked when the
            // uploaded file is fetched back.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        // With read access granted, tapping the photo goes on to the image picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.img_activity_personal_photo).performClick();
        // Calls the permission callback by hand with request code 100 and a granted result (0).
        // The screen then starts the picker for a result.
        info.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // Answers the picker with the cache file's Uri, which the screen then uploads.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The saved photo URL must point under the server's /files/ path.
        waitFor("the avatar saved", () -> app.getString("photo_url").startsWith(server.baseUrl() + "/files/"));
        assertEquals(app.getString("photo_url"), user().get("avatar").getAsString());
        // The avatar upload leaves the nickname saved earlier unchanged on the server.
        assertEquals("小萌", user().get("nickname").getAsString());
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString("photo_url")).openConnection();
        assertEquals(8, c.getInputStream().readAllBytes().length); // the uploaded file is served
    }

    /**
     * Posts the token to the server's user endpoint and returns the data object of the JSON reply.
     */
    private JsonObject user() throws Exception {
        return SchoolJobsTest.post("/0/0/user", "token=" + app.token).getAsJsonObject("data");
    }

    @Test
    public void feedbackNeedsContentAndContactThenReachesTheServer() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty form stops at the content check first.
        feedback.findViewById(R.id.tv_activity_feedback_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Padded with spaces. The final check expects the server to hold the trimmed text.
        type(feedback, R.id.et_activity_feedback_content, "  很好用 ");
        // Re-arms the click debounce, as is done before each later tap.
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.tv_activity_feedback_submit).performClick();
        // Content now passes, so the contact check is the next to refuse.
        assertEquals("联络方式不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_activity_feedback_contact_method, "qq 123");
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.tv_activity_feedback_submit).performClick();
        // The submit is asynchronous, so the server's feedback is polled for an entry with the
        // trimmed content and the contact exactly as typed.
        waitFor("the feedback on the server", () -> feedbackHeld().stream().anyMatch(f ->
                "很好用".equals(f.get("content").getAsString()) && "qq 123".equals(f.get("contactWay").getAsString())));
    }

    /** Hands settings a scanned text, as the scan screen answers it. */
    private static void scanned(SettingActivity settings, String text) {
        shadowOf(Looper.getMainLooper()).idle(); // re-arms the click debounce
        // The scan row opens ScanActivity, which next checks and consumes.
        settings.findViewById(R.id.rl_setting_scan).performClick();
        Intent scan = next(settings, ScanActivity.class);
        // Answers the scan with RESULT_OK and the text under result_string, which settings reads
        // to route the link.
        shadowOf(settings).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_string", text));
    }

    @Test
    public void pageLinksOpenTheirScreensAndLogOutClearsTheStoredLogin() throws Exception {
        SchoolJobsTest.signIn("13900000202");
        // A school id and bound flag let the Score link open the scores screen directly.
        app.setShareData("school_id", 1);
        app.setShareData("is_school_bind", true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        scanned(settings, "mengxiaozhu://page/Score");
        next(settings, ScoreActivity.class); // bound: the scores themselves
        // Opening scores from the link stores false under remind_score_is_read. The default of
        // true passed here would show if nothing had been stored.
        assertFalse(app.getShareDataBoo("remind_score_is_read", true));
        scanned(settings, "mengxiaozhu://page/Nowhere");
        assertNull(shadowOf(settings).getNextStartedActivity()); // an unknown page opens nothing

        // The launcher shortcut's link is the main screen's to route; unbound, the timetable asks for a school first.
        app.setShareData("is_school_bind", false);
        // Uses the same scheme as the scan links, this time as a VIEW intent for the package
        // manager to resolve.
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("mengxiaozhu://page/Lesson"));
        // Resolved through the manifest's intent filters, which must name MainActivity as the
        // handler.
        ResolveInfo handler = app.getPackageManager().resolveActivity(shortcut, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);
        // Launches the handler with the link as its intent, so MainActivity's own routing runs
        // during setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shortcut.setClassName(app, handler.activityInfo.name)).setup().get();
        waitFor("the link routed", () -> shadowOf(main).peekNextStartedActivity() != null);
        // Unbound, the timetable link goes to SchoolsActivity with action "lesson" instead.
        assertEquals("lesson", next(main, SchoolsActivity.class).getStringExtra("action"));

        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btn_setting_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout asks first. Tapping OK on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip_ok).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertEquals("", app.token);
        // Each string key must be cleared to empty. The key is the assert message, so a failure
        // names it.
        for (String key : new String[]{"token", "acid", "session_id", "school_name"}) {
            assertEquals(key, "", app.getShareDataStr(key));
        }
        // school_id goes to -1 and the bind flag to false.
        assertEquals(-1, app.getShareDataInt("school_id"));
        assertFalse(app.getShareDataBoo("is_school_bind", true));
    }

    /** The feedback the stand-in server holds. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> feedbackHeld() {
        // Reads the server's private store field, and then its feedback list, by reflection.
        try {
            Field store = StandInServer.class.getDeclaredField("store");
            store.setAccessible(true);
            Object held = store.get(server);
            Field feedback = held.getClass().getDeclaredField("feedback");
            feedback.setAccessible(true);
            // Copied into a List.of so the poll reads a snapshot. List.of throws if any entry is
            // null.
            return List.of(((List<JsonObject>) feedback.get(held)).toArray(new JsonObject[0]));
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
