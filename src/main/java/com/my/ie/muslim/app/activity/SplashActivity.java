/*
 * Shows the splash layout, tracks the launch source, starts interstitial loading, the azan service
 * and startup tasks, then routes onward after a remote-configured delay. Routing sends a
 * "to.azan.view.popup" source to PraySoundActivity. An extra named "fragment" goes to MainActivity
 * together with the whole extras bundle as arguments. Every other launch goes to MainActivity with
 * all extras copied. Coming back after a pause routes at once.
 */
package com.my.ie.muslim.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.prayer.azan.AzanHelper;
import com.foundation.android.business.launch.LaunchHandler;
import core.foundation.app.service.startup.StartupManager;
import app.analytics.Analytics;
import app.prayer.util.FullscreenHelper;
import com.my.ie.common.base.BaseActivity;
import com.my.ie.common.remote.RemoteConfig;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.tool.StringUtils;
import com.my.ie.muslim.solat.praytime.PraySoundActivity;

public class SplashActivity extends BaseActivity {
    private boolean paused = false;

    @Override
    protected String getDefaultTag() {
        return "SplashActivity";
    }

    /**
     * finish() removes the splash so going back from the next screen does not return to it.
     */
    private void launchActivity(Intent intent) {
        startActivity(intent);
        finish();
    }

    private void startMainActivity() {
        log("doGeneralStart");
        Intent intent = new Intent(this, MainActivity.class);

        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }

        launchActivity(intent);
    }

    private void handleLaunchIntent() {
        log("goingOn");
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String from = extras.getString("from");
            String action = extras.getString("action");
            log("from: " + from + ", action: " + action);

            // Runs for every launch that has extras, before any routing, even when "action" is
            // absent.
            AzanHelper.INSTANCE.handleAction(this, action);

            if ("to.azan.view.popup".equals(from)) {
                Intent intent;

                // FLAG_ACTIVITY_NEW_TASK replaces the intent's flags, and the full extras travel
                // on to the sound screen.
                intent = new Intent(this, PraySoundActivity.class).putExtras(getIntent().getExtras()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchActivity(intent);

                return;
            }

            if (extras.containsKey("fragment")) {
                Intent intent = new Intent(this, MainActivity.class);
                String fragment = extras.getString("fragment");

                intent.putExtra("from", from);
                intent.putExtra("fragment", fragment);
                // The whole extras bundle becomes "arguments", which MainActivity hands to
                // BaseTerminalActivity.getIntent together with the fragment name.
                intent.putExtra("arguments", extras);
                launchActivity(intent);

                return;
            }
        }

        startMainActivity();
    }

    private void scheduleSplashTimeout() {
        // The remote value is in seconds, so 2 posts the route after 2000 ms.
        int splashDurationInSecs = RemoteConfig.Companion.getInstance().getInt("splash_display_duration_in_secs");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The route is skipped if the activity was destroyed while waiting, so nothing is
                // launched from a dead splash.
                if (!isDestroyed()) {
                    handleLaunchIntent();
                }
            }
        }, splashDurationInSecs * 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        scheduleSplashTimeout();
        FullscreenHelper.setupForSplash(this);

        String from = getIntent().getStringExtra("from");
        // An empty or missing source is recorded as "Manual".
        if (StringUtils.isEmpty(from)) {
            from = "Manual";
            Analytics.Companion.getInstance(this).trackEvent("116_App-Launches", "OpenFrom", from);
        } else {
            Analytics.Companion.getInstance(this).trackEvent("116_App-Launches", "OpenFrom", from);
        }

        // Launches from the azan popup or notification reset the stored azan play count.
        if ("azan.popup".equals(from)
                || "azan.notification".equals(from)) {
            mGeneralStorage.resetAzanNotificationPlayCount();
        }

        LaunchHandler.INSTANCE.onSplashCreate(this);
        MainAdHolder.Companion.getInstance().loadInterstitial();

        AzanHelper.INSTANCE.startAzanService(this);
        StartupManager.INSTANCE.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Marks that the first resume has passed, so a later onResume means the user came back.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to the splash screen continues the launch right away
        if (paused) {
            handleLaunchIntent();
        }
    }
}
