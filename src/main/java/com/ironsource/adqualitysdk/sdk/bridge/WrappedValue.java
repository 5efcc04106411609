/*
 * Wraps a single inner expression: evaluate returns exactly what the inner expression evaluates
 * to, equals and hashCode delegate to it, and toString encloses its text between two fragments
 * produced by the private shift-and-rotate decode helper.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class WrappedValue extends Expression {

    /**
     * May be null: equals, hashCode and toString handle that case, but evaluate calls it directly.
     */
    private Expression inner;

    public WrappedValue(Expression inner, Identifier position) {
        super(position);
        this.inner = inner;
    }

    @Override
    public final boolean equals(Object o) {
        stateCounter = ((stateIndex + 27) % 128);
        int i = (((stateIndex + 27) % 128) % 2);
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (o != null) {
            // Exact class comparison, so a WrappedValue never equals its bare inner expression.
            if (WrappedValue.class == o.getClass()) {
                WrappedValue other = (WrappedValue) o;
                Expression e = this.inner;
                Expression other_e = other.inner;
                // Two wrappers are equal when their inner expressions are equal under the inner
                // expression's own equals.
                if (e != null) {
                    return e.equals(other_e);
                }
                if (other_e == null) {
                    stateCounter = ((stateIndex + 105) % 128);
                    return (((stateIndex + 105) % 128) % 2 != 0) ? false : result;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        stateCounter = ((stateIndex + 29) % 128);
        int i = (((stateIndex + 29) % 128) % 2);
        Expression e = this.inner;
        if (e != null) {
            stateIndex = ((stateCounter + 61) % 128);
            int i2 = (((stateCounter + 61) % 128) % 2);
            // The inner hash is reused unchanged and a null inner hashes to 0, keeping hashCode in
            // line with equals.
            int hashCode = e.hashCode();
            stateIndex = ((stateCounter + 91) % 128);
            if (((stateCounter + 91) % 128) % 2 == 0) {
                throw null;
            }
            return hashCode;
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Opening fragment first, then the inner expression's text through String.valueOf, then
        // the closing fragment.
        sb.append(decode(true, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1, "",
                View.getDefaultSize(0, 0) + 1, TextUtils.indexOf("", "", 0) + 108).intern());
        sb.append(inner);
        sb.append(decode(false, 1 - (android.os.Process.myTid() >> 22), "", -TextUtils.indexOf("", '0'),
                109 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
        String s = sb.toString();
        stateCounter = ((stateIndex + 49) % 128);
        if (((stateIndex + 49) % 128) % 2 != 0) {
            int temp = 74 / 0;
        }
        return s;
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge eventBridge) {
        ExpressionValue expressionValue;
        stateIndex = ((stateCounter + 27) % 128);
        if (((stateCounter + 27) % 128) % 2 == 0) {
            expressionValue = this.inner.evaluate(scope, eventBridge);
            int a = 90 / 0;
        } else {
            // The inner expression is evaluated once with the same scope and bridge, and the very
            // ExpressionValue object it returns is passed back, not rebuilt.
            expressionValue = this.inner.evaluate(scope, eventBridge);
        }
        stateIndex = ((stateCounter + 111) % 128);
        if (((stateCounter + 111) % 128) % 2 == 0) {
            throw null;
        }
        return expressionValue;
    }
    // Rolling counters updated on each call; their parity selects the decoy branches.
    private static int stateCounter;
    private static int stateIndex = 1;

    /**
     * Subtracted from every shifted character in decode.
     */
    private static int shiftBase = 68;

    // Shifts each character, optionally rotates the result by `shift` and optionally reverses it.
    private static String decode(final boolean flag, final int flag2, final String key, final int shift, final int charShift) {
        final char[] input = key != null ? key.toCharArray() : null;
        // DecodeState fields serve as the loop cursor, so the lock stops concurrent decodes from
        // clobbering each other's index.
        synchronized(DecodeState.lock){

            // flag2 is the output length, and the key must hold at least flag2 characters.
            char[] result = new char[flag2];

            DecodeState.index = 0;
            while(DecodeState.index < flag2) {
                DecodeState.current = input[DecodeState.index];

                // Each output char is input + charShift - shiftBase, wrapping in 16 bits; for
                // example input 100 with charShift 10 gives 100 + 10 - 68 = 42.
                result[DecodeState.index] = (char) (DecodeState.current + charShift);
                result[DecodeState.index] -= WrappedValue.shiftBase;

                DecodeState.index = DecodeState.index + 1;
            }
            // Rotates left by shift when it is positive: with flag2 4, shift 1 and "wxyz" the
            // result is "xyzw"; a shift larger than flag2 makes arraycopy throw.
            if (shift > 0) {
                DecodeState.shift = shift;

                char[] temp = new char[flag2];
                System.arraycopy(result, 0, temp, 0, flag2);

                System.arraycopy(temp, 0, result, flag2 - DecodeState.shift, DecodeState.shift);
                System.arraycopy(temp, DecodeState.shift, result, 0, flag2 - DecodeState.shift);
            }
            // When flag is set the rotated characters are reversed, so "xyzw" becomes "wzyx".
            if (flag) {
                final char[] buffer = new char[flag2];
                DecodeState.index = 0;
                while (DecodeState.index < flag2) {
                    buffer[DecodeState.index] = result[flag2 - DecodeState.index - 1];
                    DecodeState.index = DecodeState.index + 1;
                }
                result = buffer;
            }
            return new String(result);
        }
    }
}
