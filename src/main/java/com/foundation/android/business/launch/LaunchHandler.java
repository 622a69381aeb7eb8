/*
 * Single stateless instance with launch hooks. onSplashCreate writes the launching intent to the
 * debug log, so it has effect only while logging is on.
 */
package com.foundation.android.business.launch;

import android.app.Activity;

import app.notification.Logger;

/**
 * Launch hooks of the app's entry screens.
 */
public final class LaunchHandler {

    public static final LaunchHandler INSTANCE = new LaunchHandler();

    private LaunchHandler() {
    }

    /** Logs the intent that opened the splash screen. */
    public final void onSplashCreate(Activity activity) {
        Logger.Companion.getInstance().log("LaunchHandler", "onSplashCreate: " + activity.getIntent(), null);
    }
}
