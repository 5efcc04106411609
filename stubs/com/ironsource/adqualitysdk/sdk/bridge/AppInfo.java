// Stand-in for the closed ironSource ad-quality SDK's internal AppInfo interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface AppInfo {
    Class getAdapterClass();

    BridgeBase getFactory();

    ConfigPairs.StringPair getPair();

    String getName();

    String getVersion();
}
