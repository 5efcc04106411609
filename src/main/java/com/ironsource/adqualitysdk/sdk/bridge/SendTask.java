/*
 * Handles one send request on an AsyncTask worker thread: doInBackground reads the callback and
 * response provider from its arguments and process checks the owning ReportSender's
 * ConnectivityReceiver. When not connected, a ReadyNotifier is registered, and it later calls
 * ReportSender.dispatch again, which starts another SendTask. When connected, the provider builds
 * the response; a non-null result is logged in serialized form and posted to the main thread as a
 * SuccessTask, a null one as a SendFailureTask. An exception from the provider goes straight to
 * the callback's onFailure on the worker thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Builds the response in the background once {@link ConnectivityReceiver} is connected and
 * posts the result to the callback
 */
final class SendTask extends AsyncTask<Object, Void, Object> {
    /**
     * decodePairs reads this as the side length of a square table, so encodedChars is indexed as
     * row * size + column.
     */
    private static char xorKey;
    private static char[] encodedChars;
    private static int counter;
    private static int state;

    /**
     * Package-visible so ReadyNotifier can reach the shared receiver and call dispatch on the same
     * sender.
     */
    final ReportSender outer;

    SendTask(ReportSender outer) {
        this.outer = outer;
    }

    @Override
    protected final Object doInBackground(Object... values) {
        Object provider;
        ResultCallback callback;
        int i = counter + 35;
        state = i % 128;
        if (i % 2 != 0) {
            provider = values[1];
            callback = (ResultCallback) provider;
        } else {
            // Arguments are expected as callback at index 0 and response provider at index 1.
            callback = (ResultCallback) values[0];
            provider = values[1];
        }
        process(callback, (ReportSender.ResponseProvider) provider);
        int i3 = counter + 33;
        state = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return null;
    }

    private void process(ResultCallback listener, ReportSender.ResponseProvider provider) {
        // Nothing reaches the listener until the receiver fires the notifier, and the retry then
        // runs as a new task.
        if (!this.outer.storage.isConnected()) {
            queueUntilReady(listener, provider);
            int i3 = state + 43;
            counter = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 11 / 0;
            }
            return;
        }
        try {
            ResponseData response = provider.provide();
            // A null response is not logged; it is passed as is to SendFailureTask on the main
            // thread.
            if (response != null) {
                String serialize = JsonParser.serialize(response);
                EventLogger.logInfo(ReportSender.logTag, decodePairs(45 - TextUtils.lastIndexOf("", '0'),
                        (byte) (View.combineMeasuredStates(0, 0) + 47), "").intern() + serialize);
                // Posting through TaskQueue makes onResponse run on the main thread rather than on
                // this worker.
                TaskQueue.runOnMainThread(new SuccessTask(listener, response));
            } else {
                TaskQueue.runOnMainThread(new SendFailureTask(response, listener));
                int i5 = state + 33;
                counter = i5 % 128;
                int i6 = i5 % 2;
                return;
            }
        } catch (Exception e) {
            // Runs on the worker thread with a null first argument; a null localized message is
            // appended as the text "null" by string concatenation.
            listener.onFailure(null, decodePairs(29 - TextUtils.indexOf("", '0', 0, 0), (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 30), "").intern() + e.getLocalizedMessage());
            return;
        }
        int i7 = counter + 19;
        state = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
    }

    private void queueUntilReady(ResultCallback listener, ReportSender.ResponseProvider provider) {
        // The notifier removes itself from the receiver before re-dispatching, so each queued
        // request is retried once per registration.
        this.outer.storage.addListener(new ReadyNotifier(this, listener, provider));
        int i = counter + 7;
        state = i % 128;
        int i2 = i % 2;
    }

    // Decodes the input two characters at a time against the square table in encodedChars
    private static String decodePairs(int length, byte offset, String input) {
        // The input must hold at least length characters; a null input only yields a null array.
        char[] inputArr = input != null ? input.toCharArray() : null;
        String str;
        // index, charA, charB and the row and column values are shared static fields of
        // DecodeState2, so the whole decode runs under its lock.
        synchronized (DecodeState2.lock) {
            char[] out0 = encodedChars;
            char size = xorKey;
            char[] out = new char[length];
            // With an odd length, the last char is only shifted down by offset and the rest are
            // handled as pairs.
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (inputArr[length] - offset);
            }
            if (length > 1) {
                DecodeState2.index = 0;
                while (DecodeState2.index < length) {
                    DecodeState2.charA = inputArr[DecodeState2.index];
                    DecodeState2.charB = inputArr[DecodeState2.index + 1];
                    // Equal chars in a pair are each shifted down by offset instead of being
                    // looked up in the table.
                    if (DecodeState2.charA == DecodeState2.charB) {
                        out[DecodeState2.index] = (char) (DecodeState2.charA - offset);
                        out[DecodeState2.index + 1] = (char) (DecodeState2.charB - offset);
                    } else {
                        // With size 5, charA 7 gives row 1 col 2 and charB 12 gives row 2 col 2;
                        // the columns match, so both move up a row to indices 2 and 7.
                        DecodeState2.rowA = DecodeState2.charA / size;
                        DecodeState2.colA = DecodeState2.charA % size;
                        DecodeState2.rowB = DecodeState2.charB / size;
                        DecodeState2.colB = DecodeState2.charB % size;
                        if (DecodeState2.colA == DecodeState2.colB) {
                            // Adding size before subtracting 1 keeps the result non-negative: row
                            // 0 wraps to (0 + 5 - 1) % 5 = 4.
                            DecodeState2.rowA = ((DecodeState2.rowA + size) - 1) % size;
                            DecodeState2.rowB = ((DecodeState2.rowB + size) - 1) % size;
                            int i9 = (DecodeState2.rowA * size) + DecodeState2.colA;
                            int i10 = (DecodeState2.rowB * size) + DecodeState2.colB;
                            out[DecodeState2.index] = out0[i9];
                            out[DecodeState2.index + 1] = out0[i10];
                        } else if (DecodeState2.rowA == DecodeState2.rowB) {
                            // Chars in the same row each move one column left, with column 0
                            // wrapping to size - 1.
                            DecodeState2.colA = ((DecodeState2.colA + size) - 1) % size;
                            DecodeState2.colB = ((DecodeState2.colB + size) - 1) % size;
                            int i11 = (DecodeState2.rowA * size) + DecodeState2.colA;
                            int i12 = (DecodeState2.rowB * size) + DecodeState2.colB;
                            out[DecodeState2.index] = out0[i11];
                            out[DecodeState2.index + 1] = out0[i12];
                        } else {
                            // Otherwise each char keeps its row and takes the other's column, the
                            // opposite corners of their rectangle.
                            int i13 = (DecodeState2.rowA * size) + DecodeState2.colB;
                            int i14 = (DecodeState2.rowB * size) + DecodeState2.colA;
                            out[DecodeState2.index] = out0[i13];
                            out[DecodeState2.index + 1] = out0[i14];
                        }
                    }
                    DecodeState2.index += 2;
                }
            }
            str = new String(out);
        }
        return str;
    }

    static {
        xorKey = (char) 5;
        encodedChars = new char[]{};
        counter = 1;
    }
}
