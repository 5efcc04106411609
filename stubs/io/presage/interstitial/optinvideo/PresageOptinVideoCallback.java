// Stand-in for the Ogury (Presage) SDK's PresageOptinVideoCallback interface (ad service, not rebuilt here): only the members this project calls.
package io.presage.interstitial.optinvideo;

public interface PresageOptinVideoCallback {
}
