package cc.bradetix.mengxiaozhuapp;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.model.Token;
import cc.bradetix.mengxiaozhuapp.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.config.DbConfigs;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests that run the app against the stand-in server (setting mengxiaozhu.server). */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("mengxiaozhu.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("mengxiaozhu.server");
    }

    /** xUtils' HTTP cache outlives a test in its JVM: each test starts without one, as a fresh install does. */
    @Before
    public void clearHttpCache() throws DbException {
        x.getDb(DbConfigs.HTTP.getConfig()).delete(DiskCacheEntity.class);
    }

    /** Runs the main looper until the condition holds (answers arrive on xUtils' threads), at most 30 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in with the code the server sent, storing what LoginActivity stores; gives the server's answer. */
    protected static Token signIn(String phone) throws Exception {
        App app = App.getInstance();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/0/0/login/sendCode").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("phone=" + phone).getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
        AtomicReference<Token> token = new AtomicReference<>();
        app.getHttpApi().login(phone, server.issuedCode(phone), new LoadCallback() {
            @Override public void onLoaded(String s) { token.set(app.getGson().fromJson(s, Token.class)); }
            @Override public void onFailed(Throwable e) { throw new AssertionError(e); }
        });
        waitFor("the sign-in", () -> token.get() != null);
        app.token = token.get().getData().getToken();
        app.setShareData("token", app.token);
        app.setShareData("session_id", token.get().getData().getWxToken());
        app.setShareData("acid", String.valueOf(token.get().getData().getAcid()));
        app.setShareData("manual_user_id", token.get().getData().getAcid());
        return token.get();
    }
}
