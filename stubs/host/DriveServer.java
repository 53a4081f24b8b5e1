/*
 * Stand-in for the Google Drive v3 server (it can't be had here): a small HTTP server on the
 * loopback address with only the calls DriveService makes: files list (by name, newest first),
 * files create with a resumable upload, and files get with alt=media. Files are kept in memory.
 * The app reaches it when the system property wordbit.driveServer holds its address (url()); the
 * Drive client keeps its real address otherwise. Requests need a bearer token, as Drive's do.
 */
package host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Unlike Drive, it accepts any bearer token without checking it, reads only a name = '...' term of
 * q and ignores all other terms and paging parameters, so a list returns every match in one page,
 * and it finishes a resumable upload on the first PUT, taking that body as the whole file and
 * ignoring Content-Range, where Drive accepts the file in chunks. The stored MIME type comes from
 * the PUT's Content-Type, not from a mimeType in the metadata as Drive takes it.
 */
public class DriveServer {
    /** The setting that points the Drive client at this server. */
    public static final String SETTING = "wordbit.driveServer";

    /** One stored file: its metadata and content. */
    public static final class StoredFile {
        public final String id;
        public final String name;
        public final String mimeType;
        public final byte[] content;

        StoredFile(String id, String name, String mimeType, byte[] content) {
            this.id = id;
            this.name = name;
            this.mimeType = mimeType;
            this.content = content;
        }
    }

    private static final Pattern NAME_QUERY = Pattern.compile("name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'");
    private final HttpServer http;
    private final Gson gson = new Gson();
    /** Newest last. */
    private final List<StoredFile> files = new ArrayList<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private int nextId = 1;

    private DriveServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port and points the app's Drive client at it. */
    public static DriveServer start() throws IOException {
        DriveServer server = new DriveServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        System.setProperty(SETTING, server.url());
        return server;
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public synchronized List<StoredFile> files() {
        return new ArrayList<>(files);
    }

    public void stop() {
        System.clearProperty(SETTING);
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                error(exchange, 401, "Login Required");
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            byte[] body = (gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()).readAllBytes();
            if (path.equals("/upload/drive/v3/files") && method.equals("POST") && "resumable".equals(query.get("uploadType"))) {
                String uploadId = String.valueOf(nextId++);
                uploads.put(uploadId, body.length == 0 ? new JsonObject() : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
                exchange.getResponseHeaders().set("Location", url() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
                send(exchange, 200, "application/json", new byte[0]);
            } else if (path.equals("/upload/drive/v3/files") && method.equals("PUT") && uploads.containsKey(query.get("upload_id"))) {
                JsonObject metadata = uploads.remove(query.get("upload_id"));
                String name = metadata.has("name") ? metadata.get("name").getAsString() : "Untitled";
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                StoredFile file = new StoredFile("file" + nextId++, name, type == null ? "application/octet-stream" : type, body);
                files.add(file);
                json(exchange, 200, describe(file));
            } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
                Matcher name = NAME_QUERY.matcher(query.getOrDefault("q", ""));
                String wanted = name.find() ? name.group(1).replaceAll("\\\\(.)", "$1") : null;
                List<JsonObject> found = new ArrayList<>();
                for (int i = files.size() - 1; i >= 0; i--) {
                    if (wanted == null || wanted.equals(files.get(i).name)) found.add(describe(files.get(i)));
                }
                JsonObject list = new JsonObject();
                list.addProperty("kind", "drive#fileList");
                list.add("files", gson.toJsonTree(found));
                json(exchange, 200, list);
            } else if (path.startsWith("/drive/v3/files/") && method.equals("GET") && "media".equals(query.get("alt"))) {
                StoredFile file = find(path.substring("/drive/v3/files/".length()));
                if (file == null) error(exchange, 404, "File not found");
                else send(exchange, 200, file.mimeType, file.content);
            } else {
                error(exchange, 404, "Not found");
            }
        } catch (RuntimeException e) {
            error(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private StoredFile find(String id) {
        for (StoredFile file : files) if (file.id.equals(id)) return file;
        return null;
    }

    private static JsonObject describe(StoredFile file) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", file.id);
        json.addProperty("name", file.name);
        json.addProperty("mimeType", file.mimeType);
        return json;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    private void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject wrapper = new JsonObject();
        wrapper.add("error", error);
        json(exchange, code, wrapper);
    }

    private void json(HttpExchange exchange, int code, JsonObject json) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    }
}
