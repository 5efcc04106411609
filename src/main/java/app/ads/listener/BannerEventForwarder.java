/*
 * Banner forwarder that passes each overridden ad event to a matching method on the instance
 * returned by b0_2.a(), with no other logic. Only adInfo, plus the error for show failures, is
 * passed on; the placement and the availability flag are not.
 */
package app.ads.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.b0_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public class BannerEventForwarder extends AdEventListener 
{
	@Override
	public void onAdLoadStarted(AdInfo adInfo) 
	{
		b0_2.a().c(adInfo);
	}

	@Override
	public void onAdAvailability(AdInfo adInfo, boolean isAvailable) 
	{
		b0_2.a().e(adInfo);
	}

	@Override
	public void onAdShowFailed(IronSourceError error, AdInfo adInfo) 
	{
		b0_2.a().a(error, adInfo);
	}

	@Override
	public void onAdPlacementShown(Placement placement, AdInfo adInfo) 
	{
		b0_2.a().b(adInfo);
	}

	@Override
	public void onAdOpened(AdInfo adInfo) 
	{
		b0_2.a().d(adInfo);
	}

	@Override
	public void onAdShown(AdInfo adInfo) 
	{
		b0_2.a().f(adInfo);
	}
}
