package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.engine.GameHarness;

import com.dorsavel.common.StringCM;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * A reply that is damaged on its way, or that states no length, logs nobody in; the same login through the
 * stand-in does.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyFrameTest {

    private GameHarness h;
    private HttpServer relay;
    /**
     * Set by the test thread and read on the relay's handler thread, hence volatile; answered is
     * written there and read by the waits.
     */
    private volatile boolean noLength;
    private volatile int answered;

    @After
    public void stop() throws InterruptedException {
        if (relay != null) {
            relay.stop(0);
        }
        h.close();
    }

    @Test
    public void aDamagedOrUnframedReplyLogsNobodyIn() throws Exception {
        h = GameHarness.start();
        GameState state = h.game().getServer();
        h.await(state::isLoggedIn, "login");
        StringCM server = state.serverUrl;
        // passes the requests on to the stand-in and damages its replies
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", exchange -> {
            HttpURLConnection c = (HttpURLConnection) new URL(server.toString()).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            byte[] reply = c.getInputStream().readAllBytes();
            // Only the content is damaged; the length stays the same, so the reply still arrives
            // whole.
            reply[reply.length - 1] ^= 1;
            if (noLength) {
                // The four bytes read as a big-endian int give -1, so the reply states no usable
                // length.
                reply = new byte[]{-1, -1, -1, -1};
            }
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
            // Counted after the reply has gone out, so the waits know when a reply was sent.
            answered++;
        });
        relay.start();
        state.serverUrl = StringCM.valueOfC("http://127.0.0.1:" + relay.getAddress().getPort() + "/srv/");
        // With the session id cleared, the refresh must log in anew, so the login goes through the
        // relay.
        state.sessionId = 0;
        state.refreshAfterUpdate();
        h.await(() -> answered > 0 && !state.isSending(), "the damaged reply");
        assertFalse(state.isLoggedIn());
        // A damaged body is not reported as a transport error: the error id stays 0, yet nobody is
        // logged in.
        assertEquals(0, state.getLastResult().getErrorID());

        noLength = true;
        // The count before the second attempt, so the wait sees a new reply and not the earlier
        // one.
        int before = answered;
        state.refreshAfterUpdate();
        h.await(() -> answered > before && !state.isSending(), "the reply without length");
        assertFalse(state.isLoggedIn());
        assertEquals(23, state.getLastResult().getErrorID());

        state.serverUrl = server;
        state.refreshAfterUpdate();
        h.await(state::isLoggedIn, "login through the stand-in");
    }
}
