package stubs.server;

/*
 * Stand-in for the app's server, which is not part of this source: a JDK http server on 127.0.0.1
 * that answers the app's endpoints (under /api/) from the JSON files in stubs/data, filtered as the
 * app expects. Tests and the start command point app.notification.NotificationConfig.baseUrl at
 * getBaseUrl(). An endpoint is one line in ENDPOINTS plus its handler below.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("StubServer: " + server.getBaseUrl());
    }
}
