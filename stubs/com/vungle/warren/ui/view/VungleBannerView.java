// Stand-in for the Vungle SDK's VungleBannerView class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.ui.view;

public class VungleBannerView {
}
