/* Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): one adapter's state. */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
