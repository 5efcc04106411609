/*
 * Uses reflection to register and unregister broadcast receivers on a given object and to fetch an
 * instance from a helper class's static method. Each method or class name is decoded with decrypt
 * at call time and resolved through ReflectionUtils. IllegalAccessException and
 * InvocationTargetException are caught: the receiver methods then return quietly, and
 * getSdkInstance returns null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ExpandableListView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReceiverUtils {
    private static int callCounter = 1;
    private static int flagCounter = 0;
    /**
     * XORed into every character. After the cast to char, only its low 16 bits affect the result.
     */
    private static long xorKey = -3379355866413829075L;

    // Decodes an obfuscated string constant with a position-dependent XOR.
    private static String decrypt(String encoded, int key) {
        char[] charArray = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] result = new char[charArray.length];
            for (XorState.index = 0; XorState.index < charArray.length; XorState.index++) {
                // Character i is encoded[i] XOR (key * i) XOR xorKey, truncated to 16 bits; at
                // index 0 only xorKey applies.
                result[XorState.index] = (char) ((charArray[XorState.index] ^ (XorState.key * XorState.index)) ^ xorKey);
            }
            return new String(result);
        }
    }

    /**
     * Looks up a method on target by decoded name, using the receiver as the argument list, and
     * invokes it with that receiver. Reflection failures are swallowed, so the caller gets no
     * signal.
     */
    public static void unregisterReceiver(Object target, BroadcastReceiver receiver) {
        callCounter = (flagCounter + 103) % 128;
        try {
            if (callCounter % 2 == 0) {
                String methodName = decrypt("", Drawable.resolveOpacity(0, 0) + 14573).intern();
                Object[] args = new Object[1];
                args[1] = receiver;
                Method method = ReflectionUtils.findMethod(target, methodName, Arrays.asList(args));
                Object[] invokeArgs = new Object[0];
                invokeArgs[0] = receiver;
                method.invoke(target, invokeArgs);
            } else {
                ReflectionUtils.findMethod(target, decrypt("", Drawable.resolveOpacity(0, 0) + 5557).intern(), Arrays.asList(new Object[]{receiver})).invoke(target, new Object[]{receiver});
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Loads a class by decoded name. The boolean passed to loadClass follows the parity of
     * flagCounter.
     */
    public static Class getHelperClass() {
        flagCounter = (callCounter + 67) % 128;
        Class helperClass = ReflectionUtils.loadClass(decrypt("", flagCounter % 2 != 0 ? 41842 / TextUtils.indexOf("", ',', 1, 1) : 41842 - TextUtils.indexOf("", '0', 0, 0)).intern(), flagCounter % 2 != 0);
        flagCounter = (callCounter + 37) % 128;
        return helperClass;
    }

    public static Object getSdkInstance(Context context) {
        flagCounter = (callCounter + 15) % 128;
        try {
            if (flagCounter % 2 != 0) {
                Class helperClass = getHelperClass();
                String methodName = decrypt("", 62580 * ExpandableListView.getPackedPositionChild(0L)).intern();
                Object[] args = new Object[1];
                args[1] = context;
                Method method = ReflectionUtils.findMethod(helperClass, methodName, Arrays.asList(args));
                Object[] invokeArgs = new Object[0];
                invokeArgs[1] = context;
                return method.invoke(null, invokeArgs);
            }
            // invoke is given a null receiver, so the resolved method must be static and take the
            // context as its only argument.
            return ReflectionUtils.findMethod(getHelperClass(), decrypt("", 62580 - ExpandableListView.getPackedPositionChild(0L)).intern(), Arrays.asList(new Object[]{context})).invoke(null, new Object[]{context});
        } catch (IllegalAccessException | InvocationTargetException e) {
            // If the lookup fails or the invoked method throws, the method returns null instead of
            // propagating the error.
            callCounter = (flagCounter + 63) % 128;
            return null;
        }
    }

    public static void registerReceiver(Object target, BroadcastReceiver receiver, IntentFilter intentFilter) {
        flagCounter = (callCounter + 47) % 128;
        try {
            // The receiver and filter are passed in this order both for the findMethod lookup and
            // for the invocation, so the two argument lists match.
            ReflectionUtils.findMethod(target, decrypt("", ((int) TypedValue.complexToFloat(0)) + 37987).intern(), Arrays.asList(new Object[]{receiver, intentFilter})).invoke(target, new Object[]{receiver, intentFilter});
            callCounter = (flagCounter + 3) % 128;
            if (callCounter % 2 == 0) {
                throw null;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }
}
