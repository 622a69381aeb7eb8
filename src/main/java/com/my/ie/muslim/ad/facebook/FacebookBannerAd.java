/*
 * Wraps an Audience Network banner AdView behind the app's BannerAdController. The constructor
 * builds the view and attaches a listener that forwards each SDK callback to the given
 * AdEventListener. It passes this wrapper rather than the SDK ad, so callers only deal with the
 * controller. getView returns the AdView to place in a layout, and loadAd starts fetching content
 * into it.
 */
package com.my.ie.muslim.ad.facebook;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import ads.core.controller.BannerAdController;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.my.ie.muslim.ad.support.AdEventListener;

@Keep
public final class FacebookBannerAd implements BannerAdController {
	/**
	 * Only the onAdLoaded callback writes this field, setting it to true; nothing in this class
	 * sets it back to false.
	 */
	private boolean isAdLoaded;
	@NonNull private AdView bannerAd;

	@Override
	public void loadAd() {
		bannerAd.loadAd();
	}

	@Override
	public boolean isAdLoaded() {
		return isAdLoaded;
	}

	@Override
	public boolean isAdInvalid() {
		return bannerAd.isAdInvalidated();
	}

	@Override
	public void destroy() {
		bannerAd.destroy();
	}

	@NonNull
	public View getView() {
		return bannerAd;
	}

	public FacebookBannerAd(
					@NonNull Context context,
					@NonNull String placementId,
					@NonNull AdSize size,
					@NonNull AdEventListener listener) {
		super();

		bannerAd = new AdView(context, placementId, size);
		// The listener is attached in the constructor, before any loadAd call can happen, so
		// events from the first load reach the AdEventListener.
		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdClicked(Ad ad) {
				listener.onAdClicked(FacebookBannerAd.this);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				isAdLoaded = true;
				listener.onAdLoaded(FacebookBannerAd.this);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// A null SDK error is passed on as null; otherwise its code and message are copied
				// into the app's AdError.
				listener.onError(FacebookBannerAd.this, adError == null ? null : new ads.core.AdError(
								adError.getErrorCode(),
								adError.getErrorMessage())
				);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				listener.onLoggingImpression(FacebookBannerAd.this);
			}
		});
	}
}
