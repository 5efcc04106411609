// Stand-in for the closed ironSource ad-quality SDK's internal HookCall interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface HookCall<T> {
    java.lang.reflect.Field getField();

    T getValue();
}
