// Stand-in for the Yahoo Ads SDK's VASTVideoView class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.vastcontroller;

public class VASTVideoView {
}
