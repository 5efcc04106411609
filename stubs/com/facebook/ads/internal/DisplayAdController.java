// Stand-in for the Facebook Audience Network SDK's DisplayAdController class (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads.internal;

public class DisplayAdController {
}
