/*
 * Builds a TipDialog on a plain Robolectric activity and shows it. It checks that the tip text and
 * the OK label come from the constructor, and that one tap on OK runs the callback once and closes
 * the dialog.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipDialogTest {
    @Test
    public void confirmDismissesAndReachesCallback() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Counts how often the callback runs. The method reference below only increments it, so a
        // value of 1 after one tap means exactly one call.
        AtomicInteger confirmed = new AtomicInteger();
        TipDialog dialog = new TipDialog(activity, R.style.WhiteRoundDialog, "确定要删除吗？", "删除", "取消",
                confirmed::incrementAndGet);
        dialog.show();
        assertEquals("确定要删除吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_tip_name)).getText().toString());
        assertEquals("删除", dialog.getTvTipOk().getText().toString());

        dialog.getTvTipOk().performClick();
        assertEquals(1, confirmed.get());
        assertFalse(dialog.isShowing());
    }
}
