/*
 * Reads a response body whose length is either given by the caller or, when the caller passes -1,
 * read from a four-byte prefix. The length is checked before any buffer is allocated, and each
 * rejection maps to its own result code.
 */
package app.net;

import com.dorsavel.common.network.ResultCM;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.network.SendHTTPPF;

import app.engine.GameManager;

import java.io.IOException;
import java.io.InputStream;

public class HttpSender2 extends SendHTTPPF {
    @Override
    protected ResultCM readStream(InputStream in, int len) throws IOException {
        ArrayByteCM data;
        int pos = 0, c;
        if (len == -1) {
            // The prefix is read as a big-endian int. On an empty stream all four reads return -1,
            // every byte masks to 0xff, and the value is -1.
            len = ((in.read() & 0xff) << 24) | ((in.read() & 0xff) << 16) | ((in.read() & 0xff) << 8) | (in.read() & 0xff);
        }
        if (len == 0x4f4bffff) { // "OK" followed by end of stream
            if (GameManager.DEBUG) logEx(new Exception("Illegal answer OK from:" + host));
            return ResultCM.create(null, 21);
        }
        // A length of -1 after the prefix read means the stream ended, giving code 23.
        if (len == -1) {
            in.close();
            return ResultCM.create(23);
        }
        // Lengths below 0 or above 1000000 are rejected with code 19 before allocation.
        if (len < 0 || len > 1000000) {
            in.close();
            return ResultCM.create(19);
        }
        data = new ArrayByteCM(len);

        while ((c = in.read()) != -1) {
            // Code 1 is returned both when extra bytes follow len and when the stream ends early;
            // only the second case carries the count read.
            if (pos == len) {
                log(" pos exceeds len len:"+len);
                return ResultCM.create(1);
            }
            data.set(pos, (byte)c);
            pos++;
        }
        if (pos!=len) {
            log(" pos != len len:"+len+", pos:"+pos);
            return ResultCM.create(null, 1, pos);
        }

        return ResultCM.create(data, 0);
    }

}
