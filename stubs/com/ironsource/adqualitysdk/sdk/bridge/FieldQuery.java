// Stand-in for the closed ironSource ad-quality SDK's internal FieldQuery class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class FieldQuery {
    final Class type;
    final int flags;

    FieldQuery(Class type, int flags) {
        this.type = type;
        this.flags = flags;
    }

    boolean matches(java.lang.reflect.Field field) {
        return (type == null || type.equals(field.getType())) && (field.getModifiers() & flags) == flags;
    }

    static final class Cache {
    }
}
