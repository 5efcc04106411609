// Stand-in for the Vungle SDK's VungleWebViewActivity class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.ui;

public class VungleWebViewActivity {
}
