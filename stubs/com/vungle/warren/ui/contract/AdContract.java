// Stand-in for the Vungle SDK's AdContract interface (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.ui.contract;

public interface AdContract {
    interface AdvertisementPresenter {
        interface EventListener {
        }
    }
}
