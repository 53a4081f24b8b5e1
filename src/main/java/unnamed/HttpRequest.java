/*
 * Builder collects form parameters in insertion order, plus a priority, and build copies them into
 * a request. send starts a new thread per call, named after the address, which posts the
 * URL-encoded form and parses the reply as a JSON object. The result or a ResponseError is then
 * posted to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One POST of form parameters, sent on its own thread; the answer, a JSON object, or the failure
 * is handed to the listener on the main thread.
 */
public class HttpRequest {

    public static class Builder {
        private final String url;
        /**
         * Keeps the order of the addParam calls in the body; adding a name again replaces its
         * value but keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private Priority priority = Priority.MEDIUM;

        Builder(String url) {
            this.url = url;
        }

        public Builder addParam(String name, String value) {
            params.put(name, value);
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public HttpRequest build() {
            // The map is copied, so later addParam calls on this builder leave requests that are
            // already built unchanged.
            return new HttpRequest(url, new LinkedHashMap<>(params), priority);
        }
    }

    private final String url;
    private final Map<String, String> params;
    private final Priority priority;

    HttpRequest(String url, Map<String, String> params, Priority priority) {
        this.url = url;
        this.params = params;
        this.priority = priority;
    }

    public void send(final ResponseListener listener) {
        // Callbacks go through a Handler on the main looper, so the listener may touch views.
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = post();
                    main.post(new Runnable() {
                        @Override
                        public void run() { listener.onResponse(response); }
                    });
                } catch (final ResponseError error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() { listener.onError(error); }
                    });
                }
            }
        }, "Http " + url);
        thread.setPriority(priority.threadPriority);
        thread.start();
    }

    private JSONObject post() throws ResponseError {
        // Stays 0 when the failure comes before any status is read, such as a connect timeout.
        int code = 0;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                // String.valueOf turns a null value into the text null instead of failing; for
                // example, a value of a b is sent as a+b.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                code = connection.getResponseCode();
                // Any status outside 200 to 299 fails, with the error body text in the message: a
                // 404 gives HTTP 404: followed by that body.
                if (code < 200 || code >= 300) {
                    throw new ResponseError(code, "HTTP " + code + ": " + read(connection.getErrorStream()), null);
                }
                // A success body that is not a JSON object raises JSONException, which is caught
                // below and becomes a ResponseError that carries the status code.
                return new JSONObject(read(connection.getInputStream()));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            // Network and parse failures are wrapped with their cause; the message is the text
            // null when the exception has none.
            throw new ResponseError(code, String.valueOf(e.getMessage()), e);
        }
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null, for example when there is no error body, and an empty
        // string is returned then.
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
