/*
 * Wraps a MediaPlayer info listener. onInfo passes the event to a dispatcher first and logs any
 * Throwable from it through ErrorLogger with two tags built by decodeString. It then returns the
 * wrapped listener's result, or false when none is set. decodeString shifts, rotates and
 * optionally reverses characters under DecodeState2's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class InfoListenerWrapper extends ValueHolder<MediaPlayer.OnInfoListener> implements MediaPlayer.OnInfoListener {
    /**
     * Subtracted from every shifted character in decodeString.
     */
    private static int charOffset = 113;
    private static int counter;
    private static int seed = 1;
    private InfoDispatcher dispatcher;

    public interface InfoDispatcher {
        boolean dispatchInfo(
                InfoListenerWrapper infoListenerWrapper,
                MediaPlayer      mediaPlayer, int i, int i2);
    }

    public InfoListenerWrapper(MediaPlayer.OnInfoListener wrapped, InfoDispatcher dispatcher2) {
        super(wrapped);
        this.dispatcher = dispatcher2;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        int i = seed + 109;
        counter = i % 128;
        int i3 = i % 2;
        try {
            // The dispatcher's boolean is discarded; only the wrapped listener decides what onInfo
            // returns.
            this.dispatcher.dispatchInfo(this, mp, what, extra);
        } catch (Throwable th) {
            // When the max key code and the pid are small enough that both shifts yield 0, length
            // is 23 and rotation is 17.
            String tag = decodeString(false, (KeyEvent.getMaxKeyCode() >> 16) + 23,
                    "",
                    (android.os.Process.myPid() >> 22) + 17, 214 - TextUtils.lastIndexOf("", '0', 0, 0)).intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorLogger.reportError(tag,
                    decodeString(false, (scrollFriction > 0.0f ? 1 : ((scrollFriction == 0.0f) ? 0 : -1)) + 26,
                            "",
                            MotionEvent.axisFromString("") + 24, TextUtils.indexOf("", "", 0, 0) + 208).intern(),
                    th, false);
        }
        if (getValue() != null) {
            boolean onInfo = getValue().onInfo(mp, what, extra);
            int i4 = seed + 125;
            counter = i4 % 128;
            int i6 = i4 % 2;
            return onInfo;
        }
        return false;
    }

    // Shifts each character, then optionally rotates and reverses the result
    private static String decodeString(boolean reversed, int length, String str, int rotation, int shift) {
        char[] charArray = str != null ? str.toCharArray() : (char[]) null;
        synchronized (DecodeState2.lock) {
            char[] cArr = new char[length];
            DecodeState2.index = 0;
            // Reads the first length chars of str, so str must hold at least that many; for
            // example 'a' (97) with shift 214 becomes 97 + 214 - 113 = 198.
            while (DecodeState2.index < length) {
                DecodeState2.current = charArray[DecodeState2.index];
                cArr[DecodeState2.index] = (char) (DecodeState2.current + shift);
                cArr[DecodeState2.index] -= charOffset;
                DecodeState2.index++;
            }
            // Rotates left by rotation, which must not exceed length: with length 5 and rotation
            // 2, abcde becomes cdeab.
            if (rotation > 0) {
                DecodeState2.offset = rotation;
                char[] cArr2 = new char[length];
                System.arraycopy(cArr, 0, cArr2, 0, length);
                System.arraycopy(cArr2, 0, cArr, length - DecodeState2.offset, DecodeState2.offset);
                System.arraycopy(cArr2, DecodeState2.offset, cArr, 0, length - DecodeState2.offset);
            }
            // Reversal runs after rotation, so swapping the two steps would change the output.
            if (reversed) {
                char[] cArr3 = new char[length];
                DecodeState2.index = 0;
                while (DecodeState2.index < length) {
                    cArr3[DecodeState2.index] = cArr[length - DecodeState2.index - 1];
                    DecodeState2.index++;
                }
                cArr = cArr3;
            }
            return new String(cArr);
        }
    }
}
