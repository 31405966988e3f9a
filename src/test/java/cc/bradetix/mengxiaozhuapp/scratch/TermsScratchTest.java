package cc.bradetix.mengxiaozhuapp.scratch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils;
import cc.bradetix.mengxiaozhuapp.model.RecommendLessonList;
import cc.bradetix.mengxiaozhuapp.ui.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

public class TermsScratchTest extends StandInTest {

    static JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        String s = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("[scratch] " + path + " -> " + s);
        return new JsonParser().parse(s).getAsJsonObject();
    }

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static void show(String what, View v) {
        List<String> t = new ArrayList<>();
        texts(v, t);
        System.out.println("[scratch] " + what + ": " + String.join(" | ", t));
    }

    static void settle() throws Exception {
        for (int i = 0; i < 15; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
    }

    void login() throws Exception {
        post("/0/0/login/sendCode", "phone=13800138000");
        JsonObject t = post("/0/1/login/verify", "phone=13800138000&code=" + server.issuedCode("13800138000")).getAsJsonObject("data");
        App app = App.getInstance();
        app.token = t.get("token").getAsString();
        app.setShareData("token", app.token);
        app.setShareData("session_id", t.get("wxToken").getAsString());
        app.setShareData("acid", t.get("acid").getAsString());
        app.setShareData("manual_user_id", t.get("acid").getAsInt());
        app.setShareData("school_id", 1);
    }

    @Test
    public void terms() throws Exception {
        login();
        App app = App.getInstance();
        MyTermActivity a = Robolectric.buildActivity(MyTermActivity.class).setup().get();
        settle();
        show("myterm", a.getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("[scratch] dialog showing=" + (d != null && d.isShowing()));
        if (d == null || !d.isShowing()) { a.findViewById(R.id.tv_operate).performClick(); d = ShadowDialog.getLatestDialog(); }
        show("dialog", d.getWindow().getDecorView());
        d.findViewById(R.id.tv_select_term_ok).performClick();
        settle();
        System.out.println("[scratch] current=" + AcademicTermUtils.getCurrentTermId() + " cn=" + AcademicTermUtils.getCurrentCn()
                + " list=" + AcademicTermUtils.getTermListJson() + " next=" + shadowOf(a).getNextStartedActivity());
        System.out.println("[scratch] start date=" + AcademicTermUtils.getDateString() + " lessons=" + AcademicTermUtils.loadLessonJson());
        // create a second term via dialog with other no
        MyTermActivity b = Robolectric.buildActivity(MyTermActivity.class).setup().get();
        settle();
        show("myterm2", b.getWindow().getDecorView());
        ListView lv = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) b.findViewById(R.id.lv_term_year)).getWrappedList();
        System.out.println("[scratch] rows=" + lv.getAdapter().getCount());
        b.findViewById(R.id.tv_operate).performClick();
        d = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker np = d.findViewById(R.id.np_term);
        np.setValue(1 - np.getValue());
        d.findViewById(R.id.tv_select_term_ok).performClick();
        settle();
        System.out.println("[scratch] current=" + AcademicTermUtils.getCurrentTermId() + " list=" + AcademicTermUtils.getTermListJson());
        MyTermActivity c = Robolectric.buildActivity(MyTermActivity.class).setup().get();
        settle();
        ListView lv2 = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) c.findViewById(R.id.lv_term_year)).getWrappedList();
        lv2.measure(1080, 1920); lv2.layout(0,0,1080,1920);
        show("myterm3", c.getWindow().getDecorView());
        // switch to the other term (row 0 or 1 not current)
        int other = -1;
        for (int i = 0; i < lv2.getAdapter().getCount(); i++) {
            cc.bradetix.mengxiaozhuapp.model.TermCheck tc = (cc.bradetix.mengxiaozhuapp.model.TermCheck) lv2.getAdapter().getItem(i);
            if (!tc.getCheckStatus()) other = i;
        }
        lv2.performItemClick(null, other, other);
        settle();
        System.out.println("[scratch] switched current=" + AcademicTermUtils.getCurrentTermId() + " cn=" + AcademicTermUtils.getCurrentCn() + " result=" + shadowOf(c).getResultCode());
        // delete current
        MyTermActivity e = Robolectric.buildActivity(MyTermActivity.class).setup().get();
        settle();
        e.findViewById(R.id.flStatus).performClick();
        e.findViewById(R.id.tv_operate).performClick();
        d = ShadowDialog.getLatestDialog();
        show("deldialog", d.getWindow().getDecorView());
        d.findViewById(R.id.tv_dialog_tip_ok).performClick();
        settle();
        show("after delete", e.getWindow().getDecorView());
        System.out.println("[scratch] after delete current=" + AcademicTermUtils.getCurrentTermId() + " list=" + AcademicTermUtils.getTermListJson());
        System.out.println("[scratch] server terms=" + post("/0/0/term/list", "token=" + app.token));

        // recommend list
        RecommendLessonList rl = app.getGson().fromJson(post("/0/0/lesson/recommend", "token=" + app.token + "&schoolId=1").toString(), RecommendLessonList.class);
        Intent ri = new Intent(app, RecommendLessonListActivity.class).putExtra("recommendList", rl.getData().getRecommend().get(0));
        RecommendLessonListActivity r = Robolectric.buildActivity(RecommendLessonListActivity.class, ri).setup().get();
        RecyclerView rv = r.findViewById(R.id.rvRecommendLesson);
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920);
        show("recommend", r.getWindow().getDecorView());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_recommend_lesson_check).performClick();
        settle();
        r.finish();
        settle();
        System.out.println("[scratch] lessons after recommend=" + AcademicTermUtils.loadLessonJson());
    }

    @Test
    public void school() throws Exception {
        login();
        App app = App.getInstance();
        SelectSchoolActivity s = Robolectric.buildActivity(SelectSchoolActivity.class, new Intent().putExtra("type", "create")).setup().get();
        settle();
        RecyclerView rv = s.findViewById(R.id.rvSelectSchool);
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920);
        show("schools", s.getWindow().getDecorView());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        System.out.println("[scratch] next=" + next);
        SelectDepartmentActivity dep = Robolectric.buildActivity(SelectDepartmentActivity.class, next).setup().get();
        settle();
        rv = dep.findViewById(R.id.rvSelectDepartment);
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920);
        show("departments", dep.getWindow().getDecorView());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(dep).getNextStartedActivity();
        SelectProfessionActivity p = Robolectric.buildActivity(SelectProfessionActivity.class, next).setup().get();
        rv = p.findViewById(R.id.rvSelectProfession);
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920);
        show("professions", p.getWindow().getDecorView());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(p).getNextStartedActivity();
        EnterYearSelectActivity y = Robolectric.buildActivity(EnterYearSelectActivity.class, next).setup().get();
        rv = y.findViewById(R.id.rvYearList);
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        System.out.println("[scratch] year result=" + shadowOf(y).getResultCode() + " enter_year=" + app.getShareDataInt("enter_year")
                + " school=" + app.getShareDataStr("school_name") + " dep=" + app.getShareDataStr("department") + " prof=" + app.getShareDataStr("profession"));
        // change enter year on server
        EnterYearSelectActivity y2 = Robolectric.buildActivity(EnterYearSelectActivity.class, new Intent().putExtra("type", "change_enter_year")).setup().get();
        rv = y2.findViewById(R.id.rvYearList);
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor("enter year", () -> y2.isFinishing());
        System.out.println("[scratch] year2 result=" + shadowOf(y2).getResultCode() + " select=" + shadowOf(y2).getResultIntent().getIntExtra("select", 0));
        // push setting, inner status, ad, guides
        SetPushLessonActivity sp = Robolectric.buildActivity(SetPushLessonActivity.class).setup().get();
        settle();
        show("push", sp.getWindow().getDecorView());
        EduInnerStatusActivity ei = Robolectric.buildActivity(EduInnerStatusActivity.class).setup().get();
        settle();
        show("inner", ei.getWindow().getDecorView());
        NewbieGuideActivity ng = Robolectric.buildActivity(NewbieGuideActivity.class).setup().get();
        settle();
        show("newbie", ng.getWindow().getDecorView());
        show("lessonuse", Robolectric.buildActivity(LessonUseGuideActivity.class).setup().get().getWindow().getDecorView());
        show("scan", Robolectric.buildActivity(ScanDefaultResultActivity.class, new Intent().putExtra("scan_result", "hello")).setup().get().getWindow().getDecorView());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        settle();
        show("ad", ad.getWindow().getDecorView());
    }
}
