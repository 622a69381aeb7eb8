/*
 * Sets up AdMob for the app. init starts the Mobile Ads SDK and, when test mode is requested,
 * stores the test settings in static fields. buildAdRequest later reads those fields to decide
 * whether each request names a test device. describeError maps load error codes to short labels,
 * and both log overloads write under the AdmobAdsHelper tag.
 */
package com.my.ie.muslim.ad.admob;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notification.Logger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public final class AdmobAdsHelper {
	public static final AdmobAdsHelper INSTANCE = new AdmobAdsHelper();

	private AdmobAdsHelper() { }

	/**
	 * These are static, so every caller shares them; they stay false and null until init runs with
	 * testMode true.
	 */
	private static boolean testMode;
	private static String testDeviceId;

	// The test device is only added once test mode was enabled with a device id.
	public final AdRequest buildAdRequest() {
		AdRequest request = (testMode && testDeviceId != null)
						? new AdRequest.Builder().addTestDevice(testDeviceId).build()
						: new AdRequest.Builder().build();

		return request;
	}

	@NonNull
	public final String describeError(int code) {
		switch (code) {
			case 0:
				return "Internal Error";
			case 1:
				return "Invalid Request";
			case 2:
				return "Network Error";
			case 3:
				return "No Fill";
			default:
				return "Idk";
		}
	}

	public final void init(@NonNull Context context, boolean testMode, String testDeviceId) {
		log("Init");

		MobileAds.initialize(context, AdapterStatusListener.INSTANCE);

		// The fields are written only when testMode is true, so a later call with false keeps an
		// earlier test setup in place.
		if (testMode) {
			AdmobAdsHelper.testMode = testMode;
			AdmobAdsHelper.testDeviceId = testDeviceId;
		}
	}

	void log(@NonNull String msg) {
		log(msg, null);
	}

	public final void log(@NonNull String msg, @Nullable Throwable throwable) {
		Logger.Companion.getInstance().log("AdmobAdsHelper", msg, throwable);
	}
}
