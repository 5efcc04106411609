/*
 * Runs the controller's retry processing when RetryScheduler's delay elapses. Any Throwable from
 * processRetries is caught and logged with two decoded strings, and then resetRetries is called.
 * The failure therefore does not escape to the Handler that posted the task. Its decode matches
 * ActivityEventTask's and shares XorDecoderState's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

final class RetryTask extends BaseTask {
    /**
     * XOR key for decode; only its low 16 bits affect each char.
     */
    private static long key = 2895809734042073227L;
    // control-flow counters
    private static int state;
    private static int seed = 1;
    private RetryScheduler outer;

    /**
     * Create an instance of RetryTask.<br/><br/>
     *
     * @param scheduler:RetryScheduler outer
     */
    RetryTask(RetryScheduler scheduler) {
        super();
        outer = scheduler;
    }

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(String s, int salt) {
        char[] source = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (XorDecoderState.lock) {
            XorDecoderState.salt = salt;
            char[] result = new char[source.length];
            XorDecoderState.index = 0;
            while (true) {
                int index = XorDecoderState.index;
                if (index >= source.length) {
                    return new String(result);
                }
                // Char i is source[i] ^ (salt * i) ^ key, where the caller derives salt from a
                // platform value plus a constant.
                result[index] = (char) (int) (source[index] ^ XorDecoderState.salt * index ^ key);
                XorDecoderState.index++;
            }
        }
    }

    /**
     * Execute retry logic.<br/><br/>
     *
     * @return:void     nothing
     */
    @Override
    public final void execute() {
        int next = seed + 61;
        state = next % 128;
        int parity = next % 2;
        try {
            SdkController.processRetries(outer.outer);
        } catch (Throwable e) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Logger.logError(decode("",
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 28050).intern(),
                    decode("",
                    15727 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), e);
            // Retries are reset only on this failure path.
            SdkController.resetRetries(outer.outer);
            return;
        }
        int after = state + 47;
        seed = after % 128;
        int afterParity = after % 2;
    }
}
