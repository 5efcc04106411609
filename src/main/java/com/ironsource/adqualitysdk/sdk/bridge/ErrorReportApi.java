/*
 * Reports bridge-side errors to ErrorLogger under the bridge's instance key. The error id joins
 * the instance key, a decoded separator and the hex hash of the message. Optional arguments follow
 * the message and throwable: a JSONObject of details and a boolean flag, either of which may be
 * absent. decodeString rebuilds strings from CHAR_TABLE, using one of three inputs chosen by the
 * static flags.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public final class ErrorReportApi extends AbstractBridgeApi {
    private static int CHAR_OFFSET;
    /**
     * Both flags start true, so decodeString first tests USE_BYTES and, at these values, takes the
     * byte path.
     */
    private static boolean USE_CHARS = true;
    private static boolean USE_BYTES = true;
    private static char[] CHAR_TABLE = new char[]{':'};

    // Decodes an obfuscated string constant by reversed lookup into the character table.
    private static String decodeString(String str, int[] ints, int i, String str2) throws UnsupportedEncodingException {
        byte[] bytes = str2 != null ? str2.getBytes("ISO-8859-1") : null;
        char[] chars = str != null ? str.toCharArray() : null;
        // The lock guards CharState.index and length, which are shared static fields reused by
        // every decode.
        synchronized (CharState.lock) {
            char[] table = CHAR_TABLE;
            int offset = CHAR_OFFSET;
            if (USE_BYTES) {
                char[] result = new char[CharState.length = bytes.length];
                for (CharState.index = 0; CharState.index < CharState.length; CharState.index += 1) {
                    // Input is read from last to first, so for length 3 result[0] comes from
                    // bytes[2]. Each code, shifted by i, indexes CHAR_TABLE, and then offset is
                    // subtracted; this path adds i, while the other two subtract it.
                    result[CharState.index] = (char) (table[bytes[(CharState.length - 1) - CharState.index] + i] - offset);
                }
                return new String(result);
            } else if (USE_CHARS) {
                char[] result = new char[CharState.length = chars.length];
                for (CharState.index = 0; CharState.index < CharState.length; CharState.index += 1) {
                    result[CharState.index] = (char) (table[chars[(CharState.length - 1) - CharState.index] - i] - offset);
                }
                return new String(result);
            } else {
                char[] result = new char[CharState.length = ints.length];
                for (CharState.index = 0; CharState.index < CharState.length; CharState.index += 1) {
                    result[CharState.index] = (char) (table[ints[(CharState.length - 1) - CharState.index] - i] - offset);
                }
                return new String(result);
            }
        }
    }

    public static Object reportError(AdEventBridge adEventBridge, List<Object> list) throws UnsupportedEncodingException {
        String str = getArgument(list, 0, String.class);
        // Argument 0 must be a non-null String, because its hashCode is taken; a hash of 255, for
        // example, adds "ff" after the decoded separator.
        String str2 = new StringBuilder().append(adEventBridge.getInstanceKey()).append(decodeString(null, null, 127 - ExpandableListView.getPackedPositionGroup(0L), "").intern()).append(Integer.toHexString(str.hashCode())).toString();
        Throwable throwable = getArgument(list, 1, Throwable.class);
        // With only a message and a throwable, the error is reported with no details and the flag
        // false.
        if (list.size() <= 2) {
            ErrorLogger.reportError(adEventBridge.getInstanceKey(), str, str2, throwable, null, false);
        } else if (hasArgOfType(list, 2, JSONObject.class)) {
            JSONObject jSONObject = getArgument(list, 2, JSONObject.class);
            boolean booleanValue;
            if (list.size() > 3 && hasArgOfType(list, 3, Boolean.class)) {
                booleanValue = getArgument(list, 3, Boolean.class).booleanValue();
            } else {
                booleanValue = false;
            }
            ErrorLogger.reportError(adEventBridge.getInstanceKey(), str, str2, throwable, jSONObject, booleanValue);
        } else {
            // A Boolean at index 2 sets the flag without details; any other type at index 2 falls
            // back to no details and a false flag.
            if (hasArgOfType(list, 2, Boolean.class)) {
                boolean booleanValue = getArgument(list, 2, Boolean.class).booleanValue();
                ErrorLogger.reportError(adEventBridge.getInstanceKey(), str, str2, throwable, null, booleanValue);
            } else {
                ErrorLogger.reportError(adEventBridge.getInstanceKey(), str, str2, throwable, null, false);
            }
        }
        return null;
    }
}
