// Stand-in for the Amazon Publisher Services SDK's DTBAdView class (ad service, not rebuilt here): only the members this project calls.
package com.amazon.device.ads;

public class DTBAdView {
}
