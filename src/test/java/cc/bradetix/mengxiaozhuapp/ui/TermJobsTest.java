/*
 * Tests term management, the school selection chain and recommended lessons through Robolectric,
 * against the `server` from `StandInTest`. The term tests sign in on the login screen, create
 * terms through the dialog of `MyTermActivity`, and then check that three things agree: the
 * server's term list fetched through the app's `getHttpApi()`, the list kept by
 * `AcademicTermUtils`, and its current term id. The chain test taps rows of each selection
 * screen's RecyclerView and passes each 200 result up the chain by hand. The lesson test adds a
 * lesson to the stored lesson JSON and checks which recommended lessons are then saved.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.dialog.SelectTermDialog;
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils;
import cc.bradetix.mengxiaozhuapp.model.NewLessonList;
import cc.bradetix.mengxiaozhuapp.model.NewTermList;
import cc.bradetix.mengxiaozhuapp.model.RecommendLessonList;
import cc.bradetix.mengxiaozhuapp.model.TermCheck;
import cc.bradetix.mengxiaozhuapp.service.SyncLessonService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The jobs of the term screens: terms kept with the server, the school chain, recommended lessons. */
public class TermJobsTest extends StandInTest {

    private final App app = App.getInstance();

    /** Signs in on the login screen with the code the server sent, then picks school 1, enrolled 2025. */
    private void signInOnLoginScreen(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_activity_login_phone)).setText(phone);
        // Asks the server for a login code. `issuedCode` stays null until the request reaches it.
        login.findViewById(R.id.tv_send_verify_code).performClick();
        waitFor("the login code", () -> server.issuedCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_activity_login_code)).setText(server.issuedCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // The sign-in is complete once `app.token` is set and non-empty.
        waitFor("the sign-in", () -> app.token != null && !app.token.isEmpty());
        // School and enrolment year are written straight into shared data, so these tests skip the
        // selection screens covered below.
        app.setShareData("school_id", 1);
        app.setShareData("enter_year", 2025);
    }

    /** "year-no" of each term of a term list answer, or of the stored list. */
    private List<String> ids(String json) {
        List<String> ids = new ArrayList<>();
        // A JSON array is read as bare `TermBean`s; anything else is read as a `NewTermList`
        // object through its data. Each term becomes "year-no" in list order, for example year
        // 2025 with no 2 gives "2025-2".
        List<NewTermList.TermBean> terms = json.startsWith("[")
                ? Arrays.asList(app.getGson().fromJson(json, NewTermList.TermBean[].class))
                : app.getGson().fromJson(json, NewTermList.class).getData();
        for (NewTermList.TermBean t : terms) {
            ids.add(t.getYear() + "-" + t.getNo());
        }
        return ids;
    }

    /** The answer of a request made through the app's ServerApi. */
    private static String answer(Consumer<LoadCallback> request) {
        // Holds the answer across threads. A failure is stored as its `toString`, so the wait ends
        // either way and a failure shows up as a mismatched assertion.
        AtomicReference<String> answer = new AtomicReference<>();
        request.accept(new LoadCallback() {
            @Override public void onLoaded(String data) { answer.set(data); }
            @Override public void onFailed(Throwable e) { answer.set(e.toString()); }
        });
        waitFor("the answer", () -> answer.get() != null);
        return answer.get();
    }

    private List<String> serverTerms() {
        return ids(answer(cb -> app.getHttpApi().getTermList(0, app.token, null, cb)));
    }

    private MyTermActivity openTerms(int listed) {
        MyTermActivity a = Robolectric.buildActivity(MyTermActivity.class).setup().get();
        StickyListHeadersListView list = a.findViewById(R.id.lv_term_year);
        // With nothing listed, the empty view is waited for rather than an adapter count.
        waitFor("the term list", () -> listed == 0 ? a.findViewById(R.id.ll_no_term).getVisibility() == View.VISIBLE
                : list.getAdapter().getCount() == listed);
        return a;
    }

    /** Picks year/no in the create dialog and confirms it. */
    private void pickTerm(MyTermActivity a, int year, int no) {
        a.findViewById(R.id.tv_operate).performClick();
        SelectTermDialog d = a.getCreateTermDialog();
        NumberPicker years = d.findViewById(R.id.np_year);
        // The year picker's value is an index into its displayed labels. For example, year 2025
        // looks up "2025-2026学年", and term no 2 becomes value 1 of the term picker.
        years.setValue(Arrays.asList(years.getDisplayedValues()).indexOf(year + "-" + (year + 1) + "学年"));
        ((NumberPicker) d.findViewById(R.id.np_term)).setValue(no - 1);
        d.findViewById(R.id.tv_select_term_ok).performClick();
    }

    private void createTerm(int listed, int year, int no, String startDate) {
        MyTermActivity a = openTerms(listed);
        pickTerm(a, year, no);
        // A successful create finishes the term screen and starts `AddMyLessonActivity`.
        waitFor("the term made", a::isFinishing);
        assertEquals(AddMyLessonActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The new term's start date is stored after the screen closes, so it is polled.
        waitFor("its start date", () -> startDate.equals(AcademicTermUtils.getDateString()));
    }

    private void clickTerm(MyTermActivity a, String id) {
        StickyListHeadersListView list = a.findViewById(R.id.lv_term_year);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are `TermCheck`s that wrap a `TermBean`, matched by "year-no". If no row
            // matches, an AssertionError is thrown.
            NewTermList.TermBean t = ((TermCheck) list.getAdapter().getItem(i)).getTermBean();
            if (id.equals(t.getYear() + "-" + t.getNo())) {
                list.getWrappedList().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no term " + id);
    }

    private void deleteTerm(MyTermActivity a, String id) {
        // Without this tap, a term click switches to that term and sets a result, as the first
        // test shows. After it, the operate button leads to the delete confirmation.
        a.findViewById(R.id.flStatus).performClick();
        clickTerm(a, id);
        a.findViewById(R.id.tv_operate).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is drawn before it is tapped
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip_ok).performClick();
        waitFor("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoTermsCreatedSwitchedAndOneDeletedAgreeWithTheServer() {
        signInOnLoginScreen("13900000001");
        // Each create opens a fresh term screen and waits for the count already listed: 0 before
        // the first term, 1 before the second.
        createTerm(0, 2025, 2, "2026-02-23");
        createTerm(1, 2026, 1, "2026-09-07");
        // The term created last becomes the current one.
        assertEquals("2026-1", AcademicTermUtils.getCurrentTermId());
        assertEquals(Arrays.asList("2025-2", "2026-1"), serverTerms());
        assertEquals(Arrays.asList("2025-2", "2026-1"), ids(AcademicTermUtils.getTermListJson()));

        MyTermActivity a = openTerms(2);
        clickTerm(a, "2025-2");
        // Switching by a plain row click sets result 200 on the term screen.
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals("2025-2", AcademicTermUtils.getCurrentTermId());
        waitFor("the start date of the term switched to", () -> "2026-02-23".equals(AcademicTermUtils.getDateString()));

        // Deletes from a new screen that lists both terms, then checks the server and the stored
        // list again.
        deleteTerm(openTerms(2), "2025-2");
        assertEquals(Arrays.asList("2026-1"), serverTerms());
        assertEquals(Arrays.asList("2026-1"), ids(AcademicTermUtils.getTermListJson()));
        assertEquals("the other term becomes current", "2026-1", AcademicTermUtils.getCurrentTermId());
    }

    @Test
    public void aTermTwiceIsRefusedAndDeletingTheLastLeavesNoCurrentTerm() {
        signInOnLoginScreen("13900000002");
        createTerm(0, 2025, 2, "2026-02-23");
        MyTermActivity a = openTerms(1);
        // A term that already exists is refused with a toast. The dialog stays open and the
        // server's list is unchanged.
        pickTerm(a, 2025, 2);
        assertEquals("当前学期已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(a.getCreateTermDialog().isShowing());
        assertEquals(Arrays.asList("2025-2"), serverTerms());

        a.getCreateTermDialog().dismiss();
        deleteTerm(a, "2025-2");
        assertEquals(new ArrayList<String>(), serverTerms());
        // With no term left, the current term id is an empty string, not null.
        assertEquals("", AcademicTermUtils.getCurrentTermId());
    }

    private static void layout(RecyclerView rv) {
        // A RecyclerView binds view holders only after measure and layout, so a fixed 1080x1920
        // pass is forced here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out before its holder is fetched, so rows
            // beyond the first screen also get a view holder.
            rv.scrollToPosition(i);
            layout(rv);
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView name = item.findViewById(R.id.tv_name);
            // Rows without a `tv_name` view are skipped. `contentEquals` compares the text with
            // any CharSequence.
            if (name != null && text.contentEquals(name.getText())) {
                return item;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Clicks the row named text and builds the screen it starts. */
    private static <T extends Activity> T pick(Activity from, int list, String text, Class<T> next) {
        RecyclerView rv = from.findViewById(list);
        // Waits until the list has been filled from the server before searching it.
        waitFor("the list", () -> rv.getAdapter().getItemCount() > 0);
        row(rv, text).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(next, started).setup().get();
    }

    @Test
    public void schoolDepartmentProfessionAndYearChosenAreStored() {
        // The chain starts with the "create" type extra. Picking a year at its end stores all four
        // choices.
        Activity school = Robolectric.buildActivity(SelectSchoolActivity.class,
                new Intent(app, SelectSchoolActivity.class).putExtra("type", "create")).setup().get();
        Activity department = pick(school, R.id.rvSelectSchool, "萌小助大学", SelectDepartmentActivity.class);
        Activity profession = pick(department, R.id.rvSelectDepartment, "计算机学院", SelectProfessionActivity.class);
        Activity year = pick(profession, R.id.rvSelectProfession, "软件工程", EnterYearSelectActivity.class);
        row(year.findViewById(R.id.rvYearList), "2025").performClick();

        assertEquals(2025, app.getShareDataInt("enter_year"));
        assertEquals(1, app.getShareDataInt("school_id"));
        assertEquals("萌小助大学", app.getShareDataStr("school_name"));
        assertEquals("计算机学院", app.getShareDataStr("department"));
        assertEquals("软件工程", app.getShareDataStr("profession"));
        // The 200 result goes back up the chain, and each screen closes.
        Activity[] chain = {year, profession, department, school};
        // Each pass hands the result of `chain[i - 1]` to the screen that started it, `chain[i]`,
        // which must then finish. For example, the year screen's 200 goes to the profession
        // screen.
        for (int i = 1; i < chain.length; i++) {
            assertEquals(200, shadowOf(chain[i - 1]).getResultCode());
            shadowOf(chain[i]).receiveResult(new Intent(chain[i], chain[i - 1].getClass()), 200,
                    shadowOf(chain[i - 1]).getResultIntent());
            assertTrue(chain[i].isFinishing());
        }
        assertEquals(200, shadowOf(school).getResultCode());
    }

    @Test
    public void recommendedLessonsChosenAreAddedToTheCurrentTermUnlessTheyClash() {
        // Sets the current term to 2025 term 2 directly, without creating it.
        AcademicTermUtils.setCurrentYear(2025);
        AcademicTermUtils.setCurrentNo(2);
        AcademicTermUtils.setCurrentTermName("2025年第二学期");
        // Loads the term's stored lessons, then adds 早读 on Monday, class 2, week 3, and saves the
        // result. That slot falls inside 大学英语's Monday classes 1-2 in weeks 1-16.
        NewLessonList term = app.getGson().fromJson(AcademicTermUtils.loadLessonJson(), NewLessonList.class);
        NewLessonList.DataBean.ContentBean.LessonsBean early = new NewLessonList.DataBean.ContentBean.LessonsBean();
        early.setName("早读");
        early.setDayOfWeek(1);
        early.setBeginClass(2);
        early.setEndClass(2);
        early.setWeeks(Arrays.asList(3));
        term.getData().getContent().getLessons().add(early);
        AcademicTermUtils.saveLessonJson(app.getGson().toJson(term));
        // The first recommendation in the server's answer is passed to the screen as an extra.
        String recommended = answer(cb -> app.getHttpApi().getRecommendLessons(null, 1, 2, 2025, 2, "计算机学院", "软件工程", cb));
        RecommendLessonList.DataBean.RecommendBean recommend =
                app.getGson().fromJson(recommended, RecommendLessonList.class).getData().getRecommend().get(0);
        Activity a = Robolectric.buildActivity(RecommendLessonListActivity.class,
                new Intent(app, RecommendLessonListActivity.class).putExtra("recommendList", recommend)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvRecommendLesson);
        layout(rv);
        // 大学英语 (Monday, classes 1-2, weeks 1-16) clashes with 早读: it waits for the warning's 保存.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_recommend_lesson_check).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The second row, 高等数学, has no clash, so it is added without a warning.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_recommend_lesson_check).performClick();
        a.finish();

        // Reads the lessons stored for 2025 term 2 after the screen finishes.
        NewLessonList stored = app.getGson().fromJson(AcademicTermUtils.getLessonJson(2025, 2), NewLessonList.class);
        List<String> names = new ArrayList<>();
        for (NewLessonList.DataBean.ContentBean.LessonsBean l : stored.getData().getContent().getLessons()) {
            // Type 2 marks lessons added from a recommendation. 大学英语 is absent because its warning
            // was left unanswered.
            names.add(l.getName() + (l.getType() == 2 ? " (recommended)" : ""));
        }
        assertEquals(Arrays.asList("早读", "高等数学 (recommended)"), names);
        // Adding lessons also starts `SyncLessonService`.
        assertEquals(SyncLessonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
