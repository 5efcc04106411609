/*
 * Delivers a non-success HTTP result to the caller's ResultCallback as a failure; ResponseHandler
 * posts it on the main thread. The failure text joins, in order, a decoded prefix, the status
 * code, a decoded separator and the server message.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;

final class ErrorResponseTask extends BaseTask {
    /**
     * 64-bit key mixed into each decoded char; the cast to char keeps its low 16 bits.
     */
    private static long key = -1141815513449184483L;
    // control-flow counters
    private static int state;
    private static int seed = 1;
    private ResponseHandler outer;
    private ResponseData response;
    private int code;
    private String message;

    /**
     * Create an instance of ErrorResponseTask.<br/><br/>
     *
     * @param handler:ResponseHandler outer
     * @param response:ResponseData response
     * @param code:int status code
     * @param message:String status message
     */
    ErrorResponseTask(ResponseHandler handler, ResponseData response, int code, String message) {
        super();
        outer = handler;
        this.response = response;
        this.code = code;
        this.message = message;
    }

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(String s, int salt) {
        char[] source = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (KeyedDecoderState.lock) {
            // prepare returns a buffer whose first four chars act as a repeating mask; the decoded
            // text starts at index 4.
            char[] result = KeyedDecoderState.prepare(key, source, salt);
            KeyedDecoderState.index = 4;
            while (true) {
                int index = KeyedDecoderState.index;
                if (index >= result.length) {
                    return new String(result, 4, result.length - 4);
                }
                index -= 4;
                KeyedDecoderState.offset = index;
                int position = KeyedDecoderState.index;
                // The char at position p is XORed with mask char p % 4 and with (p - 4) * key, so
                // the key term is zero for the first decoded char. Example: p = 6 uses mask char 2
                // and 2 * key.
                result[position] = (char) (int) (result[position] ^ result[position % 4] ^ KeyedDecoderState.offset * key);
                KeyedDecoderState.index++;
            }
        }
    }

    /**
     * Report the status code and message to the callback as a failure.<br/><br/>
     *
     * @return:void     nothing
     */
    @Override
    public final void execute() {
        // outer.outer.callback is the ResultCallback held by EventSendListener. For code 500 and
        // message "x" the text is prefix + "500" + separator + "x".
        outer.outer.callback.onFailure(response,
                new StringBuilder()
                .append(decode("",
                -TextUtils.lastIndexOf("", '0', 0, 0)).intern()).append(code)
                .append(decode("", View.resolveSize(0, 0) + 1).intern()).append(message)
                .toString());
        int next = seed + 1;
        state = next % 128;
        if (next % 2 != 0) {
            int unused = 42 / 0;
        }
    }
}
