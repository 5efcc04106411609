// Stand-in for the Yahoo Ads SDK's VASTController class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.vastcontroller;

public class VASTController {
    private VASTControllerListener listener;

    public void setListener(VASTControllerListener listener) {
        this.listener = listener;
    }

    public interface VASTControllerListener {
    }
}
