// Stand-in for the weather service the weather screen asks (not reachable here). A small HTTPS
// server on loopback that answers GET /data/2.5/weather?q=<city> with that city's current weather
// from a data file (stubs/weather/weather.json), and 404 for a city it does not know. The app keeps
// its URL; the JVM reaches this server through a tunnelling proxy of its own (https.proxyHost /
// https.proxyPort) and trusts the certificate that the server makes at start for the service's host.
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public final class WeatherServer {
    public static final Path DATA = Paths.get("stubs/weather/weather.json");
    /** The host of the weather screen's URL, which the certificate names. */
    private static final String HOST = "api.openweathermap.org";
    private static SSLContext tls;

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final JSONObject cities;
    /** How many weather requests were answered, found or not. */
    public final AtomicInteger requests = new AtomicInteger();

    private WeatherServer(HttpsServer server, ServerSocket proxy, JSONObject cities) {
        this.server = server;
        this.proxy = proxy;
        this.cities = cities;
    }

    /** Starts the server and its proxy on free loopback ports and makes the proxy this JVM's. */
    public static WeatherServer start(Path data) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        WeatherServer weather = new WeatherServer(https, new ServerSocket(0, 50, loopback),
                new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)));
        https.createContext("/", weather::answer);
        https.start();
        daemon(weather::tunnel);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(weather.proxy.getLocalPort()));
        return weather;
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException e) {
            // closed already
        }
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** A key and certificate for the service's host, made once with the JDK's keytool. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            Path store = Files.createTempDirectory("weather").resolve("weather.p12");
            char[] password = "weather".toCharArray();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "weather",
                    "-alias", "weather", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool could not make the certificate");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, password);
            }
            Files.delete(store);
            Files.delete(store.getParent());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    /** The proxy: each CONNECT is joined to the HTTPS server; any other request is refused. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon(() -> join(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void join(Socket client) {
        try (Socket app = client; Socket service = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = app.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            daemon(() -> copy(in, service));
            copy(service.getInputStream(), app);
        } catch (IOException e) {
            // the app or the server closed the tunnel
        }
    }

    private static void copy(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed the tunnel
        }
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
