// Stand-in for the app's API server (https://app.api.example/api/v1/) and its file host: a real
// HTTP server on 127.0.0.1 (free port) answering every ApiService endpoint with {code, msg, data},
// serving pictures, APNG, .PAK packets, audio and video (with Range) and web pages. The SMS gateway
// is its log.
package acekid.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool;
    private final String root;
    private final Backend backend;

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend = new Backend(root);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "acekid-api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        // The dispatcher thread takes the daemon flag of the thread that starts it, so a run that
        // never calls stop() can still end.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a server with fresh state from the seed, on 127.0.0.1 and a free port. */
    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The value for the app's base-URL setting (system property acekid.api). */
    public String baseUrl() {
        return root + "api/v1/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this mobile (login or password/log-off), or null. */
    public String lastCode(String mobile) {
        return backend.lastCode(mobile);
    }

    /** Logs the mobile in (creating the user if new) and returns a new token, as a code login would. */
    public String tokenFor(String mobile) {
        return backend.tokenFor(mobile);
    }

    /** Sets the device the user's classes are bound to (creating the user if new). */
    public void bindDevice(String mobile, String deviceCode) {
        backend.bindDevice(mobile, deviceCode);
    }

    /** version-check: below minimum answers 101 "text#url", below latest recommends an update. */
    public void setVersion(int latest, int minimum) {
        backend.setVersion(latest, minimum);
    }

    /** Whether the user holds the series now (bought or exchanged, not expired). */
    public boolean owns(String mobile, int seriesId) {
        return backend.owns(mobile, seriesId);
    }

    /** The look the user last bound (role, decoration and background ids), or null. */
    public int[] images(String mobile) {
        return backend.images(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/v1/")) {
                api(ex, path.substring("/api/v1/".length()), body);
            } else {
                file(ex, path.substring(1));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        Backend.Part file = null;
        List<String> types = ex.getRequestHeaders().get("Content-Type");
        Matcher boundary = BOUNDARY.matcher(types == null ? "" : String.join(";", types));
        if (types != null && String.join(";", types).contains("multipart/") && boundary.find()) {
            file = multipart(body, boundary.group(1), form);
        } else {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        String api = "route".equals(path) ? form.get("api") : path;
        Map<String, Object> reply = backend.call(api, form, file, ex.getRequestHeaders().getFirst("Authorization"));
        if (reply == null) {
            send(ex, 404, "text/plain", ("no such api: " + api).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Puts the plain fields into form and returns the file part, if any. */
    private static Backend.Part multipart(byte[] body, String boundary, Map<String, String> form) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        Backend.Part file = null;
        int pos = s.indexOf(delimiter);
        while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
            int headEnd = s.indexOf("\r\n\r\n", pos);
            int next = headEnd < 0 ? -1 : s.indexOf("\r\n" + delimiter, headEnd + 4);
            if (next < 0) break;
            String head = s.substring(pos, headEnd);
            Matcher name = NAME.matcher(head);
            Matcher filename = FILENAME.matcher(head);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (filename.find()) {
                if (name.find() && "file".equals(name.group(1))) file = new Backend.Part(filename.group(1), data);
            } else if (name.find()) {
                form.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
        return file;
    }

    private void file(HttpExchange ex, String path) throws IOException {
        byte[] data = backend.file(path);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html;charset=utf-8"
                : path.endsWith(".mp4") ? "video/mp4"
                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        Headers h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.trim().startsWith("bytes=") || range.contains(",")) {
            send(ex, 200, type, data);
            return;
        }
        String[] r = range.trim().substring(6).split("-", 2);
        long len = data.length;
        long from;
        long to = len - 1;
        try {
            if (r[0].trim().isEmpty()) {
                from = len - Long.parseLong(r[1].trim());
            } else {
                from = Long.parseLong(r[0].trim());
                if (r.length > 1 && !r[1].trim().isEmpty()) to = Math.min(to, Long.parseLong(r[1].trim()));
            }
        } catch (NumberFormatException e) {
            send(ex, 200, type, data);
            return;
        }
        from = Math.max(0, from);
        if (from >= len || from > to) {
            h.set("Content-Range", "bytes */" + len);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        h.set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        send(ex, 206, type, Arrays.copyOfRange(data, (int) from, (int) to + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
