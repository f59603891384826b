// Stand-in for the profile-id lookup page: small and in memory, for tests and the start command.
// A form post to "/" with fburl (and check) answers an HTML page holding <span id="code">DIGITS</span>,
// the first run of digits in the link, or a "not found" paragraph when the link has no digits.
package com.zalvolio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LookupServer {
    private static LookupServer instance;
    private final HttpServer http;

    public static synchronized LookupServer start() {
        if (instance == null) instance = new LookupServer();
        return instance;
    }

    private LookupServer() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::handle);
        ApiServer.startDaemon(http);
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    private void handle(HttpExchange ex) throws IOException {
        int code = 404;
        String html = "<html><body><p>Not found</p></body></html>";
        if (ex.getRequestMethod().equals("POST") && ex.getRequestURI().getPath().equals("/")) {
            Map<String, String> form = ApiServer.query(new String(ApiServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            Matcher m = Pattern.compile("\\d+").matcher(form.getOrDefault("fburl", ""));
            code = 200;
            html = m.find()
                    ? "<html><body><p>Your profile id is <span id=\"code\">" + m.group() + "</span></p></body></html>"
                    : "<html><body><p>No profile id found for this link.</p></body></html>";
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        ex.close();
    }
}
