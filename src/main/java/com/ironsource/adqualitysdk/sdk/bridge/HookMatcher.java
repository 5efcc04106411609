/*
 * Decides whether a hook call qualifies, using an optional type test followed by an optional
 * action. The Builder keeps at most one type test, because exactType, instanceOf and subtypeOf
 * each replace the previous one. build returns the same instance the Builder mutated, so later
 * Builder calls still change an already built matcher. The three tests differ in what they
 * examine: the field's declared type for equality, the field's current value, or whether the field
 * type is assignable.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

public final class HookMatcher {
    
    private TypeMatcher matcher;
    private AdAction action;
    
    /**
     * Both checks are optional, so with neither set every call matches. The type test runs first
     * and short-circuits, so the action runs only for calls that passed it.
     */
    public final boolean matches(HookCall call, Scope scope, AdEventBridge bridge, List<Object> args) {
        if (matcher != null) {
            if (!matcher.matches(call)) {
                return false;
            }
        }
        if (action != null) {
            // The list is copied so the caller's list is left untouched. The call is inserted at
            // index 0, so the action sees it as its first argument followed by the original args.
            List<Object> list = new ArrayList<>(args);
            list.add(0, call);
            return action.execute(scope, bridge, list).asBoolean();
        }
        return true;
    }
    
    public static final class Builder {
        
        private HookMatcher result = new HookMatcher();
        
        public final Builder exactType(Class type) {
            result.matcher = new ExactTypeMatcher(type);
            return this;
        }
        
        public final Builder instanceOf(Class type) {
            result.matcher = new InstanceMatcher(type);
            return this;
        }
        
        public final Builder subtypeOf(Class type) {
            result.matcher = new SubtypeMatcher(type);
            return this;
        }
        
        public final Builder action(AdAction adAction) {
            result.action = adAction;
            return this;
        }
        
        public final HookMatcher build() {
            return result;
        }
    }
    
    static final class ExactTypeMatcher extends TypeMatcher {
        
        ExactTypeMatcher(Class type) {
            super(type);
        }
        
        @Override
        public final boolean matches(HookCall call) {
            // Only the identical class matches. A field declared as a subclass or interface
            // implementation of the type fails.
            return getType().equals(call.getField().getType());
        }
    }
    
    static final class InstanceMatcher extends TypeMatcher {
        
        InstanceMatcher(Class type) {
            super(type);
        }
        
        @Override
        final boolean matches(HookCall call) {
            // This tests the current value rather than the declared type. A null value never
            // matches, since isInstance is false for null.
            return getType().isInstance(call.getValue());
        }
    }
    
    static final class SubtypeMatcher extends TypeMatcher {
        
        SubtypeMatcher(Class type) {
            super(type);
        }
        
        @Override
        public final boolean matches(HookCall call) {
            // This matches when the field's declared type is the given type or any subtype. For
            // example, given Object.class, every reference-typed field matches.
            return getType().isAssignableFrom(call.getField().getType());
        }
    }
    
    abstract static class TypeMatcher {
        
        private Class type;
        
        TypeMatcher(Class type) {
            this.type = type;
        }
        
        abstract boolean matches(HookCall call);
        
        final Class getType() {
            return type;
        }
    }
}
