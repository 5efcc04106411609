// Stand-in for the Vungle SDK's VungleWebClient class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.ui.view;

public class VungleWebClient {
}
