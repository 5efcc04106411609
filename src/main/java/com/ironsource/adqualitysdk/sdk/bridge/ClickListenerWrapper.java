/*
 * Wraps a View.OnClickListener so that each click goes first to a ClickCallback and then to the
 * wrapped listener that ValueHolder holds. Any Throwable from the callback is caught and passed to
 * ErrorLogger.reportError, together with two strings built by decodeString, before the wrapped
 * listener runs. decodeString reads its input back to front and maps each unit through the static
 * charTable, subtracting offset. It does this work under CharState.lock, because the loop index
 * and length are shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

public final class ClickListenerWrapper extends ValueHolder<View.OnClickListener> implements View.OnClickListener {

    /**
     * Hook run before the wrapped listener on every click. It is set only by the constructor and
     * never null-checked, so a null here throws inside onClick and is reported like any other
     * callback failure.
     */
    private ClickListenerWrapper.ClickCallback listener;
    /**
     * Lookup table indexed by each input unit shifted by minusInt; the decoded char is the entry
     * minus offset.
     */
    private static char[] charTable = {};
    private static int offset = 254;


    /**
     * Neither flag is reassigned in this class, so decodeString always takes the byte branch.
     */
    private static boolean useCharsFlag = true;
    private static boolean useBytesFlag = true;

    private static int lastCounter = 0;
    /**
     * Set only by the static block, so every parity check in onClick sees 1.
     */
    private static int stateIndex = 0;

    static {
        stateIndex = 1;
    }

    /**
     * Output position i takes input unit length-1-i. The byte path adds minusInt to that unit and
     * the other paths subtract it; the sum indexes charTable, and offset is then subtracted. For a
     * three-unit input, decoded[0] comes from unit 2 and decoded[2] from unit 0.
     */
    private static String decodeString(String strChars, int[] intArray, int minusInt, String strBytes) {
        try {
            byte[] bytes;
            if (strBytes != null) {
                // A checked UnsupportedEncodingException from getBytes reaches the catch below and
                // is rethrown unchanged.
                bytes = strBytes.getBytes("");
            } else {
                bytes = null;
            }

            char[] chars;
            if (strChars != null) {
                chars = strChars.toCharArray();
            } else {
                chars = null;
            }

            String result;
            // CharState.index and CharState.length are static and shared, so without the lock two
            // decodes running at once would overwrite each other's loop counters.
            synchronized (CharState.lock) {
                char[] table = charTable;
                // Reads offset once so the whole loop uses one value.
                int localOffset = offset; // local mirror

                if (useBytesFlag) {
                    // bytes read back to front
                    CharState.length = bytes.length;
                    char[] decoded = new char[CharState.length];
                    CharState.index = 0;

                    while (CharState.index < CharState.length) {
                        // Java bytes are signed, so the index is the signed byte plus minusInt;
                        // for example, byte -3 with minusInt 127 reads table[124].
                        decoded[CharState.index] = (char) (
                                table[bytes[CharState.length - 1 - CharState.index] + minusInt]
                                        - localOffset
                        );
                        CharState.index = CharState.index + 1;
                    }

                    result = new String(decoded);

                } else {
                    if (useCharsFlag) {
                        // chars read back to front
                        CharState.length = chars.length;
                        char[] decoded2 = new char[CharState.length];
                        CharState.index = 0;

                        while (CharState.index < CharState.length) {
                            decoded2[CharState.index] = (char) (
                                    table[chars[CharState.length - 1 - CharState.index] - minusInt]
                                            - localOffset
                            );
                            CharState.index = CharState.index + 1;
                        }

                        result = new String(decoded2);

                    } else {
                        // int values read back to front
                        CharState.length = intArray.length;
                        char[] decoded3 = new char[CharState.length];
                        CharState.index = 0;

                        while (CharState.index < CharState.length) {
                            decoded3[CharState.index] = (char) (
                                    table[intArray[CharState.length - 1 - CharState.index] - minusInt]
                                            - localOffset
                            );
                            CharState.index = CharState.index + 1;
                        }

                        result = new String(decoded3);
                    }
                }
            }
            return result;
        } catch (Throwable throwable) {
            // Rethrows the original Throwable, checked or not, without wrapping it, so callers see
            // its real type.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * listener becomes the delegate returned by getValue(); callback becomes the pre-click hook.
     */
    public ClickListenerWrapper(View.OnClickListener listener, ClickListenerWrapper.ClickCallback callback) {
        super(listener);
        this.listener = callback;
    }

    // Методы клика
    @Override
    public final void onClick(View v) {
        // With stateIndex fixed at 1, localCounter is 110, lastCounter becomes 110, and 110 % 2 ==
        // 0 selects the else branch.
        int localCounter = stateIndex + 109;
        lastCounter = localCounter % 128;
        try {
            if (localCounter % 2 != 0) {
                listener.invoke(this, v);
                int dummy = 5 / 0;
            } else {
                listener.invoke(this, v);
            }
        } catch (Throwable error) {
            // minusInt is the sign of the packed position (-1, 0 or 1) plus 127, so it lies
            // between 126 and 128.
            long longVal2 = ExpandableListView.getPackedPositionForGroup(0);
            String firstDecoded2 = decodeString(
                    null,
                    null,
                    (longVal2 < 0L ? -1 : (longVal2 == 0L ? 0 : 1)) + 127,
                    ""
            ).intern();

            String secondDecoded2 = decodeString(
                    null,
                    null,
                    TextUtils.indexOf("", '0') + 128,
                    ""
            ).intern();

            // The throwable is reported before the wrapped listener is called, so a failing
            // callback does not skip the original onClick.
            ErrorLogger.reportError(firstDecoded2, secondDecoded2, error, false);
        }

        // Проверка обработчиков событий
        if (this.getValue() != null) {
            // Вызов оригинального listener
            this.getValue().onClick(v);
        }

        int localCounter2 = stateIndex + 35;
        lastCounter = localCounter2 % 128;
    }

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable escapes without a
     * throws clause; the return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Receives the wrapper itself and the clicked view before the wrapped listener does.
     */
    public interface ClickCallback {
        void invoke(ClickListenerWrapper proxy, View view);
    }
}
