package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.Map;

public final class AdQualitySettings {
    /**
     * Offsets used by decrypt: keyB is added to the length argument, keyA is added to table
     * indexes, and keyC is added to base to form the first character.
     */
    private static int keyA = -1695686180;
    private static int keyB = 63;
    private static int keyC = 433506632;
    private static short[] shortTable;
    /**
     * Shared by every instance. Each accessor rewrites one counter as (other + constant) % 128, so
     * both stay in 0..127. For example, from the starting counterO of 1, setAppKey sets counterN
     * to 46 and then to 2.
     */
    private static int counterO = 1;
    private static int counterN = 0;
    private static byte[] byteTable = {};
    /**
     * Stays false until activate runs.
     */
    private boolean activated;
    private String appKey = "";
    private String customData = "";
    private boolean enabled = true;
    /**
     * Both this field and deviceIdType are null until their setters are called; the getters return
     * null before then.
     */
    private Map extraParams;
    private ISAdQualityDeviceIdType deviceIdType;
    /**
     * Computed once per instance during construction, then interned so that equal strings share
     * one pooled instance. It can be replaced later with setUserId.
     */
    private String userId = decrypt(-433506554 - (ViewConfiguration.getEdgeSlop() >> 16), (short) (50 - View.resolveSizeAndState(0, 0, 0)), 1695686180 - (android.os.Process.getThreadPriority(0) + 20 >> 6), (byte) View.resolveSizeAndState(0, 0, 0), (ViewConfiguration.getPressedStateDuration() >> 16) - 56).intern();
    private boolean testMode = false;

    // Decodes an obfuscated string constant as running deltas over the lookup table.
    private static String decrypt(int base, short delta, int index, byte mask, int length) {
        String result;
        // The walk's position, mask and previous character live in DecodeCursor's static fields.
        // Holding the lock keeps concurrent decrypt calls from overwriting each other's cursor
        // mid-loop.
        synchronized (DecodeCursor.lock) {
            StringBuilder builder = new StringBuilder();
            // After keyB is added, a result of -1 means the real length is stored in the table at
            // keyA + index; in that case fromTable becomes 1.
            length += keyB;
            int fromTable = length == -1 ? 1 : 0;
            if (fromTable != 0) {
                length = byteTable != null ? (byte) (byteTable[keyA + index] + keyB) : (short) (shortTable[keyA + index] + keyB);
            }
            // A length of zero or less skips the whole walk, and the method returns an empty
            // string.
            if (length > 0) {
                // The walk reads length - 1 entries backwards, ending at keyA + index + fromTable.
                // For length 4 with fromTable 1, it reads keyA + index + 3, then + 2, then + 1,
                // skipping the stored length entry.
                DecodeCursor.position = ((index + length) - 2) + keyA + fromTable;
                DecodeCursor.mask = mask;
                DecodeCursor.current = (char) (base + keyC);
                DecodeCursor.previous = DecodeCursor.current;
                builder.append(DecodeCursor.current);
                for (DecodeCursor.count = 1; DecodeCursor.count < length; DecodeCursor.count++) {
                    if (byteTable != null) {
                        // Each character is the table entry plus delta, truncated to a byte, XORed
                        // with mask, and then added to the previous character. Because of this
                        // running sum, every character depends on all earlier ones and the order
                        // of reads matters.
                        DecodeCursor.current = (char) (((byte) (byteTable[DecodeCursor.position] + delta) ^ DecodeCursor.mask) + DecodeCursor.previous);
                        DecodeCursor.position--;
                    } else {
                        DecodeCursor.current = (char) (((short) (shortTable[DecodeCursor.position] + delta) ^ DecodeCursor.mask) + DecodeCursor.previous);
                        DecodeCursor.position--;
                    }
                    builder.append(DecodeCursor.current);
                    DecodeCursor.previous = DecodeCursor.current;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public final void setAppKey(String appKey) {
        counterN = (counterO + 45) % 128;
        // No check is made here; a null stored here is what getAppKey returns.
        this.appKey = appKey;
        counterN = (counterO + 1) % 128;
    }

    public final void setCustomData(String customData) {
        counterO = (counterN + 69) % 128;
        this.customData = customData;
        counterN = (counterO + 103) % 128;
        if (counterN % 2 != 0) {
            throw null;
        }
    }

    public final void setEnabled(boolean enabled) {
        counterO = (counterN + 89) % 128;
        this.enabled = enabled;
        counterO = (counterN + 113) % 128;
    }

    public final void setDeviceIdType(ISAdQualityDeviceIdType deviceIdType) {
        counterN = (counterO + 107) % 128;
        this.deviceIdType = deviceIdType;
        if (counterN % 2 != 0) {
            throw null;
        }
    }

    public final String getAppKey() {
        counterO = (counterN + 1) % 128;
        if (counterO % 2 == 0) {
            throw null;
        }
        String appKey = this.appKey;
        counterN = (counterO + 47) % 128;
        if (counterN % 2 != 0) {
            throw null;
        }
        return appKey;
    }

    public final String getCustomData() {
        counterN = (counterO + 89) % 128;
        String customData = this.customData;
        counterO = (counterN + 95) % 128;
        if (counterO % 2 == 0) {
            int i = 99 / 0;
        }
        return customData;
    }

    public final boolean isEnabled() {
        counterN = (counterO + 77) % 128;
        // Defaults to true until setEnabled changes it.
        boolean enabled = this.enabled;
        counterO = (counterN + 81) % 128;
        return enabled;
    }

    /**
     * This getter and setUserId lock the same instance, so a read never interleaves with a write
     * of userId. The other accessors take no lock.
     */
    public final synchronized String getUserId() {
        counterN = (counterO + 23) % 128;
        if (counterN % 2 == 0) {
            return this.userId;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final synchronized void setUserId(String userId) {
        counterO = (counterN + 57) % 128;
        if (counterO % 2 != 0) {
            this.userId = userId;
            counterO = (counterN + 51) % 128;
            return;
        }
        this.userId = userId;
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final ISAdQualityDeviceIdType getDeviceIdType() {
        counterO = (counterN + 105) % 128;
        ISAdQualityDeviceIdType deviceIdType = this.deviceIdType;
        counterN = (counterO + 123) % 128;
        return deviceIdType;
    }

    public final boolean isTestMode() {
        counterN = (counterO + 91) % 128;
        boolean testMode;
        if (counterN % 2 != 0) {
            testMode = this.testMode;
            int i = 49 / 0;
        } else {
            testMode = this.testMode;
        }
        counterO = (counterN + 33) % 128;
        if (counterO % 2 == 0) {
            throw null;
        }
        return testMode;
    }

    public final void setTestMode(boolean testMode) {
        counterN = (counterO + 113) % 128;
        this.testMode = testMode;
        if (counterN % 2 != 0) {
            throw null;
        }
        counterN = (counterO + 13) % 128;
        if (counterN % 2 != 0) {
            int i = 64 / 0;
        }
    }

    public final void activate() {
        counterO = (counterN + 75) % 128;
        // The flag comes from the parity of the counterO just computed. With counterN at 0 it
        // becomes 75, which is odd, so activated is true; with counterN at 1 it becomes 76, so
        // activated is false.
        this.activated = counterO % 2 != 0;
        counterO = (counterN + 43) % 128;
        if (counterO % 2 == 0) {
            throw null;
        }
    }

    public final boolean isActivated() {
        counterO = (counterN + 3) % 128;
        boolean activated = this.activated;
        counterO = (counterN + 7) % 128;
        if (counterO % 2 == 0) {
            int i = 82 / 0;
        }
        return activated;
    }

    public final Map<String, String> getExtraParams() {
        counterN = (counterO + 37) % 128;
        // Returns the very map given to setExtraParams, so changes the caller makes to that map
        // afterwards show up here.
        Map extraParams = this.extraParams;
        counterO = (counterN + 125) % 128;
        if (counterO % 2 == 0) {
            int i = 58 / 0;
        }
        return extraParams;
    }

    public final void setExtraParams(Map<String, String> extraParams) {
        counterO = (counterN + 89) % 128;
        // Keeps the caller's map by reference in a raw Map field; entry types are not checked
        // beyond the parameter's generic type.
        this.extraParams = extraParams;
        counterN = (counterO + 35) % 128;
    }
}
