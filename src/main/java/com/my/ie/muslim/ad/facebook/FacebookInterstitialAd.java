/*
 * Adapts an Audience Network InterstitialAd to the app's ShowableAdController. loadAd, show,
 * destroy and both state queries go straight to the SDK object. The constructor registers a
 * listener that forwards every SDK callback to the supplied AdEventListener, including the
 * displayed and dismissed events. Each forwarded callback passes this wrapper as the controller.
 */
package com.my.ie.muslim.ad.facebook;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import ads.core.controller.ShowableAdController;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.my.ie.muslim.ad.support.AdEventListener;

@Keep
public final class FacebookInterstitialAd implements ShowableAdController {
	@NonNull private InterstitialAd ad;

	@Override
	public void loadAd() {
		ad.loadAd();
	}

	@Override
	public boolean isAdLoaded() {
		return ad.isAdLoaded();
	}

	@Override
	public boolean isAdInvalid() {
		return ad.isAdInvalidated();
	}

	@Override
	public void destroy() {
		ad.destroy();
	}

	@Override
	public void show() {
		ad.show();
	}

	public FacebookInterstitialAd(
					@NonNull Context context,
					@NonNull String placementId,
					@NonNull AdEventListener listener) {
		super();

		ad = new InterstitialAd(context, placementId);
		// Registered in the constructor, before loadAd or show can be called, so no callback from
		// the first load or display is lost.
		ad.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				listener.onInterstitialDisplayed(FacebookInterstitialAd.this);
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				listener.onInterstitialDismissed(FacebookInterstitialAd.this);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Both branches report the failure; a null SDK error reaches the listener as a
				// null app error.
				if (adError == null) {
					listener.onError(FacebookInterstitialAd.this, null);
				} else {
					// Only the code and message are carried over into the app's AdError.
					listener.onError(FacebookInterstitialAd.this, new ads.core.AdError(
									adError.getErrorCode(),
									adError.getErrorMessage()
					));
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				listener.onAdLoaded(FacebookInterstitialAd.this);
			}

			@Override
			public void onAdClicked(Ad ad) {
				listener.onAdClicked(FacebookInterstitialAd.this);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				listener.onLoggingImpression(FacebookInterstitialAd.this);
			}
		});
	}
}
