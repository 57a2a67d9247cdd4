// Stand-in for the ads and frames server that the app calls through Constant's urls. It serves
// what lies in its data folder: "ads" the app list JSON built from apps.tsv, "ads/<file>" an app
// image, "frames" the frame list JSON built from the images in frames/, "frames/<file>" a frame.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsServer implements HttpHandler {
    private final File dataDir;

    private AdsServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static HttpServer start(File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new AdsServer(dataDir));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = null;
        String type = "application/json";
        try {
            if (path.equals("ads")) {
                body = appList().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("frames")) {
                body = frameList().getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("(ads|frames)/[\\w.-]+\\.png") && new File(dataDir, path).isFile()) {
                body = Files.readAllBytes(new File(dataDir, path).toPath());
                type = "image/png";
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** One app a line of apps.tsv: store id, name, image file, description. */
    private String appList() throws IOException, JSONException {
        JSONArray data = new JSONArray();
        for (String line : Files.readAllLines(new File(dataDir, "apps.tsv").toPath())) {
            String[] field = line.split("\t");
            if (field.length == 4) {
                data.put(new JSONObject().put("app_link", field[0]).put("app_name", field[1])
                        .put("app_image_link", field[2]).put("app_desc", field[3]));
            }
        }
        return new JSONObject().put("status", "true").put("data", data).toString();
    }

    private String frameList() throws JSONException {
        String[] names = new File(dataDir, "frames").list();
        Arrays.sort(names);
        JSONArray frames = new JSONArray();
        for (String name : names) {
            frames.put(new JSONObject().put("frame", name));
        }
        return new JSONObject().put("status", "true").put("frame", frames).toString();
    }
}
