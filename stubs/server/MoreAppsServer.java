// Stand-in for the maker's web service that the more-apps screen and the title screen read (it
// can't be had here). Serves, on this machine, the files of a data folder it is given:
//   GET /apps/<lang>   -> <data>/apps_<lang>.json  (a JSON array of app groups; 404 for other languages)
//   GET /icons/<name>  -> <data>/icons/<name>      (the icons the app cards load)
//   GET /ads_timer     -> <data>/ads_timer.json    (the title screen's ad-timer config)
// Run: java stubs/server/MoreAppsServer.java stubs/server/data [port, default 8089]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class MoreAppsServer {
    private MoreAppsServer() {
    }

    public static HttpServer start(Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps/", exchange -> send(exchange,
                data.resolve("apps_" + last(exchange) + ".json"), "application/json"));
        server.createContext("/icons/", exchange -> send(exchange, data.resolve("icons").resolve(last(exchange)), "image/png"));
        server.createContext("/ads_timer", exchange -> send(exchange, data.resolve("ads_timer.json"), "application/json"));
        server.start();
        return server;
    }

    private static String last(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void send(HttpExchange exchange, Path file, String type) throws IOException {
        boolean found = !file.getFileName().toString().startsWith(".") && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes();
        exchange.getResponseHeaders().set("Content-Type", found ? type : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(data, port);
        System.out.println("Stand-in server on http://localhost:" + port + "/ serving " + data.toAbsolutePath());
    }
}
