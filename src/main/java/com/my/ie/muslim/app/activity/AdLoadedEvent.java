/*
 * Event posted to the EventBus when the main interstitial finishes loading.
 */
package com.my.ie.muslim.app.activity;

import ads.core.AdsBase;

public final class AdLoadedEvent extends AdsBase {
}
