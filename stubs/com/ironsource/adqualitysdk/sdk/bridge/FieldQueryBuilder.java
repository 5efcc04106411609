// Stand-in for the closed ironSource ad-quality SDK's internal FieldQueryBuilder class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class FieldQueryBuilder {
    private static final FieldQuery.Cache CACHE = new FieldQuery.Cache();
    private Class type;
    private int flags;

    static FieldQueryBuilder instance() {
        return new FieldQueryBuilder();
    }

    static FieldQuery.Cache getCache() {
        return CACHE;
    }

    static java.lang.reflect.Field[] queryFields(Class type, boolean includeSuper, int depth, Object filter) {
        java.util.List<java.lang.reflect.Field> fields = new java.util.ArrayList<>();
        for (Class current = type; current != null; current = includeSuper ? current.getSuperclass() : null) {
            fields.addAll(java.util.Arrays.asList(current.getDeclaredFields()));
        }
        return fields.toArray(new java.lang.reflect.Field[0]);
    }

    FieldQueryBuilder ofType(Class type) {
        this.type = type;
        return this;
    }

    FieldQueryBuilder withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    FieldQueryBuilder andFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    FieldQuery build() {
        return new FieldQuery(type, flags);
    }
}
