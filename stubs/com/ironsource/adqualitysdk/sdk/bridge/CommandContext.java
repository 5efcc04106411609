// Stand-in for the closed ironSource ad-quality SDK's internal CommandContext interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface CommandContext {
    void dispatchEvent(String eventName, java.util.List<Object> args);
}
