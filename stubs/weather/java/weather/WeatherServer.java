// Stand-in for the weather service the weather screen asks (not reachable here). A small HTTP
// server on loopback that answers GET /data/2.5/weather?q=<city> with that city's current weather
// from a data file (stubs/weather/weather.json), and 404 for a city it does not know. The app keeps
// its URL; the JVM reaches this server as its HTTP proxy (http.proxyHost / http.proxyPort).
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class WeatherServer {
    public static final Path DATA = Paths.get("stubs/weather/weather.json");

    private final HttpServer server;
    private final JSONObject cities;
    /** How many weather requests were answered, found or not. */
    public final AtomicInteger requests = new AtomicInteger();

    private WeatherServer(HttpServer server, JSONObject cities) {
        this.server = server;
        this.cities = cities;
    }

    /** Starts the server on a free loopback port and makes it this JVM's HTTP proxy. */
    public static WeatherServer start(Path data) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        WeatherServer weather = new WeatherServer(http,
                new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)));
        http.createContext("/", weather::answer);
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return weather;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void answer(HttpExchange exchange) throws IOException {
        String city = null;
        if ("/data/2.5/weather".equals(exchange.getRequestURI().getPath())) {
            requests.incrementAndGet();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("q=")) {
                    city = URLDecoder.decode(pair.substring(2), "UTF-8").toLowerCase(Locale.ROOT);
                }
            }
        }
        JSONObject weather = city == null ? null : cities.optJSONObject(city);
        byte[] body = (weather != null ? weather.toString() : "{\"cod\":\"404\",\"message\":\"city not found\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(weather != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
