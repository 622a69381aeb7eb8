/* Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): a banner size. */
package com.google.android.gms.ads;

public final class AdSize {
}
