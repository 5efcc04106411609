/*
 * Starts the manager's configuration work and keeps it in step with later changes. run passes the
 * current SdkConfig config to access$12300, then calls access$12900 (the same call ReloadTask
 * repeats) with the context, the value of DeviceInfoProvider.getContext() and a ReadyCheckTask as
 * follow-up. Last, it registers a ConfigListener. On each config change, that listener passes the
 * new config to access$12300 again, logs an event and calls access$13200.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

final class StartTask extends BaseTask {
    private Context context;
    final AdQualityNetworkManager manager;

    StartTask(AdQualityNetworkManager manager, Context context) {
        super();

        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        // The current config reaches access$12300 before access$12900 runs; the listener below
        // repeats this step on every change.
        manager.access$12300(this.manager, SdkConfig.getInstance().getConfig());
        manager.access$12900(
                this.manager,
                context,
                DeviceInfoProvider.getContext(),
                new ReadyCheckTask(this)
        );
        // The listener is registered only after the first load has started, so a change made
        // before this call does not trigger onConfigChanged; the access$12300 call above covers
        // the state at that moment.
        SdkConfig.getInstance().addListener(new ConfigListener() {
            // Set to the enclosing StartTask by the instance initializer below, and used to reach
            // its manager.
            private StartTask startTask;
            private static int stateCounter;
            private static int stateIndex;
            // Xored into every output char by decodeMixed, together with keyInt and keyLong.
            private static char keyChar;
            private static int keyInt;
            private static long keyLong;


            static {
                keyChar = '\u1ce9';
            }
            static {
                stateIndex = (84) - 83;
                stateCounter = 90 - 90;
            }

            {
                startTask = StartTask.this;
            }

            // Decodes an obfuscated string constant with a rolling character schedule.
            private static String decodeMixed(
                    String stringA,
                    char seedChar,
                    String stringB,
                    int seedInt,
                    String stringC
            ) {
                char[] dataC = (char[]) (stringC != null ? stringC.toCharArray() : stringC);
                char[] dataB = (char[]) (stringB != null ? stringB.toCharArray() : stringB);
                char[] dataA = (char[]) (stringA != null ? stringA.toCharArray() : stringA);
                // The loop index and the last mixed char sit in CharDecryptor statics, so calls
                // are serialized on its lock.
                synchronized (CharDecryptor.LOCK) {
                    // Cloning keeps the schedule updates below from writing into the input arrays.
                    char[] scheduleC = dataC.clone();
                    char[] scheduleA = dataA.clone();
                    // The seeds change only the first char of the C schedule and the third char of
                    // the A schedule.
                    scheduleC[0] = (char) (seedChar ^ scheduleC[0]);
                    scheduleA[2] += (char) seedInt;
                    // Output length follows stringB alone; the A and C schedules are indexed only
                    // at positions 0 to 3.
                    int length = dataB.length;
                    char[] result = new char[length];
                    for (
                            CharDecryptor.index = 53 - 53;
                            (CharDecryptor.index) < (length);
                            (CharDecryptor.index)++
                    ) {
                        // At i = 1, the step reads C[1] and A[3] and updates slot 0 of both
                        // schedules.
                        int idxD = ((CharDecryptor.index) + 2) % 4;
                        int idxE = ((CharDecryptor.index) + 3) % 4;
                        int first = scheduleC[(CharDecryptor.index) % 4] * 32718;
                        char previous = scheduleA[idxD];
                        // The new value is C[i % 4] * 32718 plus the previous A value, taken mod
                        // 65535.
                        char mixed = (char) ((first + previous) % 65535);
                        CharDecryptor.lastChar = mixed;
                        // A[idxE] must be computed from C[idxE] before the next line overwrites
                        // that slot with the mixed value; swapping the two lines would change
                        // every later char.
                        scheduleA[idxE] =
                                (char) ((scheduleC[idxE] * 32718 + previous) /
                                        65535);
                        scheduleC[idxE] = mixed;
                        // The output char is the mixed value xored with the input char and the
                        // three key fields, cut to 16 bits.
                        result[(CharDecryptor.index)] =
                                (char) (int) (mixed ^
                                        dataB[CharDecryptor.index] ^
                                        keyLong ^
                                        keyInt ^
                                        keyChar
                                );
                    }
                    return new String(result);
                }
            }

            @Override
            public final void onConfigChanged() {
                int next = stateCounter + 41;
                stateIndex = next % 128;
                int parity = next % 2;

                // Applies the changed config through the same call run makes first.
                manager.access$12300(this.startTask.manager, SdkConfig.getInstance().getConfig());
                // packedPosition only adds its sign (-1, 0 or 1) to the seed char passed to
                // decodeMixed.
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                // Logs one event whose name and value both come from decodeMixed.
                EventLogger.logEvent(
                        decodeMixed(
                                "",
                                (char) (47112 + 10492 -
                                        (packedPosition < 0L ? -1 :
                                                (packedPosition == 0L ? 0 : 1))
                                ),
                                "",
                                ViewConfiguration.getScrollBarSize() >> 8,
                                ""
                        ).intern(),
                        decodeMixed(
                                "",
                                (char) (39464 + 23836 +
                                        (TextUtils.getCapsMode("", 0, 0))),
                                "",
                                Color.alpha(0),
                                ""
                        ).intern()
                );
                // access$13200 is called on the manager after the event is logged, once per config
                // change.
                manager.access$13200(this.startTask.manager);
                int after = stateCounter + 107;
                stateIndex = after % 128;
                if (after % 2 == 0) {
                    int trap = 37 / 0;
                }
            }
        });
    }
}
