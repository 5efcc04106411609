// Stand-in for the Verizon Ads SDK's InlineAdAdapter interface (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.inlineplacement;

public interface InlineAdAdapter {
    interface InlineAdAdapterListener {
    }
}
