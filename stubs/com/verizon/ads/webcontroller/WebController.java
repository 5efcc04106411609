// Stand-in for the Verizon Ads SDK's WebController class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.webcontroller;

public class WebController {
    public interface WebControllerListener {
    }
}
