/*
 * Stand-in for the app's server, which can't be had: its data. In memory, seeded from
 * stubs/server/seed.json (schools, students, a user, society exams, news, sites, banners, an ad).
 * The HTTP server serves requests one at a time on one thread, so the store takes no locks.
 */
package cc.bradetix.mengxiaozhuapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Store {

    /** A login code lives this long. */
    static final long CODE_LIFE_MS = 5 * 60 * 1000;

    static final class User {
        int acid;
        String phone;
        String nickname;
        String avatar = "";
        String token;
        String session;
        int schoolId = -1;
        String studentId;
        boolean pushStatus;
        String enterYear;
        JsonObject currentTerm;
        /** Plans are numbered per user from 1 in add order, as the app's own table numbers them. */
        int nextPlanId = 1;
        final Map<Integer, JsonObject> plans = new TreeMap<>();
        final Set<Integer> collects = new LinkedHashSet<>();
        final Set<Integer> sites = new LinkedHashSet<>();
        final List<JsonObject> terms = new ArrayList<>();
        final Map<String, String> startDates = new HashMap<>();
        final List<JsonObject> devices = new ArrayList<>();
    }

    final JsonObject seed;
    final SecureRandom random = new SecureRandom();
    /** phone -> {code, issued millis} */
    final Map<String, String[]> loginCodes = new HashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    /** "session/item" -> polls left that report the update as running */
    final Map<String, Integer> updates = new HashMap<>();
    /** termLessonId -> the lessons a user synced for that term (NewLessonList data) */
    final Map<Integer, JsonObject> termLessons = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, String> uploadTokens = new HashMap<>();
    /** key -> the bytes of a file uploaded through /qiniu */
    final Map<String, byte[]> files = new HashMap<>();
    int nextAcid = 1000;
    int nextId = 1;

    Store(File seedFile) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = user(e.getAsJsonObject().get("phone").getAsString());
            u.nickname = e.getAsJsonObject().get("nickname").getAsString();
            u.avatar = e.getAsJsonObject().get("avatar").getAsString();
        }
    }

    User user(String phone) {
        User u = byPhone.get(phone);
        if (u == null) {
            u = new User();
            u.acid = nextAcid++;
            u.phone = phone;
            u.nickname = "萌友" + phone.substring(phone.length() - 4);
            byPhone.put(phone, u);
        }
        return u;
    }

    User byToken(String token) {
        for (User u : byPhone.values()) {
            if (token != null && token.equals(u.token)) {
                return u;
            }
        }
        throw new StandInServer.Refusal(10006);
    }

    User bySession(String session) {
        for (User u : byPhone.values()) {
            if (session != null && session.equals(u.session)) {
                return u;
            }
        }
        throw new StandInServer.Refusal(10006);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    String secret() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** The element of seed array `list` whose `key` equals `value` (compared as strings), or null. */
    JsonObject find(String list, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            JsonElement k = e.getAsJsonObject().get(key);
            if (k != null && k.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray all(String list) {
        return seed.getAsJsonArray(list);
    }
}
