/*
 * Tests the timetable screens against lessons kept as JSON for term 2026, number 1. It covers
 * adding and editing in EditLessonActivity, the clash dialog, editing and deleting from
 * LessonInfoActivity, importing a shared timetable, class times from the server and
 * LessonComparator's clash rule. Before each test the current term is set in AcademicTermUtils and
 * school 1 is stored. store builds a NewLessonList from loadLessonJson and saves its JSON, and
 * stored parses the term JSON back, so asserts see what the screens saved. tapOk and explicit
 * looper idles let dialogs attach and re-arm ButterKnife's click debounce between taps.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils;
import cc.bradetix.mengxiaozhuapp.model.NewLessonList;
import cc.bradetix.mengxiaozhuapp.model.NewLessonList.DataBean.ContentBean.LessonsBean;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LessonEditJobsTest extends StandInTest {
    /**
     * The term's display name, used as the current term, in the shared post and in the term list.
     */
    private static final String CN = "2026-2027学年第一学期";
    private App app;

    /**
     * Runs before each test so screens find the same current term (2026, number 1) that store and
     * stored use.
     */
    @Before
    public void currentTerm() {
        app = App.getInstance();
        app.setShareData("school_id", 1);
        AcademicTermUtils.setCurrentYear(2026);
        AcademicTermUtils.setCurrentNo(1);
        AcademicTermUtils.setCurrentCn(CN);
    }

    @Test
    public void addLessonIsStoredInCurrentTerm() {
        // type 1 with a weekday and classes opens the editor for a new lesson on weekday 3,
        // classes 1 to 2.
        ActivityController<EditLessonActivity> screen = Robolectric.buildActivity(EditLessonActivity.class, new Intent()
                .putExtra("type", 1).putExtra("weekDay", 3).putExtra("startClass", 1).putExtra("endClass", 2)).setup();
        EditLessonActivity edit = screen.get();
        edit.findViewById(R.id.tvAddLessonSave).performClick();
        // Saving without a name is refused with a toast, and the term JSON stays empty.
        assertEquals("课程名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", AcademicTermUtils.getLessonJson(2026, 1));

        ((EditText) edit.findViewById(R.id.etAddLessonName)).setText("操作系统");
        ((EditText) edit.findViewById(R.id.etAddLessonTeacher)).setText("吴老师");
        screen.pause().stop().restart().start().resume(); // away and back: what was typed stays
        edit.findViewById(R.id.tvAddLessonSave).performClick();
        // Read from the stored term JSON, not from the screen.
        LessonsBean saved = stored().get(0);
        // One joined string, so a mismatch shows every field. The weekday and classes come from
        // the intent extras.
        assertEquals("操作系统 吴老师 3 1-2 type3", saved.getName() + " " + saved.getTeacher() + " " + slot(saved) + " type" + saved.getType());
        // No weeks were picked on screen, yet the saved lesson carries 25.
        assertEquals(25, saved.getWeeks().size());
        // Result 200 tells the caller that a lesson was saved.
        assertEquals(200, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void clashShowsDialogAndConfirmSavesBoth() {
        // Monday classes 1-2 in weeks 1 to 16. The new lesson on Monday 2-3 shares class 2.
        store(lesson("高等数学", 1, 1, 2, 1, 16));
        EditLessonActivity edit = editor(new Intent().putExtra("type", 1)
                .putExtra("weekDay", 1).putExtra("startClass", 2).putExtra("endClass", 3));
        ((EditText) edit.findViewById(R.id.etAddLessonName)).setText("英语");
        edit.findViewById(R.id.tvAddLessonSave).performClick();
        // The clash shows a dialog and holds the save, so the store still has only the first
        // lesson.
        Dialog clash = ShadowDialog.getLatestDialog();
        assertTrue(clash.isShowing());
        assertEquals(1, stored().size());

        // Confirming saves the clashing lesson next to the first one.
        tapOk(clash);
        assertEquals(Arrays.asList("高等数学", "英语"), names(stored()));
        assertTrue(edit.isFinishing());

        // an edit checks the new slot: moved to Tuesday 2-4 it clashes with nothing and is saved at once
        EditLessonActivity change = moveTo(stored().get(1), 1);
        assertEquals("周二 2~4节", ((TextView) change.findViewById(R.id.tvSelectClass)).getText().toString());
        change.findViewById(R.id.tvAddLessonSave).performClick();
        // The slot reads weekday, begin class and end class, so "2 2-4" is Tuesday classes 2 to 4.
        assertEquals("2 2-4", slot(stored().get(1)));
        // moved back to Monday 2-4 it clashes again, and confirming keeps the edit
        moveTo(stored().get(1), 0).findViewById(R.id.tvAddLessonSave).performClick();
        // While the clash dialog is up, the stored lesson still holds Tuesday.
        assertEquals("2 2-4", slot(stored().get(1)));
        tapOk(ShadowDialog.getLatestDialog());
        // Confirming the clash writes Monday 2-4.
        assertEquals("1 2-4", slot(stored().get(1)));
    }

    /** The edit screen of a stored lesson, moved in its class dialog to the given weekday index, classes 2-4. */
    private static EditLessonActivity moveTo(LessonsBean stored, int dayIndex) {
        // type 2 with lessonBean opens the editor on a lesson that already exists.
        EditLessonActivity change = editor(new Intent().putExtra("type", 2).putExtra("lessonBean", stored));
        // Opens the class dialog, which then becomes the latest dialog.
        change.findViewById(R.id.llSelectClass).performClick();
        Dialog classes = ShadowDialog.getLatestDialog();
        ((NumberPickerView) classes.findViewById(R.id.npv_select_week_day)).setValue(dayIndex);
        ((NumberPickerView) classes.findViewById(R.id.npv_select_end_class)).setValue(3);
        // The end picker's index 3 is class 4, counting from 0. Begin stays at the lesson's own
        // class 2, giving classes 2 to 4.
        classes.findViewById(R.id.tv_select_class_ok).performClick();
        return change;
    }

    @Test
    public void editThenDeleteFromLessonInfo() {
        // Tuesday classes 3-4 in weeks 1 to 16.
        LessonsBean math = lesson("高等数学", 2, 3, 4, 1, 16);
        store(math);
        LessonInfoActivity info = Robolectric.buildActivity(LessonInfoActivity.class,
                new Intent().putExtra("lesson", math)).setup().get();
        assertEquals("高等数学", ((TextView) info.findViewById(R.id.tvLessonName)).getText().toString());
        // The actionbar's right button starts the editor for this lesson.
        info.findViewById(R.id.layout_common_actionbar_right).performClick();
        Intent toEdit = shadowOf(info).getNextStartedActivity();
        assertEquals(EditLessonActivity.class.getName(), toEdit.getComponent().getClassName());

        // The intent the info screen sent is the one used to build the editor.
        EditLessonActivity edit = editor(toEdit);
        ((EditText) edit.findViewById(R.id.etAddLessonLocation)).setText("三教101");
        // The edit replaces the lesson in place: still one stored, now with the new location.
        edit.findViewById(R.id.tvAddLessonSave).performClick();
        assertEquals(1, stored().size());
        assertEquals("三教101", stored().get(0).getLocation());
        // Handing back result 200 makes the info screen finish.
        shadowOf(info).receiveResult(toEdit, 200, null);
        assertTrue(info.isFinishing());

        EditLessonActivity del = editor(new Intent().putExtra("type", 2).putExtra("lessonBean", stored().get(0)));
        // In edit mode this view asks to delete. OK on the dialog removes the lesson and closes
        // the screen.
        del.findViewById(R.id.flAddMoreTimeLesson).performClick();
        tapOk(ShadowDialog.getLatestDialog());
        assertTrue(stored().isEmpty());
        assertTrue(del.isFinishing());
    }

    @Test
    public void sharedTimetableKeepOrReplace() throws Exception {
        // A sharer account signs in first. Its acid is the user id the share screen is later
        // given.
        int sharer = signIn("13900139000").getData().getAcid();
        NewLessonList shared = list(lesson("分享课", 1, 2, 3, 1, 16));
        AtomicReference<String> posted = new AtomicReference<>();
        // Posts one lesson, Monday 2-3, for the current term. The callback stores the reply body
        // or a failure text.
        app.getHttpApi().postLessons(app.token, sharer, 2026, 1, CN, shared, callback(posted));
        waitFor("shared lessons posted", () -> posted.get() != null);
        // The server's id for the posted term timetable, which the share screen loads below.
        int termLessonId = data(posted.get()).getAsJsonObject("data").get("termLessonId").getAsInt();

        // The receiving account signs in. The term list written next gives the current term the id
        // 7.
        signIn("13800138000");
        app.setShareData("manual_user_id", 1);
        AcademicTermUtils.saveTermListJson("[{\"year\":2026,\"no\":1,\"cn\":\"" + CN + "\",\"termLessonId\":7}]");
        // "保留" keeps the clashing local lesson beside the shared one, "替换" replaces it; the other stays
        String[][] rounds = {{"保留", "本地课", "体育", "分享课"}, {"替换", "体育", "分享课"}};
        // Round 0 taps cancel and round 1 taps OK. The first entry of each round is the label that
        // button must show.
        int[] buttons = {R.id.tv_dialog_tip_cancel, R.id.tv_dialog_tip_ok};
        for (int i = 0; i < 2; i++) {
            // Each round starts from the same two local lessons. 本地课 on Monday 1-2 clashes with
            // the shared Monday 2-3, while 体育 on Friday 5-6 does not.
            store(lesson("本地课", 1, 1, 2, 1, 16), lesson("体育", 5, 5, 6, 1, 16));
            ShareLessonInfoActivity share = Robolectric.buildActivity(ShareLessonInfoActivity.class, new Intent()
                    .putExtra("termLessonId", termLessonId).putExtra("shareSchoolName", "%E8%90%8C")
                    .putExtra("shareSchoolId", 1).putExtra("userId", sharer)).setup().get();
            // The screen loads the shared lessons from the server, so the prompt appears later and
            // is polled for.
            waitFor("the import prompt", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("部分课表存在时间冲突\n替换或全部保留",
                    ((TextView) prompt.findViewById(R.id.tv_dialog_tip_content)).getText().toString());
            TextView button = prompt.findViewById(buttons[i]);
            assertEquals(rounds[i][0], button.getText().toString());
            // Either button ends the import and closes the screen.
            button.performClick();
            assertTrue(share.isFinishing());
            // Keeping leaves all three lessons. Replacing drops the clashing local lesson and
            // keeps the other. Both rounds store the shared lesson last.
            assertEquals(Arrays.asList(rounds[i]).subList(1, rounds[i].length), names(stored()));
            // The index picks the last name in the round: 4 - 2 = 2 in round 0 and 3 - 2 = 1 in
            // round 1. That lesson, the imported one, carries the share flag.
            assertTrue(stored().get(rounds[i].length - 2).getShare());
            // Clears the recorded dialogs so the next round's wait sees only its own prompt.
            ShadowDialog.reset();
        }
    }

    @Test
    public void classTimesLoadFromServerAndOverlapIsRefused() throws Exception {
        signIn("13800138000");
        SelectClassTimeActivity select = Robolectric.buildActivity(SelectClassTimeActivity.class).setup().get();
        RecyclerView rv = select.findViewById(R.id.rv_select_class_time);
        // Waits for both the adapter's items and laid-out rows, since the rows are read by child
        // index.
        waitFor("class times", () -> rv.getAdapter().getItemCount() > 3 && rv.getChildCount() > 3);
        // Row 1 is class 2, showing its start and end times from the server.
        assertEquals("08:55-09:40", value(rv, 1));

        // With no item animator, a changed row is rebound in place at the same child index.
        rv.setItemAnimator(null);
        // Tapping row 1 opens the time picker for class 2.
        rv.getChildAt(1).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // class 2 starts 08:55; ending at 10:00 touches class 3's start
        ((NumberPickerView) picker.findViewById(R.id.npv_time_picker_end)).setValue(13);
        // The overlap warns with a toast. The row still takes the new time and turns red.
        picker.findViewById(R.id.tv_time_picker_ok).performClick();
        assertEquals("与其他节次时间重合，请重新设置", ShadowToast.getTextOfLatestToast());
        waitFor("class 2 shown with its new time", () -> value(rv, 1).equals("08:55-10:00"));
        // The red text marks the overlapping row.
        assertEquals(ContextCompat.getColor(select, R.color.colorRed),
                ((TextView) rv.getChildAt(1).findViewById(R.id.tv_select_item_value)).getCurrentTextColor());

        // Back asks through a dialog, and OK lets the screen store its class times and leave.
        select.onBackPressed();
        tapOk(ShadowDialog.getLatestDialog());
        // the overlapping time is not kept: class 2 goes back to the server's time
        JsonObject class2 = new JsonParser().parse(AcademicTermUtils.getClassTime()).getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("09:40", class2.get("end_time").getAsString());
        // The error flag that coloured the row red is cleared as well.
        assertFalse(class2.get("error").getAsBoolean());
    }

    @Test
    public void clashRuleNeedsSameDayOverlapAndSharedWeek() {
        // Monday classes 1-2 in weeks 1 to 8, the base for each case.
        LessonsBean mon12 = lesson("a", 1, 1, 2, 1, 8);
        assertTrue(LessonComparator.conflicts(mon12, lesson("b", 1, 2, 3, 8, 9)));   // touching class, last week
        assertFalse(LessonComparator.conflicts(mon12, lesson("c", 1, 3, 4, 1, 8)));  // next classes
        assertFalse(LessonComparator.conflicts(mon12, lesson("d", 2, 1, 2, 1, 8)));  // other weekday
        assertFalse(LessonComparator.conflicts(mon12, lesson("e", 1, 1, 2, 9, 16))); // no shared week
        assertTrue(LessonComparator.conflicts(lesson("f", 1, 1, 4, 1, 8), lesson("g", 1, 2, 2, 3, 3))); // inside
        // With mon12 stored, the one-argument conflicts checks a lesson against the stored
        // timetable.
        store(mon12);
        assertFalse(LessonComparator.conflicts(mon12));                              // not with itself
        // h, Monday class 1 in week 5, lies within the stored mon12.
        assertTrue(LessonComparator.conflicts(lesson("h", 1, 1, 1, 5, 5)));
    }

    /**
     * Taps a dialog's OK once its window is attached, then lets ButterKnife's click debouncing
     * (a static flag reset by a posted task) reset for the next tap.
     */
    private static void tapOk(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.findViewById(R.id.tv_dialog_tip_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Weekday, begin and end class. For example, Tuesday 2 to 4 gives "2 2-4".
     */
    private static String slot(LessonsBean l) {
        return l.getDayOfWeek() + " " + l.getBeginClass() + "-" + l.getEndClass();
    }

    private static EditLessonActivity editor(Intent intent) {
        return Robolectric.buildActivity(EditLessonActivity.class, intent).setup().get();
    }

    /**
     * Weeks run from fromWeek to toWeek inclusive, so 1 and 16 give 16 weeks.
     */
    private static LessonsBean lesson(String name, int day, int begin, int end, int fromWeek, int toWeek) {
        LessonsBean l = new LessonsBean();
        l.setName(name);
        l.setDayOfWeek(day);
        l.setBeginClass(begin);
        l.setEndClass(end);
        l.setWeeks(IntStream.rangeClosed(fromWeek, toWeek).boxed().collect(Collectors.toList()));
        return l;
    }

    private NewLessonList list(LessonsBean... lessons) {
        // Starts from the JSON that loadLessonJson gives, so every part but the lessons keeps that
        // shape. It then swaps in the given lessons as a mutable list.
        NewLessonList list = app.getGson().fromJson(AcademicTermUtils.loadLessonJson(), NewLessonList.class);
        list.getData().getContent().setLessons(new java.util.ArrayList<>(Arrays.asList(lessons)));
        return list;
    }

    private void store(LessonsBean... lessons) {
        // Clears the term with an empty string before writing the new list.
        AcademicTermUtils.saveLessonJson("", 2026, 1);
        AcademicTermUtils.saveLessonJson(app.getGson().toJson(list(lessons)), 2026, 1);
    }

    private List<LessonsBean> stored() {
        // Parses the term's stored JSON. An empty store makes Gson return null, and the chained
        // getData throws.
        return app.getGson().fromJson(AcademicTermUtils.getLessonJson(2026, 1), NewLessonList.class)
                .getData().getContent().getLessons();
    }

    private static List<String> names(List<LessonsBean> lessons) {
        return lessons.stream().map(LessonsBean::getName).collect(Collectors.toList());
    }

    /**
     * position is a child index, not an adapter position, so the row must already be laid out.
     */
    private static String value(RecyclerView rv, int position) {
        return ((TextView) rv.getChildAt(position).findViewById(R.id.tv_select_item_value)).getText().toString();
    }

    /**
     * The data object of a JSON reply body.
     */
    private static JsonObject data(String body) {
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Puts the reply body, or a text starting "failed:", into the reference. waitFor only checks
     * for non-null, so a failure also ends the wait and then shows up when the body is parsed.
     */
    private static LoadCallback callback(AtomicReference<String> into) {
        return new LoadCallback() {
            @Override
            public void onLoaded(String data) {
                into.set(data);
            }

            @Override
            public void onFailed(Throwable e) {
                into.set("failed: " + e);
            }
        };
    }
}
