/*
 * Walks the app's first screens under Robolectric: starts the launcher activity, then for up to
 * eight hops settles the main looper, prints and saves each screen, acts on the guide and login
 * screens when a phone is given, and follows the next activity the screen started. When a screen
 * finishes without starting another, the loop goes back to the screen before it, shows it once
 * more and stops. settle, show and collect are the helpers each hop uses.
 */
package cc.bradetix.mengxiaozhuapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app from the manifest's launcher under Robolectric, against
 * the stand-in server, follows the screens it opens, prints what each shows and saves a PNG of each under
 * target/. With -Dstart.phone=13800138000 it signs in on the login screen with the code the server issued.
 * Run: mvn -B test -Dtest=StartApp [-Dstart.phone=13800138000] (not part of the test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        App app = App.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the activity through create, start and resume, so its content exists before
        // the first settle.
        Activity screen = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        String phone = System.getProperty("start.phone", "");
        Activity previous = null;
        for (int hops = 0; hops < 8 && screen != null; hops++) {
            settle();
            show(screen);
            String name = screen.getClass().getSimpleName();
            // With no phone given no view is clicked, so the walk only follows activities the
            // screens start by themselves.
            if (phone.isEmpty()) {
                // a fresh install stops at the guide
            } else if (name.equals("GuideActivity")) {
                screen.findViewById(R.id.btn_start).performClick();
            } else if (name.equals("LoginActivity")) {
                signIn(screen, phone);
            }
            // Each call takes the oldest started activity not yet taken, so one is followed per
            // hop.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Reached when the screen ended itself, e.g. the login screen after signing in, and
            // started nothing new.
            if (next == null && screen.isFinishing() && previous != null) {
                // back to the screen that opened this one (the home screen after the login)
                Robolectric.buildActivity(previous.getClass(), previous.getIntent()).setup();
                screen = previous;
                previous = null;
                settle();
                show(screen);
                break;
            }
            previous = screen;
            // No started activity ends the loop at the next check.
            screen = next == null ? null
                    : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
    }

    private void signIn(Activity login, String phone) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_activity_login_phone)).setText(phone);
        login.findViewById(R.id.tv_send_verify_code).performClick();
        // Polls until the server has recorded a code for this phone, at most 30 s.
        waitFor("the login code", () -> server.issuedCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_activity_login_code)).setText(server.issuedCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Sign-in counts as done once a non-empty token is stored.
        waitFor("the sign-in", () -> !App.getInstance().getString("token").isEmpty());
        settle();
        show(login);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; its class name is loaded as the activity class.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * About two seconds of idling in 100 ms steps lets answers from background threads reach the
     * main looper; the last call also runs delayed UI tasks.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    private static void show(Activity screen) {
        String name = screen.getClass().getSimpleName();
        List<String> texts = new ArrayList<>();
        View root = screen.getWindow().getDecorView();
        collect(root, texts);
        System.out.println("[start] " + name + ": " + String.join(" | ", texts));
        // Measured and laid out at exactly 1080×1920 before drawing, so the PNG has that size
        // whatever the screen's own layout state.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named after the activity class, so a screen shown twice overwrites its earlier PNG.
        File png = new File("target", "start-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.out.println("[start] saved " + png.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view skips its whole subtree; texts are gathered depth first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
