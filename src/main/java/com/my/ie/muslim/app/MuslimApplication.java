/*
 * Sets up shared libraries according to the process it runs in. The main process, whose
 * childProcessName is blank, initialises the database, the file downloader, the image loader,
 * Volley and the ad SDK. The "azan" process initialises the database, Volley and ads, then starts
 * the ad alarm trigger. The "filedownloader" process only sets up the downloader, and any other
 * process name gets only the base class setup.
 */
package com.my.ie.muslim.app;

import com.activeandroid.ActiveAndroid;
import ads.core.AdManager;
import app.prayer.util.DebugUtils;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.adx.XAdAlarmHelper;

import kotlin.text.StringsKt;

public class MuslimApplication extends BaseApplication {
    @Override
    protected String getDefaultTag() {
        return "MuslimApplication";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Main process
        if (StringsKt.isBlank(childProcessName)) {
            ActiveAndroid.initialize(this);
            initFileDownloader();
            initImageLoader();

            initVolley();
            AdManager.INSTANCE.init(getInstance(), DebugUtils.isDebug(), "YOUR_AD_SDK_KEY");
        } else if ("azan".equals(childProcessName)) {
            ActiveAndroid.initialize(this);
            initVolley();
            AdManager.INSTANCE.init(getInstance(), DebugUtils.isDebug(), "YOUR_AD_SDK_KEY");

            XAdAlarmHelper.INSTANCE.startTrigger(getInstance());
        } else if ("filedownloader".equals(childProcessName)) {
            initFileDownloader();
        }
    }
}
