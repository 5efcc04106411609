// Stand-in for the closed ironSource ad-quality SDK's internal NetworkRecord class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class NetworkRecord {
    private final String name;

    NetworkRecord(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    String getStatus() {
        return null;
    }

    String getVersion() {
        return null;
    }

    String getAdapterName() {
        return null;
    }

    void load() {
    }
}
