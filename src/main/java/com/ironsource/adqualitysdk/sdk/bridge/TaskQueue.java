/*
 * Moves tasks between the Android main thread and a single worker thread. runOnMainThread runs a
 * task inline when the caller is already on the main thread and posts it to the main handler
 * otherwise, and runOffMainThread does the reverse. The worker thread and its handler are created
 * by the first getWorkerHandler call under the class lock and reused after that. Every entry point
 * also updates the shared static counters oddCounter and evenCounter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewConfiguration;

public class TaskQueue {
    /**
     * Null until the first getWorkerHandler call. It is read and written only inside the
     * TaskQueue.class lock.
     */
    private static Handler workerHandler;

    // Control-flow counters: evenCounter always stays even and oddCounter odd,
    // so the branches that throw below are never taken.
    private static int oddCounter = 1;
    private static int evenCounter;

    /**
     * Bound to the main looper when the class is initialised, so tasks posted here run on the main
     * thread whatever thread posts them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Clones both key arrays so the callers' inputs stay unchanged. Generation works through the
     * static CharDecryptor.index and keyChar fields, so the whole loop holds CharDecryptor.lock to
     * keep concurrent calls from mixing state. The output has the length of str3, and a null str3
     * ends in a NullPointerException at charArray.length.
     */
    private static String decrypt(String str, int i, String str2, char c, String str3) {
        char[] charArray = str3 != null ? str3.toCharArray() : null;
        char[] charArray2 = str2 != null ? str2.toCharArray() : null;
        char[] charArray3 = str != null ? str.toCharArray() : null;
        synchronized (CharDecryptor.lock) {
            char[] cArr = (char[]) charArray3.clone();
            char[] cArr2 = (char[]) charArray2.clone();
            cArr[0] = (char) (c ^ cArr[0]);
            cArr2[2] = (char) (cArr2[2] + i);
            int length = charArray.length;
            char[] cArr3 = new char[length];
            CharDecryptor.index = 0;
            while (CharDecryptor.index < length) {
                int index = (CharDecryptor.index + 2) % 4;
                int index2 = (CharDecryptor.index + 3) % 4;
                char c3 = (char) (((cArr[CharDecryptor.index % 4] * 32718) + cArr2[index]) % 65535);
                CharDecryptor.keyChar = c3;
                cArr2[index2] = (char) (((cArr[index2] * 32718) + cArr2[index]) / 65535);
                cArr[index2] = c3;
                int i2 = CharDecryptor.index;
                // Each output char is the generated key char XORed with the input char and all
                // three seeds, so the seeds must already be set by resetSeeds.
                cArr3[i2] = (char) ((int) (c3 ^ charArray[i2] ^ TaskQueue.seedLong ^ TaskQueue.seedInt ^ TaskQueue.seedChar));
                CharDecryptor.index = i2 + 1;
            }
            return new String(cArr3);
        }
    }

    /**
     * Tells threads apart by comparing the calling thread's looper with the main looper, so a
     * thread without a looper counts as off the main thread.
     */
    private static boolean isMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            oddCounter = (evenCounter + 107) % 128;
            return true;
        }
        oddCounter = (evenCounter + 107) % 128;
        return false;
    }

    /**
     * Sets the three seeds that decrypt mixes into every output char.
     */
    static void resetSeeds() {
        seedLong = 0;
        seedInt = 0;
        seedChar = '\u1598';
    }

    static {
        // The static block runs at class initialisation. The later declarations of seedChar,
        // seedInt and seedLong have no initialisers, so they do not overwrite these values.
        resetSeeds();
        // With oddCounter at 1, i is 76 and evenCounter becomes 76.
        int i = oddCounter + 75;
        evenCounter = i % 128;
        int i2 = i % 2;
    }

    /**
     * When the caller is off the main thread the task is only queued, so the caller cannot assume
     * it has finished when this returns.
     */
    public static void runOnMainThread(BaseTask baseTask) {
        if (isMainThread()) {
            // For example, with evenCounter at 76, i is 123, oddCounter becomes 123 and the odd
            // branch runs the task normally.
            int i = evenCounter + 47;
            oddCounter = i % 128;
            if (i % 2 == 0) {
                baseTask.run();
                throw null;
            }
            baseTask.run();
            return;
        }
        postToMainHandler(baseTask);
        int i2 = oddCounter + 103;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    private static char seedChar;
    private static int seedInt;
    private static long seedLong;

    /**
     * Keeps work off the main thread: a main-thread caller has the task queued to the worker,
     * while any other thread runs it inline at once.
     */
    public static void runOffMainThread(BaseTask baseTask) {
        int i = evenCounter + 117;
        oddCounter = i % 128;
        int i2 = i % 2;
        if (isMainThread()) {
            int i3 = evenCounter + 77;
            oddCounter = i3 % 128;
            int i4 = i3 % 2;
            getWorkerHandler().post(baseTask);
        } else {
            baseTask.run();
        }
    }

    public static Handler getMainHandler() {
        int counter = evenCounter;
        int i = counter + 31;
        oddCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        Handler handler = mainHandler;
        counter += 91;
        oddCounter = counter % 128;
        int i2 = counter % 2;
        return handler;
    }

    public static void postToMainHandler(BaseTask baseTask) {
        int i = oddCounter + 83;
        evenCounter = i % 128;
        int i2 = i % 2;
        getMainHandler().post(baseTask);
        int i3 = evenCounter + 31;
        oddCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Unlike runOffMainThread, this queues the task even when the caller is already on the worker
     * thread.
     */
    public static void postToWorkerHandler(BaseTask baseTask) {
        int i = oddCounter + 95;
        evenCounter = i % 128;
        if (i % 2 != 0) {
            getWorkerHandler().post(baseTask);
            int i2 = 62 / 0;
        } else {
            getWorkerHandler().post(baseTask);
        }
        int i3 = evenCounter + 57;
        oddCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * j is the delay in milliseconds passed to Handler.postDelayed.
     */
    public static void postToMainDelayed(BaseTask baseTask, long j) {
        int i = oddCounter + 19;
        evenCounter = i % 128;
        int i2 = i % 2;
        getMainHandler().postDelayed(baseTask, j);
        int i3 = evenCounter + 67;
        oddCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public static void postToWorkerDelayed(BaseTask baseTask, long j) {
        int i = evenCounter + 123;
        oddCounter = i % 128;
        if (i % 2 == 0) {
            getWorkerHandler().postDelayed(baseTask, j);
            int i2 = 70 / 0;
        } else {
            getWorkerHandler().postDelayed(baseTask, j);
        }
        int i3 = evenCounter + 85;
        oddCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * The first caller creates and starts the thread and builds the handler on its looper, and
     * every later call returns that same handler. The name argument comes from decrypt, which is
     * fed values read at run time.
     */
    public static Handler getWorkerHandler() {
        Handler handler;
        synchronized (TaskQueue.class) {
            if (workerHandler == null) {
                HandlerThread handlerThread = new HandlerThread(decrypt("", android.os.Process.myTid() >> 22, "", (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern());

                // The thread has to be started before getLooper, which waits until the started
                // thread's looper exists.
                handlerThread.start();
                workerHandler = new Handler(handlerThread.getLooper());
            }
            handler = workerHandler;
        }
        return handler;
    }
}
