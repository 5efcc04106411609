/*
 * Interstitial forwarder that relays init, load, availability, ready-state, show, open and reward
 * events to methods on the instance returned by y0_2.a(). Each override is a single call. Events
 * it does not override fall back to the base class warning.
 */
package app.ads.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.y0_2;

public class InterstitialEventForwarder extends AdEventListener
{
	@Override
	public void onInitSuccess() 
	{
		y0_2.a().b();
	}

	@Override
	public void onAdLoadStarted(AdInfo adInfo) 
	{
		y0_2.a().b(adInfo);
	}

	@Override
	public void onAdAvailability(AdInfo adInfo, boolean isAvailable) 
	{
		// The isAvailable flag is not passed on, and onAdUnavailable from the base class also
		// lands here.
		y0_2.a().d(adInfo);
	}

	@Override
	public void onAdShowFailed(IronSourceError error, AdInfo adInfo)
	{
		y0_2.a().a(error, adInfo);
	}

	@Override
	public void onAdPlacementShown(Placement placement, AdInfo adInfo) 
	{
		y0_2.a().a(placement, adInfo);
	}

	@Override
	public void onIsReadyChanged(boolean isReady, AdInfo adInfo) 
	{
		y0_2.a().a(isReady, adInfo);
	}
	
	@Override
	public void onInitCompleted() 
	{
		y0_2.a().c();
	}

	@Override
	public void onAdRewarded(Placement placement, AdInfo adInfo) 
	{
		y0_2.a().b(placement, adInfo);
	}

	@Override
	public void onAdOpened(AdInfo adInfo) 
	{
		y0_2.a().c(adInfo);
	}
}
