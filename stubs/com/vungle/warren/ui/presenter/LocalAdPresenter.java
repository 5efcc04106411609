// Stand-in for the Vungle SDK's LocalAdPresenter class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.ui.presenter;

public class LocalAdPresenter {
}
