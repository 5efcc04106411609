// Stand-in for the closed ironSource ad-quality SDK's internal ColorInfo class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ColorInfo extends NoHooksBridge {
    ColorInfo(String prefix) {
        super(prefix);
    }
}
