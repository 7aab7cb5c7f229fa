/*
 * Backend stand-in (test side, not part of the app): the state and the answers of the server that
 * Server.java fronts. The state is seeded from seed.json and kept in memory; every answer is computed
 * from it and from the request, routed by the last segment of the request's path (hosts differ
 * across the app's code). Replies carry status, message and data in the shapes the app's pojos read.
 */
package backend;

import com.google.gson.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * Request handlers share the fields below and build JsonObjects that answer() turns into a Reply;
 * since answer() is synchronized, no two handlers run at once.
 */
public class Api {
    /**
     * One HTTP answer: status code, content type and the body bytes as sent.
     */
    static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    final JsonObject seed;
    /**
     * These are the seed's own arrays, not copies, so an added account or query also shows in
     * seed; contacts alone starts empty and is only written.
     */
    final JsonArray accounts, projects, bills, payments, reports, queries, notifications, contacts = new JsonArray();
    /**
     * otps maps a mobile number to its pending OTP, and a new one replaces the old; deviceKeys
     * maps a device id to its latest push token.
     */
    final Map<String, String> otps = new HashMap<>(), deviceKeys = new HashMap<>();
    /**
     * resetAllowed holds mobiles that passed the reset OTP and may set a password once; seen holds
     * "viewer/notificationId" keys of notifications marked seen.
     */
    final Set<String> resetAllowed = new HashSet<>(), seen = new HashSet<>();
    /**
     * Maps a file name to decoded profile image bytes, which file() serves before anything else.
     */
    final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * Unseeded, so OTPs differ from run to run.
     */
    final Random random = new Random();
    /**
     * DAY and STAMP format dates sent to the app; DMY parses the dd-MM-yyyy dates that billing and
     * report requests carry.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy"), STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The seed must carry each of these arrays, because handlers iterate them without a null
     * check.
     */
    Api(JsonObject seed) {
        this.seed = seed;
        accounts = seed.getAsJsonArray("accounts");
        projects = seed.getAsJsonArray("projects");
        bills = seed.getAsJsonArray("bills");
        payments = seed.getAsJsonArray("payments");
        reports = seed.getAsJsonArray("reports");
        queries = seed.getAsJsonArray("queries");
        notifications = seed.getAsJsonArray("notifications");
    }

    /**
     * The two /stub paths are matched whole and answer in plain text. They read back what sendOtp
     * and deviceKey stored, with 404 when nothing is stored under the given key.
     */
    synchronized Reply answer(String method, String host, String path, String query, Map<String, String> headers, String body) {
        Map<String, String> q = params(query);
        // op is the text after the last slash, so "/api/getWebAppUserSignIn" and
        // "/getWebAppUserSignIn" reach the same handler whatever the host or prefix.
        String op = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/stub/otp")) {
            String otp = otps.get(q.getOrDefault("mobile", ""));
            return otp == null ? new Reply(404, "text/plain", "no OTP".getBytes()) : new Reply(200, "text/plain", otp.getBytes());
        }
        if (path.equals("/stub/devicekey")) {
            String token = deviceKeys.get(q.getOrDefault("device_id", ""));
            return token == null ? new Reply(404, "text/plain", "no device key".getBytes()) : new Reply(200, "text/plain", token.getBytes());
        }
        // Checked before the op routes, so any path containing /uploads/ and every request to the
        // thumbnail host is served as a file.
        if (path.contains("/uploads/") || "i.ytimg.com".equals(host)) return file(path);
        if (op.equals("weather")) return weather(q);
        if (op.equals("channels") || op.equals("playlistItems")) return youtube(op, q);
        JsonObject b;
        try {
            // An empty body, or a JSON value that is not an object, becomes an empty object, so
            // handlers then see every field as "" through s().
            JsonElement e = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            b = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            // Malformed JSON still gets HTTP 200, with status false in the body, the way every
            // JSON operation reports its errors.
            return json(200, fail("Malformed request"));
        }
        // The device-key header is looked up under that exact name; without it the device is "",
        // which only notes() uses, and only when no user_id is given.
        return json(200, post(op, b, headers.getOrDefault("device-key", ""), host));
    }

    /**
     * Maps each operation name, matched exactly, to its handler. Two names share resendOtp, so a
     * forgotten password starts with a fresh OTP. Unknown names get status false naming the op.
     */
    JsonObject post(String op, JsonObject b, String device, String host) {
        switch (op) {
            case "getWebAppUserSignIn": return signIn(b);
            case "getWebAppUserRegistred": return register(b);
            case "getWebAppCheckOtp": return checkOtp(b);
            case "webAppResendOtp": return resendOtp(b);
            case "webAppVaifyOtp": return checkResetOtp(b);
            case "webAppForgotPassword": return resendOtp(b);
            case "webAppResetPassword": return resetPassword(b);
            case "homeBannerData": return homeBanner();
            case "homeAboutusData": return ok("About us", list(seed.get("about")));
            case "homeLearnMoreData": return ok("Learn more", list(seed.get("learn_more")));
            case "homeProjectData": return homeProjects();
            case "webAppProjectMapData": return mapData();
            case "webAppProjectListWithApiData": return projectList(b);
            case "webAppContributionPageWithProject": return contributionWithProjects(b);
            case "webAppContributionPageByProject": return contributionByProject(b);
            case "webAppGetProjectsDetailsByProject": return projectDetails(b);
            case "webAppGetGraphData": return graphData(b);
            case "addWebAppUserProject": return addProject(b);
            case "webAppDeleteProejct": return deleteProject(b);
            case "webAppViewUserData": return viewUser(b);
            case "webAppEditUser": return editUser(b);
            case "webAppGetWithOutSigninNotification": return notes("", device, false);
            case "webAppGetSigninNotification": return notes(s(b, "user_id"), device, false);
            case "webAppUpdateSeenStatus": return notes(s(b, "user_id"), device, true);
            case "webAppGetAllOnmProjects": return onmProjects(b);
            case "webAppGetOnmBillingPayment": return billingPayment(b, host);
            case "webAppGetOnmBillingHistory": return billingHistory(b);
            case "webAppGetEnergyConsumption": return energyConsumption(b);
            case "webAppGetOnmMaintenanceReport": return maintenanceReport(b);
            case "webAppInsertOnmQuery": return insertQuery(b);
            case "webAppGetOnmQuery": return listQueries(b);
            case "webAppAddContactUsData": return contact(b);
            case "webAppAddDeviceKey": return deviceKey(b);
            default: return fail("Unknown request " + op);
        }
    }

    // ---- accounts and OTPs ----

    JsonObject signIn(JsonObject b) {
        // name may be a username (exact), an email (any case) or a mobile number; an empty name
        // matches nobody, so that request fails.
        String name = s(b, "username"), password = s(b, "password");
        JsonObject acc = find(accounts, a -> !name.isEmpty() && (name.equals(s(a, "username"))
                || name.equalsIgnoreCase(s(a, "email")) || name.equals(s(a, "mobile_no"))));
        if (acc == null || !password.equals(s(acc, "password"))) return fail("Invalid username or password");
        // An unverified account still signs in, but gets a fresh OTP and otp_verified 0 in its
        // user data.
        if (acc.get("otp_verified").getAsInt() == 0) sendOtp(s(acc, "mobile_no"));
        JsonObject r = ok("Login successful", list(user(acc)));
        // projectAvailability is 1 when the account has at least one project, else 0; checkOtp
        // reports the same flag.
        r.addProperty("projectAvailability", acc.getAsJsonArray("projects").size() > 0 ? 1 : 0);
        return r;
    }

    JsonObject register(JsonObject b) {
        // All four fields must be non-empty after trimming; the mobile number must be new, and the
        // email must be new in any case; the username is not compared.
        for (String k : new String[]{"username", "email", "mobile_no", "password"})
            if (s(b, k).isEmpty()) return fail("Please fill all fields");
        if (find(accounts, a -> s(a, "mobile_no").equals(s(b, "mobile_no"))) != null) return fail("Mobile number already registered");
        if (find(accounts, a -> s(a, "email").equalsIgnoreCase(s(b, "email"))) != null) return fail("Email already registered");
        JsonObject acc = new JsonObject();
        // The new id is one more than the largest id held, e.g. ids 1, 2 and 7 give 8; with no
        // accounts it is 1. Seed ids must be numbers for getAsInt.
        int id = 0;
        for (JsonElement a : accounts) id = Math.max(id, a.getAsJsonObject().get("id").getAsInt());
        acc.addProperty("id", id + 1);
        for (String k : new String[]{"username", "email", "mobile_no", "password"}) acc.addProperty(k, s(b, k));
        acc.addProperty("img", "");
        acc.addProperty("otp_verified", 0);
        acc.add("projects", new JsonArray());
        accounts.add(acc);
        // New accounts start unverified and get an OTP at once, which checkOtp then consumes.
        sendOtp(s(acc, "mobile_no"));
        JsonObject r = ok("Registered successfully, OTP sent to your mobile", list(user(acc)));
        r.addProperty("projectAvailability", 0);
        return r;
    }

    JsonObject checkOtp(JsonObject b) {
        JsonObject acc = find(accounts, a -> s(a, "mobile_no").equals(s(b, "mobile_no")));
        // acc is checked first, so an unknown number never reaches matchOtp, and a wrong OTP
        // leaves the pending one in place for another try.
        if (acc == null || !matchOtp(b)) return fail("Invalid OTP");
        // Verification stays on the account, so later sign-ins send no OTP.
        acc.addProperty("otp_verified", 1);
        JsonObject d = new JsonObject();
        d.addProperty("projectAvailability", acc.getAsJsonArray("projects").size() > 0 ? 1 : 0);
        return ok("OTP verified", list(d));
    }

    JsonObject resendOtp(JsonObject b) {
        // A new OTP replaces any pending one for the mobile, so only the latest one sent is
        // accepted.
        if (find(accounts, a -> s(a, "mobile_no").equals(s(b, "mobile_no"))) == null) return fail("Mobile number not registered");
        sendOtp(s(b, "mobile_no"));
        return ok("OTP sent to your mobile number", new JsonArray());
    }

    JsonObject checkResetOtp(JsonObject b) {
        if (!matchOtp(b)) return fail("Invalid OTP");
        // matchOtp has consumed the OTP; this mobile may now reset its password once.
        resetAllowed.add(s(b, "mobile_no"));
        return ok("OTP verified", new JsonArray());
    }

    JsonObject resetPassword(JsonObject b) {
        JsonObject acc = find(accounts, a -> s(a, "mobile_no").equals(s(b, "mobile_no")));
        // Needs a prior successful webAppVaifyOtp for the same mobile.
        if (acc == null || !resetAllowed.contains(s(b, "mobile_no"))) return fail("Please verify the OTP first");
        if (s(b, "password").isEmpty()) return fail("Please enter a password");
        // The permission is dropped only after the password check passes, so an empty password can
        // be corrected without a new OTP.
        resetAllowed.remove(s(b, "mobile_no"));
        acc.addProperty("password", s(b, "password"));
        return ok("Password changed successfully", list(user(acc)));
    }

    /** The SMS that would carry the OTP goes to the log; GET /stub/otp?mobile=... reads it back. */
    void sendOtp(String mobile) {
        // Six digits with leading zeros, e.g. 4821 becomes "004821".
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        System.out.println("SMS to " + mobile + ": your OTP is " + otp);
    }

    boolean matchOtp(JsonObject b) {
        String mobile = s(b, "mobile_no");
        // The OTP is removed only on a match, so each OTP works once.
        if (otps.get(mobile) == null || !otps.get(mobile).equals(s(b, "otp"))) return false;
        otps.remove(mobile);
        return true;
    }

    JsonObject user(JsonObject acc) {
        JsonObject u = new JsonObject();
        // The id is sent as text, e.g. 3 becomes "3", the form account() compares user_id against.
        u.addProperty("id", s(acc, "id"));
        for (String k : new String[]{"username", "email", "mobile_no", "img"}) u.addProperty(k, s(acc, k));
        u.add("otp_verified", acc.get("otp_verified"));
        return u;
    }

    JsonObject account(JsonObject b) {
        // Both sides go through s(), so a user_id sent as the number 3 or as the string "3"
        // matches an account with id 3.
        return find(accounts, a -> s(a, "id").equals(s(b, "user_id")));
    }

    // ---- profile ----

    JsonObject viewUser(JsonObject b) {
        JsonObject acc = account(b);
        if (acc == null) return fail("User not found");
        JsonObject d = new JsonObject();
        // The user and the project list are nested in one object, which is itself wrapped in a
        // one-element list.
        d.add("user", list(user(acc)));
        d.add("project", userProjects(acc));
        return ok("User data", list(d));
    }

    JsonObject editUser(JsonObject b) {
        JsonObject acc = account(b);
        if (acc == null) return fail("User not found");
        // Username and mobile are required; email, password and img are optional, and a blank one
        // keeps the stored value.
        if (s(b, "username").isEmpty() || s(b, "mobile_no").isEmpty()) return fail("Please fill all fields");
        // The duplicate checks skip this account, so resending its own mobile or email passes.
        if (find(accounts, a -> a != acc && s(a, "mobile_no").equals(s(b, "mobile_no"))) != null) return fail("Mobile number already registered");
        if (find(accounts, a -> a != acc && !s(b, "email").isEmpty() && s(a, "email").equalsIgnoreCase(s(b, "email"))) != null)
            return fail("Email already registered");
        String img = s(b, "img");
        if (!img.isEmpty()) {
            byte[] bytes;
            try {
                // A data-URL prefix up to "base64," is cut off. The MIME decoder skips line
                // breaks, and text that is still not Base64 fails the whole edit before any field
                // changes.
                bytes = Base64.getMimeDecoder().decode(img.contains("base64,") ? img.substring(img.indexOf("base64,") + 7) : img);
            } catch (IllegalArgumentException e) {
                return fail("Invalid image");
            }
            // The millisecond stamp gives each upload a new name, so img changes each time, while
            // older uploads stay in the map. The bytes are kept as sent, whatever their format.
            String name = "user_" + s(acc, "id") + "_" + System.currentTimeMillis() + ".png";
            uploads.put(name, bytes);
            acc.addProperty("img", name);
        }
        // Fields are written only after every check has passed.
        for (String k : new String[]{"username", "email", "mobile_no"}) if (!s(b, k).isEmpty()) acc.addProperty(k, s(b, k));
        if (!s(b, "password").isEmpty()) acc.addProperty("password", s(b, "password"));
        return ok("Profile updated successfully", list(user(acc)));
    }

    // ---- projects ----

    JsonObject project(String id) {
        // Ids are compared as trimmed text.
        return find(projects, p -> s(p, "id").equals(id));
    }

    List<JsonObject> projectsOf(JsonObject acc) {
        List<JsonObject> l = new ArrayList<>();
        // An account's projects array holds project ids, and each one is looked up again on every
        // call.
        for (JsonElement id : acc.getAsJsonArray("projects")) l.add(project(id.getAsString()));
        return l;
    }

    JsonArray userProjects(JsonObject acc) {
        JsonArray a = new JsonArray();
        for (JsonObject p : projectsOf(acc)) {
            JsonObject o = new JsonObject();
            o.addProperty("project_id", s(p, "id"));
            o.addProperty("project_code", s(p, "code"));
            o.addProperty("user_id", s(acc, "id"));
            a.add(o);
        }
        return a;
    }

    JsonObject addProject(JsonObject b) {
        JsonObject acc = account(b);
        // Code and password must both match the same project.
        JsonObject p = find(projects, x -> s(x, "code").equals(s(b, "project_code")) && s(x, "password").equals(s(b, "project_password")));
        // The account check comes first, so an unknown user gets "User not found" even when the
        // code is also wrong.
        if (acc == null) return fail("User not found");
        if (p == null) return fail("Invalid project code or password");
        // contains and remove compare JSON elements, so an account's stored ids must have the same
        // JSON type as the projects' own ids; ids added here always do.
        if (acc.getAsJsonArray("projects").contains(p.get("id"))) return fail("Project already added");
        acc.getAsJsonArray("projects").add(p.get("id"));
        return ok("Project added successfully", userProjects(acc));
    }

    JsonObject deleteProject(JsonObject b) {
        JsonObject acc = account(b), p = project(s(b, "project_id"));
        if (acc == null || p == null || !acc.getAsJsonArray("projects").remove(p.get("id"))) return fail("Project not found");
        return ok("Project deleted successfully", userProjects(acc));
    }

    JsonObject projectList(JsonObject b) {
        JsonObject acc = account(b);
        // Also fails for a known account that has no projects.
        if (acc == null || acc.getAsJsonArray("projects").size() == 0) return fail("No project added yet");
        JsonObject d = new JsonObject();
        d.add("projects", userProjects(acc));
        return ok("Projects", list(d));
    }

    JsonObject homeBanner() {
        double total = 0;
        // production is the summed capacity of every project, the same on each banner; e.g. 50 and
        // 12.5 give "62.50", and 50 and 25 give "75" through num().
        for (JsonElement p : projects) total += p.getAsJsonObject().get("capacity").getAsDouble();
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            // Copies, so the seed's banners never get a production field.
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("production", num(total));
            a.add(o);
        }
        return ok("Banner", a);
    }

    JsonObject homeProjects() {
        JsonArray a = new JsonArray();
        for (JsonElement e : projects) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"name", "city", "image"}) o.addProperty(k, s(p, k));
            a.add(o);
        }
        return ok("Projects", a);
    }

    JsonObject mapData() {
        JsonObject d = new JsonObject();
        d.add("rooftop", new JsonArray());
        d.add("ground", new JsonArray());
        for (JsonElement e : projects) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("name", s(p, "name"));
            // lat and lng are copied as JSON elements, keeping their type.
            o.add("latitude", p.get("lat"));
            o.add("longitude", p.get("lng"));
            o.addProperty("image", s(p, "image"));
            o.addProperty("redirect_link", s(p, "link"));
            // Any type other than "rooftop" counts as ground.
            d.getAsJsonArray(s(p, "type").equals("rooftop") ? "rooftop" : "ground").add(o);
        }
        // Here data is an object, not a list, so ok() gets null and the object is added
        // afterwards.
        JsonObject r = ok("Projects", null);
        r.add("data", d);
        return r;
    }

    // ---- readings: one rule, derived from each project's capacity ----
    // In hour h of day d a project of capacity C kW makes C * max(0, sin(pi*(h-6)/12)) * f(d) kWh, where
    // f(d) = 0.7 + 0.03 * ((epochDay(d) * 37) mod 11) stands for the day's weather; nothing before the
    // project's "since" date or after now. CO2 saved: 0.82 kg per kWh; one tree per 22 kg of CO2.

    static double dayFactor(LocalDate d) { return 0.7 + 0.03 * Math.floorMod(d.toEpochDay() * 37, 11); }

    /**
     * dayFactor steps by 0.03 from 0.7 to 1.0, e.g. epoch day 1 gives 37 mod 11 = 4 and so 0.82.
     * sun is zero outside hours 6 to 18 and 1 at hour 12; over hours 0 to 23 it sums to about
     * 7.596.
     */
    static double sun(double hour) { return Math.max(0, Math.sin(Math.PI * (hour - 6) / 12)); }

    double hourly(JsonObject p, LocalDate d, int h) {
        LocalDateTime now = LocalDateTime.now();
        // An hour counts only once it has fully passed, e.g. at 14:20 hour 13 counts and hour 14
        // is still 0; days before the since date give 0. since must be yyyy-MM-dd.
        if (d.isBefore(LocalDate.parse(s(p, "since"))) || d.atTime(h, 0).plusHours(1).isAfter(now)) return 0;
        // With capacity 10 and factor 0.82, hour 12 gives 8.2 kWh.
        return p.get("capacity").getAsDouble() * sun(h) * dayFactor(d);
    }

    double daily(JsonObject p, LocalDate d) {
        double sum = 0;
        // A full past day at capacity 10 and factor 0.82 sums to about 10 × 7.596 × 0.82 = 62.29
        // kWh; today sums only the finished hours.
        for (int h = 0; h < 24; h++) sum += hourly(p, d, h);
        return sum;
    }

    double energy(JsonObject p, LocalDate from, LocalDate to) {
        double sum = 0;
        LocalDate today = LocalDate.now(), since = LocalDate.parse(s(p, "since"));
        // The range is cut to the since date at its start and to today at its end; a range that
        // ends before it starts gives 0.
        if (from.isBefore(since)) from = since;
        for (LocalDate d = from; !d.isAfter(to) && !d.isAfter(today); d = d.plusDays(1)) sum += daily(p, d);
        return sum;
    }

    /** Ideal energy of a full day at the given weather factor, for the two gauges. */
    double ideal(JsonObject p, LocalDate d) {
        // The same hours as daily, but with no cut at now or at since, so for a positive capacity
        // it is never 0 and can serve as a divisor.
        double sum = 0;
        for (int h = 0; h < 24; h++) sum += sun(h);
        return p.get("capacity").getAsDouble() * sum * dayFactor(d);
    }

    JsonObject projectDetails(JsonObject b) {
        JsonObject p = project(s(b, "project_id"));
        if (p == null) return fail("Project not found");
        LocalDate today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now();
        // day and month count finished hours only, so both grow through today.
        double cap = p.get("capacity").getAsDouble(), day = daily(p, today), month = energy(p, today.withDayOfMonth(1), today);
        double total = energy(p, LocalDate.parse(s(p, "since")), today), monthIdeal = 0;
        // monthIdeal counts today in full.
        for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) monthIdeal += ideal(p, d);
        JsonObject o = new JsonObject();
        o.addProperty("s_address", s(p, "address"));
        o.addProperty("city", s(p, "city"));
        o.addProperty("solar_capacity", num(cap));
        // Power now uses the fractional hour, e.g. at 12:30 with capacity 10 and factor 0.82 it is
        // 10 × sin(97.5°) × 0.82 ≈ "8.13".
        o.addProperty("solar_power", fmt(cap * sun(now.getHour() + now.getMinute() / 60.0) * dayFactor(today)));
        o.addProperty("solar_energy_today", fmt(day));
        o.addProperty("solar_energy_this_month", fmt(month));
        o.addProperty("solar_energy_total", fmt(total));
        o.addProperty("solar_GF_per_day", fmt(cap * dayFactor(today)));
        // Both percentages divide by ideal sums of at least 0.7 × 7.596 × capacity, so they stay
        // finite for a positive capacity.
        o.addProperty("solar_generation_percentage", fmt(100 * day / ideal(p, today)));
        o.addProperty("solar_GF_per_day2", fmt(100 * month / monthIdeal));
        o.addProperty("solar_co2", fmt(total * 0.82));
        // Trees are cut to whole numbers: 1000 kWh gives 820 kg of CO2, and 820 / 22 = 37.27 gives
        // "37".
        o.addProperty("solar_tree_plant", String.valueOf((long) (total * 0.82 / 22)));
        // updatedTime is in the server's local time.
        o.addProperty("updatedTime", now.format(STAMP));
        return ok("Project details", list(o));
    }

    JsonObject graphData(JsonObject b) {
        JsonObject p = project(s(b, "project_id"));
        if (p == null) return fail("Project not found");
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        JsonArray hours = new JsonArray(), days = new JsonArray(), months = new JsonArray(), years = new JsonArray();
        // Twelve hourly points, newest first, starting with the current hour, which is still 0;
        // t.toLocalDate keeps hours before midnight on the previous day.
        for (int i = 0; i < 12; i++) {
            LocalDateTime t = now.minusHours(i);
            hours.add(point(String.format("%02d:00", t.getHour()), hourly(p, t.toLocalDate(), t.getHour())));
        }
        // Seven days with today first, each labelled by its day and short English month name.
        for (int i = 0; i < 7; i++) days.add(point(today.minusDays(i).format(DateTimeFormatter.ofPattern("dd MMM", Locale.US)), daily(p, today.minusDays(i))));
        for (int i = 0; i < 12; i++) {
            // Twelve months with this one first; each spans the whole month, and energy cuts it at
            // today and at since.
            LocalDate m = today.withDayOfMonth(1).minusMonths(i);
            months.add(point(m.format(DateTimeFormatter.ofPattern("MMM yy", Locale.US)), energy(p, m, m.plusMonths(1).minusDays(1))));
        }
        // One point per year, from this year back to the year of since.
        for (int y = today.getYear(); y >= LocalDate.parse(s(p, "since")).getYear(); y--)
            years.add(point(String.valueOf(y), energy(p, LocalDate.of(y, 1, 1), LocalDate.of(y, 12, 31))));
        JsonObject d = new JsonObject();
        d.add("hours", hours);
        d.add("days", days);
        d.add("months", months);
        d.add("years", years);
        return ok("Graph data", list(d));
    }

    static JsonObject point(String x, double v) {
        JsonObject o = new JsonObject();
        o.addProperty("x_axis", x);
        // Values go out as two-decimal strings.
        o.addProperty("value", fmt(v));
        return o;
    }

    JsonObject contribution(List<JsonObject> ps) {
        double total = 0;
        // Totals every given project from its since date to today.
        for (JsonObject p : ps) total += energy(p, LocalDate.parse(s(p, "since")), LocalDate.now());
        JsonObject o = new JsonObject();
        o.addProperty("solar_co2", fmt(total * 0.82));
        o.addProperty("solar_tree_plant", String.valueOf((long) (total * 0.82 / 22)));
        return o;
    }

    JsonObject contributionWithProjects(JsonObject b) {
        JsonObject acc = account(b);
        // Like projectList, fails for an unknown user or one without projects.
        if (acc == null || acc.getAsJsonArray("projects").size() == 0) return fail("No project added yet");
        JsonObject d = new JsonObject();
        d.add("projects", userProjects(acc));
        d.add("project_details", contribution(projectsOf(acc)));
        return ok("Contribution", list(d));
    }

    JsonObject contributionByProject(JsonObject b) {
        JsonObject p = project(s(b, "project_id"));
        // The contribution object is the only element of data.
        return p == null ? fail("Project not found") : ok("Contribution", list(contribution(Collections.singletonList(p))));
    }

    // ---- notifications: general ones for every device, plus a signed-in user's own ----

    JsonObject notes(String userId, String device, boolean markSeen) {
        // Seen state is kept per viewer, so a signed-in user and a signed-out device count unseen
        // notes apart; without a device key every signed-out device shares one viewer.
        String viewer = userId.isEmpty() ? "device:" + device : "user:" + userId;
        JsonArray msgs = new JsonArray();
        int unseen = 0;
        // Walks backward, so the reply lists the last-added notification first.
        for (int i = notifications.size() - 1; i >= 0; i--) {
            JsonObject n = notifications.get(i).getAsJsonObject();
            // Keeps general notes (empty user_id) and the viewer's own; when signed out, only
            // general notes remain.
            if (!s(n, "user_id").isEmpty() && !s(n, "user_id").equals(userId)) continue;
            // Marking happens before counting, so webAppUpdateSeenStatus always reports a count of
            // 0.
            if (markSeen) seen.add(viewer + "/" + s(n, "id"));
            if (!seen.contains(viewer + "/" + s(n, "id"))) unseen++;
            msgs.add(n);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", unseen);
        d.add("msg", msgs);
        // Even the empty case carries data with count 0 and an empty msg, which replaces fail's
        // empty array.
        JsonObject r = msgs.size() > 0 ? ok("Notifications", null) : fail("No notification found");
        r.add("data", list(d));
        return r;
    }

    /** Keeps each device's push token; GET /stub/devicekey?device_id=... reads it back. */
    JsonObject deviceKey(JsonObject b) {
        if (s(b, "device_id").isEmpty() || s(b, "token").isEmpty()) return fail("Device id and token are required");
        // A later token for the same device replaces the earlier one.
        deviceKeys.put(s(b, "device_id"), s(b, "token"));
        System.out.println("device key " + s(b, "device_id") + " (type " + s(b, "device_type") + ") = " + s(b, "token"));
        return ok("Device key registered", new JsonArray());
    }

    JsonObject contact(JsonObject b) {
        for (String k : new String[]{"name", "mobile_no", "email", "message"})
            if (s(b, k).isEmpty()) return fail("Please fill all fields");
        // The whole request object is kept, extra fields included.
        contacts.add(b);
        return ok("Thank you for contacting us, we will get back to you soon", new JsonArray());
    }

    // ---- O&M ----

    JsonObject onmProjects(JsonObject b) {
        JsonObject acc = account(b);
        JsonArray a = new JsonArray();
        if (acc != null) for (JsonObject p : projectsOf(acc)) {
            // Only projects with an onm object appear; an unknown user gets the same failure as a
            // user with no such projects.
            if (!p.has("onm")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("project_id", s(p, "id"));
            o.addProperty("project_code", s(p, "code"));
            o.addProperty("project_type", s(p, "type"));
            for (Map.Entry<String, JsonElement> f : p.getAsJsonObject("onm").entrySet())
                o.addProperty("onm_" + f.getKey(), f.getValue().getAsString());
            a.add(o);
        }
        return a.size() == 0 ? fail("No O&M project found") : ok("O&M projects", a);
    }

    /** A project's bills (debit) and payments (credit) by date, each with the running balance. */
    List<JsonObject> ledger(String projectId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonArray src : new JsonArray[]{bills, payments})
            for (JsonElement e : src) {
                JsonObject x = e.getAsJsonObject();
                if (!s(x, "project_id").equals(projectId)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("date", s(x, "date"));
                r.addProperty("description", s(x, "description"));
                // Bills go in the debit column and payments in the credit column, with "0.00" in
                // the other; amounts must parse as numbers.
                r.addProperty("debit", src == bills ? s(x, "amount") : "0.00");
                r.addProperty("credit", src == payments ? s(x, "amount") : "0.00");
                rows.add(r);
            }
        // Dates are compared as text, so they must be yyyy-MM-dd to sort by time; the sort is
        // stable, so on the same date bills stay before payments.
        rows.sort(Comparator.comparing(r -> s(r, "date")));
        double balance = 0;
        for (JsonObject r : rows) {
            // The balance is what is owed: a bill of 1000 then a payment of 400 give "1000.00"
            // then "600.00".
            balance += Double.parseDouble(s(r, "debit")) - Double.parseDouble(s(r, "credit"));
            r.addProperty("balance", fmt(balance));
        }
        return rows;
    }

    JsonObject billingPayment(JsonObject b, String host) {
        JsonObject last = null;
        for (JsonElement e : bills) {
            JsonObject x = e.getAsJsonObject();
            // The latest bill is the one with the largest date text; on a tie the first one listed
            // is kept.
            if (s(x, "project_id").equals(s(b, "project_id")) && (last == null || s(x, "date").compareTo(s(last, "date")) > 0)) last = x;
        }
        if (last == null) return fail("No bill found");
        double before = 0;
        for (JsonObject r : ledger(s(b, "project_id")))
            if (s(r, "date").compareTo(s(last, "date")) < 0) before = Double.parseDouble(s(r, "balance"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"amount", "date", "invoice_number", "description", "due_date"}) o.add(k, last.get(k));
        o.addProperty("balance", fmt(before));
        o.addProperty("amount_payable", fmt(before + Double.parseDouble(s(last, "amount"))));
        // The link uses the host the request came to, and its /uploads/ path brings it back to
        // file(), which finds the bill by its file name.
        o.addProperty("invoice_file", "http://" + host + "/app-admin/uploads/bills/" + s(last, "file"));
        return ok("Latest bill", list(o));
    }

    JsonObject billingHistory(JsonObject b) {
        LocalDate from, to;
        try {
            // Both dates are dd-MM-yyyy; a missing one is "" and fails to parse, just like a
            // malformed one.
            from = LocalDate.parse(s(b, "from_date"), DMY);
            to = LocalDate.parse(s(b, "to_date"), DMY);
        } catch (RuntimeException e) {
            return fail("Please choose from date and to date");
        }
        JsonArray a = new JsonArray();
        for (JsonObject r : ledger(s(b, "project_id"))) {
            LocalDate d = LocalDate.parse(s(r, "date"));
            // Both ends are included.
            if (!d.isBefore(from) && !d.isAfter(to)) a.add(r);
        }
        return a.size() == 0 ? fail("No billing history found for these dates") : ok("Billing history", a);
    }

    JsonObject energyConsumption(JsonObject b) {
        JsonObject p = project(s(b, "project_id"));
        if (p == null) return fail("Project not found");
        String date = s(b, "date"), req = s(b, "request_no");
        LocalDate today = LocalDate.now(), d;
        try {
            // Request 3 reads a dd-MMM-yyyy date with English month names and falls back to today
            // for any other text. Other requests read the first ten characters as yyyy-MM-dd and
            // step one day back for 1, one day ahead for 2, and not at all otherwise.
            if (req.equals("3")) d = date.matches("\\d{2}-[A-Za-z]{3}-\\d{4}") ? LocalDate.parse(date, DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)) : today;
            else d = LocalDate.parse(date.substring(0, Math.min(10, date.length()))).plusDays(req.equals("1") ? -1 : req.equals("2") ? 1 : 0);
        } catch (RuntimeException e) {
            return fail("Data not available");
        }
        // Days after today or before since are refused, so asking one day ahead of today fails.
        if (d.isAfter(today) || d.isBefore(LocalDate.parse(s(p, "since")))) return fail("Data not available");
        double e = daily(p, d), peak = 0;
        // The largest hourly kWh equals the peak power in kW, since each value covers one hour.
        for (int h = 0; h < 24; h++) peak = Math.max(peak, hourly(p, d, h));
        JsonArray rows = new JsonArray();
        // E.g. capacity 10 on a full day with factor 0.82 gives 62.29 kWh, 8.20 kW, 6.23 kWh/kWp
        // and 51.07 kg.
        String[][] values = {{"Energy generated", fmt(e) + " kWh"}, {"Peak power", fmt(peak) + " kW"},
                {"Specific yield", fmt(e / p.get("capacity").getAsDouble()) + " kWh/kWp"}, {"CO2 saved", fmt(e * 0.82) + " kg"}};
        for (String[] v : values) {
            JsonObject o = new JsonObject();
            o.addProperty("title", v[0]);
            o.addProperty("value", v[1]);
            rows.add(o);
        }
        JsonObject day = new JsonObject(), o = new JsonObject();
        day.addProperty("date", d.format(DAY));
        o.add("date", day);
        o.add("energyData", rows);
        return ok("Energy consumption", list(o));
    }

    JsonObject maintenanceReport(JsonObject b) {
        String req = s(b, "report_req");
        LocalDate at;
        try {
            // Request 3 uses the latest possible date, so every report fits and the latest of all
            // wins.
            at = req.equals("3") ? LocalDate.MAX : LocalDate.parse(s(b, "date"), DMY);
        } catch (RuntimeException e) {
            return fail("Data not available");
        }
        JsonObject pick = null;
        for (JsonElement e : reports) {
            JsonObject r = e.getAsJsonObject();
            if (!s(r, "project_id").equals(s(b, "project_id"))) continue;
            LocalDate d = LocalDate.parse(s(r, "date"));
            // 1: the latest report before the date shown, 2: the first after it, 3: the latest of all.
            boolean fits = req.equals("2") ? d.isAfter(at) : d.isBefore(at);
            // Reports dated exactly on the given date fit neither request 1 nor request 2, and any
            // request other than 2 or 3 acts as 1.
            boolean better = pick == null || (req.equals("2") ? d.isBefore(LocalDate.parse(s(pick, "date"))) : d.isAfter(LocalDate.parse(s(pick, "date"))));
            if (fits && better) pick = r;
        }
        if (pick == null) return fail("Data not available");
        JsonObject o = new JsonObject();
        o.addProperty("date", s(pick, "date"));
        o.add("list", pick.get("list"));
        return ok("Maintenance report", list(o));
    }

    JsonObject insertQuery(JsonObject b) {
        if (s(b, "query").isEmpty()) return fail("Please enter your query");
        if (project(s(b, "project_id")) == null) return fail("Project not found");
        JsonObject q = new JsonObject();
        // Ids count up from 1001 plus the number of queries held, e.g. the first query of an empty
        // list is 1001 and is shown as "SR1001".
        q.addProperty("id", String.valueOf(1001 + queries.size()));
        for (String k : new String[]{"project_id", "user_id", "query"}) q.addProperty(k, s(b, k));
        q.addProperty("response", "Pending");
        q.addProperty("created_on", LocalDateTime.now().format(STAMP));
        queries.add(q);
        // Here data is a plain string, not a list.
        JsonObject r = ok("Query raised", null);
        r.addProperty("data", "SR" + s(q, "id"));
        return r;
    }

    JsonObject listQueries(JsonObject b) {
        JsonArray a = new JsonArray();
        // Newest first, and only the queries of this project and this user.
        for (int i = queries.size() - 1; i >= 0; i--) {
            JsonObject q = queries.get(i).getAsJsonObject();
            if (s(q, "project_id").equals(s(b, "project_id")) && s(q, "user_id").equals(s(b, "user_id"))) a.add(q);
        }
        return a.size() == 0 ? fail("No query raised yet") : ok("Queries", a);
    }

    // ---- the weather service and the YouTube Data API (their own reply shapes) ----

    Reply weather(Map<String, String> q) {
        double lat, lon;
        try {
            // A missing lat or lon also makes parseDouble throw, so both cases get the 400 error
            // reply.
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("cod", "400");
            err.addProperty("message", "wrong latitude or longitude");
            return json(400, err);
        }
        JsonObject near = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : projects) {
            JsonObject p = e.getAsJsonObject();
            // Picks the nearest project by plain distance in degrees, with no wrap at ±180°; with
            // no projects, name and country stay "".
            double dist = Math.hypot(p.get("lat").getAsDouble() - lat, p.get("lng").getAsDouble() - lon);
            if (dist < best) { best = dist; near = p; }
        }
        // Temperature falls with latitude and follows the hour of the day; the sky follows f(today).
        LocalDateTime now = LocalDateTime.now();
        // E.g. latitude 20 at 15:00 gives 34 − 8 + 5 × sin(π/2) = 31.0; the sine peaks at 15:00
        // and is lowest at 03:00.
        double f = dayFactor(now.toLocalDate()), temp = 34 - Math.abs(lat) * 0.4 + 5 * Math.sin(Math.PI * (now.getHour() - 9) / 12);
        // Daytime runs from 06:00 to 17:59 in server time; the sky is clear only on the higher day
        // factors.
        boolean clear = f >= 0.85, day = now.getHour() >= 6 && now.getHour() < 18;
        JsonObject w = new JsonObject(), main = new JsonObject(), sys = new JsonObject(), wind = new JsonObject();
        w.addProperty("id", clear ? 800 : 803);
        w.addProperty("main", clear ? "Clear" : "Clouds");
        w.addProperty("description", clear ? "clear sky" : "broken clouds");
        w.addProperty("icon", (clear ? "01" : "04") + (day ? "d" : "n"));
        main.addProperty("temp", Math.round(temp * 10) / 10.0);
        // f = 0.7 gives humidity 49 and wind 6.0; f = 1.0 gives 40 and 0.0.
        main.addProperty("humidity", (int) (40 + 30 * (1 - f)));
        main.addProperty("pressure", 1010);
        sys.addProperty("country", near == null ? "" : s(near, "country"));
        wind.addProperty("speed", Math.round(20 * (1 - f) * 10) / 10.0);
        JsonObject o = new JsonObject();
        o.addProperty("name", near == null ? "" : s(near, "city"));
        o.add("weather", list(w));
        o.add("main", main);
        o.add("wind", wind);
        o.add("sys", sys);
        // dt is the current time in epoch seconds.
        o.addProperty("dt", now.atZone(ZoneId.systemDefault()).toEpochSecond());
        o.addProperty("cod", 200);
        return json(200, o);
    }

    Reply youtube(String op, Map<String, String> q) {
        JsonObject ch = seed.getAsJsonObject("channel"), o = new JsonObject();
        JsonArray items = new JsonArray();
        if (op.equals("channels")) {
            // An unknown channel id gets 200 with an empty items list, unlike the playlist case.
            if (ch.get("id").getAsString().equals(q.get("id"))) {
                JsonObject item = new JsonObject(), details = new JsonObject(), related = new JsonObject();
                related.addProperty("uploads", ch.get("uploads").getAsString());
                details.add("relatedPlaylists", related);
                item.addProperty("kind", "youtube#channel");
                item.addProperty("id", q.get("id"));
                item.add("contentDetails", details);
                items.add(item);
            }
        } else {
            // A playlist other than the channel's uploads id gets a 404 error object.
            if (!ch.get("uploads").getAsString().equals(q.get("playlistId"))) {
                JsonObject err = new JsonObject(), inner = new JsonObject();
                inner.addProperty("code", 404);
                inner.addProperty("message", "The playlist identified with the request's playlistId parameter cannot be found.");
                err.add("error", inner);
                return json(404, err);
            }
            // maxResults defaults to 5; videos come in seed order, and the first max of them are
            // returned.
            int max = Integer.parseInt(q.getOrDefault("maxResults", "5"));
            for (JsonElement e : ch.getAsJsonArray("videos")) {
                if (items.size() >= max) break;
                JsonObject v = e.getAsJsonObject(), snippet = new JsonObject(), thumbs = new JsonObject(), medium = new JsonObject(), res = new JsonObject();
                // Thumbnail URLs point at the host that answer() routes to file().
                medium.addProperty("url", "https://i.ytimg.com/vi/" + s(v, "id") + "/mqdefault.jpg");
                medium.addProperty("width", 320);
                medium.addProperty("height", 180);
                thumbs.add("medium", medium);
                res.addProperty("kind", "youtube#video");
                res.addProperty("videoId", s(v, "id"));
                snippet.addProperty("title", s(v, "title"));
                snippet.addProperty("playlistId", q.get("playlistId"));
                snippet.add("thumbnails", thumbs);
                snippet.add("resourceId", res);
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#playlistItem");
                item.add("snippet", snippet);
                items.add(item);
            }
        }
        o.add("items", items);
        return json(200, o);
    }

    // ---- files: stored uploads, else a solid PNG for each image the state names, and bill PDFs ----

    Reply file(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        // Lookup order: uploaded images by name, then bill PDFs by file name, then a generated PNG
        // for any image name held in the state.
        if (uploads.containsKey(name)) return new Reply(200, "image/png", uploads.get(name));
        for (JsonElement e : bills)
            if (s(e.getAsJsonObject(), "file").equals(name)) return new Reply(200, "application/pdf", pdf(e.getAsJsonObject()));
        Set<String> images = new HashSet<>();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            images.add(s(e.getAsJsonObject(), "bg_image"));
            images.add(s(e.getAsJsonObject(), "logo"));
        }
        for (JsonElement e : projects) images.add(s(e.getAsJsonObject(), "image"));
        for (JsonElement e : accounts) images.add(s(e.getAsJsonObject(), "img"));
        // Every thumbnail ends in mqdefault.jpg, so thumbnails are keyed by
        // "vi/<id>/mqdefault.jpg" and looked up by the path without its leading slash.
        for (JsonElement e : seed.getAsJsonObject("channel").getAsJsonArray("videos"))
            images.add("vi/" + s(e.getAsJsonObject(), "id") + "/mqdefault.jpg");
        String key = path.startsWith("/vi/") ? path.substring(1) : name;
        // An empty last segment is refused, even though accounts without a picture add "" to the
        // set.
        if (name.isEmpty() || !images.contains(key)) return new Reply(404, "text/plain", ("not found: " + path).getBytes());
        // One solid colour per name, so different pictures are told apart.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 8 bits of the key's hash, so a name always gets the same
        // colour, one of 256 hues.
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.55f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** A one-page PDF of the bill, with its cross-reference table computed. */
    static byte[] pdf(JsonObject bill) {
        // Parentheses and backslashes are removed from the description so the PDF string stays
        // balanced.
        String text = "BT /F1 14 Tf 50 780 Td (Invoice " + s(bill, "invoice_number") + ") Tj 0 -24 Td (Date " + s(bill, "date")
                + "  Due " + s(bill, "due_date") + ") Tj 0 -24 Td (" + s(bill, "description").replaceAll("[()\\\\]", "")
                + ") Tj 0 -24 Td (Amount " + s(bill, "amount") + ") Tj ET";
        // Five objects numbered 1 to 5 in array order (catalog, page tree, page, font and content
        // stream); the R references rely on that order. The stream Length counts characters.
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            // Offsets are character counts; the text is encoded as ISO-8859-1 below, one byte per
            // character, so they are byte offsets too.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The table starts with the free object 0, and each entry is exactly 20 bytes, e.g. offset
        // 9 gives "0000000009 00000 n \n"; Size is the object count plus one, here 6.
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        // startxref holds the offset of the "xref" keyword.
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        // Characters outside ISO-8859-1 become one '?' byte each, so Length and the offsets stay
        // right.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- helpers ----

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", message);
        // With data null the reply has no data member, for handlers that add their own.
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        // A failure has the same shape as a success, with status false and an empty data list, so
        // both are read alike.
        JsonObject o = ok(message, new JsonArray());
        o.addProperty("status", false);
        return o;
    }

    static Reply json(int code, JsonObject o) {
        return new Reply(code, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Wraps one element in a one-element array, the shape most replies use for data.
     */
    static JsonArray list(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // Missing and null give "", primitives give their trimmed text (3 becomes "3"), and
        // objects and arrays give their JSON text, so absent and blank fields are treated alike.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static JsonObject find(JsonArray a, java.util.function.Predicate<JsonObject> p) {
        // Returns the first match in order, or null; every element must be an object.
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    static String fmt(double v) { return String.format(Locale.US, "%.2f", v); }

    /**
     * Whole values drop the decimals, e.g. 50.0 gives "50" and 12.5 gives "12.50".
     */
    static String num(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : fmt(v); }

    static Map<String, String> params(String query) {
        Map<String, String> m = new HashMap<>();
        // Pairs without '=' or with an empty name are skipped; only values are URL-decoded ('+'
        // becomes a space), and a repeated name keeps its last value.
        if (query != null) for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
