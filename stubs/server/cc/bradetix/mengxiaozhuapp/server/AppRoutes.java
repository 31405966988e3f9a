/*
 * Stand-in for the app's server, which can't be had: the paths of its api host (api.example).
 * Each route does its work on the Store and returns the "data" of {"code":0,"msg":"ok","data":..}.
 */
package cc.bradetix.mengxiaozhuapp.server;

import cc.bradetix.mengxiaozhuapp.server.StandInServer.Refusal;
import cc.bradetix.mengxiaozhuapp.server.StandInServer.Req;
import cc.bradetix.mengxiaozhuapp.server.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

final class AppRoutes {

    private final Store store;

    private AppRoutes(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        AppRoutes a = new AppRoutes(s.store);
        s.api("/0/0/login/sendCode", a::sendCode);
        s.api("/0/1/login/verify", a::verify);
        s.api("/0/1/token/exchange", r -> a.token(a.user(r), true));
        s.api("/0/0/user", a::userInfo);
        s.api("/0/0/user/update", a::updateUser);
        s.api("/0/0/user/enterYear", r -> a.set(a.user(r), u -> u.enterYear = r.str("year")));
        s.api("/0/0/upload/token", a::uploadToken);
        s.api("/0/0/app/schoolList", r -> a.schools());
        s.api("/0/0/app/unbind", r -> a.set(a.user(r), u -> { u.schoolId = -1; u.studentId = null; }));
        s.api("/0/0/app/info", a::education);
        s.api("/0/0/app/lessonAutoPush", r -> a.set(a.user(r),
                u -> u.pushStatus = r.p.get("pushStatus").getAsBoolean()));
        s.api("/0/0/app/schedule/add", a::addPlan);
        s.api("/0/0/app/schedule/modify", a::modifyPlan);
        s.api("/0/0/app/schedule/delete", a::deletePlans);
        s.api("/0/0/app/schedule/societyTypes", r -> a.store.all("societyTypes"));
        s.api("/0/0/app/schedule/societyAll", r -> a.societyExams(null));
        s.api("/0/0/app/schedule/societyByType", r -> a.societyExams(r.str("id")));
        s.api("/0/0/app/schedule/societyDetail", a::societyDetail);
        s.api("/0/0/slideShow/main", a::banners);
        s.api("/0/3/version/device", r -> a.set(a.user(r), u -> u.devices.add(r.p)));
        s.api("/0/0/version/school", r -> a.set(a.user(r), u -> u.devices.add(r.p)));
        s.api("/0/0/version/config", r -> a.child(a.school(r.str("schoolID")), "preload_captcha"));
        s.api("/0/0/term/list", r -> a.user(r).terms);
        s.api("/0/0/term/create", a::createTerm);
        s.api("/0/0/term/delete", a::deleteTerm);
        // the app sends its session id (wxToken) here, not the login token
        s.api("/0/0/term/current", r -> a.set(a.store.bySession(r.str("token")), u -> u.currentTerm = r.p));
        s.api("/0/0/lesson/sync", a::syncLessons);
        s.api("/0/0/lesson/share", a::sharedLessons);
        s.api("/0/0/lesson/share/add", a::addSharedTerm);
        s.api("/0/0/lesson/recommend", a::recommend);
        s.api("/0/0/school/extra", a::schoolExtra);
        s.api("/0/0/school/departments", r -> a.child(a.school(r.str("schoolId")), "departmentMajors"));
        s.api("/0/0/ad", r -> a.store.seed.get("ad"));
        s.edu("/0/0/news/follow", r -> a.followNews(a.user(r)));
        s.api("/0/0/news/visitor", r -> a.news(ids(r, "ids"), false));
        s.api("/0/0/news/popular", r -> a.news(null, true));
        s.api("/0/0/news/info", a::article);
        s.api("/0/0/news/detail", a::article);
        s.api("/0/0/news/collect", r -> a.user(r).collects.add(a.articleId(r)) || true);
        s.api("/0/0/news/uncollect", r -> a.user(r).collects.remove(r.num("articleId", -1)) || true);
        s.api("/0/0/news/collects", a::collects);
        s.api("/0/0/news/comment", a::comment);
        s.api("/0/0/site/follows", r -> a.sites(a.user(r).sites, null, null));
        s.api("/0/0/site/follow", r -> a.follow(a.user(r), List.of(r.num("id", -1))));
        s.api("/0/0/site/followAll", r -> a.follow(a.user(r), ids(r, "ids")));
        s.api("/0/0/site/unfollow", r -> a.user(r).sites.remove(r.num("id", -1)) || true);
        s.api("/0/0/site/byIds", r -> a.sites(ids(r, "ids"), null, null));
        s.api("/0/0/site/mine", r -> a.sites(null, a.user(r), null));
        s.api("/0/0/site/search", r -> a.sites(null, null, r.str("key")));
        s.api("/0/0/feedback", a::feedback);
        s.edu("/0/0/app/api", a::webPage);
        s.edu("/0/1/applessonshare", a::sharePage);
    }

    interface Change {
        void apply(User u);
    }

    private Object set(User u, Change change) {
        change.apply(u);
        return true;
    }

    User user(Req r) {
        return store.byToken(r.str("token"));
    }

    private Object sendCode(Req r) {
        String phone = r.str("phone");
        if (phone == null || !phone.matches("^1[34578]\\d{9}$")) {
            throw new Refusal(14010);
        }
        String code = store.digits(6);
        store.loginCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        StandInServer.log("SMS login code for " + phone + ": " + code);
        return null;
    }

    private Object verify(Req r) {
        String phone = r.str("phone");
        String[] issued = store.loginCodes.get(phone);
        if (issued == null || !issued[0].equals(r.str("code"))) {
            throw new Refusal(14030);
        }
        store.loginCodes.remove(phone);
        if (System.currentTimeMillis() - Long.parseLong(issued[1]) > Store.CODE_LIFE_MS) {
            throw new Refusal(14031);
        }
        return token(store.user(phone), false);
    }

    /** A new token; a login also opens a new edu session (wxToken), an exchange keeps it. */
    private JsonObject token(User u, boolean exchange) {
        u.token = store.secret();
        if (!exchange || u.session == null) {
            u.session = store.secret();
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.addProperty("wxToken", u.session);
        o.addProperty("acid", u.acid);
        return o;
    }

    private Object userInfo(Req r) {
        User u = user(r);
        JsonObject o = new JsonObject();
        o.addProperty("avatar", u.avatar);
        o.addProperty("nickname", u.nickname);
        o.addProperty("telephone", u.phone);
        return o;
    }

    private Object updateUser(Req r) {
        String nickname = r.str("nickname");
        String photo = r.str("photoUrl");
        return set(user(r), u -> {
            if (nickname != null && !nickname.isEmpty()) {
                u.nickname = nickname;
            }
            if (photo != null && !photo.isEmpty()) {
                u.avatar = photo;
            }
        });
    }

    private Object uploadToken(Req r) {
        User u = user(r);
        JsonObject o = new JsonObject();
        // Shaped as the upload SDK reads a token: access key, signature, url-safe base64 of the policy.
        String policy = "{\"scope\":\"avatar\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "standin:" + store.secret() + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        store.uploadTokens.put(token, u.phone);
        o.addProperty("token", token);
        o.add("baseUrl", store.seed.get("uploadBaseUrl"));
        return o;
    }

    private Object schools() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.all("schools")) {
            JsonObject o = new JsonObject();
            o.add("id", e.getAsJsonObject().get("id"));
            o.add("name", e.getAsJsonObject().get("name"));
            list.add(o);
        }
        return list;
    }

    JsonObject school(String id) {
        JsonObject school = store.find("schools", "id", String.valueOf(id));
        if (school == null) {
            throw new Refusal(40202);
        }
        return school;
    }

    private JsonObject child(JsonObject parent, String name) {
        JsonObject o = new JsonObject();
        o.add(name, parent.get(name));
        return o;
    }

    private Object education(Req r) {
        User u = user(r);
        JsonObject o = new JsonObject();
        o.addProperty("hasBound", u.studentId != null);
        o.addProperty("schoolID", u.schoolId);
        o.add("schoolName", u.studentId == null ? null : school(String.valueOf(u.schoolId)).get("name"));
        o.addProperty("studentID", u.studentId);
        o.addProperty("pushStatus", u.pushStatus);
        return o;
    }

    private JsonObject plan(Req r, int id) {
        JsonObject plan = new JsonObject();
        plan.addProperty("id", id);
        for (String k : new String[]{"deadline", "title", "description", "type", "reminded", "scheduleId"}) {
            plan.add(k, r.p.get(k));
        }
        return plan;
    }

    private Object addPlan(Req r) {
        User u = user(r);
        int id = u.nextPlanId++;
        u.plans.put(id, plan(r, id));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private Object modifyPlan(Req r) {
        User u = user(r);
        int id = r.num("id", -1);
        if (!u.plans.containsKey(id)) {
            throw new Refusal(40100);
        }
        u.plans.put(id, plan(r, id));
        return null;
    }

    private Object deletePlans(Req r) {
        User u = user(r);
        List<Integer> ids = ids(r, "id");
        return set(u, x -> x.plans.keySet().removeAll(ids));
    }

    /** Ids sent as a JSON array or as a comma-separated string. */
    static List<Integer> ids(Req r, String key) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = r.p.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(id.getAsInt());
            }
        } else if (e != null && !e.isJsonNull()) {
            for (String id : e.getAsString().replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!id.isEmpty()) {
                    ids.add(Integer.parseInt(id));
                }
            }
        }
        return ids;
    }

    /** "yyyy-MM-dd HH:mm" from the seed as a Calendar, which Gson writes the way the app reads it. */
    static Calendar calendar(JsonElement time) {
        Calendar c = new GregorianCalendar();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(time.getAsString()));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return c;
    }

    /** Society exams (all, or of one type) with the date of each one's next sitting. */
    private Object societyExams(String type) {
        JsonArray list = new JsonArray();
        Calendar now = Calendar.getInstance();
        for (JsonElement e : store.all("societyExams")) {
            JsonObject exam = e.getAsJsonObject();
            if (type != null && !exam.get("type").getAsString().equals(type)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "type", "title", "description", "sourceUrl"}) {
                o.add(k, exam.get(k));
            }
            Calendar next = null;
            for (JsonElement t : exam.getAsJsonArray("times")) {
                Calendar c = calendar(t.getAsJsonObject().get("exam"));
                if (c.after(now) && (next == null || c.before(next))) {
                    next = c;
                }
            }
            o.add("exam", StandInServer.GSON.toJsonTree(next));
            list.add(o);
        }
        return list;
    }

    private Object societyDetail(Req r) {
        JsonObject exam = store.find("societyExams", "id", r.str("id"));
        if (exam == null) {
            throw new Refusal(40100);
        }
        JsonArray list = new JsonArray();
        for (JsonElement t : exam.getAsJsonArray("times")) {
            JsonObject o = new JsonObject();
            // The app reads these times with its calendar adapter (yyyy-MM-dd'T'HH:mm:ss).
            o.addProperty("exam", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
                    .format(calendar(t.getAsJsonObject().get("exam")).getTime()));
            o.add("registration", t.getAsJsonObject().get("registration"));
            list.add(o);
        }
        return list;
    }

    private Object banners(Req r) {
        String school = r.str("schoolID");
        JsonArray list = new JsonArray();
        for (JsonElement e : store.all("banners")) {
            JsonElement only = e.getAsJsonObject().get("schoolId");
            if (only == null || only.getAsString().equals(school)) {
                list.add(e);
            }
        }
        return list;
    }

    /** The user's term for year/no (and cn), made if missing. */
    private JsonObject term(User u, Req r) {
        int year = r.num("year", 0);
        int no = r.num("no", 0);
        for (JsonObject t : u.terms) {
            if (t.get("year").getAsInt() == year && t.get("no").getAsInt() == no) {
                return t;
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("year", year);
        t.addProperty("no", no);
        t.addProperty("cn", r.str("cn"));
        t.addProperty("termLessonId", store.nextId++);
        t.addProperty("studentId", u.acid);
        u.terms.add(t);
        return t;
    }

    private Object createTerm(Req r) {
        User u = user(r);
        int before = u.terms.size();
        term(u, r);
        if (u.terms.size() == before) {
            throw new Refusal(40100);
        }
        return u.terms;
    }

    /** Adding a shared timetable makes its term; the lessons follow through lesson/sync. */
    private Object addSharedTerm(Req r) {
        User u = user(r);
        term(u, r);
        return u.terms;
    }

    private Object deleteTerm(Req r) {
        User u = user(r);
        int year = r.num("year", 0);
        int no = r.num("no", 0);
        u.terms.removeIf(t -> t.get("year").getAsInt() == year && t.get("no").getAsInt() == no);
        return u.terms;
    }

    private Object syncLessons(Req r) {
        User u = user(r);
        JsonElement lessons = r.p.get("lessons");
        if (lessons == null || lessons.isJsonNull()) {
            throw new Refusal(40100);
        }
        JsonObject posted = lessons.isJsonPrimitive()
                ? new JsonParser().parse(lessons.getAsString()).getAsJsonObject() : lessons.getAsJsonObject();
        int id = term(u, r).get("termLessonId").getAsInt();
        if (posted.has("data") && posted.get("data").isJsonObject()) {
            posted.getAsJsonObject("data").addProperty("termLessonId", id);
        }
        store.termLessons.put(id, posted);
        return posted;
    }

    private Object sharedLessons(Req r) {
        user(r);
        JsonObject stored = store.termLessons.get(r.num("termLessonId", -1));
        if (stored == null) {
            throw new Refusal(40401);
        }
        // A shared timetable gives each lesson's createdTime as "yyyy-MM-dd HH:mm:ss"; the app
        // posts it as Gson's Calendar object.
        if (!(stored.get("data") instanceof JsonObject)) {
            return stored.get("data");
        }
        JsonObject data = stored.getAsJsonObject("data").deepCopy();
        JsonObject content = data.getAsJsonObject("content");
        if (content != null && content.get("lessons") instanceof JsonArray) {
            for (JsonElement e : content.getAsJsonArray("lessons")) {
                JsonElement t = e.getAsJsonObject().get("createdTime");
                if (t instanceof JsonObject) {
                    JsonObject c = (JsonObject) t;
                    e.getAsJsonObject().addProperty("createdTime", String.format(Locale.ROOT,
                            "%04d-%02d-%02d %02d:%02d:%02d", c.get("year").getAsInt(),
                            c.get("month").getAsInt() + 1, c.get("dayOfMonth").getAsInt(),
                            c.get("hourOfDay").getAsInt(), c.get("minute").getAsInt(), c.get("second").getAsInt()));
                }
            }
        }
        return data;
    }

    /** Recommended timetables of the school for the grade, department and major asked (each if given). */
    private Object recommend(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : school(r.str("schoolId")).getAsJsonArray("recommend")) {
            JsonObject o = e.getAsJsonObject();
            if (matches(r, "grade", o) && matches(r, "department", o) && matches(r, "profession", o)) {
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("recommend", list);
        return data;
    }

    private static boolean matches(Req r, String key, JsonObject o) {
        String asked = r.str(key);
        return asked == null || asked.isEmpty() || asked.equals(o.get(key).getAsString());
    }

    private Object schoolExtra(Req r) {
        User u = user(r);
        JsonObject school = school(r.str("schoolId"));
        String key = r.num("year", 0) + "-" + r.num("no", 0);
        JsonObject o = new JsonObject();
        String set = u.startDates.get(key);
        o.add("startDate", set != null ? new JsonParser().parse('"' + set + '"')
                : school.getAsJsonObject("startDates").get(key));
        o.add("classTime", school.get("classTimes"));
        return o;
    }

    private JsonObject newsItem(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "pv", "cover", "pubTime"}) {
            o.add(k, a.get(k));
        }
        o.add("mpName", store.find("sites", "id", a.get("siteId").getAsString()).get("name"));
        return o;
    }

    /** The followed sites' articles; following none is answered with a code of its own and no articles. */
    private Object followNews(User u) {
        JsonObject o = StandInServer.envelope(u.sites.isEmpty() ? 40401 : 0, u.sites.isEmpty() ? "还没有关注的公众号" : "ok");
        o.add("data", StandInServer.GSON.toJsonTree(news(u.sites, false)));
        return o;
    }

    /** Articles of the given sites (all when null), newest first, or most read first. */
    private Object news(Collection<Integer> sites, boolean popular) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.all("articles")) {
            if (sites == null || sites.contains(e.getAsJsonObject().get("siteId").getAsInt())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> popular ? b.get("pv").getAsInt() - a.get("pv").getAsInt()
                : b.get("pubTime").getAsString().compareTo(a.get("pubTime").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            out.add(newsItem(a));
        }
        return out;
    }

    private int articleId(Req r) {
        if (store.find("articles", "id", r.str("articleId")) == null) {
            throw new Refusal(40100);
        }
        return r.num("articleId", -1);
    }

    /** One article; each read counts. With a token it also tells whether the user collected it. */
    private Object article(Req r) {
        JsonObject a = store.find("articles", "id", String.valueOf(articleId(r)));
        JsonObject o = new JsonObject();
        a.addProperty("pv", a.get("pv").getAsInt() + 1);
        o.add("title", a.get("title"));
        o.add("text", a.get("text"));
        if (r.str("token") != null) {
            // The app reads 0 as collected, 1 as not.
            o.addProperty("collected", user(r).collects.contains(a.get("id").getAsInt()) ? 0 : 1);
        }
        return o;
    }

    private Object collects(Req r) {
        JsonArray out = new JsonArray();
        for (int id : user(r).collects) {
            JsonObject o = newsItem(store.find("articles", "id", String.valueOf(id)));
            o.remove("mpName");
            out.add(o);
        }
        return out;
    }

    private Object comment(Req r) {
        User u = user(r);
        JsonObject c = new JsonObject();
        c.addProperty("articleId", articleId(r));
        c.addProperty("acid", u.acid);
        c.add("text", r.p.get("text"));
        store.comments.add(c);
        return null;
    }

    /** Sites: the given ids, or all (status 1 where the user follows one), or those matching key. */
    private Object sites(Collection<Integer> ids, User u, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.all("sites")) {
            JsonObject site = e.getAsJsonObject();
            int id = site.get("id").getAsInt();
            String text = site.get("name").getAsString() + site.get("profile").getAsString();
            if ((ids == null || ids.contains(id)) && (key == null || text.contains(key))) {
                JsonObject o = site.deepCopy();
                o.addProperty("status", u != null && u.sites.contains(id) ? 1 : 0);
                out.add(o);
            }
        }
        return out;
    }

    private Object follow(User u, List<Integer> ids) {
        for (int id : ids) {
            if (store.find("sites", "id", String.valueOf(id)) == null) {
                throw new Refusal(40100);
            }
        }
        return set(u, x -> x.sites.addAll(ids));
    }

    private Object feedback(Req r) {
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refusal(40100);
        }
        store.feedback.add(r.p);
        StandInServer.log("feedback: " + content);
        return null;
    }

    /** The web pages behind the app's feedback, CET and Holland entries. */
    private Object webPage(Req r) {
        String name = String.valueOf(r.str("name"));
        if (name.equals("feedback")) {
            return new StandInServer.Html("问题反馈", "<form method=\"post\" action=\"/0/0/feedback\">"
                    + "<input type=\"hidden\" name=\"token\" value=\"" + StandInServer.Html.escape(r.str("token")) + "\">"
                    + "<textarea name=\"content\"></textarea><br><input name=\"contactWay\" placeholder=\"联系方式\">"
                    + "<button type=\"submit\">提交</button></form>");
        }
        if (name.equals("cet")) {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonElement e : store.all("societyExams")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("times")) {
                    b.append("<li>").append(StandInServer.Html.escape(e.getAsJsonObject().get("title").getAsString()))
                            .append(" ").append(t.getAsJsonObject().get("exam").getAsString()).append("</li>");
                }
            }
            return new StandInServer.Html("考试查询", b + "</ul>");
        }
        return new StandInServer.Html(name.equals("holland") ? "霍兰德职业兴趣测试" : "页面不存在", "");
    }

    /** The page a shared-timetable link opens: the lessons synced for that term. */
    private Object sharePage(Req r) {
        JsonObject stored = store.termLessons.get(r.num("termLessonId", -1));
        if (stored == null || !stored.has("data")) {
            return new StandInServer.Html("课表不存在", "");
        }
        StringBuilder b = new StringBuilder("<table>");
        JsonObject content = stored.getAsJsonObject("data").getAsJsonObject("content");
        for (JsonElement e : content.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            b.append("<tr><td>").append(StandInServer.Html.escape(l.get("name").getAsString()))
                    .append("</td><td>周").append(l.get("dayOfWeek")).append(" 第").append(l.get("beginClass"))
                    .append("-").append(l.get("endClass")).append("节</td></tr>");
        }
        return new StandInServer.Html((r.p.has("schoolName") ? r.str("schoolName") + " " : "") + "课表", b + "</table>");
    }
}
