// Stand-in for the Vungle SDK's LocalAdContract interface (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.ui.contract;

public interface LocalAdContract {
    interface LocalView {
    }

    interface LocalPresenter {
    }
}
