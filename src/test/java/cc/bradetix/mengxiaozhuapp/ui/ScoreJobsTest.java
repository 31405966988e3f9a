/*
 * Drives the score screen through Robolectric against the `server` that `StandInTest` provides.
 * Each test binds its own seeded student with `SchoolJobsTest.bind`, builds `ScoreActivity` from
 * the intent the binding returns, and waits for the year tabs before acting. The tests tap views
 * and read results back from the list adapter, dialogs and toasts. The `@After` idle runs between
 * tests so that the first click of the next test is handled.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.model.ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The score jobs: scores by year with their rank, the GPA calculator and its rules, updating the scores. */
public class ScoreJobsTest extends StandInTest {

    private final App app = App.getInstance();

    /** ButterKnife's click debounce re-arms through a post on the main looper: run it before the next test. */
    @After
    public void rearmClicks() {
        // Runs every task posted to the main looper so far, including the debounce re-arm.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds student 2025010001 (as SchoolJobsTest does) and opens the score screen the binding leads to. */
    private ScoreActivity openScores(String phone) throws Exception {
        // Returns the intent that the binding would start next. The assertion below checks that
        // this intent leads to the score screen before that screen is built from it.
        Intent next = SchoolJobsTest.bind(phone, "score");
        assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
        ScoreActivity sc = Robolectric.buildActivity(ScoreActivity.class, next).setup().get();
        // The scores load asynchronously, and the year tabs are filled only once they arrive, so a
        // tab in the container marks the data as ready.
        waitFor("the scores", () -> ((LinearLayout) sc.findViewById(R.id.mLlScoreYearContainer)).getChildCount() > 0);
        return sc;
    }

    private static List<String> courses(ScoreActivity sc) {
        // Reads the adapter that is currently shown. Called after a tab click, it gives the
        // courses of the newly selected year.
        ListAdapter shown = ((StickyListHeadersListView) sc.findViewById(R.id.mLvScore)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < shown.getCount(); i++) {
            names.add(((ScoresBean) shown.getItem(i)).getName());
        }
        return names;
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void scoresAreGroupedByYearTabsAndACourseShowsItsRank() throws Exception {
        ScoreActivity sc = openScores("13900000201");
        LinearLayout years = sc.findViewById(R.id.mLlScoreYearContainer);
        // A second term counts to the year after: 2025-2026 term 1 is 2025, term 2 is 2026; the latest is selected.
        assertEquals("2025", ((TextView) years.getChildAt(0)).getText().toString());
        assertEquals("2026", ((TextView) years.getChildAt(2)).getText().toString());
        assertTrue(years.getChildAt(2).isSelected());
        // Before any click, the list already holds the selected latest year, 2026.
        assertEquals(Arrays.asList("线性代数", "程序设计基础", "大学物理"), courses(sc));

        // Clicking a year tab replaces the adapter's contents with that year's courses.
        years.getChildAt(0).performClick();
        assertEquals(Arrays.asList("高等数学", "大学英语", "思想道德与法治"), courses(sc));
        ((StickyListHeadersListView) sc.findViewById(R.id.mLvScore)).getWrappedList().performItemClick(null, 0, 0);
        Dialog info = ShadowDialog.getLatestDialog();
        // The other seeded student of the school has 95 in 高等数学 to this student's 88.
        waitFor("the rank", () -> "排行 ： 2".equals(text(info.getWindow().getDecorView(), R.id.tv_dialog_score_info_rank)));
        assertEquals("学分 ： 5.0", text(info.getWindow().getDecorView(), R.id.tv_dialog_score_info_point));
        assertEquals("绩点 ： 3.70", text(info.getWindow().getDecorView(), R.id.tv_dialog_score_info_gpa));
    }

    @Test
    public void theGpaFollowsTheStandardRuleAndAnotherRulePicked() throws Exception {
        ScoreActivity sc = openScores("13900000202");
        // Starts `CalculateScoreActivity`. `getNextStartedActivity` consumes that intent, which is
        // then used to build the screen.
        sc.findViewById(R.id.tvGpaCalculate).performClick();
        CalculateScoreActivity calc = Robolectric.buildActivity(CalculateScoreActivity.class,
                shadowOf(sc).getNextStartedActivity()).setup().get();
        // Six courses with credits 3+4+4+5+3+3 give the 22.0 shown.
        assertEquals("计算（6门，22.0学分）", text(calc.getWindow().getDecorView(), R.id.tv_activity_calculate_score));
        assertEquals("标准4.0", text(calc.getWindow().getDecorView(), R.id.tv_activity_calculate_score_total_gap));
        // Tapping the count line writes the GPA into the action bar. Under the default rule, 69 /
        // 22 = 3.136 rounds to 3.14.
        calc.findViewById(R.id.tv_activity_calculate_score).performClick();
        // Standard 4.0 on 83/95/77/88/92/良好(80) with credits 3/4/4/5/3/3: 69 / 22.
        assertEquals("GPA：3.14", text(calc.getWindow().getDecorView(), R.id.tv_common_actionbar_center));

        // Re-arms the click debounce between two clicks in the same test; without it the title tap
        // would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        calc.findViewById(R.id.ll_activity_calculate_score_title).performClick();
        // Peeks without consuming, so the same request intent can be matched by `receiveResult`
        // below.
        Intent ask = shadowOf(calc).peekNextStartedActivityForResult().intent;
        CalculateSelectActivity select = Robolectric.buildActivity(CalculateSelectActivity.class, ask).setup().get();
        ListView rules = select.findViewById(R.id.lv_activity_calculate_select);
        // Row 3 of the rule list is 北大4.0. Selecting it sets a result and finishes the picker.
        rules.performItemClick(null, 3, 3);
        assertTrue(select.isFinishing());
        // Separately built activities are not linked, so the picker's result is delivered to the
        // calculator by hand.
        shadowOf(calc).receiveResult(ask, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The new rule is applied on return with no further tap: 76.2 / 22 = 3.4636, which shows
        // as 3.46.
        assertEquals("北大4.0", text(calc.getWindow().getDecorView(), R.id.tv_activity_calculate_score_total_gap));
        // 北大4.0 gives 3.3/4.0/2.7/3.7/4.0/3.0: 76.2 / 22.
        assertEquals("GPA：3.46", text(calc.getWindow().getDecorView(), R.id.tv_common_actionbar_center));
    }

    @Test
    public void anUpdateAsksForTheCaptchaAndEndsUpdated() throws Exception {
        ScoreActivity sc = openScores("13900000203");
        // The server's captchas are looked up by this session id, read before the update starts.
        String session = app.getShareDataStr("session_id");
        // The last captcha was entered more than ten minutes ago, so the update asks for one.
        app.setShareData("bind_school_verify_timestamp", System.currentTimeMillis() - 11 * 60 * 1000);
        // The action bar's right button opens a menu dialog. Idling lets it show before its update
        // entry is tapped.
        sc.findViewById(R.id.mFlActionbarRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_score_menu_update).performClick();
        // Waits until the dialog is up and the server has issued a captcha for this session.
        waitFor("the captcha", () -> sc.verifyCodeDialog.isShowing() && server.issuedCaptcha(session) != null);
        assertFalse(sc.verifyCodeDialog.getTvError().isShown());
        // Keeps the first image so that a refreshed captcha can be detected by comparing
        // drawables.
        Drawable refused = sc.verifyCodeDialog.getIvVerifyCode().getDrawable();
        // The test expects "0000" to be refused. A refusal both shows the error and loads a new
        // image.
        sc.verifyCodeDialog.getEtVerifyCode().setText("0000");
        sc.verifyCodeDialog.findViewById(R.id.tv_dialog_verify_code_determine).performClick();
        waitFor("the refusal and a new captcha", () -> sc.verifyCodeDialog.getIvVerifyCode().getDrawable() != refused
                && sc.verifyCodeDialog.getTvError().isShown());
        assertEquals("验证码错误", sc.verifyCodeDialog.getTvError().getText().toString());
        // Enters the captcha the server issued last for the session, the one issued after the
        // refusal.
        sc.verifyCodeDialog.getEtVerifyCode().setText(server.issuedCaptcha(session));
        sc.verifyCodeDialog.findViewById(R.id.tv_dialog_verify_code_determine).performClick();
        waitFor("the update", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast())
                && !sc.verifyCodeDialog.isShowing());
        // After the update, the latest year's courses are shown again.
        assertEquals(Arrays.asList("线性代数", "程序设计基础", "大学物理"), courses(sc));
    }
}
