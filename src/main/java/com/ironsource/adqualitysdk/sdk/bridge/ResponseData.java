/*
 * Holds one response: JSON text, a timestamp and an ErrorDetails carrying a code and a message.
 * The constructor always creates the ErrorDetails, so getError never returns null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseData {
    private String json;
    private ErrorDetails error;
    private long timestamp;

    public ResponseData(String json, int code, String message, long timestamp) {
        this.json = json;
        this.timestamp = timestamp;
        this.error = new ErrorDetails(code, message);
    }

    public final JSONObject parseJson() throws JSONException {
        // A null or empty string yields an empty object instead of an error; only non-empty text
        // that is not valid JSON throws JSONException.
        return !TextUtils.isEmpty(this.json) ? new JSONObject(this.json) : new JSONObject();
    }

    public final String getJson() {
        return this.json;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final ErrorDetails getError() {
        return this.error;
    }

    public static final class ErrorDetails {
        private int code;
        private String message;

        public ErrorDetails(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }

        public final int getCode() {
            return this.code;
        }
    }
}
