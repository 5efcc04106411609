/*
 * Handles a network that a VersionCheckTask rejected. The block runs only if the map from
 * access$14400 has no entry for the record's name. It posts a NetworkFailedTask with reason
 * REJECTED, stores the record's info with a false flag in the access$13500 map, and writes the
 * network's version under the name in the access$14400 map. It then tells the init listener and
 * reports an error. The entry written there makes any later run for the same name skip the whole
 * block.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportFailureTask extends BaseTask {
    private static int counter;
    private static int stateIndex;
    private VersionCheckTask parent;
    /**
     * Multiplied by the step and xored into each character by decryptSeeded.
     */
    private static long key;


    static {
        stateIndex = (62) - 61;
        counter = (77) - 77;
    }

    static {
        key = 4279848494519962041L;
    }

    // Decodes an obfuscated string constant; the first four characters hold the seed block.
    private static String decryptSeeded(
            String string,
            int seed
    ) {
        char[] symbols = (char[]) (string != null ? string.toCharArray() : string);
        // StringDecryptor's index and step are shared statics, so the lock keeps concurrent
        // decodes apart.
        synchronized (StringDecryptor.LOCK) {
            // The first four chars of the array serve only as the mask block read through result[i
            // % 4], and they are cut from the returned string.
            char[] result = StringDecryptor.prepare(key, symbols, seed);
            for (
                    StringDecryptor.index = 4;
                    (StringDecryptor.index) < (result.length);
                    (StringDecryptor.index)++
            ) {
                StringDecryptor.step =
                        (StringDecryptor.index - 4);
                // From index 4 on, each char is xored with block char i % 4 and with step * key,
                // where step is i - 4; at index 6 that means block char 2 and 2 * key, cut to 16
                // bits.
                result[(StringDecryptor.index)] =
                        (char) (result[StringDecryptor.index] ^
                                result[(StringDecryptor.index % 4)] ^
                                (int) (StringDecryptor.step) *
                                        key)
                ;
            }
            return new String(result, 4, result.length - 4);
        }
    }

    ReportFailureTask(VersionCheckTask parent) {
        super();

        this.parent = parent;
    }

    @Override
    public final void run() {
        int next = counter + 77;
        stateIndex = next % 128;
        int parity = next % 2;

        // The version written into this map below is what limits the block to once per record
        // name.
        if (!parent.manager.access$14400(this.parent.manager).containsKey(parent.record.getName())) {
            // The failure notice is posted to the main thread before the bookkeeping below.
            TaskQueue.runOnMainThread(new NetworkFailedTask(
                    parent.manager.access$11800(this.parent.manager),
                    parent.record.getName(),
                    InitState.FailureReason.REJECTED
            ));
            JSONObject reason =
                    parent.manager.access$13600(this.parent.manager, parent.record);
            // A JSONException from put is ignored, so the reason is stored even when the flag was
            // not added.
            try {
                reason.put(
                        decryptSeeded("", (1) + (Color.argb(0, 0, 0, 0))).intern(),
                        false
                );
            } catch (JSONException e) {
            }
            parent.manager.access$13500(this.parent.manager).put(
                    parent.record.getName(),
                    reason
            );
            // The version is looked up by record name on the holder from access$11800; it serves
            // as both the guard value and the error report's message.
            String tempVer = parent.manager.access$11800(this.parent.manager).getNetworkVersion(
                    parent.record.getName()
            );
            parent.manager.access$14400(this.parent.manager).put(parent.record.getName(), tempVer);
            // The listener gets AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK and a message joining
            // the record's version, status and adapter name with decoded separators.
            parent.manager.getInitListener()
                    .adQualitySdkInitFailed(
                            ISAdQualityInitError.AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK,
                            parent.record.getVersion() + (decryptSeeded(
                                    "", (1) - (ViewConfiguration.getMaximumFlingVelocity() >> 16)
                            )).intern() + parent.record.getStatus() + (decryptSeeded(
                                    "", -ImageFormat.getBitsPerPixel(0)
                            )).intern() +
                                    parent.record.getAdapterName() + (decryptSeeded(
                                    "", (1) - TextUtils.indexOf("", "")
                            )).intern()
                    );
            ErrorLogger.reportError(
                    decryptSeeded("", 1 + (TextUtils.getOffsetBefore("", 0))).intern(),
                    tempVer, null, true, true, true
            );
        }
        int after = counter + 43;
        stateIndex = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }
}
