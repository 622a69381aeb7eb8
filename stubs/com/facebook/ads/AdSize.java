/* Stand-in for Facebook Audience Network (audience-network-sdk, not served by the registry): a banner size. */
package com.facebook.ads;

public final class AdSize {
}
