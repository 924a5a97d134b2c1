// The app's REST backend as a small local server (a stand-in): verification codes, the app list, theme files and pages.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Listens on 127.0.0.1, port from the system property applock.backend.port, else the environment variable
 * APPLOCK_BACKEND_PORT, else 8765 (the port the database seed's addresses name). Its files come from the
 * folder the property applock.backend.dir names (default stubs/backend):
 * <ul>
 * <li>POST apps/ForgetPassword (form email): {code, message, status}, a fresh 4-digit code each time; the
 * code is printed where a mail server would send it.</li>
 * <li>POST apps/Trending_api/gettrending (form app_packagename): {message, status, data, my_app} from
 * apps.json: the other apps in data, the asking app in my_app; relative addresses made absolute.</li>
 * <li>GET themes/NAME.zip: the files of themes/NAME (all but preview.png) zipped at start;
 * GET themes/NAME/preview.png, art/..., pages/...: the files themselves.</li>
 * </ul>
 */
public final class LocalBackend {
    public static final String PORT_PROPERTY = "applock.backend.port";
    public static final String PORT_ENV = "APPLOCK_BACKEND_PORT";
    public static final int DEFAULT_PORT = 8765;
    public static final String DIR_PROPERTY = "applock.backend.dir";
    public static final String DEFAULT_DIR = "stubs/backend";

    private final File dir;
    private final String baseUrl;
    private final Map<String, byte[]> themeZips = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private LocalBackend(File dir, int port) throws IOException {
        this.dir = dir.getCanonicalFile();
        this.baseUrl = "http://127.0.0.1:" + port + "/";
        File[] themes = new File(this.dir, "themes").listFiles();
        if (themes != null) {
            for (File theme : themes) {
                if (theme.isDirectory()) {
                    themeZips.put(theme.getName(), zip(theme));
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = port();
        File dir = new File(System.getProperty(DIR_PROPERTY, DEFAULT_DIR));
        start(port, dir);
        System.out.println("Local backend on http://127.0.0.1:" + port + "/ serving " + dir.getAbsolutePath());
    }

    /** The port the settings name (see the class comment). */
    public static int port() {
        String port = System.getProperty(PORT_PROPERTY, System.getenv(PORT_ENV));
        return port == null || port.trim().isEmpty() ? DEFAULT_PORT : Integer.parseInt(port.trim());
    }

    /** Starts the server on 127.0.0.1:port with its files in dir; stop it with {@code stop(0)}. */
    public static HttpServer start(int port, File dir) throws IOException {
        final LocalBackend backend = new LocalBackend(dir, port);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps/ForgetPassword", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backend.forgetPassword(exchange);
            }
        });
        server.createContext("/apps/Trending_api/gettrending", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backend.trending(exchange);
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backend.file(exchange);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    private void forgetPassword(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String email = form(exchange).get("email");
        JsonObject reply = new JsonObject();
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+")) {
            reply.add("code", JsonNull.INSTANCE);
            reply.addProperty("message", "A valid e-mail address is required");
            reply.addProperty("status", false);
            sendJson(exchange, 400, reply);
            return;
        }
        int code = 1000 + random.nextInt(9000);
        System.out.println("Verification code for " + email.trim() + ": " + code);
        reply.addProperty("code", code);
        reply.addProperty("message", "A verification code was sent to " + email.trim());
        reply.addProperty("status", true);
        sendJson(exchange, 200, reply);
    }

    private void trending(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String packageName = form(exchange).get("app_packagename");
        JsonObject reply = new JsonObject();
        if (packageName == null || packageName.trim().isEmpty()) {
            reply.addProperty("message", "app_packagename is required");
            reply.addProperty("status", false);
            reply.add("data", new JsonArray());
            reply.add("my_app", JsonNull.INSTANCE);
            sendJson(exchange, 400, reply);
            return;
        }
        JsonArray apps;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dir, "apps.json").toPath()),
                StandardCharsets.UTF_8)) {
            apps = gson.fromJson(reader, JsonObject.class).getAsJsonArray("apps");
        }
        JsonArray data = new JsonArray();
        JsonElement myApp = JsonNull.INSTANCE;
        for (JsonElement element : apps) {
            JsonObject app = absolute(element.getAsJsonObject().deepCopy());
            if (packageName.trim().equals(app.get("app_packagename").getAsString())) {
                myApp = app;
            } else {
                data.add(app);
            }
        }
        reply.addProperty("message", "Success");
        reply.addProperty("status", true);
        reply.add("data", data);
        reply.add("my_app", myApp);
        sendJson(exchange, 200, reply);
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.matches("/themes/[^/]+\\.zip")) {
            byte[] zip = themeZips.get(path.substring("/themes/".length(), path.length() - ".zip".length()));
            if (zip != null) {
                send(exchange, 200, "application/zip", zip);
                return;
            }
        } else if (path.matches("/(themes|art|pages)/.+")) {
            String folder = path.substring(1, path.indexOf('/', 1));
            File file = new File(dir, path.substring(1)).getCanonicalFile();
            if (file.getPath().startsWith(new File(dir, folder).getPath() + File.separator) && file.isFile()) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8",
                        Files.readAllBytes(file.toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** Makes the relative file addresses of an app entry absolute on this server. */
    private JsonObject absolute(JsonObject app) {
        for (String key : Arrays.asList("app_logo", "app_banner", "privacy_policy_file")) {
            JsonElement value = app.get(key);
            if (value != null && value.isJsonPrimitive() && !value.getAsString().contains("://")) {
                app.addProperty(key, baseUrl + value.getAsString());
            }
        }
        return app;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] zip(File theme) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = theme.listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isFile() && !file.getName().equals("preview.png")) {
                        zip.putNextEntry(new ZipEntry(file.getName()));
                        zip.write(Files.readAllBytes(file.toPath()));
                        zip.closeEntry();
                    }
                }
            }
        }
        return bytes.toByteArray();
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
