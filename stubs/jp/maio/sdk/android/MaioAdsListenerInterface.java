// Stand-in for the maio SDK's MaioAdsListenerInterface interface (ad service, not rebuilt here): only the members this project calls.
package jp.maio.sdk.android;

public interface MaioAdsListenerInterface {
}
