// Stand-in for the closed ironSource ad-quality SDK's internal Scope class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public class Scope {
    private final java.util.Map<String, Object> values;
    private final Scope parent;

    public Scope(Scope parent) {
        this(new java.util.HashMap<String, Object>(), parent);
    }

    public Scope(java.util.Map<String, Object> values, Scope parent) {
        this.values = values;
        this.parent = parent;
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public void assign(String name, Object value) {
        for (Scope scope = this; scope != null; scope = scope.parent) {
            if (scope.values.containsKey(name)) {
                scope.values.put(name, value);
                return;
            }
        }
        values.put(name, value);
    }

    public Object lookup(String name) {
        for (Scope scope = this; scope != null; scope = scope.parent) {
            if (scope.values.containsKey(name)) {
                return scope.values.get(name);
            }
        }
        return null;
    }
}
