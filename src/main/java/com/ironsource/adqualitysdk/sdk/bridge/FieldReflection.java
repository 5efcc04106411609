/*
 * Exposes reflective field lookups as static entry points that take a positional argument list.
 * Each one pulls typed arguments out with getArgument and forwards them to the lookup object held
 * by the ReflectionHost singleton. Argument 0 is either a Class or an instance whose runtime class
 * is searched. Argument 1 selects fields by name, by field type, or by a FieldQuery, or it is a
 * Boolean flag for the instance listing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FieldReflection extends AbstractBridgeApi {

    public static Field findField(List<Object> list) {
        // Argument 0 is the declaring class and argument 1 the field name; the result is whatever
        // findFieldByName returns.
        return ReflectionHost.getInstance().getLookup().findFieldByName(getArgument(list, 0, Class.class), getArgument(list, 1, String.class));
    }

    public static FieldQuery.Cache getCache() {
        // The returned lookup is discarded; the cache itself comes from FieldQueryBuilder.
        ReflectionHost.getInstance().getLookup();
        return FieldQueryBuilder.getCache();
    }

    public static Field lookupField(List<Object> list) {
        // With a Class first, argument 1 chooses the search: a Class means match by field type,
        // anything else is read as a FieldQuery. With an instance first, its runtime class is
        // searched for a field of the type in argument 1.
        if (list.get(0) instanceof Class) {
            Class type = getArgument(list, 0, Class.class);
            return list.get(1) instanceof Class
                ? ReflectionHost.getInstance().getLookup().findFieldOfType(type, getArgument(list, 1, Class.class))
                : ReflectionHost.getInstance().getLookup().lookupField(type, getArgument(list, 1, FieldQuery.class));
        } else {
            return ReflectionHost.getInstance().getLookup().findFieldOfType(getArgument(list, 0, Object.class).getClass(), getArgument(list, 1, Class.class));
        }
    }

    public static Field getDeclaredField(List<Object> list) {
        return ReflectionHost.getInstance().getLookup().lookupField(getArgument(list, 0, Class.class), getArgument(list, 1, FieldQuery.class));
    }

    public static List<Field> getFields(List<Object> list) {
        if (list.get(0) instanceof Class) {
            // A Class given without a query skips the lookup and falls through to the empty list.
            if (list.size() > 1) {
                return ReflectionHost.getInstance().getLookup().findFields(getArgument(list, 0, Class.class), getArgument(list, 1, FieldQuery.class));
            }
        } else {
            Object obj = getArgument(list, 0, Object.class);
            // The optional second argument is the Boolean passed to queryFields; when it is absent
            // the flag is false.
            boolean bool = list.size() > 1 && getArgument(list, 1, Boolean.class);
            ReflectionHost.getInstance().getLookup();
            Field[] fields = FieldQueryBuilder.queryFields(obj.getClass(), bool, -1, null);
            if (fields != null) {
                return Arrays.asList(fields);
            }
        }

        // Callers get an empty list instead of null when queryFields returns null or a Class
        // arrives without a query.
        return new ArrayList<>();
    }

}
