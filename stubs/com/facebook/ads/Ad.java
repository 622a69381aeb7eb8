/* Stand-in for Facebook Audience Network (audience-network-sdk, not served by the registry): an ad. */
package com.facebook.ads;

public interface Ad {
}
