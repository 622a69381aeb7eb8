/*
 * Stand-in for Facebook Audience Network (audience-network-sdk, not served by the registry):
 * initialize marks the SDK initialized and reports success on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            if (listener == null) return;
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitResult() {
                public boolean isSuccess() { return true; }

                public String getMessage() { return "Initialized"; }
            }));
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /**
     * Always false in this stub, while the SDK answers true when running in its own ad process.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }
}
