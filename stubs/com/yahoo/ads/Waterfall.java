// Stand-in for the Yahoo Ads SDK's Waterfall interface (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads;

public interface Waterfall {
}
