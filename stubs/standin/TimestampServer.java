/*
 * Stand-in for the app's time server (api.service.example, the Retrofit base URL), which can't be
 * had: a small HTTPS server on 127.0.0.1 port 443 that answers GET /rest/comm/v1/timestamp with
 * {"serverTime":"<epoch milliseconds>","offset":<the server zone's offset from UTC in seconds>},
 * both read from the clock, and hands the ad server's banner endpoint (WebConfig's server, the same
 * host) to RewardServer's answers. Test runs map the host name to 127.0.0.1 with -Djdk.net.hosts.file
 * (tools/hosts), and the JVM's default TLS key and trust store is a self-signed certificate for that
 * name made by the build (javax.net.ssl.* in pom.xml), so the server serves with it and the app's
 * OkHttp client trusts it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

import javax.net.ssl.SSLContext;

public final class TimestampServer {

    private static HttpsServer server;

    /** Starts listening once; a server already on the port (another run in this process) is kept. */
    public static synchronized void start() throws IOException, NoSuchAlgorithmException {
        if (server != null) {
            return;
        }
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        } catch (BindException e) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/rest/comm/v1/timestamp", TimestampServer::handle);
        server.createContext(RewardServer.BANNER, RewardServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis();
        byte[] out = ("{\"serverTime\":\"" + now + "\",\"offset\":" + TimeZone.getDefault().getOffset(now) / 1000 + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream body = exchange.getResponseBody();
        body.write(out);
        body.close();
    }
}
