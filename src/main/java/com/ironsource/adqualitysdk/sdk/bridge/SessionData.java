package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a JSON payload together with an id.
 */
public final class SessionData {

    private static char[] encodedChars = {};

    private JSONObject data;
    private String id;

    /**
     * Generates a random id.
     *
     * @param data JSONObject holding the session data
     */
    SessionData(JSONObject data) {
        this(data, UUID.randomUUID().toString());
    }

    /**
     * Constructor
     *
     * @param data JSONObject holding the session data
     * @param id   session id
     */
    SessionData(JSONObject data, String id) {
        this.data = data;
        this.id = id;
    }

    // Decodes a string from the encoded table; params holds offset, length, shift and rotation.
    private static String decode(String input, boolean reverse, int[] params) {
        try {
            byte[] bits = input != null ? input.getBytes("") : null;
            String result;
            synchronized (DecoderState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(encodedChars, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    char previous = '\0';
                    for (DecoderState.index = 0; DecoderState.index < length; DecoderState.index++) {
                        int j = DecoderState.index;
                        if (bits[j] == 1) {
                            decoded[j] = (char) ((chars[j] << 1) + 1 - previous);
                        } else {
                            decoded[j] = (char) ((chars[j] << 1) - previous);
                        }
                        previous = decoded[j];
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    for (DecoderState.index = 0; DecoderState.index < length; DecoderState.index++) {
                        int j = DecoderState.index;
                        reversed[j] = chars[length - j - 1];
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    for (DecoderState.index = 0; DecoderState.index < length; DecoderState.index++) {
                        chars[DecoderState.index] -= params[2];
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final String getId() {
        return id;
    }

    public final JSONObject getData() {
        return data;
    }

    /**
     * Converts class contents to a JSONObject.
     *
     * @return a JSON representation on the class contents
     * @throws JSONException when a problem in building the JSON object happens
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decode("", false, new int[]{}).intern(), data);
        json.put(decode("", false, new int[]{}).intern(), id);

        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
