/*
 * Contract the shown ad wrappers use to report SDK events, each passing the wrapper itself as
 * controller. The error argument may be null. Only FacebookInterstitialAd raises the displayed and
 * dismissed callbacks.
 */
package com.my.ie.muslim.ad.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.core.AdError;
import ads.core.controller.AdController;

public interface AdEventListener {
	void onAdClicked(@NonNull AdController controller);

	void onAdLoaded(@NonNull AdController controller);

	void onError(@NonNull AdController controller, @Nullable AdError error);

	void onLoggingImpression(@NonNull AdController controller);

	void onInterstitialDisplayed(@NonNull AdController controller);

	void onInterstitialDismissed(@NonNull AdController controller);
}
