/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by the registry). Every load
 * answers "no fill" (code 3) unless a test sets fill to true.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** Test switch: loads succeed while true. */
    public static boolean fill;

    public static class Builder {
        /**
         * Ignores the id, unlike the SDK, which registers the device for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
