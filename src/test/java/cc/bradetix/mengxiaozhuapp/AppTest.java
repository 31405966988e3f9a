/*
 * Checks under Robolectric that the manifest's application object is the App singleton, that a
 * stored string and int read back through getString and getShareDataInt, and that a never-stored
 * key reads as empty.
 */
package cc.bradetix.mengxiaozhuapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appFromManifestKeepsSharedData() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(app == App.getInstance());
        app.setShareData("token", "t-1");
        app.setShareData("school_id", 7);
        assertEquals("t-1", app.getString("token"));
        assertEquals(7, app.getShareDataInt("school_id"));
        assertEquals("", app.getString("nickname"));
    }
}
