package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

public final class ExpressionValue {

    private static int
            stepA,
            stepB = 1;

    private static char[] keyChars = {'e'};

    private boolean enabled;
    private boolean deferred;
    private boolean forced;
    private Object value;

    public ExpressionValue(Object obj) {
        this.value = obj;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String inputStr, boolean z, int[] args) {
        try {
            String str;
            synchronized (CipherState2.lock) {
                int offset = args[0];
                int lenLimit = args[1];
                int charSubVal = args[2];
                int shift = args[3];

                char[] keyChars = ExpressionValue.keyChars;

                char[] decodedChars = new char[lenLimit];

                System.arraycopy(keyChars, offset, decodedChars, 0, lenLimit);

                byte[] inputBytes = inputStr != null ? inputStr.getBytes("ISO-8859-1") : null;
                if (inputBytes != null) {

                    char[] decodedPreviousChars = new char[lenLimit];
                    char charVal = 0;

                    for (CipherState2.index = 0; CipherState2.index < lenLimit; CipherState2.index += 1) {

                        if (inputBytes[CipherState2.index] == 1) {
                            decodedPreviousChars[CipherState2.index] = (char) ((decodedChars[CipherState2.index] << 1) + 1 - charVal);
                        } else {
                            decodedPreviousChars[CipherState2.index] = (char) ((decodedChars[CipherState2.index] << 1) - charVal);
                        }
                        charVal = decodedPreviousChars[CipherState2.index];

                    }
                    decodedChars = decodedPreviousChars;
                }

                if (shift > 0) {
                    char[] shiftedChars = new char[lenLimit];

                    System.arraycopy(decodedChars, 0, shiftedChars, 0, lenLimit);
                    System.arraycopy(shiftedChars, 0, decodedChars, lenLimit - shift, shift);
                    System.arraycopy(shiftedChars, shift, decodedChars, 0, lenLimit - shift);
                }

                if (z) {
                    char[] chars12 = new char[lenLimit];
                    for (CipherState2.index = 0; CipherState2.index < lenLimit; CipherState2.index += 1) {
                        chars12[CipherState2.index] = decodedChars[(lenLimit - CipherState2.index) - 1];
                    }
                    decodedChars = chars12;
                }

                if (charSubVal > 0) {
                    for (CipherState2.index = 0; CipherState2.index < lenLimit; CipherState2.index += 1) {
                        decodedChars[CipherState2.index] -= args[2];
                    }
                }

                str = new String(decodedChars);
            }
            return str;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        int coreStep = stepA + 39;
        stepB = coreStep % 128;

        if (coreStep % 2 == 0) {
            boolean isString = this.value instanceof String;
            int trap = 78 / 0;
            if (!isString) {
                return new StringBuilder().append(this.value).toString();
            }
        } else if (!(this.value instanceof String)) {
            return new StringBuilder().append(this.value).toString();
        }
        String str = new StringBuilder().append(decode("\u0001", true, new int[]{0, 1, 169, 0}).intern())
                .append(this.value)
                .append(decode("\u0001", true, new int[]{0, 1, 169, 0}).intern())
                .toString();
        int i = stepA + 79;
        stepB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return str;
    }

    public final ExpressionValue markForced() {
        stepA = (stepB + 119) % 128;
        stepA = (stepB + 111) % 128;
        this.forced = true;
        return this;
    }

    public final boolean isForced() {
        boolean z;

        int coreStep = stepA + 123;
        stepB = coreStep % 128;

        if (coreStep % 2 == 0) {
            z = this.forced;
            int trap = 95 / 0;
        } else {
            z = this.forced;
        }
        int i = stepA + 113;
        stepB = i % 128;
        if (i % 2 != 0) {
            return z;
        }
        throw null;
    }

    public final ExpressionValue markDeferred() {
        int coreStep = stepA + 49;
        stepB = coreStep % 128;
        this.deferred = coreStep % 2 != 0;
        return this;

    }

    public final Object getValue() {
        int i = stepB + 71;
        stepA = i % 128;
        if (i % 2 == 0) {
            return this.value;
        }
        throw null;
    }

    public final Number getNumber() {
        if (this.value instanceof Integer) {
            return (Number) this.value;
        }
        if (this.value instanceof Long) {
            stepB = (stepA + 87) % 128;
            return (Number) this.value;
        }

        if (this.value instanceof Double) {
            stepB = (stepA + 51) % 128;
            return (Number) this.value;
        }

        int i = stepA + 113;
        stepB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return null;
    }

    public final boolean asBoolean() {
        Object obj = this.value;
        if (obj == null) {
            return false;
        }

        if (obj instanceof Boolean) {
            int i = stepA + 57;
            stepB = i % 128;
            boolean booleanValue = ((Boolean) obj).booleanValue();
            if (i % 2 == 0) {
                int trap = 11 / 0;
            }
            return booleanValue;
        }

        if (obj instanceof Integer) {
            return ((Integer) obj).intValue() != 0;
        }

        if (obj instanceof Long) {
            return ((Long) obj).longValue() != 0;
        }

        if (obj instanceof Double) {
            return ((Double) obj).doubleValue() != 0.0d;
        }

        if (obj instanceof String) {
            int i = stepB + 13;
            stepA = i % 128;
            if (!TextUtils.isEmpty((String) obj)) {
                int i2 = stepB + 5;
                stepA = i2 % 128;
                return i2 % 2 == 0;
            }
            return false;
        }

        return true;
    }

    public final boolean isDeferred() {
        int coreStep = stepA + 79;
        stepB = coreStep % 128;
        boolean z2 = this.deferred;
        int i = stepA + 43;
        stepB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return z2;
    }

    public final boolean isEnabled() {
        int coreStep = stepA + 85;
        stepB = coreStep % 128;
        boolean z2 = this.enabled;
        int i = stepA + 41;
        stepB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return z2;
    }

    public final ExpressionValue setEnabled(boolean z) {
        int coreStep = stepB + 39;
        stepA = coreStep % 128;
        this.enabled = z;

        int i = stepA + 89;
        stepB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
