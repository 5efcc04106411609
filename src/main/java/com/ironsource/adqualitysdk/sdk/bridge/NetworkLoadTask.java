/*
 * Runs one network load step for a package through AdQualityNetworkManager. It logs an event
 * before the step, and any error thrown becomes a failure notice, an error entry and a report.
 * decryptBlocks builds the logged strings from int arrays, with each string's length worked out
 * from small platform constants. counter and stateIndex are static, shared by all instances, and
 * updated only after a load returns normally.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

final class NetworkLoadTask extends BaseTask {
    private static int counter;
    private static int stateIndex;
    private String packageNameSafe;
    private static int[] keys;
    private String lowerName;
    private AppInfo appInfo;

    private LowerCaseTask lowerTask;


    static {
        // stateIndex starts at 1 and counter at 0.
        stateIndex = (35) - 34;
        counter = (22) - 22;
    }
    static {
        keys = new int[]{};
    }

    // Decodes an obfuscated string constant with a 16-round Feistel block cipher.
    private static String decryptBlocks(
            int[] values,
            int length
    ) {
        // The loop index and the left and right halves are static fields of Callback, so the lock
        // keeps two callers from mixing them.
        synchronized (Callback.LOCK) {
            char[] block = new char[]{0, 0, 0, 0};
            // Two chars per int, since each int holds two 16-bit chars.
            char[] message = new char[values.length << (3 - 2)];
            // The rounds work on a clone, so keys itself is never passed to expandKeys.
            int[] keyClone = keys.clone();
            for (
                    Callback.index = 56 - 56;
                    (Callback.index) < (values.length);
                    Callback.index += 2
            ) {
                int msB = values[Callback.index];
                int lsB = values[Callback.index + 1];
                // Each pair of ints is one block of four 16-bit chars, high half first.
                block[0] = (char) (msB >> 16);
                block[1] = (char) msB;
                block[2] = (char) (lsB >> 16);
                block[3] = (char) lsB;
                Callback.left = (block[0] << 16) + block[1];
                Callback.right = (block[2] << 16) + block[3];
                Callback.expandKeys(keyClone);
                // Each round xors left with that round's key, mixes it into right and swaps the
                // halves.
                for (int round = 78 - 78; (round) < (16); round++) {
                    Callback.left ^= keyClone[round];
                    Callback.right = Callback.mix(Callback.left) ^ Callback.right;
                    int temp = Callback.left;
                    Callback.left = Callback.right;
                    Callback.right = temp;
                }
                // Undoes the last round's swap before entries 16 and 17 are xored in.
                int temp = Callback.left;
                Callback.left = Callback.right;
                Callback.right = temp;
                Callback.right ^= keyClone[16];
                Callback.left ^= keyClone[17];
                block[0] = (char) (Callback.left >>> 16);
                block[1] = (char) Callback.left;
                block[2] = (char) (Callback.right >>> 16);
                block[3] = (char) Callback.right;
                Callback.expandKeys(keyClone);
                // Ints i and i + 1 fill chars 2i to 2i + 3.
                message[Callback.index << 1] = block[0];
                message[(Callback.index << 1) + 1] = block[1];
                message[(Callback.index << 1) + 2] = block[2];
                message[(Callback.index << 1) + 3] = block[3];
            }
            // length cuts off the chars past the wanted string.
            return new String(message, 0, length);
        }
    }


    NetworkLoadTask(
            LowerCaseTask lowerTask,
            String lowerName,
            String packageNameSafe,
            AppInfo appInfo
    ) {
        super();

        this.lowerTask = lowerTask;
        this.lowerName = lowerName;
        this.packageNameSafe = packageNameSafe;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // Each length is a constant plus a shifted platform value; the first comes to 16 while the
        // touch slop is below 256.
        EventLogger.logEvent(
                decryptBlocks(
                        new int[]{},
                        1 + 15 + (ViewConfiguration.getWindowTouchSlop() >> 8)
                ).intern(),
                decryptBlocks(
                        new int[]{},
                        16 + 7 + (ViewConfiguration.getFadingEdgeLength() >> 16)
                ).intern() + lowerName
        );
        try {
            AdQualityNetworkManager.access$12000(
                    this.lowerTask.manager,
                    lowerTask.context,
                    packageNameSafe,
                    lowerName,
                    appInfo,
                    lowerTask.next
            );
        } catch (Throwable t) {
            // The failure is reported on the main thread with reason EXCEPTION.
            TaskQueue.runOnMainThread(new NetworkFailedTask(
                    AdQualityNetworkManager.access$11800(this.lowerTask.manager),
                    lowerName,
                    InitState.FailureReason.EXCEPTION
            ));
            // The error text is kept in the manager's map under packageNameSafe.
            AdQualityNetworkManager.access$14400(this.lowerTask.manager).put(
                    packageNameSafe,
                    ErrorLogger.describe(t).toString()
            );
            ErrorLogger.reportError(
                    decryptBlocks(
                            new int[]{},
                            16 - (ViewConfiguration.getScrollDefaultDelay() >> 16)
                    ).intern(),
                    decryptBlocks(
                            new int[]{},
                            16 + 9 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)
                    ).intern() + lowerName,
                    t,
                    true,
                    true,
                    true
            );
            // Returning here leaves counter and stateIndex untouched after a failure.
            return;
        }
        int next = counter + 103;
        // With counter still at 0, this gives (0 + 103) % 128 = 103.
        stateIndex = next % 128;
        int parity = next % 2;
    }
}
