/*
 * A Condition that matches a filter only when its value is a String; a null value never matches,
 * because instanceof is false for null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class StringValueCheck implements Condition {
    @Override
    public final boolean matches(FilterEntry filter) {
        return filter.value() instanceof String;
    }
}
