/** Stand-in for the solution web service: serves GET /api/v1/leetcode/solution/{id} from solutions.json (also as an HTTP proxy target). */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SolutionServer {

    static final String PATH = "/api/v1/leetcode/solution/";

    /** Run: java stubs/server/SolutionServer.java [port] [data file]; default 8089 and solutions.json beside the source. */
    public static void main(String[] args) throws IOException {
        if (args.length > 1) System.setProperty("solutions.file", args[1]);
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    /** Listens on 127.0.0.1:port (0 picks a free port; see getAddress()). Data: -Dsolutions.file, else the file beside the source, else stubs/server/solutions.json. */
    public static HttpServer start(int port) throws IOException {
        final Map<String, String> data = load(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The JDK server picks the context by the request URI's path, so absolute URIs (proxy requests) land here too.
        server.createContext(PATH, (HttpExchange ex) -> {
            String id = ex.getRequestURI().getPath().substring(PATH.length());
            String json = data.get(id);
            byte[] body = (json == null ? "[]" : json).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("SolutionServer listening on http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    static File dataFile() {
        String p = System.getProperty("solutions.file");
        if (p != null) return new File(p);
        try {
            File f = new File(new File(SolutionServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "solutions.json");
            if (f.exists()) return f;
        } catch (Exception ignored) {
        }
        return new File("stubs/server/solutions.json");
    }

    /** Splits the top-level JSON object into id -> raw JSON text of its value. */
    static Map<String, String> load(String s) {
        Map<String, String> map = new HashMap<>();
        int depth = 0, start = 0;
        String key = null;
        boolean str = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (str) {
                if (c == '\\') i++;
                else if (c == '"') {
                    str = false;
                    if (depth == 1) key = s.substring(start, i);
                }
            } else if (c == '"') {
                str = true;
                if (depth == 1) start = i + 1;
            } else if (c == '[' || c == '{') {
                if (depth++ == 1) start = i;
            } else if ((c == ']' || c == '}') && --depth == 1) {
                map.put(key, s.substring(start, i + 1));
            }
        }
        return map;
    }
}
