/*
 * Holds the connection settings that a subclass reads when send runs: host, port (80 unless set),
 * timeout and an optional progress counter. send issues the request and hands the reply stream to
 * readStream, and log and logEx report through the platform. The setters must run before send for
 * their values to apply.
 */
package com.dorsavel.common.network;

import com.dorsavel.common.StringCM;

import java.io.IOException;
import java.io.InputStream;

/**
 * An HTTP client: the platform layer opens the connection in send, and the caller's readStream
 * turns the reply into a ResultCM.
 */
public abstract class SendHTTPCM {
    protected StringCM host;
    protected int port = 80;
    protected int timeOut;
    protected HTTPCounterCM httpCounter;
    /**
     * Zero until setHttpCounter is called.
     */
    protected int noticeInterval;

    public void setHost(StringCM host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Timeout in seconds.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * The counter is told of the progress every noticeInterval bytes read.
     */
    public void setHttpCounter(HTTPCounterCM httpCounter, int noticeInterval) {
        this.httpCounter = httpCounter;
        this.noticeInterval = noticeInterval;
    }

    /**
     * Sends a GET (post null) or a POST of the given body to url and reads the reply; len is the
     * expected length, or -1 when the reply states it.
     */
    public abstract ResultCM send(String url, String post, int len);

    protected abstract ResultCM readStream(InputStream in, int len) throws IOException;

    protected abstract void log(String message);

    protected abstract void logEx(Exception e);
}
