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
    }
}
