/*
 * Wraps an object behind a dynamic proxy of a given interface, so a listener can observe every
 * call before it reaches the object. createProxy builds a JDK proxy that also implements
 * ProxyMarker, and isProxy recognises such proxies by checking both. ProxyHandler answers one
 * specific method name by returning the wrapped target. Every other call goes first to the
 * listener, whose failures are logged through ErrorLogger and ignored, and then to the target.
 * Without a target, Object methods run against the handler with proxy arguments replaced by their
 * handlers, and all other methods return null. Log texts come from decryptString, which keeps a
 * static position under BlockDecodeLock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static entry points; all per-proxy state lives in each ProxyHandler.
 */
public final class ProxyFactory {

    /**
     * Uses the calling thread's context class loader, so the interface passed as type must be
     * visible from that loader; the result implements both type and ProxyMarker, which is what
     * isProxy checks later.
     */
    public static Object createProxy(final Class<?> type, final Object target, final InvocationListener listener) {
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class<?>[]{type, ProxyMarker.class}, new ProxyHandler(target, listener));
    }

    /**
     * Requires both a JDK proxy class and the ProxyMarker interface, so null, and any proxy built
     * without the marker, yield false.
     */
    public static boolean isProxy(final Object d) {
        return d != null && Proxy.isProxyClass(d.getClass()) && d instanceof ProxyMarker;
    }

    /**
     * Called before each forwarded call except the target-returning method; exceptions it throws
     * are reported and do not stop the call.
     */
    public interface InvocationListener {
        void onInvoke(Object proxy, Method method, Object[] args);
    }

    /**
     * One handler per proxy; it holds the target and listener given at creation, and nothing shown
     * here reassigns them.
     */
    static final class ProxyHandler implements InvocationHandler {
        private Object target;
        private InvocationListener listener;

        ProxyHandler(final Object target, final InvocationListener listener) {
            this.target = target;
            this.listener = listener;
        }

        @Override
        public final Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
            int state = opCounter + 83;
            opStateB = state % 128;
            if (state % 2 == 0) {
                isSpecialMethod(method);
                throw null;
            }

            // The target-returning method bypasses both the listener and the target, so callers
            // can get the wrapped object without the listener being notified.
            if (isSpecialMethod(method)) {
                final Object resolved;
                try {
                    resolved = this.resolveSpecial(method);
                } catch (Throwable t) {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    final int hashProperty = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
                    // The second argument is a character count computed from platform calls;
                    // decryptString returns exactly that many leading characters.
                    final String s = decryptString("", hashProperty + 10).intern();
                    final StringBuilder append = new StringBuilder().append(decryptString("", (KeyEvent.getMaxKeyCode() >> 16) + 30).intern());
                    final String methodName = method.getName();
                    ErrorLogger.reportError(s, append.append(methodName).toString(), t, true);
                    return null;
                }
                opCounter = (opStateB + 85) % 128;
                return resolved;
            }

            try {
                // The listener runs before the target, so it sees the call even when the target
                // later throws.
                this.listener.onInvoke(proxy, method, args);
            } catch (Throwable t2) {
                // A listener failure is swallowed after logging a message built from the target's
                // toString (or a fallback text when there is no target) and the method name.
                float complexToFraction = TypedValue.complexToFraction(0, 0f, 0f);
                final String s = decryptString("", 10 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern();
                final StringBuilder append = new StringBuilder().append(decryptString("", 23 - Color.blue(0)).intern());
                final Object currentTarget = ProxyHandler.this.target;
                ErrorLogger.reportError(s, append.append(currentTarget != null ? currentTarget.toString() : decryptString("", 4 - (ViewConfiguration.getTapTimeout() >> 16)).intern()).append(decryptString("", 8 - Color.green(0)).intern()).append(method.getName()).toString(), t2, true);
            }

            final Object currentTarget = ProxyHandler.this.target;
            if (currentTarget != null) {
                // Exceptions thrown by the target arrive wrapped in InvocationTargetException;
                // because the interface does not declare that exception, the proxy machinery hands
                // the caller an UndeclaredThrowableException.
                return method.invoke(currentTarget, args);
            }

            // With no target, interface methods return null; for a primitive return type the proxy
            // machinery turns that null into a NullPointerException.
            if (!Object.class.equals(method.getDeclaringClass())) {
                return null;
            }

            // without a target, Object methods are answered by the handler itself
            int next = opStateB + 125;
            opCounter = next % 128;
            if (next % 2 != 0) {
                method.invoke(this, unwrapArgs(args));
                throw null;
            }
            // Example: equals(otherProxy) becomes handler.equals(otherHandler), and since equals
            // is not overridden here, that is true only when both proxies share this same handler;
            // hashCode and toString likewise describe the handler.
            return method.invoke(this, unwrapArgs(args));
        }

        /**
         * Returns the target for the one recognised method name, and null for a null method or any
         * other name.
         */
        private Object resolveSpecial(final Method method) {
            int counter = opCounter;
            int state = counter + 101;
            opStateB = state % 128;
            if (state % 2 == 0) {
                throw null;
            }

            if (method != null) {
                counter += 93;
                opStateB = counter % 128;
                final String name = method.getName();
                // The hash comparison rejects most names cheaply before the full string comparison
                // runs.
                if (name.hashCode() == 1622498214 && name.equals(decryptString("", TextUtils.lastIndexOf("", '0') + 21).intern())) {
                    opCounter = (opStateB + 13) % 128;
                    return this.getTarget();
                }
            }

            return null;
        }

        /**
         * Reads the target field at call time, so it returns null for a proxy created without a
         * target.
         */
        private Object getTarget() {
            int state = opStateB + 93;
            opCounter = state % 128;
            final Object current = this.target;
            opStateB = (opCounter + 119) % 128;
            return current;
        }

        /**
         * Applies the same name test as resolveSpecial; invoke uses it to choose the path before
         * resolving.
         */
        private static boolean isSpecialMethod(final Method method) {
            final String name = method.getName();
            if (name.hashCode() != 1622498214 || !name.equals(decryptString("", 20 - TextUtils.indexOf("", "", 0, 0)).intern())) {
                return false;
            }
            final int counter = opCounter;
            opStateB = (counter + 37) % 128;
            final int state = counter + 87;
            opStateB = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            return true;
        }

        // Replaces proxy arguments by their invocation handlers.
        private static Object[] unwrapArgs(final Object[] array) {
            // A null argument array, as for a no-argument call, passes through unchanged.
            if (array == null) {
                return array;
            }
            try {
                final List<Object> list = new ArrayList<>();
                final int length = array.length;

                int n = 0;
                while (n < length) {
                    int state = opCounter + 5;
                    opStateB = state % 128;
                    if (state % 2 == 0) {
                        Proxy.isProxyClass(array[n].getClass());
                        throw null;
                    }
                    final Object o = array[n];
                    // Example: [proxyA, "x"] becomes a new array [handler of proxyA, "x"] of the
                    // same length.
                    if (!Proxy.isProxyClass(o.getClass())) {
                        list.add(o);
                    } else {
                        list.add(Proxy.getInvocationHandler(o));
                        opCounter = (opStateB + 105) % 128;
                    }
                    ++n;
                }
                return list.toArray();

            } catch (Throwable t) {
                // A null element makes getClass throw; the failure is logged and the caller
                // receives the original, unconverted array.
                ErrorLogger.reportError(decryptString("", 10 - TextUtils.getTrimmedLength("")).intern(), decryptString("", 29 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), t, true);
            }
            return array;
        }

        /**
         * Four round keys for decryptString: opSeedA and opSeedB are mixed into the second
         * character of each pair, opTarget and opRegisterFlag into the first.
         */
        private static char opTarget = 11671, opRegisterFlag = 40345, opSeedA = 5598, opSeedB = 38564;

        // Decrypts an obfuscated string two characters at a time over 16 rounds.
        private static String decryptString(String s, int n) {
            char[] charArray = ((s != null) ? s.toCharArray() : null);
            // The block position is a static field of BlockDecodeLock, so the lock stops
            // concurrent calls from moving each other's position.
            synchronized (BlockDecodeLock.lock) {

                char[] group = new char[charArray.length];
                BlockDecodeLock.position = 0;
                char[] result;
                for (result = new char[2]; BlockDecodeLock.position < charArray.length; BlockDecodeLock.position += 2) {
                    result[0] = charArray[BlockDecodeLock.position];
                    result[1] = charArray[BlockDecodeLock.position + 1];
                    int sum = 58224, delta = 40503;
                    // Each round subtracts a mix of the other character shifted left by 4, shifted
                    // right by 5 and added to the running sum, handling the two characters in
                    // reverse order; sum falls by delta after every round.
                    for (int i = 0; i < 16; ++i) {
                        result[1] -= ((result[0] + sum) ^ ((result[0] << 4) + opSeedA) ^ ((result[0] >>> 5) + opSeedB));
                        result[0] -= ((result[1] + sum) ^ ((result[1] << 4) + opTarget) ^ ((result[1] >>> 5) + opRegisterFlag));
                        sum -= delta;
                    }
                    group[BlockDecodeLock.position] = result[0];
                    group[BlockDecodeLock.position + 1] = result[1];
                }
                // Only the first n decoded characters are kept.
                return new String(group, 0, n);
            }
        }

        /**
         * Static, so every handler shares and rewrites them; each update is reduced modulo 128,
         * which keeps both in 0..127.
         */
        private static int opCounter = 0, opStateB = 1;
    }
}
