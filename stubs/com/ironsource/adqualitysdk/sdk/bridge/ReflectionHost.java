// Stand-in for the closed ironSource ad-quality SDK's internal ReflectionHost class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReflectionHost {
    private static final ReflectionHost INSTANCE = new ReflectionHost();
    private final Lookup lookup = new Lookup();

    static ReflectionHost getInstance() {
        return INSTANCE;
    }

    Lookup getLookup() {
        return lookup;
    }

    static final class Lookup {
        java.lang.reflect.Field findFieldByName(Class type, String name) {
            for (java.lang.reflect.Field field : FieldQueryBuilder.queryFields(type, true, -1, null)) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
            return null;
        }

        java.lang.reflect.Field findFieldOfType(Class type, Class fieldType) {
            return lookupField(type, new FieldQuery(fieldType, 0));
        }

        java.lang.reflect.Field lookupField(Class type, FieldQuery query) {
            java.util.List<java.lang.reflect.Field> fields = findFields(type, query);
            return fields.isEmpty() ? null : fields.get(0);
        }

        java.util.List<java.lang.reflect.Field> findFields(Class type, FieldQuery query) {
            java.util.List<java.lang.reflect.Field> fields = new java.util.ArrayList<>();
            for (java.lang.reflect.Field field : FieldQueryBuilder.queryFields(type, true, -1, null)) {
                if (query.matches(field)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        }

        String getStringConstant(Class type, String name) throws IllegalAccessException {
            java.lang.reflect.Field field = findFieldByName(type, name);
            return field == null ? null : (String) field.get(null);
        }
    }
}
