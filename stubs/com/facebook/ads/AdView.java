/*
 * Stand-in for Facebook Audience Network (audience-network-sdk, not served by the registry): a banner
 * that answers a load on the main looper with "no fill" unless AdSettings.fill is set.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdSettings.fill) listener.onAdLoaded(this);
            else listener.onError(this, AdError.NO_FILL);
        });
    }

    /**
     * True only after destroy in this stub, while the SDK also reports an ad invalidated once it
     * expires.
     */
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
