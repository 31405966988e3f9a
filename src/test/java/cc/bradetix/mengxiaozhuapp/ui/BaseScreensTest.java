/*
 * Runs one screen of each base class under Robolectric. GuideActivity must bind its pager, its
 * indicator and its start button, which opens MainActivity. FeedbackActivity must bind its form
 * and refuse blank content with a toast.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cc.bradetix.mengxiaozhuapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void aBaseMengActivityBindsItsLayoutAndItsClicks() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Two pages in the adapter show that the ViewPager field was bound and filled during
        // setup.
        assertEquals(2, guide.mVpGuide.getAdapter().getCount());
        assertNotNull(guide.mPageIndicatorView);
        guide.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aBaseActivityBindsItsLayoutAndChecksItsForm() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Only spaces, so the content check has to see past whitespace and still refuse it.
        feedback.mTvContent.setText("  ");
        feedback.findViewById(R.id.tv_activity_feedback_submit).performClick();
        // Runs the work posted to the main looper before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
