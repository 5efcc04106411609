// Stand-in for the Yahoo Ads SDK's WebController class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.webcontroller;

public class WebController {
    public interface WebControllerListener {
    }
}
