/*
 * Starts the Audience Network SDK only if it does not already report itself initialized, so
 * repeated init calls after success do nothing. When test mode is on, debug, test and
 * integration-error settings are applied before initialization starts. SdkInitListener is
 * registered to log the result, and both log overloads write under the FacebookAdsHelper tag.
 */
package com.my.ie.muslim.ad.facebook;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notification.Logger;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public final class FacebookAdsHelper {
	public static final FacebookAdsHelper INSTANCE = new FacebookAdsHelper();

	private FacebookAdsHelper() { }

	public final void init(@NonNull Context context, boolean testMode, String testDeviceId) {
		log("Init");

		if (!AudienceNetworkAds.isInitialized(context)) {
			if (testMode) {
				Logger.Companion.getInstance().log("FacebookAdsHelper", "Init debug mode", null);
				AdSettings.setDebugBuild(testMode);
				AdSettings.setTestMode(testMode);
				AdSettings.turnOnSDKDebugger(context);
				AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
				// A null or empty device id is skipped, and the test flags are still applied.
				if (testDeviceId != null && testDeviceId.length() > 0) {
					AdSettings.addTestDevice(testDeviceId);
				}
			}

			AudienceNetworkAds.isInAdsProcess(context);
			AudienceNetworkAds.buildInitSettings(context)
							.withInitListener(SdkInitListener.INSTANCE)
							.initialize();
			// This marks only that initialize was called; the success or failure is logged
			// separately by SdkInitListener.
			log("Init done");
		}
	}

	void log(@NonNull String msg) {
		log(msg, null);
	}

	public final void log(@NonNull String msg, @Nullable Throwable throwable) {
		Logger.Companion.getInstance().log("FacebookAdsHelper", msg, throwable);
	}
}
