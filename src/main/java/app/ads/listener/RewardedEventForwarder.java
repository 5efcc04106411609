/*
 * Rewarded forwarder that passes availability, placement shown, click, start and end events to the
 * instance returned by q_2.a(). Unlike the other forwarders, its onAdAvailability hands on the
 * isAvailable flag as well.
 */
package app.ads.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.q_2;

public class RewardedEventForwarder extends AdEventListener 
{
	@Override
	public void onAdAvailability(AdInfo adInfo, boolean isAvailable) 
	{
		q_2.a().a(adInfo, isAvailable);
	}

	@Override
	public void onAdPlacementShown(Placement placement, AdInfo adInfo) 
	{
		q_2.a().b(adInfo);
	}

	@Override
	public void onAdClicked(AdInfo adInfo) 
	{
		q_2.a().c(adInfo);
	}

	@Override
	public void onAdStarted(AdInfo adInfo) 
	{
		q_2.a().d(adInfo);
	}

	@Override
	public void onAdEnded(AdInfo adInfo) 
	{
		q_2.a().e(adInfo);
	}
}
