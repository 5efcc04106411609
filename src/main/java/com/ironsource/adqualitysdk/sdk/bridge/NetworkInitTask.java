/*
 * Finishes one network's setup and reports how it went. execute gets the record's info object from
 * access$13600 and stores it under the record's name in the map from access$13500. It then tests
 * the record's status: a status that equals a decryptXor constant, or a true access$12100 result,
 * posts a NetworkReadyTask. A true access$13000 result posts a DeferredInitTask and queues the
 * record in the list from access$12200. Any other status marks the info false, posts a
 * NetworkFailedTask, reports an error and calls the init listener, while onError posts a
 * NetworkFailedTask with reason ERROR and reports the throwable.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

import org.json.JSONObject;

final class NetworkInitTask extends BaseTask {
    final AdQualityNetworkManager manager;
    final NetworkRecord network;
    /**
     * Used for the ready and failure tasks and for the access$12100 check; the access$13500 map
     * uses the record's own name instead.
     */
    final String networkKey;
    /**
     * Prepended to the error message reported when no branch of execute accepts the status.
     */
    private String errorPrefix;

    NetworkInitTask(
            AdQualityNetworkManager manager,
            NetworkRecord network,
            String networkKey,
            String errorPrefix
    ) {
        super();

        this.manager = manager;
        this.network = network;
        this.networkKey = networkKey;
        this.errorPrefix = errorPrefix;
    }

    private static int counter;
    private static int stateIndex;
    /**
     * The low 32 bits of this long are xored into every character by decryptXor.
     */
    private static long key;


    static {
        key =  919226103070787579L;
        stateIndex = (128) - 127;
        counter = (51) - 51;
    }

    /**
     * Grid width for decryptPairs: each character splits into a row (ch / base) and a column (ch %
     * base).
     */
    private static char base;

    static {
        base = (char) (1 + 5);
    }
    /**
     * Lookup grid read by decryptPairs at index row * base + column.
     */
    private static char[] alphabet;

    static {
        alphabet = new char[]{};
    }

    // Decodes an obfuscated string constant with a position-dependent XOR key.
    private static String decryptXor(
            String string,
            int val
    ) {
        char[] symbols = (char[]) (string != null ? string.toCharArray() : string);
        // The loop index and key live in shared XorState statics, so the lock keeps concurrent
        // calls from overwriting each other's counter.
        synchronized (XorState.LOCK) {
            XorState.key = (int) (val);
            char[] result = new char[symbols.length];
            for (
                    XorState.index = (91) - 91;
                    (XorState.index) < (symbols.length);
                    (XorState.index)++
            ) {
                // Java binds * before ^, so each char becomes input ^ (val * i) ^ (int) key, cut
                // to 16 bits; for val 3 at index 2 the middle term is 6.
                result[(XorState.index)] =
                        (char) (symbols[XorState.index] ^ (int) (XorState.key) *
                                (XorState.index) ^ (int) (key));
            }
            return new String(result);
        }
    }

    // Decodes an obfuscated string constant by substituting character pairs in a lookup grid.
    private static String decryptPairs(
            int length,
            byte offset,
            String string
    ) {
        char[] symbols = (char[]) (string != null ? string.toCharArray() : string);
        // The lock guards the DecodeState2 statics that hold the loop index and the current pair.
        synchronized (DecodeState2.LOCK) {
            char[] values = alphabet;
            char base = NetworkInitTask.base;
            char[] result = new char[length];
            // An odd length peels off the last char, shifted down by offset alone, and shortens
            // length so the loop sees only whole pairs; for length 5, index 4 is handled here and
            // pairs 0-1 and 2-3 in the loop.
            if (((length) % (2)) != (2 - 2)) {
                result[--length] = (char) (symbols[length] - offset);
            }
            if ((length) > (1)) {
                for (
                        DecodeState2.index = (79) - 79;
                        (DecodeState2.index) < (length);
                        DecodeState2.index += 2
                ) {
                    DecodeState2.ch1 = symbols[DecodeState2.index];
                    DecodeState2.ch2 = symbols[(DecodeState2.index) + 1];
                    // A pair of identical chars skips the grid; each char is only shifted down by
                    // offset.
                    if ((DecodeState2.ch1) == (DecodeState2.ch2)) {
                        result[DecodeState2.index] =
                                (char) (DecodeState2.ch1 - offset);
                        result[(DecodeState2.index) + 1] =
                                (char) (DecodeState2.ch2 - offset);
                    } else {
                        // With base 6, char 20 falls in row 3, column 2.
                        DecodeState2.quot1 = DecodeState2.ch1 / base;
                        DecodeState2.rem1 = DecodeState2.ch1 % base;
                        DecodeState2.quot2 = DecodeState2.ch2 / base;
                        DecodeState2.rem2 = DecodeState2.ch2 % base;
                        // Same column: both rows step back one and wrap, so row 0 becomes row base
                        // - 1, which is 5.
                        if ((DecodeState2.rem1) == (DecodeState2.rem2)) {
                            DecodeState2.quot1 =
                                    (DecodeState2.quot1 + base - 1) % base;
                            DecodeState2.quot2 =
                                    (DecodeState2.quot2 + base - 1) % base;
                            int first = DecodeState2.quot1 * base + DecodeState2.rem1;
                            int second = DecodeState2.quot2 * base + DecodeState2.rem2;
                            result[DecodeState2.index] = values[first];
                            result[(DecodeState2.index) + 1] = values[second];
                        } else if ((DecodeState2.quot1) == (DecodeState2.quot2)) {
                            DecodeState2.rem1 =
                                    (DecodeState2.rem1 + base - 1) % base;
                            DecodeState2.rem2 =
                                    (DecodeState2.rem2 + base - 1) % base;
                            int first = DecodeState2.quot1 * base + DecodeState2.rem1;
                            int second = DecodeState2.quot2 * base + DecodeState2.rem2;
                            result[DecodeState2.index] = values[first];
                            result[(DecodeState2.index) + 1] = values[second];
                        } else {
                            int first = DecodeState2.quot1 * base + DecodeState2.rem2;
                            int second = DecodeState2.quot2 * base + DecodeState2.rem1;
                            result[DecodeState2.index] = values[first];
                            result[(DecodeState2.index) + 1] = values[second];
                        }
                    }
                }
            }
            return new String(result);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // The failure notice goes to the main thread with reason ERROR, using the holder returned
        // by access$11800.
        TaskQueue.runOnMainThread(new NetworkFailedTask(
                manager.access$11800(this.manager),
                networkKey,
                InitState.FailureReason.ERROR
        ));
        // The message appends networkKey to a decoded prefix, and the throwable is passed on;
        // execute's failure branch passes null instead.
        ErrorLogger.reportError(
                decryptPairs(
                        (16) - TextUtils.getTrimmedLength(""),
                        (byte) (111 - (ViewConfiguration.getTapTimeout() >> 16)),
                        ""
                ).intern(),
                decryptPairs(
                        Drawable.resolveOpacity(0, 0) + 29,
                        (byte) (ImageFormat.getBitsPerPixel(0) + 119),
                        ""
                ).intern() + networkKey,
                e,
                true,
                true,
                true
        );
        int next = counter + 77;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int trap = 46 / 0;
        }
    }

    @Override
    public final void execute() throws Exception {
        int next = counter + 123;
        stateIndex = next % 128;
        int parity = next % 2;

        // The flags put on info below, and the final remove, change the same object that gets
        // stored in the map.
        JSONObject info = manager.access$13600(this.manager, network);
        // This flag is set only while execute runs; the remove at the end uses the same base seed,
        // 11717.
        info.put(
                decryptXor("", 11717 - TextUtils.getOffsetBefore("", 0)).intern(),
                true
        );
        // Stored under the record's own name, not networkKey.
        manager.access$13500(this.manager).put(network.getName(), info);
        String status = network.getStatus();
        // First branch: the status equals a decoded constant, so the record counts as ready
        // without further checks.
        if ((decryptXor("", Color.rgb(0, 0, 0) + 16834517).intern()).equals(status)) {
            EventLogger.logEvent(
                    decryptPairs(
                            16 - (Process.myTid() >> 22),
                            (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 111),
                            ""
                    ).intern(),
                    network.getVersion() + (decryptXor(
                            "",
                            (17231) + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
                    )).intern()
            );
            // The ready notice goes to the main thread with outcome SUCCESS.
            TaskQueue.runOnMainThread(new NetworkReadyTask(
                    manager.access$11800(this.manager),
                    networkKey,
                    InitState.Outcome.SUCCESS
            ));
        } else if (manager.access$12100(this.manager, networkKey)) {
            // Second branch, taken when access$12100 is true for networkKey: it logs, posts
            // SUCCESS, and sets one more flag on info.
            EventLogger.logEvent(
                    decryptPairs(
                            15 - TextUtils.lastIndexOf("", '0'),
                            (byte) ((Process.myTid() >> 22) + 111),
                            ""
                    ).intern(),
                    network.getVersion() + (decryptXor(
                            "",
                            (42433) + (Color.argb(0, 0, 0, 0))
                    )).intern()
            );
            TaskQueue.runOnMainThread(new NetworkReadyTask(
                    manager.access$11800(this.manager),
                    networkKey,
                    InitState.Outcome.SUCCESS
            ));
            // This flag is set after the ready task is posted and, unlike the first flag, is not
            // removed at the end.
            info.put(
                    decryptXor(
                            "",
                            (23040) + (TextUtils.indexOf("", '0', 0, 0))
                    ).intern(),
                    true
            );
        } else if (manager.access$13000(this.network, status)) {
            // Third branch, taken when access$13000 accepts the record and status: the outcome is
            // deferred to a DeferredInitTask on the worker handler, and the record joins the list
            // from access$12200.
            TaskQueue.postToWorkerHandler(new DeferredInitTask(this));
            manager.access$12200(this.manager).add(network);
            int pendingNext = counter + 95;
            stateIndex = pendingNext % 128;
            int pendingParity = pendingNext % 2;
        } else {
            // Last branch: no earlier test accepted the status.
            long uptimeMillis = SystemClock.uptimeMillis();
            // The key length is the sign of uptimeMillis plus 2, which is 3 for any positive
            // uptime, so a three-character key is set to false.
            info.put(
                    decryptPairs(
                            (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) + 2,
                            (byte) (70 - TextUtils.lastIndexOf("", '0', 0, 0)),
                            ""
                    ).intern(),
                    false
            );
            TaskQueue.runOnMainThread(new NetworkFailedTask(
                    manager.access$11800(this.manager),
                    networkKey,
                    InitState.FailureReason.FAILED
            ));
            // No exception exists in this branch, so the report passes null for the throwable.
            ErrorLogger.reportError(
                    decryptPairs(
                            (Process.myTid() >> 22) + 16,
                            (byte) (TextUtils.indexOf("", "", 0) + 111), ""
                    ).intern(),
                    errorPrefix + (decryptPairs(
                            19 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (byte) (83 - (ViewConfiguration.getTouchSlop() >> 8)),
                            ""
                    )).intern(),
                    null,
                    true,
                    true,
                    true
            );
            // The listener gets AD_NETWORK_VERSION_NOT_SUPPORTED_YET and a message joining the
            // record's version and status with decoded separators.
            manager.getInitListener().adQualitySdkInitFailed(
                    ISAdQualityInitError.AD_NETWORK_VERSION_NOT_SUPPORTED_YET,
                    network.getVersion() + (decryptPairs(
                            Color.red(0) + 13,
                            (byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 8),
                            ""
                    )).intern() + network.getStatus() + (decryptPairs(
                            38 - Color.alpha(0),
                            (byte) (TextUtils.lastIndexOf("", '0') + 104),
                            ""
                    )).intern()
            );
        }
        // Runs after every branch on normal completion and clears the temporary flag set at the
        // start.
        info.remove(decryptXor(
                "",
                11717 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
        ).intern());
    }
}
