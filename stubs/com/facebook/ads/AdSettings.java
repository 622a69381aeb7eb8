/*
 * Stand-in for Facebook Audience Network (audience-network-sdk, not served by the registry). The
 * debug settings do nothing; every load answers "no fill" unless a test sets fill to true.
 */
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    /** Test switch: loads succeed while true. */
    public static boolean fill;

    public enum IntegrationErrorMode { INTEGRATION_ERROR_CALLBACK_MODE }

    public static void setDebugBuild(boolean debugBuild) {}

    public static void setTestMode(boolean testMode) {}

    public static void turnOnSDKDebugger(Context context) {}

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {}

    public static void addTestDevice(String deviceId) {}
}
