/*
 * Stores one delegate of type T and returns it from the final getValue() through an unchecked
 * cast.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public class ValueHolder<T> implements ProxyMarker<T> {

    public ValueHolder(T delegate) {
        this.delegate = delegate;
    }

    private Object delegate;

    @Override
    public final T getValue() {
        return (T) delegate;
    }
}
