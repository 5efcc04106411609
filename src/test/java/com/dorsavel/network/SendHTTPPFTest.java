/*
 * Runs HttpSender2 against a com.sun HttpServer on a free local port. The /srv/ context records
 * the method and body, then answers with a four-byte length followed by that many bytes. The
 * /missing context answers 404 with no body. sender sets the client up the same way for every
 * test. The tests check that a body makes a POST and a null body a GET, that the reply's length
 * prefix is stripped, and that a refused connection and a 404 give different error ids.
 */
package com.dorsavel.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dorsavel.common.StringCM;
import com.dorsavel.common.network.ResultCM;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.HttpSender2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SendHTTPPFTest {
    private HttpServer server;
    /**
     * The method and body of the last request that /srv/ received.
     */
    private String received;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; url reads back the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/srv/", exchange -> {
            received = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            // A big-endian length of 2, then the two bytes "OK".
            byte[] reply = {0, 0, 0, 2, 'O', 'K'};
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The game server's client, set up as GameServerProtocol does.
     */
    private HttpSender2 sender() {
        HttpSender2 sender = new HttpSender2();
        sender.setHost(StringCM.valueOfC(url("/srv/")));
        sender.setPort(80);
        sender.setTimeOut(30);
        return sender;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void postsTheBodyAndReadsTheReply() {
        HttpSender2 sender = sender();
        ResultCM result = sender.send(url("/srv/"), "d=abc&core=2", -1);
        assertEquals(0, result.getErrorID());
        assertEquals("POST d=abc&core=2", received);
        // The reply states its length in its first four bytes.
        assertArrayEquals(new byte[]{'O', 'K'}, result.getData().getArray());

        // A null body sends a GET with an empty body.
        assertEquals(0, sender.send(url("/srv/"), null, -1).getErrorID());
        assertEquals("GET ", received);
    }

    @Test
    public void failuresGiveTheErrorsTheCallersCheck() throws IOException {
        HttpSender2 sender = sender();
        int closedPort;
        // The socket is opened only to find a free port and is closed at once, so nothing listens
        // there.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // A refused connection is error 13, on which the game switches to its backup server.
        assertEquals(13, sender.send("http://127.0.0.1:" + closedPort + "/srv/", "d=1", -1).getErrorID());
        // A 404 gives error 10, apart from the refused connection's 13.
        assertEquals(10, sender.send(url("/missing"), null, -1).getErrorID());
    }
}
