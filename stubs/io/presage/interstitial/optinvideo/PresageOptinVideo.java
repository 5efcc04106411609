// Stand-in for the Ogury (Presage) SDK's PresageOptinVideo class (ad service, not rebuilt here): only the members this project calls.
package io.presage.interstitial.optinvideo;

public class PresageOptinVideo {
    private PresageOptinVideoCallback callback;

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        // Stored but never called, unlike the SDK.
        this.callback = callback;
    }
}
