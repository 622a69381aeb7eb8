/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): a load answers on
 * the main looper with "no fill" unless AdRequest.fill is set; show opens the loaded ad once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = AdRequest.fill;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(3);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // This stub never sends onAdClosed, which the SDK sends when the user dismisses the ad.
        handler.post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
        });
    }
}
