/*
 * RuleSet pairs one Matcher with a CallbackRegistry and three hash sets, of objects, typed values
 * and FilterEntry filters, all created empty. The getters return the live sets, so callers can add
 * to them directly. addValue and addFilter drop duplicates according to each element's equals and
 * hashCode. freeze only sets the flag that isFrozen reports, and the add methods in this class do
 * not consult that flag.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashSet;
import java.util.Set;

public final class RuleSet<T> {
    private Matcher matcher;
    private CallbackRegistry callbacks;
    private Set<Object> objects;
    private Set<T> values;
    private Set<FilterEntry> filters;
    private boolean frozen;

    public RuleSet(Matcher matcher) {
        this.matcher = matcher;
        this.callbacks = new CallbackRegistry();
        this.objects = new HashSet();
        this.values = new HashSet();
        this.filters = new HashSet();
    }

    public final Matcher getMatcher() {
        return this.matcher;
    }

    public final void addValue(T value) {
        this.values.add(value);
    }

    public final void addFilter(FilterEntry filter) {
        this.filters.add(filter);
    }

    public final Set<T> getValues() {
        return this.values;
    }

    public final Set<FilterEntry> getFilters() {
        return this.filters;
    }

    public final Set<Object> getObjects() {
        return this.objects;
    }

    public final CallbackRegistry getCallbacks() {
        return this.callbacks;
    }

    public final RuleSet freeze() {
        this.frozen = true;
        return this;
    }

    public final boolean isFrozen() {
        return this.frozen;
    }
}
