package stubs.server;

/*
 * Stand-in for the app's server, which is not part of this source: a JDK http server on 127.0.0.1
 * that answers the app's endpoints (under /api/) from the JSON files in stubs/data, filtered as the
 * app expects. Tests and the start command point app.notification.NotificationConfig.baseUrl at
 * getBaseUrl(). An endpoint is one line in ENDPOINTS plus its handler below.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {

    /** Answers one endpoint: the request's JSON body in, the response body out. */
    interface Endpoint {
        String answer(StubServer server, JSONObject request) throws Exception;
    }

    /** Path under /api/ -> its handler. */
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    static {
        ENDPOINTS.put("resource/base", StubServer::resourceBase);
        ENDPOINTS.put("praytime/days", StubServer::prayTimeDays);
        ENDPOINTS.put("location/address", StubServer::locationAddress);
        ENDPOINTS.put("config", StubServer::config);
        ENDPOINTS.put("azan/list", StubServer::azanList);
        ENDPOINTS.put("quran/titles", (server, request) -> newer(server, "quran-titles.json", request));
        ENDPOINTS.put("quran/rules", (server, request) -> newer(server, "quran-rules.json", request));
        ENDPOINTS.put("quran/theme", (server, request) -> newer(server, "quran-themes.json", request));
        ENDPOINTS.put("quran/juzinfos", (server, request) -> newer(server, "quran-juzinfos.json", request));
        ENDPOINTS.put("quran/list-pair", (server, request) -> quranLines(server, request, true));
        ENDPOINTS.put("quran/list-trans", (server, request) -> quranLines(server, request, false));
    }

    /** Folder of the data files; the system property muslim.stubData overrides it. */
    private static final Path DATA = Paths.get(System.getProperty("muslim.stubData", "stubs/data"));

    private final HttpServer http;

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http);
        http.createContext("/api/", server::handle);
        http.createContext("/files/", server::file);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Endpoint endpoint = ENDPOINTS.get(exchange.getRequestURI().getPath().substring("/api/".length()));
        int status = 200;
        String answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (endpoint == null) {
                status = 404;
                answer = "";
            } else {
                answer = endpoint.answer(this, body.isBlank() ? new JSONObject() : new JSONObject(body));
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** A data file; "${server}" in it becomes this server's root URL. */
    private JSONObject read(String name) throws Exception {
        String text = new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
        return new JSONObject(text.replace("${server}", "http://127.0.0.1:" + getPort() + "/"));
    }

    /** The base resources when they are newer than the request's lastModifiedDate, else "". */
    private static String resourceBase(StubServer server, JSONObject request) throws Exception {
        JSONObject data = server.read("resource-base.json");
        return data.getLong("lastModifiedDate") > request.optLong("lastModifiedDate") ? data.toString() : "";
    }

    /** The azan sound list when it is newer than the request's lastModifiedDate, else "". */
    private static String azanList(StubServer server, JSONObject request) throws Exception {
        JSONObject data = server.read("azan-list.json");
        return data.getLong("lastModifiedDate") > request.optLong("lastModifiedDate") ? data.toString() : "";
    }

    /** /files/<name>: the bytes of stubs/data/files/<name>, or 404. */
    private void file(HttpExchange exchange) throws IOException {
        Path path = DATA.resolve("files").resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        byte[] out = path.startsWith(DATA.resolve("files")) && Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            if (out != null) stream.write(out);
        }
    }

    /** The remote settings (key -> value as text). */
    private static String config(StubServer server, JSONObject request) throws Exception {
        return server.read("remote-config.json").toString();
    }

    /** A data file when it is newer than the request's lastModifiedDate (a number or its text), else "". */
    private static String newer(StubServer server, String name, JSONObject request) throws Exception {
        JSONObject data = server.read(name);
        return data.getLong("lastModifiedDate") > request.optLong("lastModifiedDate") ? data.toString() : "";
    }

    /**
     * The verses of the lines [startLineIndex, startLineIndex + verseLineCount) of quran-verses.json:
     * as pairs (the verse, its annotations and its translateText in lang, else English) or as the
     * translations in lang. "" when there is none.
     */
    private static String quranLines(StubServer server, JSONObject request, boolean pairs) throws Exception {
        String lang = request.optString("lang", "en");
        int start = request.optInt("startLineIndex");
        int end = start + request.optInt("verseLineCount");
        JSONArray verses = server.read("quran-verses.json").getJSONArray("contents");
        JSONArray contents = new JSONArray();
        for (int i = 0; i < verses.length(); i++) {
            JSONObject verse = verses.getJSONObject(i);
            JSONObject translations = (JSONObject) verse.remove("translations");
            int index = verse.getInt("index");
            if (index < start || index >= end || (!pairs && !translations.has(lang))) continue;
            String text = translations.optString(lang, translations.optString("en"));
            // A pair's audio: /files/audio/<chapter><verse>.wav, three digits each.
            verse.put("mp3Url", String.format(Locale.UK, "http://127.0.0.1:%d/files/audio/%03d%03d.wav", server.getPort(), verse.getInt("chapter"), verse.getInt("verse")));
            contents.put(pairs ? verse.put("translateText", text) : new JSONObject().put("chapter", verse.get("chapter"))
                    .put("verse", verse.get("verse")).put("lang", lang).put("translateText", text)
                    .put("shareUrl", verse.getString("shareUrl") + "?lang=" + lang));
        }
        return contents.length() == 0 ? "" : new JSONObject().put("contents", contents).toString();
    }

    /**
     * The prayer times of "days" days from "date" (yyyyMMdd) at latitude/longitude, computed by the
     * adhan library with "method" (a CalculationMethod name, SINGAPORE when empty), as HH:mm in
     * "timezone".
     */
    private static String prayTimeDays(StubServer server, JSONObject request) throws Exception {
        String method = request.optString("method");
        CalculationParameters parameters = CalculationMethod.valueOf(method.isEmpty() ? "SINGAPORE" : method).getParameters();
        Coordinates coordinates = new Coordinates(request.getDouble("latitude"), request.getDouble("longitude"));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.UK);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.UK);
        time.setTimeZone(TimeZone.getTimeZone(request.optString("timezone", "UTC")));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day.parse(request.getString("date")));
        JSONArray days = new JSONArray();
        for (int i = 0; i < request.optInt("days", 1); i++, calendar.add(Calendar.DATE, 1)) {
            PrayerTimes times = new PrayerTimes(coordinates, new DateComponents(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)), parameters);
            days.put(new JSONObject().put("date", day.format(calendar.getTime())).put("fajr", time.format(times.fajr))
                    .put("syuruk", time.format(times.sunrise)).put("dhuhr", time.format(times.dhuhr))
                    .put("asr", time.format(times.asr)).put("maghrib", time.format(times.maghrib))
                    .put("isha", time.format(times.isha)));
        }
        return new JSONObject().put("days", days).toString();
    }

    /** The country, state and zone of the place in places.json nearest to latitude/longitude. */
    private static String locationAddress(StubServer server, JSONObject request) throws Exception {
        double latitude = request.getDouble("latitude");
        JSONArray places = server.read("places.json").getJSONArray("places");
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double north = place.getDouble("latitude") - latitude;
            double east = (place.getDouble("longitude") - request.getDouble("longitude")) * Math.cos(Math.toRadians(latitude));
            if (north * north + east * east < best) {
                best = north * north + east * east;
                nearest = place;
            }
        }
        return new JSONObject().put("country", nearest.getString("country")).put("state", nearest.getString("state"))
                .put("zone", nearest.getString("zone")).toString();
    }
}
