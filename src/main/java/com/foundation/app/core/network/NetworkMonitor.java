/*
 * Answers connectivity from the application's ConnectivityManager on each call; nothing is cached.
 */
package com.foundation.app.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.my.ie.common.base.BaseApplication;

/**
 * Whether the device has a connected network.
 */
public final class NetworkMonitor {
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private NetworkMonitor() {
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, as in airplane mode, or one that is not yet connected gives false.
        return info != null && info.isConnected();
    }
}
