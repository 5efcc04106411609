// Stand-in for the Yahoo Ads SDK's InlineAdAdapter interface (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.inlineplacement;

public interface InlineAdAdapter {
    interface InlineAdAdapterListener {
    }
}
