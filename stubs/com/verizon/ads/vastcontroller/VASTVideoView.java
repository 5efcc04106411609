// Stand-in for the Verizon Ads SDK's VASTVideoView class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.vastcontroller;

public class VASTVideoView {
}
