/*
 * Stand-in for the app's server, which can't be had: the paths of its school-system host
 * (edu.example). The crawler is not rebuilt: a bound account sees the seeded student's data.
 * Requests carry the session (the login's wxToken) in the Applet-SessionID header.
 */
package cc.bradetix.mengxiaozhuapp.server;

import cc.bradetix.mengxiaozhuapp.server.StandInServer.Req;
import cc.bradetix.mengxiaozhuapp.server.Store.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import javax.imageio.ImageIO;

final class EduRoutes {

    private static final String CAPTCHA_CHARS = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";

    private final Store store;

    private EduRoutes(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        EduRoutes e = new EduRoutes(s.store);
        s.edu("/api/v3/edu/captcha", e::captcha);
        s.edu("/api/v3/edu/bind", e::bind);
        s.edu("/api/v3/edu/login", e::login);
        s.edu("/api/v3/edu/lesson", e::lessons);
        s.edu("/api/v3/edu/score", r -> e.data(r, "termScores", "scores"));
        s.edu("/api/v3/edu/examplan", e::exams);
        s.edu("/api/v3/edu/{item}/update", e::update);
        s.edu("/api/v3/edu/{item}/complete-status", e::status);
        s.edu("/api/v3/score/{name}", e::rank);
        s.edu("/api/v3/startdate/setting", e::startDate);
    }

    /** {"code":0,"msg":null,"crawlerData":{"code":..,"msg":..,"data":..,"version":1},"extraData":..} */
    static JsonObject crawler(int code, JsonElement data, JsonElement extra) {
        JsonObject c = StandInServer.envelope(code, code == 0 ? null : StandInServer.MESSAGES.get(code));
        c.add("data", data);
        c.addProperty("version", 1);
        JsonObject o = StandInServer.envelope(0, null);
        o.add("crawlerData", c);
        o.add("extraData", extra);
        return o;
    }

    /** The seeded student the session's account is bound to, or null. */
    private JsonObject student(User u) {
        for (JsonElement e : store.all("students")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("schoolId").getAsInt() == u.schoolId && s.get("studentId").getAsString().equals(u.studentId)) {
                return s;
            }
        }
        return null;
    }

    private Object captcha(Req r) {
        store.bySession(r.session);
        if (store.find("schools", "id", r.str("schoolId")) == null) {
            return crawler(40202, null, null);
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(store.random.nextInt(CAPTCHA_CHARS.length())));
        }
        store.captchas.put(r.session, code.toString());
        StandInServer.log("captcha for session " + r.session + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("need", true);
        o.addProperty("later", false);
        o.addProperty("img", png(code.toString()));
        return crawler(0, o, null);
    }

    /** A small PNG showing the text, Base64-encoded. */
    static String png(String text) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(96, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 36);
        g.setColor(new Color(0x1A3C8C));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.drawString(text, 12, 27);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** True when the captcha matches the one last issued to the session; each is good once. */
    private boolean captchaMatches(Req r) {
        String issued = store.captchas.remove(r.session);
        return issued != null && issued.equalsIgnoreCase(r.str("captcha"));
    }

    private Object bind(Req r) {
        User u = store.bySession(r.session);
        if (store.find("schools", "id", r.str("schoolId")) == null) {
            return crawler(40202, null, null);
        }
        if (!captchaMatches(r)) {
            return crawler(40101, null, null);
        }
        for (JsonElement e : store.all("students")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("schoolId").getAsString().equals(r.str("schoolId"))
                    && s.get("studentId").getAsString().equals(r.str("studentId"))
                    && s.get("password").getAsString().equals(r.str("studentPassword"))) {
                u.schoolId = s.get("schoolId").getAsInt();
                u.studentId = s.get("studentId").getAsString();
                return crawler(0, null, null);
            }
        }
        return crawler(40102, null, null);
    }

    /** Logging in to the school system again (its session ran out): needs the issued captcha. */
    private Object login(Req r) {
        if (student(store.bySession(r.session)) == null) {
            return crawler(40106, null, null);
        }
        return crawler(captchaMatches(r) ? 0 : 40101, null, null);
    }

    private Object lessons(Req r) {
        User u = store.bySession(r.session);
        JsonObject s = student(u);
        if (s == null) {
            return crawler(40106, null, null);
        }
        JsonObject current = s.getAsJsonObject("currentTerm");
        String key = current.get("year").getAsInt() + "-" + current.get("no").getAsInt();
        JsonArray terms = new JsonArray();
        JsonObject extra = new JsonObject();
        JsonObject school = store.find("schools", "id", s.get("schoolId").getAsString());
        extra.add("classSum", school.get("classSum"));
        extra.add("classTime", school.get("classTime"));
        extra.add("startDate", school.getAsJsonObject("startDates").get(key));
        extra.add("term", current);
        if (u.startDates.containsKey(key)) {
            extra.addProperty("startDate", u.startDates.get(key));
        }
        for (JsonElement e : s.getAsJsonArray("terms")) {
            JsonObject t = new JsonObject();
            t.add("term", e.getAsJsonObject().get("term"));
            t.add("lessons", e.getAsJsonObject().get("lessons"));
            t.add("img", e.getAsJsonObject().get("img")); // a timetable of pictures
            terms.add(t);
        }
        return crawler(0, terms, extra);
    }

    /** crawlerData.data = {name: the student's seeded field}. */
    private Object data(Req r, String name, String field) {
        JsonObject s = student(store.bySession(r.session));
        if (s == null) {
            return crawler(40106, null, null);
        }
        JsonObject o = new JsonObject();
        o.add(name, s.get(field));
        return crawler(0, o, null);
    }

    private Object exams(Req r) {
        JsonObject s = student(store.bySession(r.session));
        if (s == null) {
            return crawler(40106, null, null);
        }
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : s.getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject().deepCopy();
            long from = AppRoutes.calendar(exam.get("scheduleFrom")).getTimeInMillis();
            long to = AppRoutes.calendar(exam.get("scheduleTo")).getTimeInMillis();
            exam.addProperty("scheduleFrom", from);
            exam.addProperty("scheduleTo", to);
            exam.addProperty("overtime", to < now);
            exam.addProperty("create", false);
            list.add(exam);
        }
        return crawler(0, list, null);
    }

    /** Starts a (pretend) crawl of item: the next status poll reports it running, the one after done. */
    private Object update(Req r) {
        JsonObject o = StandInServer.envelope(0, null);
        if (student(store.bySession(r.session)) == null) {
            o.addProperty("crawlerData", 40106);
            return o;
        }
        store.updates.put(r.session + "/" + r.var, 1);
        o.addProperty("crawlerData", 0);
        return o;
    }

    private Object status(Req r) {
        store.bySession(r.session);
        String key = r.session + "/" + r.var;
        Integer running = store.updates.remove(key);
        if (running != null && running > 0) {
            store.updates.put(key, running - 1);
            return crawler(20100, null, null);
        }
        return crawler(0, null, null);
    }

    private static JsonObject course(JsonObject student, String name) {
        for (JsonElement term : student.getAsJsonArray("scores")) {
            for (JsonElement score : term.getAsJsonObject().getAsJsonArray("scores")) {
                if (score.getAsJsonObject().get("name").getAsString().equals(name)) {
                    return score.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The student's place in the course among the seeded students of the same school. */
    private Object rank(Req r) {
        JsonObject s = student(store.bySession(r.session));
        JsonObject mine = s == null ? null : course(s, r.var);
        if (mine == null) {
            throw new StandInServer.Refusal(40401);
        }
        int rank = 1;
        for (JsonElement e : store.all("students")) {
            JsonObject other = course(e.getAsJsonObject(), r.var);
            if (e.getAsJsonObject().get("schoolId").equals(s.get("schoolId")) && other != null
                    && other.get("numericalScore").getAsInt() > mine.get("numericalScore").getAsInt()) {
                rank++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("rank", rank);
        JsonObject o = StandInServer.envelope(0, null);
        o.add("data", data);
        return o;
    }

    private Object startDate(Req r) {
        User u = store.bySession(r.session);
        if (r.str("startDate") == null) {
            throw new StandInServer.Refusal(40100);
        }
        u.startDates.put(r.num("year", 0) + "-" + r.num("term", 0), r.str("startDate"));
        return StandInServer.envelope(0, "ok");
    }
}
