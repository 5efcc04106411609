/*
 * Turns activity start and stop callbacks into background tasks and builds the JSON that describes
 * an activity. onActivityStarted queues an ActivityEventTask and onActivityStopped queues an
 * ActivityStopTask through TaskQueue.runOffMainThread. ActivityEventTask then reaches back through
 * this listener's outer controller and calls buildActivityJson. Keys and log texts come from
 * decode, which looks up chars in a shared table under TableDecoderState's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityLifecycleListener extends ActivityCallback
{
    /**
     * Subtracted from every table char that decode looks up.
     */
    private static int charOffset = 36;
    /**
     * Selects the char-code branch of decode, but it is only checked when useBytes is false.
     */
    private static boolean useChars = true;
    /**
     * As initialised, makes decode take the byte branch and return before the other branches are
     * reached; the int[] branch runs only when both flags are false.
     */
    private static boolean useBytes = true;
    // control-flow counters
    static int state;
    static int seed = 1;
    private static char[] table = {};
    /**
     * Controller that ActivityEventTask reaches as outer.outer.
     */
    final SdkController outer;

    /**
     * Create an instance of ActivityLifecycleListener.<br/><br/>
     *
     * @param controller:SdkController outer
     */
    ActivityLifecycleListener(SdkController controller) {
        outer = controller;
    }

    /**
     * Build JSON data holding the activity's class name.<br/><br/>
     *
     * @param activity:Activity activity
     * @return:JSONObject     the JSON data
     */
    static JSONObject createActivityJson(Activity activity) throws UnsupportedEncodingException {
        JSONObject json = new JSONObject();
        try {
            // Stores the activity's runtime class name, the fully qualified name of its concrete
            // subclass, under a decoded key.
            json.put(decode(null, null, 127 - (android.os.Process.myTid() >> 22),
                    "").intern(), activity.getClass().getName());
        } catch (JSONException e) {
            // If put throws JSONException, a warning is logged and the object is returned without
            // that entry instead of the exception propagating.
            EventLogger.logWarning(decode(null, null, Color.blue(0) + 127, "")
                    .intern(),
                    decode(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127,
                    "")
                    .intern());
            return json;
        }
        int next = seed + 63;
        state = next % 128;
        int parity = next % 2;
        return json;
    }

    /**
     * Build JSON data for activity event.<br/><br/>
     *
     * @param activity:Activity activity
     * @return:JSONObject     the JSON data
     */
    static JSONObject buildActivityJson(Activity activity) throws UnsupportedEncodingException {
        int next = seed + 51;
        state = next % 128;
        int parity = next % 2;
        // Only delegates to createActivityJson, so both methods return the same object.
        JSONObject json = createActivityJson(activity);
        int after = state + 69;
        seed = after % 128;
        if (after % 2 == 0) {
            int unused = 36 / 0;
        }
        return json;
    }

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(String chars, int[] codes, int offset, String bytes) throws UnsupportedEncodingException {
        byte[] byteCodes = (byte[]) (bytes != null ? bytes.getBytes("") : bytes);
        char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : chars);
        String result;
        // The decoder's index and length live in TableDecoderState and change only inside this
        // lock.
        synchronized (TableDecoderState.lock) {
            char[] source = table;
            int shift = charOffset;
            if (useBytes) {
                char[] decoded = new char[TableDecoderState.length = byteCodes.length];
                TableDecoderState.index = 0;
                while (TableDecoderState.index < TableDecoderState.length) {
                    int index = TableDecoderState.index;
                    int last = TableDecoderState.length - 1;
                    int current = TableDecoderState.index;
                    // Codes are read back to front, with offset added before indexing the table.
                    // Example: codes {3, 7}, offset 2, shift 36 give decoded[0] = table[9] - 36
                    // and decoded[1] = table[5] - 36.
                    decoded[index] = (char) (source[byteCodes[last - current] + offset] - shift);
                    TableDecoderState.index = current + 1;
                }
                return new String(decoded);
            }
            if (useChars) {
                char[] decoded = new char[TableDecoderState.length = charCodes.length];
                TableDecoderState.index = 0;
                while (TableDecoderState.index < TableDecoderState.length) {
                    int index = TableDecoderState.index;
                    int last = TableDecoderState.length - 1;
                    int current = TableDecoderState.index;
                    // Unlike the byte branch, offset is subtracted from the code before indexing
                    // the table.
                    decoded[index] = (char) (source[charCodes[last - current] - offset] - shift);
                    TableDecoderState.index = current + 1;
                }
                return new String(decoded);
            }
            char[] decoded = new char[TableDecoderState.length = codes.length];
            TableDecoderState.index = 0;
            while (TableDecoderState.index < TableDecoderState.length) {
                int index = TableDecoderState.index;
                int last = TableDecoderState.length - 1;
                int current = TableDecoderState.index;
                decoded[index] = (char) (source[codes[last - current] - offset] - shift);
                TableDecoderState.index = current + 1;
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * Handle a started activity.<br/><br/>
     *
     * @param activity:Activity activity
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        // Only the task is created here; its work runs later, off the main thread, through
        // TaskQueue.
        TaskQueue.runOffMainThread(new ActivityEventTask(this, activity));
        int next = seed + 115;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Handle a stopped activity.<br/><br/>
     *
     * @param activity:Activity activity
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        // Mirrors onActivityStarted, but with ActivityStopTask.
        TaskQueue.runOffMainThread(new ActivityStopTask(this, activity));
        int next = state + 113;
        seed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
}
