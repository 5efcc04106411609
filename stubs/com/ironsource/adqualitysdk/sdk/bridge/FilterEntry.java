// Stand-in for the closed ironSource ad-quality SDK's internal FilterEntry class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class FilterEntry {
    private final Object value;

    FilterEntry(Object value) {
        this.value = value;
    }

    Object value() {
        return value;
    }
}
