/*
 * Logs one line per mediation adapter through the AdMob helper once the Mobile Ads SDK reports
 * that initialization is complete; AdmobAdsHelper.init passes the shared instance to
 * MobileAds.initialize.
 */
package com.my.ie.muslim.ad.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

// Logs the initialization state of every mediation adapter.
final class AdapterStatusListener implements OnInitializationCompleteListener {
	/**
	 * It has no state, so this single instance can serve every init call.
	 */
	public static final AdapterStatusListener INSTANCE = new AdapterStatusListener();

	@Override
	public void onInitializationComplete(@NonNull InitializationStatus it) {
		for (Map.Entry<String, AdapterStatus> entry : it.getAdapterStatusMap().entrySet()) {
			String adapter = entry.getKey();
			AdapterStatus status = entry.getValue();
			AdmobAdsHelper.INSTANCE.log("initialize status: " + adapter + " -> " + status);
		}
	}
}
