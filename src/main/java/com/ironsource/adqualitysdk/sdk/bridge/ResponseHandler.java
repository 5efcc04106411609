/*
 * Receives the backend's answer for an event sent by EventSendListener and routes it to that
 * listener's ResultCallback on the main thread. A 2xx code logs the sent events, tracks each
 * record id and posts a ResponseTask. A 403 posts a CallbackTask for every pending controller
 * callback, and any other code logs an error. Every code outside 2xx, 403 included, then posts an
 * ErrorResponseTask, while onFailure posts a FailureTask. Log texts come from decode under
 * ShiftDecoderState's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

final class ResponseHandler implements ResultCallback {
    /**
     * Subtracted from every decoded char after delta has been added.
     */
    private static int charShift = 135;
    // control-flow counters
    private static int state;
    private static int seed = 1;
    /**
     * Gives access to the sent events, their records, the callback and, through its own outer, the
     * controller.
     */
    final EventSendListener outer;

    /**
     * Create an instance of ResponseHandler.<br/><br/>
     *
     * @param listener:EventSendListener outer
     */
    ResponseHandler(EventSendListener listener) {
        outer = listener;
    }

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(boolean reverse, int length, String s, int rotation, int delta) {
        char[] source = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (ShiftDecoderState.lock) {
            // length sets the output size and must not exceed the input length, because the loop
            // reads source[index] for each output index.
            char[] result = new char[length];
            ShiftDecoderState.index = 0;
            while (true) {
                int index = ShiftDecoderState.index;
                if (index >= length) {
                    break;
                }
                ShiftDecoderState.current = source[index];
                // Each char becomes source + delta - charShift. With charShift 135, a source char
                // of 200 and a delta of 10 give 75.
                result[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + delta);
                int position = ShiftDecoderState.index;
                result[position] -= charShift;
                ShiftDecoderState.index = position + 1;
            }
            if (rotation > 0) {
                ShiftDecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int count = ShiftDecoderState.rotation;
                // Left rotation: copy[0..count) moves to the end and copy[count..) moves to the
                // front, so "abcde" with rotation 2 becomes "cdeab".
                System.arraycopy(copy, 0, result, length - count, count);
                int start = ShiftDecoderState.rotation;
                System.arraycopy(copy, start, result, 0, length - start);
            }
            // Reversal runs after rotation.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecoderState.index = 0;
                while (true) {
                    int index = ShiftDecoderState.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = result[length - index - 1];
                    index++;
                    ShiftDecoderState.index = index;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    /**
     * Handle failure response.<br/><br/>
     *
     * @param response:ResponseData response
     * @param message:String message
     * @return:void     nothing
     */
    @Override
    public final void onFailure(ResponseData response, String message) {
        // Only posts the task; the callback runs later on the main thread through FailureTask.
        TaskQueue.runOnMainThread(new FailureTask(this, response, message));
        int next = seed + 119;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Handle a response: on success log and track the events, on 403 run the pending callbacks,
     * otherwise log the error, and report non-success codes to the callback.<br/><br/>
     *
     * @param response:ResponseData response
     * @return:void     nothing
     */
    @Override
    public final void onResponse(ResponseData response) {
        // The code and message are both read from getError(), even on success.
        int code = response.getError().getCode();
        String message = response.getError().getMessage();
        // The range is inclusive: 200 and 299 count as success, while 199 and 300 do not.
        if (code >= 200 && code <= 299) {
            String tag = decode(false, 9 - (ViewConfiguration.getPressedStateDuration() >> 16),
                    "",
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2, 287 - AndroidCharacter.getMirror('0'))
                    .intern();
            int length = 37 - Color.red(0);
            int rotation = 34 - (byte) KeyEvent.getModifierMetaStateMask();
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            Logger2.log(tag,
                    decode(true, length,
                    "",
                    rotation, 230 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern(),
                    outer.events);
            // Every record passed to EventSendListener is tracked by id before ResponseTask is
            // posted.
            for (EventRecord record : (List<EventRecord>) outer.records) {
                SdkController.getTracker(outer.outer).track(record.getId());
            }
            // This return skips the error path, so a success never produces an ErrorResponseTask.
            TaskQueue.runOnMainThread(new ResponseTask(this, response));
            return;
        }
        if (code == 403) {
            // Iterates the pending callbacks while holding the controller's monitor, so code that
            // also synchronizes on the controller cannot run in between. Each callback is only
            // posted here and runs later on the main thread.
            synchronized (outer.outer) {
                for (CallbackRegistry.VoidCallback callback : SdkController.getPendingCallbacks(outer.outer)) {
                    TaskQueue.runOnMainThread(new CallbackTask(callback));
                }
            }
        } else {
            // Logs a decoded tag and a message made of a decoded prefix, the code, a decoded
            // separator and the server message.
            int length = View.MeasureSpec.makeMeasureSpec(0, 0) + 9;
            float complexToFloat = TypedValue.complexToFloat(0);
            EventLogger.logError(decode(false, length, "",
                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2,
                    238 - android.os.Process.getGidForName("")).intern(),
                    new StringBuilder()
                    .append(decode(true, 51 - View.getDefaultSize(0, 0),
                    "",
                    42 - (byte) KeyEvent.getModifierMetaStateMask(), 228 - TextUtils.indexOf("", '0', 0, 0)).intern())
                    .append(code)
                    .append(decode(true, 1 - (ViewConfiguration.getLongPressTimeout() >> 16), "", Color.red(0) + 1,
                    166 - (byte) KeyEvent.getModifierMetaStateMask()).intern()).append(message).toString());
        }
        // Reached for 403 and for every other non-2xx code. For example, 404 logs and then posts
        // this task, while 403 posts the callbacks and then this task.
        TaskQueue.runOnMainThread(new ErrorResponseTask(this, response, code, message));
    }
}
