package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the error-report server, on this machine: it accepts the report form that
 * ErrorReportDialog posts, keeps each report's fields, and answers {"result":"success"}, or a
 * 500 error while failing is set. start() points the app at it through the system property
 * wordbit.reportUrl; stop() clears that property.
 */
public final class ReportServer {
    public static final String URL_PROPERTY = "wordbit.reportUrl";
    public static final String PATH = "/wordbit/insert_anwer_wrong.php";

    private final HttpServer server;
    private final List<Map<String, String>> reports = new ArrayList<>();
    private volatile boolean failing;

    private ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
    }

    public static ReportServer start() throws IOException {
        ReportServer reportServer = new ReportServer();
        reportServer.server.start();
        System.setProperty(URL_PROPERTY, reportServer.url());
        return reportServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** While true, every report is answered with an HTTP 500 error. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** The reports received so far, each its form fields by name. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        System.clearProperty(URL_PROPERTY);
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = "{\"result\":\"error\",\"message\":\"POST only\"}";
        } else {
            Map<String, String> fields = parseForm(read(exchange.getRequestBody()));
            synchronized (this) {
                reports.add(fields);
            }
            status = failing ? 500 : 200;
            answer = failing ? "{\"result\":\"error\"}" : "{\"result\":\"success\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
