// Stand-in for the Fyber SDK's OfferWallActivity class (ad service, not rebuilt here): only the members this project calls.
package com.fyber.ads.ofw;

public class OfferWallActivity {
}
