/*
 * Sends one request per call with HttpURLConnection and turns the outcome into a ResultCM. A 200
 * reply gives the subclass's readStream result; anything else gives a result carrying one of the
 * error codes below. Both timeouts come from the inherited timeOut in seconds, and the connection
 * is disconnected in finally whether the call returns or throws.
 */
package com.dorsavel.network;

import com.dorsavel.DebugPF;
import com.dorsavel.common.network.ResultCM;
import com.dorsavel.common.network.SendHTTPCM;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * HTTP through java.net: a GET, or a form POST of the body, whose reply the subclass's
 * readStream reads. Errors: 13 no connection to the host (callers then try another server),
 * 14 timed out, 10 a reply other than 200 OK, 12 broken off, 22 any other fault.
 */
public abstract class SendHTTPPF extends SendHTTPCM {
    public static final int ERROR_HTTP_STATUS = 10;
    public static final int ERROR_IO = 12;
    public static final int ERROR_CONNECT = 13;
    public static final int ERROR_TIMEOUT = 14;
    public static final int ERROR_OTHER = 22;

    @Override
    public ResultCM send(String url, String post, int len) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Example: timeOut 15 gives 15000 ms to connect and 15000 ms per read. A timeOut of 0
            // means no timeout in HttpURLConnection.
            connection.setConnectTimeout(timeOut * 1000);
            connection.setReadTimeout(timeOut * 1000);
            if (post != null) {
                // The body is measured in UTF-8 bytes rather than chars, so it matches the fixed
                // streaming length. A mismatch would make the output stream throw.
                byte[] body = post.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request if it has not gone yet, then blocks until the
            // status line arrives.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                log("HTTP " + status + " from " + url);
                return ResultCM.create(ERROR_HTTP_STATUS);
            }
            try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
                return readStream(in, len);
            }
        } catch (ConnectException | UnknownHostException | NoRouteToHostException e) {
            log("No connection to " + url + ": " + e);
            return ResultCM.create(ERROR_CONNECT);
        } catch (SocketTimeoutException e) {
            log("Timeout from " + url);
            return ResultCM.create(ERROR_TIMEOUT);
        } catch (IOException e) {
            logEx(e);
            return ResultCM.create(ERROR_IO);
        } catch (Exception e) {
            logEx(e);
            return ResultCM.create(ERROR_OTHER);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void log(String message) {
        DebugPF.trace(message);
    }

    @Override
    protected void logEx(Exception e) {
        DebugPF.logEx(e);
    }
}
