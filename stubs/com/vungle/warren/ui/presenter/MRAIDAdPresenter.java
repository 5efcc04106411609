// Stand-in for the Vungle SDK's MRAIDAdPresenter class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.ui.presenter;

public class MRAIDAdPresenter {
}
