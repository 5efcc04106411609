/*
 * Models a logical AND node of the expression tree. evaluate reduces both operands, held by
 * BinaryNode, to booleans and combines them, while getSymbol returns the operator's display text,
 * built by the private decode helper and interned.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;

public final class AndCondition extends BinaryNode {

    /**
     * Operands and the source position are stored by BinaryNode and read back through getLeft and
     * getRight.
     */
    public AndCondition(Expression left, Expression right, Identifier id) {
        super(left, right, id);
    }

    @Override
    public final String getSymbol() {
        stateB = ((stateA + 11) % 128);
        // Both branches decode a two-character key, and the result is interned, so repeated calls
        // return one shared String instance.
        return ((((stateA + 11) % 128) % 2 == 0)
                ? decode(false, 1 / TextUtils.lastIndexOf("", '\u0010', 0), "\0\0", TextUtils.indexOf("", "", 1) + 2,
                18490 % (byte) KeyEvent.getModifierMetaStateMask())
                : decode(true, 1 - TextUtils.lastIndexOf("", '0', 0), "\0\0", TextUtils.indexOf("", "", 0) + 2,
                (byte) KeyEvent.getModifierMetaStateMask() + 154)).intern();
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge eventBridge) {
        // Java's && short-circuits: when the left operand is false the right one is never
        // evaluated, so its side effects through the scope or bridge do not happen.
        return new ExpressionValue((getLeft().evaluate(scope, eventBridge).asBoolean() && getRight().evaluate(scope, eventBridge).asBoolean()));
    }
    // Rolling counters updated on each call; their parity selects the decoy branches.
    private static int stateA;
    private static int stateB = 1;

    /**
     * Subtracted from every shifted character in decode.
     */
    private static int shiftKey = 115;

    // Shifts each character, optionally rotates the result by `shift` and optionally reverses it.
    private static String decode(final boolean flag, final int flag2, final String key, final int shift, final int charShift) {

        // A null key leaves input null, so any positive output length fails at the first array
        // read.
        final char[] input = key != null ? key.toCharArray() : null;
        // DecodeState fields act as the loop cursor, so the lock keeps concurrent callers from
        // overwriting each other's index.
        synchronized(DecodeState.lock){

            // flag2 is the output length, and the key must hold at least flag2 characters.
            char[] result = new char[flag2];

            DecodeState.index = 0;
            while(DecodeState.index < flag2) {
                DecodeState.current = input[DecodeState.index];

                // Each output char is input + charShift - shiftKey, wrapping in 16 bits; for
                // example input 65 with charShift 10 gives 65 + 10 - 115 = -40, stored as 65496.
                result[DecodeState.index] = (char) (DecodeState.current + charShift);
                result[DecodeState.index] -= AndCondition.shiftKey;

                DecodeState.index = DecodeState.index + 1;
            }
            if (shift > 0) {
                DecodeState.shift = shift;

                char[] temp = new char[flag2];
                System.arraycopy(result, 0, temp, 0, flag2);

                // The two copies rotate left by shift: with flag2 5, shift 2 and "abcde", "ab"
                // lands at the end and "cde" at the front, giving "cdeab"; shift must not exceed
                // flag2.
                System.arraycopy(temp, 0, result, flag2 - DecodeState.shift, DecodeState.shift);
                System.arraycopy(temp, DecodeState.shift, result, 0, flag2 - DecodeState.shift);
            }
            // When flag is set the rotated characters are reversed, so "cdeab" would become
            // "baedc".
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
