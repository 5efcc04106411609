/*
 * Requests an ad query signal from the Google Mobile Ads QueryInfo API and hands the result to the
 * caller's callback. requestSignal creates an id for the ad type and delegates to
 * requestSignalForId. That method builds an AdRequest from the injected provider, maps the ad type
 * to an AdFormat and starts the asynchronous QueryInfo.generate. The QueryInfoCallback then
 * reports success or failure through a SignalForwarder that wraps the caller's callback and
 * XorState.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import adtypes.AdType;

import requests.AdRequestProvider;

import signals.DecodeState;
import signals.SignalForwarder;
import signals.XorState;

public class AdQuerySignalProvider extends DecodeState {

    private AdRequestProvider requestProvider;

    public AdQuerySignalProvider(AdRequestProvider requestProvider) {
        this.requestProvider = requestProvider;
    }

    @Override
    public void requestSignal(Context context, AdType adFormat, com.unity3d.scar.adapter.common.a_2 callback, XorState query) {
        String adId = createAdId(adFormat);
        this.requestSignalForId(context, adId, adFormat, callback, query);
    }

    @Override
    public void requestSignalForId(Context context, String uuid, AdType adFormat, com.unity3d.scar.adapter.common.a_2 callback, XorState query) {
        AdRequest request = this.requestProvider.createRequest();
        QueryInfoCallback qCallback = new QueryInfoCallback(uuid, new SignalForwarder(callback, query));
        QueryInfo.generate(context, this.toAdFormat(adFormat), request, qCallback);

    }

    /**
     * Banner, interstitial and rewarded map to the matching AdFormat; any other type maps to
     * AdFormat.UNKNOWN.
     */
    public AdFormat toAdFormat(AdType adFormat) {
        switch (adFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.UNKNOWN;
        }
    }
}
