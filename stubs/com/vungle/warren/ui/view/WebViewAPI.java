// Stand-in for the Vungle SDK's WebViewAPI interface (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.ui.view;

public interface WebViewAPI {
    interface MRAIDDelegate {
    }
}
