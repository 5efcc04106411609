// Stand-in for the closed ironSource ad-quality SDK's internal BridgeMethod interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface BridgeMethod {
    Object invoke(String name, java.util.List<Object> args, CommandContext context);
}
