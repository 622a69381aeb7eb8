/*
 * Receives the Audience Network initialization result and logs whether it succeeded, along with
 * the SDK's message, through FacebookAdsHelper. FacebookAdsHelper.init registers this one shared
 * instance.
 */
package com.my.ie.muslim.ad.facebook;

import com.facebook.ads.AudienceNetworkAds;

final class SdkInitListener implements AudienceNetworkAds.InitListener {
	public static final SdkInitListener INSTANCE = new SdkInitListener();

	@Override
	public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
		FacebookAdsHelper.INSTANCE.log(
						"Facebook audience network initialized result: " + initResult.isSuccess() + ", msg: " +
										initResult.getMessage()
		);
	}
}
