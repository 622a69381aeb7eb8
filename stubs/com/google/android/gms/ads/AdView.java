/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): a banner that
 * answers a load on the main looper with "no fill" unless AdRequest.fill is set.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Needs no ad size or unit id in this stub, while the SDK requires both set before a load.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdRequest.fill) listener.onAdLoaded();
            else listener.onAdFailedToLoad(3);
        });
    }

    public void destroy() {}
}
