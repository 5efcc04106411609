/*
 * Carries one activity-start notification from ActivityLifecycleListener into background work.
 * execute first records an event through the controller's event recorder, then posts an event
 * whose payload is the activity's JSON from ActivityLifecycleListener.buildActivityJson. Both
 * event names come from decode, which works under XorDecoderState's lock, the same lock
 * RetryTask's decode uses.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

final class ActivityEventTask extends BaseTask {
    /**
     * Mask XORed into every decoded char; the cast to char keeps only its low 16 bits.
     */
    private static long key = 6914361263577369154L;
    // control-flow counters
    private static int state;
    private static int seed = 1;
    /**
     * Listener whose own outer field is the SdkController that execute reaches.
     */
    private ActivityLifecycleListener outer;
    private Activity activity;

    /**
     * Create an instance of ActivityEventTask.<br/><br/>
     *
     * @param listener:ActivityLifecycleListener outer
     * @param activity:Activity activity
     */
    ActivityEventTask(ActivityLifecycleListener listener, Activity activity) {
        super();
        outer = listener;
        this.activity = activity;
    }

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(String s, int salt) {
        char[] source = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (XorDecoderState.lock) {
            // The salt and index live in the shared XorDecoderState, and the shown decoders change
            // them only inside this lock, so two decodes cannot interleave.
            XorDecoderState.salt = salt;
            char[] result = new char[source.length];
            XorDecoderState.index = 0;
            while (true) {
                int index = XorDecoderState.index;
                if (index >= source.length) {
                    return new String(result);
                }
                // Each char is source[i] ^ (salt * i) ^ key. At i = 0 the salt term is zero, so
                // the first char is masked by the key alone.
                result[index] = (char) (int) (source[index] ^ XorDecoderState.salt * index ^ ActivityEventTask.key);
                XorDecoderState.index++;
            }
        }
    }

    /**
     * Execute activity event task.<br/><br/>
     *
     * @return:void     nothing
     */
    @Override
    public final void execute() throws UnsupportedEncodingException {
        int next = seed + 113;
        state = next % 128;
        int parity = next % 2;
        // The recorder is told first. The JSON payload is built only afterwards, as an argument of
        // the postEvent call.
        SdkController.getEventRecorder(outer.outer)
                .onEvent(decode("",
                View.combineMeasuredStates(0, 0) + 8761).intern());
        outer.outer.postEvent(decode("",
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 8761).intern(), ActivityLifecycleListener.buildActivityJson(activity));
        int after = seed + 55;
        state = after % 128;
        int afterParity = after % 2;
    }
}
