/*
 * Drives the news-side screens under Robolectric and checks both what they show and what the
 * server behind server.baseUrl() ends up holding. The message tests fill the local databases
 * directly and read rows back through rows(), which joins each row's day header to its text. The
 * article, collection and follow tests sign in and act through taps and editor actions. They then
 * wait with waitFor until the screen reflects the answer, and ask the server through ids() over a
 * plain HTTP POST. Comments are read straight out of StandInServer's fields by reflection in
 * comments().
 */
package cc.bradetix.mengxiaozhuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.adapter.CollectNewsSwipeAdapter;
import cc.bradetix.mengxiaozhuapp.adapter.NewsAdapter;
import cc.bradetix.mengxiaozhuapp.model.CollectNewsList;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.Message;
import cc.bradetix.mengxiaozhuapp.model.NewList;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePush;
import cc.bradetix.mengxiaozhuapp.news.FollowView;
import cc.bradetix.mengxiaozhuapp.server.StandInServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The news, article, follow and message jobs, run against the stand-in server. */
public class NewsJobsTest extends StandInTest {

    @Test
    public void pushMessagesShowNewestFirstUnderDayHeadersPageByPage() {
        App app = App.getInstance();
        // The screen lists only the account held under acid, so the seven 501 rows below are
        // expected and the eighth is not.
        app.setShareData("acid", "501");
        // {day of December, hour}; the day-13 message is another account's
        for (int[] w : new int[][]{{11, 12}, {10, 9}, {12, 22}, {11, 8}, {10, 17}, {12, 7}, {11, 20}, {13, 9}}) {
            // Each pair becomes one row with its account, the text 消息day-hour, and at(day, hour)
            // as its time; e.g. {12, 22} is stored as 消息12-22 at 22:00 on 12 December 2026.
            app.getMessagePushDao().insert(new SystemMessagePush(null, w[0] == 13 ? "502" : "501", "通知",
                    "消息" + w[0] + "-" + w[1], null, at(w[0], w[1]), 0, GreenDaoType.TEXT));
        }

        // setup() runs create, start and resume, so the first page has already been loaded when
        // the assertions read the list.
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Rows run newest first, grouped by day. The first page stops at six rows, which leaves
        // 消息10-9, the oldest, for the next page. Only the first row of each day carries its date
        // header.
        List<String> firstPage = Arrays.asList("2026-12-12 消息12-22", "消息12-7", "2026-12-11 消息11-20", "消息11-12",
                "消息11-8", "2026-12-10 消息10-17");
        assertEquals(firstPage, rows(screen.findViewById(R.id.lv_message), R.id.tv_message_item_content));
        // The footer reads 加载更多 while unshown rows remain.
        assertEquals("加载更多", screen.loadMoreView.getText().toString());

        // The click fetches one more page; only one 501 row is left, so the footer switches to
        // 无更多消息.
        screen.loadMoreView.performClick();
        List<String> all = new ArrayList<>(firstPage);
        all.add("消息10-9");
        assertEquals(all, rows(screen.findViewById(R.id.lv_message), R.id.tv_message_item_content));
        assertEquals("无更多消息", screen.loadMoreView.getText().toString());
    }

    @Test
    public void storedMessagesShowNewestFirstUnderDayHeaders() throws Exception {
        App app = App.getInstance();
        // This screen gets the account through putString rather than setShareData as above; the
        // 602 message must still be left out.
        app.putString("acid", "601");
        for (int[] w : new int[][]{{11, 12}, {12, 22}, {11, 8}, {12, 7}, {13, 9}}) {
            Message m = new Message();
            m.setAcid(w[0] == 13 ? "602" : "601");
            m.setContent("消息" + w[0] + "-" + w[1]);
            m.setTime(new Date(at(w[0], w[1])));
            // Saved through the app's DbManager, a different store from the push-message DAO that
            // the test above fills.
            app.getDbManager().save(m);
        }

        MessageActivity2 screen = Robolectric.buildActivity(MessageActivity2.class).setup().get();
        // Same header rule as the push screen, with no paging check: all four 601 rows are
        // expected at once.
        assertEquals(Arrays.asList("2026-12-12 消息12-22", "消息12-7", "2026-12-11 消息11-12", "消息11-8"),
                rows(screen.findViewById(R.id.lv_message), R.id.tv_layout_message_item_content));
    }

    @Test
    public void articleCollectedThenUncollectedOnTheServer() throws Exception {
        // Only the token is kept; it is what ids() sends when asking the server for this account's
        // collections.
        String token = signIn("13900000001").getData().getToken();
        ArticleInfoActivity screen = openArticle(2);
        // The tap sends the collect request; the icon swap is awaited before the server list is
        // read, so the assertion sees the finished change.
        screen.findViewById(R.id.img_activity_article_info_collect).performClick();
        waitFor("collected icon", () -> icon(screen) == R.mipmap.img_collected);
        assertEquals(Arrays.asList(2), ids("/0/0/news/collects", token));

        ArticleInfoActivity again = openArticle(2); // reopened, it loads as collected
        waitFor("collected state loaded", () -> icon(again) == R.mipmap.img_collected);
        // A second tap on an already collected article uncollects it, returning the icon to
        // img_collect and emptying the server list.
        again.findViewById(R.id.img_activity_article_info_collect).performClick();
        waitFor("collect icon", () -> icon(again) == R.mipmap.img_collect);
        assertEquals(Arrays.asList(), ids("/0/0/news/collects", token));
    }

    @Test
    public void signedOutCollectAndCommentAskForLoginThenCommentSentAndEmptyOneRefused() throws Exception {
        // No signIn here, so the screen has no account when collect and the comment are tried.
        ArticleInfoActivity screen = openArticle(1);
        screen.findViewById(R.id.img_activity_article_info_collect).performClick();
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        // Collect starts the login screen plainly, while the comment below starts it for a result.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        EditText comment = screen.findViewById(R.id.et_activity_article_info_comment);
        comment.setText("新版不错");
        // IME_ACTION_DONE submits the comment; signed out, it starts LoginActivity for a result.
        comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn("13900000003");
        // Signing in first and then handing back the login result with code 200 lets the screen
        // send the comment it held, under the new acid.
        shadowOf(screen).receiveResult(login, 200, null);
        String acid = App.getInstance().getShareDataStr("acid");
        // The comment is checked in the server's own store via comments(); 1:新版不错 means article 1
        // and the typed text.
        waitFor("comment stored", () -> !comments(acid).isEmpty());
        assertEquals(Arrays.asList("1:新版不错"), comments(acid));

        comment.setText("");
        comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectionListsCollectedArticlesAndDeleteUncollects() throws Exception {
        String token = signIn("13900000004").getData().getToken();
        // Collections are made directly over HTTP with the app's JSON body shape, so the list
        // screen starts with articles 1 and 3 on the server.
        post("/0/0/news/collect", "{\"request\":{\"articleId\":1},\"token\":\"" + token + "\"}");
        post("/0/0/news/collect", "{\"request\":{\"articleId\":3},\"token\":\"" + token + "\"}");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        AdapterView<?> list = screen.findViewById(R.id.lv_activity_collect);
        waitFor("collections", () -> list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row, which lets the test read its text
        // without the list being laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("萌小助新版上线", text(row, R.id.tv_news_list_item_title_h));

        // Deleting the first row, article 1, uncollects it on the server and leaves only 3.
        row.findViewById(R.id.delete_layout).performClick();
        waitFor("row removed", () -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList(3), ids("/0/0/news/collects", token));

        // An unpadded publish date shows as a date, in the collection and in the news lists.
        String shortDate = "{\"id\":9,\"title\":\"短日期\",\"pubTime\":\"2026-1-5\"}";
        // Both adapters are built by hand around one bean parsed with the app's Gson. The same
        // pubTime of 2026-1-5 goes through each adapter's date formatting and must come out
        // zero-padded as 2026/01/05.
        View collected = new CollectNewsSwipeAdapter(screen, new ArrayList<>(Arrays.asList(
                App.getInstance().getGson().fromJson(shortDate, CollectNewsList.CollectBean.class)))).getView(0, null, list);
        View listed = new NewsAdapter(screen, new ArrayList<>(Arrays.asList(
                App.getInstance().getGson().fromJson(shortDate, NewList.New.class)))).getView(0, null, list);
        assertEquals("2026/01/05", text(collected, R.id.tv_news_list_item_time_h));
        assertEquals("2026/01/05", text(listed, R.id.tv_news_list_item_time_h));
    }

    @Test
    public void siteFollowedFromRecommendAndUnfollowedFromFollowList() throws Exception {
        String token = signIn("13900000005").getData().getToken();
        // A FollowView over a fresh MainActivity loads this new account's follows; with none, its
        // no-data line becomes visible.
        View noFollows = new FollowView(Robolectric.buildActivity(MainActivity.class).setup().get())
                .findViewById(R.id.tv_fragment_follow_no_data);
        waitFor("the feed's 去添加 line", () -> noFollows.getVisibility() == View.VISIBLE);
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        AdapterView<?> grid = recommend.findViewById(R.id.gv_recommend);
        waitFor("recommended sites", () -> grid.getAdapter().getCount() == 3);
        // Three sites are recommended; the add button of the third, index 2, picks it.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.fl_recommend_item_add).performClick();
        // The start button sends the picks and finishes with result code 11; the server then lists
        // site 3 alone.
        recommend.findViewById(R.id.tv_activity_recommend_start).performClick();
        waitFor("recommend closes", recommend::isFinishing);
        assertEquals(11, shadowOf(recommend).getResultCode());
        assertEquals(Arrays.asList(3), ids("/0/0/site/follows", token));

        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        AdapterView<?> list = follow.findViewById(R.id.lv_activity_follow);
        waitFor("followed sites", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("校园生活", text(row, R.id.iv_follow_item_name));
        // Deleting the only row unfollows on the server and, with the list empty, shows the
        // no-data text.
        row.findViewById(R.id.delete_layout).performClick();
        waitFor("row removed", () -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, follow.findViewById(R.id.tv_activity_follow_no_data).getVisibility());
        assertEquals(Arrays.asList(), ids("/0/0/site/follows", token));
    }

    @Test
    public void themeSiteSearchFindsMatchingSitesAndFollowsOne() throws Exception {
        // a visitor who follows 校园生活 follows the match too: it joins the grid once the search closes
        App.getInstance().putStringSet("ids", new HashSet<>(Arrays.asList("3")));
        // Signed out, the followed sites come from the ids string set, here site 3 alone.
        ThemeSiteActivity visitor = Robolectric.buildActivity(ThemeSiteActivity.class).setup().get();
        AdapterView<?> followed = visitor.findViewById(R.id.gv_theme_site_like);
        waitFor("the followed site", () -> followed.getAdapter().getCount() == 1);
        followFirstResult(visitor);
        visitor.closeSearch();
        // After closeSearch, idleFor moves the main looper clock a second so that delayed posts
        // run before the grid is rechecked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("both followed sites", () -> followed.getAdapter().getCount() == 2);

        String token = signIn("13900000006").getData().getToken();
        // Signed in, the same follow goes to the server, which then lists the matched site as id
        // 2.
        followFirstResult(Robolectric.buildActivity(ThemeSiteActivity.class).setup().get());
        assertEquals(Arrays.asList(2), ids("/0/0/site/follows", token));
    }

    /** Searches 教务 on the theme-site screen, finds the 教务处 site alone, and follows it. */
    private static void followFirstResult(ThemeSiteActivity screen) {
        screen.findViewById(R.id.ll_activity_theme_site_search).performClick();
        // The search bar click reveals the input panel. idleFor moves the looper clock one second
        // so work posted with a delay has run before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_activity_theme_site_search_input).getVisibility());

        EditText input = screen.findViewById(R.id.et_activity_theme_site_input);
        input.setText("教务");
        // DONE on the input runs the search for 教务, whose single result is checked by name.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AdapterView<?> results = screen.findViewById(R.id.lv_activity_theme_site_search);
        waitFor("search results", () -> results.getAdapter().getCount() > 0);
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("萌小助大学教务处", text(row, R.id.tv_theme_site_search_item_name));

        // Clearing older toasts means the wait below can only be met by the toast this tap brings.
        ShadowToast.reset();
        row.findViewById(R.id.iv_theme_site_search_item_img_right).performClick();
        waitFor("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Each row as the list shows it: the day header where a new one starts, then the row's text. */
    private static List<String> rows(StickyListHeadersListView list, int textId) {
        StickyListHeadersAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Header ids decide grouping: a row whose id equals the previous one gets no prefix,
            // otherwise the header view's date plus a space is prepended. For example, 消息12-22 and
            // 消息12-7 share a day, giving "2026-12-12 消息12-22" then "消息12-7".
            String header = i > 0 && adapter.getHeaderId(i) == adapter.getHeaderId(i - 1) ? ""
                    : text(adapter.getHeaderView(i, null, list), R.id.tv_message_item_head_date) + " ";
            rows.add(header + text(adapter.getView(i, null, list), textId));
        }
        return rows;
    }

    private static String text(View row, int id) {
        // The cast assumes the view under id is a TextView; an id absent from row makes
        // findViewById return null and getText throw.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field first, so minutes, seconds and milliseconds are 0; e.g.
        // at(11, 8) is 08:00:00.000 on 11 December 2026 in the default time zone.
        c.clear();
        c.set(2026, Calendar.DECEMBER, day, hour, 0);
        return c.getTimeInMillis();
    }

    private static ArticleInfoActivity openArticle(int id) {
        // The article id goes in as the int extra id; waiting for a non-empty action bar title
        // makes sure the article has loaded before any tap.
        ArticleInfoActivity screen = Robolectric.buildActivity(ArticleInfoActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView title = screen.findViewById(R.id.tv_common_actionbar_center);
        waitFor("article " + id, () -> title.getText().length() > 0);
        return screen;
    }

    private static int icon(ArticleInfoActivity screen) {
        // Robolectric's drawable shadow reports the resource the drawable was made from, so the
        // icon can be compared with R.mipmap ids.
        return shadowOf(((ImageView) screen.findViewById(R.id.img_activity_article_info_collect)).getDrawable())
                .getCreatedFromResId();
    }

    /** The ids in the list the stand-in server answers to path, asked as the app asks it. */
    private static List<Integer> ids(String path, String token) throws Exception {
        List<Integer> ids = new ArrayList<>();
        // Only the token is sent. The answer's data array is read for each entry's id; e.g.
        // {"data":[{"id":3}]} gives [3].
        String answer = post(path, "{\"token\":\"" + token + "\"}");
        for (JsonElement e : new JsonParser().parse(answer).getAsJsonObject().getAsJsonArray("data")) {
            ids.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    private static String post(String path, String body) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST. The body is written as UTF-8 and the
        // whole answer read back as a UTF-8 string.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The comments the server holds from one account, as "articleId:text". */
    @SuppressWarnings("unchecked")
    private static List<String> comments(String acid) {
        try {
            // Both fields are reached by name through getDeclaredField with setAccessible, so
            // renaming them in StandInServer breaks this helper.
            Field store = StandInServer.class.getDeclaredField("store");
            store.setAccessible(true);
            Object held = store.get(server);
            Field comments = held.getClass().getDeclaredField("comments");
            comments.setAccessible(true);
            List<String> out = new ArrayList<>();
            // The loop walks an array copy of the list and keeps only this account's comments,
            // each as articleId:text.
            for (JsonObject c : ((List<JsonObject>) comments.get(held)).toArray(new JsonObject[0])) {
                if (c.get("acid").getAsString().equals(acid)) {
                    out.add(c.get("articleId").getAsInt() + ":" + c.get("text").getAsString());
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as an assertion failure, failing the calling test
            // without a checked exception.
            throw new AssertionError(e);
        }
    }
}
