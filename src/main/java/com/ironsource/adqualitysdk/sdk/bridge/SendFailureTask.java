/*
 * Reports a failure to a ResultCallback. execute takes the response's error code, or -1 when there
 * is no response, and builds a message from a prefix decoded from encodedChars followed by that
 * code. It then passes the message and the original response to listener.onFailure. decodeString
 * uses AssetStore.lock and AssetStore.index, which other code also uses, so decoding is serialized
 * with that code.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;

/**
 * Reports a missing or failed {@link ResponseData} to a {@link ResultCallback}
 * through {@link TaskQueue}
 */
final class SendFailureTask extends BaseTask {
    private static int opIndex;
    private static int opCounter = 1;
    private static char[] encodedChars;
    private static long encodeKey;
    /**
     * Both fields are set once by the constructor and read only by execute; response may be null.
     */
    private ResultCallback listener;
    private ResponseData response;

    /**
     * @param response Response to provide, may be null
     * @param listener Callback to notify
     */
    SendFailureTask(ResponseData response, ResultCallback listener) {
        this.response = response;
        this.listener = listener;
    }

    /**
     * Each output char is encodedChars[offset + i] XORed with i * encodeKey and with key, then cut
     * to a char. The loop counter lives in AssetStore.index, which is why the whole loop holds
     * AssetStore.lock.
     */
    private static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        synchronized (AssetStore.lock) {
            AssetStore.index = 0;
            while (AssetStore.index < length) {
                chars[AssetStore.index] = (char) (encodedChars[AssetStore.index + offset] ^ (AssetStore.index * encodeKey) ^ key);
                AssetStore.index++;
            }
        }
        return new String(chars);
    }

    @Override
    public final void execute() throws Exception {
        int counterValue = opCounter;
        int i = counterValue + 55;
        opIndex = i % 128;
        int i2 = i % 2;
        ResponseData response = this.response;
        int code;
        // A null response gives code -1, and the listener still receives the null response.
        if (response != null) {
            counterValue += 5;
            opIndex = counterValue % 128;
            if (counterValue % 2 != 0) {
                code = response.getError().getCode();
                int i3 = 94 / 0;
            } else {
                code = response.getError().getCode();
            }
        } else {
            code = -1;
        }
        String str = decodeString((char) (Process.getGidForName("") + 52734), 69 - TextUtils.indexOf("", "", 0),
                Process.myPid() >> 22).intern() + code;
        this.listener.onFailure(this.response, str);
    }

    static {
        encodedChars = new char[]{};
        encodeKey = 234701979861484104L;
    }
}
