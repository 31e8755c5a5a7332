package app.lottie.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HttpConnectionWrapperTest {
    @Test
    public void readsTheErrorBody() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean missing = exchange.getRequestURI().getPath().equals("/x");
            byte[] body = (missing ? "nope\nline2" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(missing ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            try (HttpConnectionWrapper missing = new HttpConnectionWrapper((HttpURLConnection) new URL(base + "/x").openConnection())) {
                // The message names the URL and the status, then gives each body line followed by
                // a newline, so the last line also gains a trailing newline.
                assertEquals("Unable to fetch " + base + "/x. Failed with 404\nnope\nline2\n", missing.getErrorBody());
            }
            try (HttpConnectionWrapper found = new HttpConnectionWrapper((HttpURLConnection) new URL(base + "/ok").openConnection())) {
                assertNull(found.getErrorBody());
            }
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
