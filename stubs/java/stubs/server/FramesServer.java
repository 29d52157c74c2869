// Stand-in for the app's frames and sticker server: serves stubs/server's catalogue and files over HTTP.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Answers GET /api/fotorus, /api/fotorus/{count}, /api/sticker and /files/{name} from a catalogue
 * directory holding layouts/*.json (one layout object each), stickers.json (an array) and files/.
 * "{base}" in the JSON is replaced by {@link #baseUrl()}, so file URLs point back at this server.
 */
public class FramesServer {

    private static final Pattern FRAME_COUNT = Pattern.compile("\"FrameCount\"\\s*:\\s*(\\d+)");

    private final HttpServer server;
    private final Path dir;

    private FramesServer(HttpServer server, Path dir) {
        this.server = server;
        this.dir = dir;
    }

    /** Usage: FramesServer [port [catalogueDir]]; defaults 8080 and stubs/server. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        System.out.println(start(port, dir).baseUrl());
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the catalogue in stubs/server. */
    public static FramesServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/server"));
    }

    public static FramesServer start(int port, Path dir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        FramesServer framesServer = new FramesServer(http, dir);
        http.createContext("/", framesServer::handle);
        http.start();
        return framesServer;
    }

    /** The server's own address with a trailing slash, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try {
            if (path.startsWith("/files/"))
                body = Files.readAllBytes(dir.resolve(path.substring(1)));
            else if (path.equals("/api/sticker"))
                body = json(Files.readString(dir.resolve("stickers.json")));
            else if (path.equals("/api/fotorus") || path.startsWith("/api/fotorus/"))
                body = json(layouts(path.equals("/api/fotorus") ? null : path.substring("/api/fotorus/".length())));
            else
                body = null;
        } catch (NoSuchFileException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The layouts as a JSON array, only those whose FrameCount equals count unless it is null. */
    private String layouts(String count) throws IOException {
        List<String> layouts = new ArrayList<>();
        try (Stream<Path> files = Files.list(dir.resolve("layouts"))) {
            for (Path file : files.sorted().toList()) {
                String layout = Files.readString(file);
                Matcher matcher = FRAME_COUNT.matcher(layout);
                if (count == null || matcher.find() && matcher.group(1).equals(count))
                    layouts.add(layout);
            }
        }
        return "[" + String.join(",", layouts) + "]";
    }

    private byte[] json(String text) {
        return text.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
    }
}
