/*
 * Base set of ad event callbacks that subclasses override to forward the events they handle. Every
 * callback except onAdPlacementShown has a default body. An unoverridden callback only logs a
 * warning through the SDK's internal logger, so an event sent to a subclass that does not handle
 * it is dropped without failing. onAdUnavailable is the one default that delegates: it becomes
 * onAdAvailability with false.
 */
package app.ads.listener;

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public abstract class AdEventListener {
   public void onInitSuccess() {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onNativeAdLoaded(AdapterNativeAdData nativeAdData, AdapterNativeAdViewBinder adViewBinder, AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdLoadStarted(AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdAvailability(AdInfo adInfo, boolean isAvailable) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdLoadFailed(IronSourceError error) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onIsReadyChanged(boolean isReady, AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onInitCompleted() {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdClicked(AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdRewarded(Placement placement, AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdUnavailable(AdInfo adInfo) {
      // Routes through onAdAvailability, so a subclass that overrides only that method also
      // receives unavailability, with isAvailable set to false.
      this.onAdAvailability(adInfo, false);
   }

   public void onAdOpened(AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdStarted(AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdEnded(AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   public void onAdShown(AdInfo adInfo) {
      IronLog.INTERNAL.warning("method unsupported");
   }

   /**
    * The only abstract callback, so every concrete subclass must supply it.
    */
   public abstract void onAdPlacementShown(Placement placement, AdInfo adInfo);
}
