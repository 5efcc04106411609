// Stand-in for the Fyber SDK's Offer class (ad service, not rebuilt here): only the members this project calls.
package com.fyber.ads.internal;

public class Offer {
}
