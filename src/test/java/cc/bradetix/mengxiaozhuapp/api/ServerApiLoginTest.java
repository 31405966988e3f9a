/*
 * Runs the sign-in calls of ServerApi against StandInServer in order: request a code, try a code
 * the server did not issue and check the refusal's message, sign in with the issued code for a
 * token, and read the user back with that token to compare its telephone. Each answer lands in a
 * one-slot array that waitFor polls.
 */
package cc.bradetix.mengxiaozhuapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.dialog.LoadingDialog;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.model.Token;
import cc.bradetix.mengxiaozhuapp.model.User;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServerApiLoginTest extends StandInTest {

    /**
     * Both outcomes fill the slot, so a failure also ends the wait and the following parse or
     * assertion fails instead of timing out.
     */
    private static LoadCallback into(String[] answer) {
        return new LoadCallback() {
            @Override
            public void onLoaded(String data) {
                answer[0] = data;
            }

            @Override
            public void onFailed(Throwable e) {
                answer[0] = "failed: " + e;
            }
        };
    }

    @Test
    public void theIssuedCodeSignsInAndTheUserReadsBackWhileAWrongCodeIsRefused() {
        App app = App.getInstance();
        ServerApi api = app.getHttpApi();
        // A live activity is needed by sendVerifyCode and by the LoadingDialog passed to it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String phone = "13800138000";
        String[] sent = new String[1];
        api.sendVerifyCode(activity, phone, new LoadingDialog(activity, 0), into(sent));
        waitFor("the code sent", () -> sent[0] != null);
        assertNotNull(server.issuedCode(phone));

        String[] refused = new String[1];
        api.login(phone, "abcdef", into(refused));
        waitFor("the refusal", () -> refused[0] != null);
        Token wrong = app.getGson().fromJson(refused[0], Token.class);
        // The refusal arrives through onLoaded as a Token whose code ErrorHelper maps to the
        // expected text.
        assertEquals("验证码不正确", ErrorHelper.getErrorMessage(wrong.getCode()));

        String[] signedIn = new String[1];
        api.login(phone, server.issuedCode(phone), into(signedIn));
        waitFor("the token", () -> signedIn[0] != null);
        Token token = app.getGson().fromJson(signedIn[0], Token.class);
        assertEquals(0, token.getCode());

        String[] user = new String[1];
        api.getUserInfo(token.getData().getToken(), new ResultCallback() {
            @Override
            public void onError(Throwable error) {
                user[0] = "failed: " + error;
            }

            @Override
            public void onResult(String msg) {
                user[0] = msg;
            }

            // A warning leaves the slot null, so the wait would run out after 30 s.
            @Override
            public void onWarning(String msg) {
            }
        });
        waitFor("the user", () -> user[0] != null);
        User read = app.getGson().fromJson(user[0], User.class);
        assertEquals(phone, read.getData().getTelephone());
    }
}
