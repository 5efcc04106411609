/*
 * Wraps a MediaPlayer completion listener so each completion reaches a dispatcher first and then
 * the wrapped listener held by ValueHolder. onCompletion calls the dispatcher with this wrapper
 * and the player. Anything the dispatcher throws goes to ErrorLogger with two tags built by
 * decodeString, and the event is then forwarded to the wrapped listener when one is set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.view.ViewConfiguration;

public final class CompletionListenerWrapper extends ValueHolder<MediaPlayer.OnCompletionListener>
        implements MediaPlayer.OnCompletionListener {
    private static int counter;
    private static int seed = 1;
    /**
     * Set only in the constructor; it is called ahead of the wrapped listener on each completion.
     */
    private CompletionDispatcher dispatcher;
    /**
     * The four round keys mixed into each half of a pair in decodeString.
     */
    private static char key0 = 63115;
    private static char key1 = 54230;
    private static char key2 = 62908;
    private static char key3 = 38001;

    public interface CompletionDispatcher {
        void dispatchCompletion(CompletionListenerWrapper completionListenerWrapper,
                MediaPlayer mediaPlayer);
    }

    public CompletionListenerWrapper(MediaPlayer.OnCompletionListener wrapped,
            CompletionDispatcher dispatcher) {
        super(wrapped);
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        int i = seed + 23;
        counter = i % 128;
        int i3 = i % 2;
        // Catching Throwable keeps a dispatcher failure from stopping the wrapped listener below;
        // the error is logged, not rethrown.
        try {
            this.dispatcher.dispatchCompletion(this, mp);
        } catch (Throwable th) {
            // For any tap timeout below 65536 the shift by 16 yields 0, so the length argument is
            // 29; the second call gives 33 from the scroll delay the same way.
            ErrorLogger.reportError(
                    decodeString(
                            "",
                            29 - (ViewConfiguration.getTapTimeout() >> 16))
                            .intern(),
                    decodeString(
                            "",
                            33 - (ViewConfiguration.getScrollDefaultDelay() >> 16))
                            .intern(),
                    th, false);
        }
        if (getValue() != null) {
            int i4 = seed + 33;
            counter = i4 % 128;
            int i6 = i4 % 2;
            getValue().onCompletion(mp);
        }
    }

    // Decodes pairs of characters with 16 rounds of a block cipher
    private static String decodeString(String input, int length) {
        char[] inputBytes = input != null ? input.toCharArray() : (char[]) null;
        // DecodeState3.index is static and shared, so the whole pass runs under its lock.
        synchronized (DecodeState3.lock) {
            char[] output = new char[inputBytes.length];
            DecodeState3.index = 0;

            char[] block = new char[2];
            int sum;

            while (DecodeState3.index < inputBytes.length) {
                // index is advanced between the two reads, so it points at the pair's second char
                // and the writes below use index - 1 and index.
                block[0] = inputBytes[DecodeState3.index++];
                block[1] = inputBytes[DecodeState3.index];
                sum = 58224;

                // Each round updates block[1] from block[0], then block[0] from the new block[1],
                // while sum drops by 40503; char compound assignment keeps values modulo 65536.
                for (int round = 0; round < 16; ++round) {
                    block[1] -= ((block[0] + sum)
                            ^ ((block[0] << 4) + key2)
                            ^ ((block[0] >>> 5) + key3));
                    block[0] -= (((block[1] >>> 5) + key1)
                            ^ ((block[1] + sum)
                            ^ ((block[1] << 4) + key0)));
                    sum -= 40503;
                }

                output[DecodeState3.index - 1] = block[0];
                output[DecodeState3.index] = block[1];
                ++DecodeState3.index;
            }

            // Only the first length chars of the decoded buffer are returned.
            return new String(output, 0, length);
        }
    }
}
