// Stand-in for the closed ironSource ad-quality SDK's internal ReflectionUtils class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReflectionUtils {
    static java.lang.reflect.Method findMethod(Object target, String name, java.util.List args) {
        Class type = target instanceof Class ? (Class) target : target.getClass();
        for (java.lang.reflect.Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.size()) {
                return method;
            }
        }
        return null;
    }

    static Class loadClass(String name, boolean initialize) {
        try {
            return Class.forName(name, initialize, ReflectionUtils.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
