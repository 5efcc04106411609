package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;

public final class Assignment extends Expression {

    private static char base = '\u0002';

    private static int
            stepA,
            stepB = 1;

    private static char[] alphabet = {' ', '=', '!', '\"'};

    private VariableExpression key;
    private Expression valueExpression;

    public Assignment(VariableExpression variableExpression, Expression expression, Identifier identifier) {
        super(identifier);
        this.key = variableExpression;
        this.valueExpression = expression;
    }

    // Decodes an obfuscated string constant, two characters at a time.
    private static String decodePairs(int rawLen, byte bLen, String input) {
        String result;

        synchronized (CharDecodeState.lock) {
            char[] alphabet = Assignment.alphabet;
            char base = Assignment.base;

            int length = rawLen;
            char[] inputChars = input != null ? input.toCharArray() : null;

            char[] output = new char[length];

            if (length % 2 != 0) {
                int last = length - 1;
                output[last] = (char) (inputChars[last] - bLen);
                length = last;
            }

            if (length > 1) {
                for (CharDecodeState.index = 0; CharDecodeState.index < length; CharDecodeState.index += 2) {

                    CharDecodeState.charA = inputChars[CharDecodeState.index];
                    CharDecodeState.charB = inputChars[CharDecodeState.index + 1];

                    if (CharDecodeState.charA == CharDecodeState.charB) {

                        output[CharDecodeState.index] = (char) (CharDecodeState.charA - bLen);
                        output[CharDecodeState.index + 1] = (char) (CharDecodeState.charB - bLen);
                    } else {

                        CharDecodeState.rowA = CharDecodeState.charA / base;
                        CharDecodeState.colA = CharDecodeState.charA % base;
                        CharDecodeState.rowB = CharDecodeState.charB / base;
                        CharDecodeState.colB = CharDecodeState.charB % base;

                        if (CharDecodeState.colA == CharDecodeState.colB) {

                            CharDecodeState.rowA = (CharDecodeState.rowA + base - 1) % base;
                            CharDecodeState.rowB = (CharDecodeState.rowB + base - 1) % base;
                            int index = (CharDecodeState.rowA * base) + CharDecodeState.colA;
                            output[CharDecodeState.index] = alphabet[index];
                            int index2 = (CharDecodeState.rowB * base) + CharDecodeState.colB;
                            output[CharDecodeState.index + 1] = alphabet[index2];
                        } else {

                            if (CharDecodeState.rowA == CharDecodeState.rowB) {

                                CharDecodeState.colA = (CharDecodeState.colA + base - 1) % base;
                                CharDecodeState.colB = (CharDecodeState.colB + base - 1) % base;
                                int index3 = (CharDecodeState.rowA * base) + CharDecodeState.colA;
                                output[CharDecodeState.index] = alphabet[index3];
                                int index4 = (CharDecodeState.rowB * base) + CharDecodeState.colB;
                                output[CharDecodeState.index + 1] = alphabet[index4];
                            } else {

                                int index5 = (CharDecodeState.rowA * base) + CharDecodeState.colB;
                                output[CharDecodeState.index] = alphabet[index5];
                                int index6 = (CharDecodeState.rowB * base) + CharDecodeState.colA;
                                output[CharDecodeState.index + 1] = alphabet[index6];
                            }
                        }
                    }
                }
            }

            result = new String(output);
        }

        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = stepA + 103;
        stepB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }

        if (this == obj) {
            int coreStep = stepA + 121;
            stepB = coreStep % 128;
            return true;
        }

        if (obj != null) {
            Class clazz = obj.getClass();
            boolean z2 = Assignment.class == clazz;
            if (z2) {
                Assignment assignment = (Assignment) obj;

                VariableExpression key = this.key;
                if (key != null) {
                    int i2 = stepB + 21;
                    stepA = i2 % 128;
                    if (i2 % 2 != 0) {
                        key.equals(assignment.key);
                        throw null;
                    }
                    if (!key.equals(assignment.key)) {
                        int i3 = stepB + 23;
                        stepA = i3 % 128;
                        return false;
                    }
                } else if (key != assignment.key) {
                    return false;
                }

                Expression expression = this.valueExpression;
                if (expression != null) {
                    int i4 = stepB + 27;
                    stepA = i4 % 128;
                    Expression otherExpression = assignment.valueExpression;
                    if (i4 % 2 != 0) {
                        expression.equals(otherExpression);
                        throw null;
                    }
                    return expression.equals(otherExpression);
                } else if (assignment.valueExpression == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        stepA = (stepB + 117) % 128;

        VariableExpression key = this.key;
        if (key != null) {
            i = key.hashCode();
        } else {
            i = 0;
        }
        int result = i * 31;
        Expression expression2 = this.valueExpression;
        int i2 = 0;
        if (expression2 != null) {
            stepB = (stepA + 63) % 128;
            i2 = expression2.hashCode();
        }
        return result + i2;
    }

    @Override
    public final String toString() {
        int i = 2 - TextUtils.lastIndexOf("", '0');
        String str = new StringBuilder().append(this.key).toString()
                +
                decodePairs(i, (byte) (View.getDefaultSize(0, 0) + 126), "\u0001\u0000\u009e").intern()
                + this.valueExpression;
        int step = stepA + 61;
        stepB = step % 128;
        if (step % 2 == 0) {
            int trap = 47 / 0;
        }

        return str;
    }

    public final VariableExpression getKey() {
        int i = stepA + 27;
        stepB = i % 128;
        VariableExpression key = this.key;
        if (i % 2 == 0) {
            int trap = 27 / 0;
        }
        int i1 = stepA + 27;
        stepB = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return key;
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        int i = stepA + 121;
        stepB = i % 128;

        ExpressionValue evaluate = this.valueExpression.evaluate(scope, adEventBridge);
        scope.put(this.key.getName(), evaluate.getValue());
        if (i % 2 == 0) {
            int trap = 5 / 0;
        }

        int i1 = stepB + 15;
        stepA = i1 % 128;
        if (i1 % 2 != 0) {
            int trap = 11 / 0;
        }

        return evaluate;
    }
}
