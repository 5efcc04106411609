/*
 * Evaluates a primary block and, if it throws, a fallback block, like a try/catch node in an
 * expression tree. The fallback runs in a scope that binds the caught Throwable under the key
 * variable's name. With no primary, or when the primary throws and there is no fallback, the
 * result is an ExpressionValue holding null. equals and hashCode cover all three fields, and two
 * null fields count as equal.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

public final class FallbackAction extends Expression2 {
    private BlockNode fallback;
    private BlockNode primary;
    private VariableExpression key;

    public FallbackAction(BlockNode primary, BlockNode fallback, VariableExpression key) {
        this.primary = primary;
        this.fallback = fallback;
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FallbackAction other = (FallbackAction) o;

        if (primary != null ? !primary.equals(other.primary) : other.primary != null) return false;
        if (fallback != null ? !fallback.equals(other.fallback) : other.fallback != null) return false;
        return key != null ? key.equals(other.key) : other.key == null;
    }

    @Override
    public final int hashCode() {
        int result = primary != null ? primary.hashCode() : 0;
        result = 31 * result + (fallback != null ? fallback.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        try {
            if (primary != null) {
                return primary.evaluate(new Scope(scope), adEventBridge);
            }
        } catch (Throwable throwable) {
            // Any Throwable, Errors included, is caught here, and with no fallback it is dropped
            // and null is returned.
            if (fallback != null) {
                Map<String, Object> exceptionMap = new HashMap<>();
                // Without a key variable the fallback still runs, but its scope has no exception
                // binding.
                if (key != null) {
                    exceptionMap.put(StringPool.intern(key.getName()), throwable);
                }
                return fallback.evaluate(new Scope(exceptionMap, scope), adEventBridge);
            }
        }

        return new ExpressionValue(null);
    }
}
