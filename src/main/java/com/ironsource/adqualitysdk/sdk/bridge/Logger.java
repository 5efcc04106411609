/*
 * Formats log output and forwards it. Informational messages go to Logger2.log with a decoded
 * prefix placed before the tag. Errors go through reportError to ErrorLogger with a decoded
 * prefix, the message, the hexadecimal hash of the second string and the throwable. Prefixes are
 * decoded on each call by XORing with a seed and longKey under the XorState lock, which is shared
 * with other decoders.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;

public final class Logger {
    
    private static long longKey = -1259317742024412282L;
    
    // Control-flow counters updated on each call.
    private static int phase;
    private static int counter = 1;

    private static void reportError(String str, String str2, Throwable th) {
      StringBuilder sb = new StringBuilder();
      sb.append(decode(
        "", 
        9463 - KeyEvent.getDeadChar(0, 0)).intern()
        );
         
        // str2 is passed twice, once as-is and once as its hashCode in hex; for example "a" hashes
        // to 97, which becomes "61". A null str2 throws at hashCode before anything is reported.
        ErrorLogger.reportError(
          sb
            .append(str)
            .toString(),
          str2, 
          Integer.toHexString(str2.hashCode()), 
          th, null, false);
        int step = counter + 21;
        phase = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public static void logInfo(String tag, String message) {
        // The decoded prefix is joined directly to the tag, and the message passes through
        // unchanged.
        Logger2.log(
          new StringBuilder()
            .append(
              Logger.decode(
                "", 
                (17377 - TextUtils.indexOf("", "", 0))
              ).intern())
            .append(tag)
            .toString(), message);
        int step = phase + 91;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public static void logError(String str, String str2, Throwable th) {
        int step = phase + 27;
        counter = step % 128;
        int parity = step % 2;
        // logError adds no formatting of its own and leaves all message building to reportError.
        reportError(str, str2, th);
        if (parity == 0) {
            throw null;
        }
        int next = counter + 69;
        phase = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private static String decode(String encoded, int seed) {
        char[] parts = encoded != null ? encoded.toCharArray() : null;
        // Holding the shared XorState lock keeps this decoder's key and index from being
        // overwritten by a concurrent decode elsewhere.
        synchronized (XorState.lock) {
            XorState.key = seed;
            char[] result = new char[parts.length];
            XorState.index = 0;
            
            while (XorState.index < parts.length) {
                // The XOR uses seed times position, so position 0 gets only longKey's low 16 bits.
                // With seed 3, position 2 is additionally XORed with 6.
                result[XorState.index] = (char) (parts[XorState.index] ^ (XorState.key * XorState.index) ^ longKey);
                XorState.index++;
            }

            return new String(result);
            
        }
    }

}
