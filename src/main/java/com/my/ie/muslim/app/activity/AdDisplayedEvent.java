/*
 * Event for the EventBus that carries the location where an interstitial was last shown, plus a
 * status passed to AdsRegistry; the location must be non-null.
 */
package com.my.ie.muslim.app.activity;

import ads.core.AdsRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class AdDisplayedEvent extends AdsRegistry {

    private final String location;

    public AdDisplayedEvent(final String location, final int status) {
        super(status);
        Intrinsics.checkParameterIsNotNull(location, "location");
        this.location = location;
    }

    public final String getLocation() {
        return this.location;
    }
}
