// Stand-in for the Verizon Ads SDK's Waterfall interface (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads;

public interface Waterfall {
}
