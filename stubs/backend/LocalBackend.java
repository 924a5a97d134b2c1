// The app's REST backend as a small local server (a stand-in): verification codes, the app list, theme files and pages.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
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
 * Listens on 127.0.0.1 with its files in dir (stubs/backend):
 * <ul>
 * <li>POST apps/ForgetPassword (form email): {code, message, status}, a fresh 4-digit code each time; the
 * code is printed where a mail server would send it.</li>
 * <li>POST apps/Trending_api/gettrending (form app_packagename): {message, status, data, my_app} from
 * apps.json: the asking app in my_app, the others in data.</li>
 * <li>GET themes/NAME.zip: the files of themes/NAME (all but preview.png) zipped at start;
 * GET themes/NAME/preview.png, art/..., pages/...: the files themselves.</li>
 * </ul>
 */
public final class LocalBackend implements HttpHandler {
    /** The setting: the port of the backend address ("ourapp") that the database seed gives the app. */
    public static int port() throws IOException {
        String seedFile = System.getProperty("applock.firebase.seed", "stubs/firebase/seed.json");
        byte[] seed = Files.readAllBytes(new File(seedFile).toPath());
        JsonObject config = new Gson().fromJson(new String(seed, StandardCharsets.UTF_8), JsonObject.class);
        return new URL(config.getAsJsonObject("applock").get("ourapp").getAsString()).getPort();
    }

    private final File dir;
    /** Each theme's zip by its address. */
    private final Map<String, byte[]> themeZips = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private LocalBackend(File dir) throws IOException {
        this.dir = dir;
        for (File theme : new File(dir, "themes").listFiles()) {
            themeZips.put("/themes/" + theme.getName() + ".zip", zip(theme));
        }
    }

    public static void main(String[] args) throws IOException {
        start(port(), new File("stubs/backend"));
        System.out.println("Local backend on http://127.0.0.1:" + port() + "/");
    }

    /** Starts the server on 127.0.0.1:port with its files in dir; stop it with {@code stop(0)}. */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new LocalBackend(dir));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dir, path);
        if (path.equals("/apps/ForgetPassword")) {
            forgetPassword(exchange);
        } else if (path.equals("/apps/Trending_api/gettrending")) {
            trending(exchange);
        } else if (themeZips.containsKey(path)) {
            send(exchange, 200, "application/zip", themeZips.get(path));
        } else if (path.matches("/(themes/\\w+|art|pages)/\\w+\\.(png|html)") && file.isFile()) {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8",
                    Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void forgetPassword(HttpExchange exchange) throws IOException {
        String email = form(exchange).get("email");
        int code = 1000 + random.nextInt(9000);
        System.out.println("Verification code for " + email + ": " + code);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", "A verification code was sent to " + email);
        reply.addProperty("status", true);
        sendJson(exchange, reply);
    }

    private void trending(HttpExchange exchange) throws IOException {
        String packageName = form(exchange).get("app_packagename");
        String apps = new String(Files.readAllBytes(new File(dir, "apps.json").toPath()), StandardCharsets.UTF_8);
        JsonArray data = new JsonArray();
        JsonElement myApp = JsonNull.INSTANCE;
        for (JsonElement app : gson.fromJson(apps, JsonObject.class).getAsJsonArray("apps")) {
            if (app.getAsJsonObject().get("app_packagename").getAsString().equals(packageName)) {
                myApp = app;
            } else {
                data.add(app);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "Success");
        reply.addProperty("status", true);
        reply.add("data", data);
        reply.add("my_app", myApp);
        sendJson(exchange, reply);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : IOUtils.toString(exchange.getRequestBody(), "UTF-8").split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                fields.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] zip(File theme) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = theme.listFiles();
            Arrays.sort(files);
            for (File file : files) {
                if (!file.getName().equals("preview.png")) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
