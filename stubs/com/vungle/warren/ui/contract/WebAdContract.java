// Stand-in for the Vungle SDK's WebAdContract interface (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.ui.contract;

public interface WebAdContract {
    interface WebAdView {
    }

    interface WebAdPresenter {
    }
}
