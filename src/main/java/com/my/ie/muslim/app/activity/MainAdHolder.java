/*
 * Keeps one interstitial controller for the whole app, created by the ads library for the
 * "ad_main" slot with a listener that logs each lifecycle callback and sends analytics events.
 * requestShow stores the location and trigger, marks a display as pending and calls tryShow.
 * tryShow reloads the ad and, if the controller reports ready, attaches a callback that saves the
 * display time and location in settings. When a load finishes, the listener posts AdLoadedEvent,
 * and this holder, which subscribes to that event, retries tryShow while a display is still
 * pending. An impression clears the pending flag and posts AdDisplayedEvent; destroy releases the
 * controller and unregisters from the bus.
 */
package com.my.ie.muslim.app.activity;

import android.content.Context;

import app.analytics.Analytics;
import app.notification.Logger;
import app.prayer.settings.SettingsPreferences;

import ads.core.AdCallback;
import ads.core.AdEventListener;
import ads.core.AdManager;
import ads.core.Placement;
import ads.core.controller.AdSlot;

import com.my.ie.common.base.BaseApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MainAdHolder {

    private final Analytics analytics;
    /**
     * Settings store that keeps the last interstitial display time and location, read and written
     * by the listener and by tryShow's callback.
     */
    private final SettingsPreferences generalStorage;

    /**
     * Null when the ads library gave no controller or after destroy; each use checks for null
     * first.
     */
    private AdSlot interstitial;
    private final AdEventListener adListener;
    /**
     * triggerLocation and trigger hold the arguments of the latest requestShow and start as "Idk"
     * until one arrives.
     */
    private String triggerLocation;
    /**
     * True from requestShow until an impression is reported; while true, every AdLoadedEvent makes
     * the holder call tryShow again.
     */
    private boolean pendingDisplay;
    private String trigger;

    /**
     * Sets whether a display request is waiting for the ad to load.
     *
     * @param requested whether a display is pending
     */
    public final void setPendingDisplay(final boolean requested) {
        pendingDisplay = requested;
    }

    public MainAdHolder(final Context context) {
        // Both analytics and the ad controller get the application context, so the holder does not
        // hold on to a screen context.
        this.analytics = Analytics.Companion.getInstance(context.getApplicationContext());
        this.generalStorage = BaseApplication.getThemeManager();

        this.adListener =
                new AdEventListener() {

                    @Override
                    public void onPlacementEnabled(int adType, String adTypeName, String placementLabel) {
                        // Each override first runs the interface's default implementation and then
                        // adds its own logging or analytics.
                        AdEventListener.DefaultImpls.onPlacementEnabled(this, adType, adTypeName, placementLabel);
                        log("enabled");
                    }

                    @Override
                    public void onSdkError(String errorMsg) {
                        AdEventListener.DefaultImpls.onSdkError(this, errorMsg);
                        log("Error: " + errorMsg);
                        String msg;
                        // Null messages are reported as "Idk", and longer ones are cut to 18
                        // characters, so a 30-character message sends only its first 18.
                        if (errorMsg == null) {
                            msg = "Idk";
                        } else {
                            if (errorMsg.length() > 18) {
                                msg = errorMsg.substring(0, 18);
                            } else {
                                msg = errorMsg;
                            }
                        }
                        analytics.trackEvent("116_Ad-Error", "Error", msg);
                    }

                    @Override
                    public void onSdkMessage(String message) {
                        AdEventListener.DefaultImpls.onSdkMessage(this, message);
                    }

                    @Override
                    public void onPlacementDisabled(int adType, String adTypeName, String placementLabel) {
                        AdEventListener.DefaultImpls.onPlacementDisabled(this, adType, adTypeName, placementLabel);
                        log("disabled");
                    }

                    @Override
                    public void onPlacementsLoaded(
                            final int adType, final String adTypeName, final String placementLabel) {
                        AdEventListener.DefaultImpls.onPlacementsLoaded(this, adType, adTypeName, placementLabel);
                        log("Having Placement");
                    }

                    @Override
                    public void onPlacementsMissing(int adType, String adTypeName, String placementLabel) {
                        AdEventListener.DefaultImpls.onPlacementsMissing(this, adType, adTypeName, placementLabel);
                        log("without placement");
                    }

                    @Override
                    public void onAdClicked(final int index, final Placement placement) {
                        AdEventListener.DefaultImpls.onAdClicked(this, index, placement);
                        log("Clicked");
                    }

                    @Override
                    public void onAdClosed(final int index, final Placement placement) {
                        AdEventListener.DefaultImpls.onAdClosed(this, index, placement);
                        log("Closed");
                    }

                    @Override
                    public void onAdDisplayed(final int index, final Placement placement) {
                        AdEventListener.DefaultImpls.onAdDisplayed(this, index, placement);
                        log("E-Displayed");
                        analytics.trackEvent("116_Ad-Lifecycle", "Progress", "E-Displayed");
                    }

                    @Override
                    public void onAdImpression(final int index, final Placement placement) {
                        AdEventListener.DefaultImpls.onAdImpression(this, index, placement);
                        log("Displayed");
                        // Reads the location that tryShow's onReady saved, then refreshes only the
                        // timestamp, so the event carries the location of the most recent ready
                        // callback.
                        String location = generalStorage.getInAppLastDisplayedInterstitialLocation();
                        generalStorage.setInAppLastDisplayedInterstitial(System.currentTimeMillis());
                        // Clearing the flag stops later load events from calling tryShow again
                        // once an ad has been seen.
                        setPendingDisplay(false);
                        EventBus.getDefault()
                                .post(new AdDisplayedEvent(location, 1));
                        analytics.trackEvent("116_Ad-Lifecycle", "Progress", "Displayed");
                    }

                    @Override
                    public void onAdLoaded(final int index, final Placement placement) {
                        AdEventListener.DefaultImpls.onAdLoaded(this, index, placement);
                        log("Loaded");
                        // Any registered subscriber receives this, including this holder's
                        // showWhenReceiveLoadedNotification.
                        EventBus.getDefault().post(new AdLoadedEvent());
                        analytics.trackEvent("116_Ad-Lifecycle", "Progress", "Loaded");
                    }

                    @Override
                    public void onAdFailed(int code, final Placement placement, String error) {
                        log("One error: " + error + " ");
                        String msg;

                        // Same truncation as onSdkError but at 15 characters, sent as code@text:
                        // code 3 with "Network timeout occurred" becomes "3@Network timeout".
                        if (error != null) {
                            if (error.length() > 15) {
                                msg = error.substring(0, 15);
                            } else {
                                msg = error;
                            }
                        } else {
                            msg = "Idk";
                        }

                        analytics.trackEvent("116_Ad-Error", "Detail", code + "@" + msg);
                    }
                };

        // The controller can come back null, and every method below treats that as having no ad.
        this.interstitial =
                AdManager.INSTANCE
                        .createAdController(
                                context.getApplicationContext(), "ad_main", adListener);
        this.triggerLocation = "Idk";
        this.trigger = "Idk";

        analytics.trackEvent("116_Ad-Lifecycle", "Initial", "Value");

        // Turns retry on and reload on display off before any request arrives. When there is no
        // controller, this whole setup is skipped.
        if (interstitial != null) {
            interstitial.setRetryEnabled(true);
            interstitial.setReloadOnDisplay(false);
            // Starts loading right away, so an ad may already be ready before the first
            // requestShow.
            interstitial.loadAd(false);
        }

        // Registering last means load events reach a fully built holder; destroy must undo this.
        EventBus.getDefault().register(this);
    }

    /** Loads the interstitial and, once it is ready, hands it a callback that records the display. */
    private void tryShow(final String location, String trigger, final String from) {
        log("Show-Request");
        if (interstitial != null) {
            // A load is started on every request before readiness is checked, whether or not an ad
            // is already held.
            loadInterstitial();
            analytics.trackEvent("116_Ad-Lifecycle", "InvokeSource", from);
            // When no ad is ready yet, nothing more happens here; the retry comes later through
            // AdLoadedEvent while pendingDisplay stays true.
            if (isAdReady()) {
                log("Show-Ready");
                if (interstitial != null) {
                    // Each ready request replaces the controller's callback; only onReady does
                    // anything, saving the current time and this request's location.
                    interstitial.setAdCallback(
                            new AdCallback() {

                                @Override
                                public void onReady(String adId) {
                                    AdCallback.DefaultImpls.onReady(this, adId);
                                    generalStorage.setInAppLastDisplayedInterstitial(System.currentTimeMillis());
                                    generalStorage.setInAppLastDisplayedInterstitialLocation(location);
                                }

                                @Override
                                public void onError(String errorMessage) {}
                            });
                }
                analytics.trackEvent("116_Ad-Lifecycle", "Progress", "Ready");
            }
        }
    }

    private boolean isAdReady() {
        boolean isReady;
        if (interstitial != null) {
            isReady = interstitial.isReadyToShow(true);
        } else {
            isReady = false;
        }
        return isReady;
    }

    /** Destroys the interstitial and stops listening for events. */
    public final void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
        }
        // After this, every method that uses interstitial does nothing, and loadInterstitial
        // returns null. Pending requests are never retried, because the holder is also
        // unregistered.
        interstitial = null;

        EventBus.getDefault().unregister(this);
    }

    /**
     * Entry point for screens that want an ad: the stored values let a later load event repeat the
     * same request.
     */
    public final void requestShow(final String location, String trigger) {
        triggerLocation = location;
        this.trigger = trigger;
        setPendingDisplay(true);

        analytics.trackEvent("116_Ad-Lifecycle", "Progress", "Request");
        // The source label "TryShow" marks a direct request, while
        // showWhenReceiveLoadedNotification passes "Show" for a retry after loading.
        tryShow(triggerLocation, this.trigger, "TryShow");
    }

    /**
     * Returns Unit when a load was started and null when there is no controller.
     */
    public final Unit loadInterstitial() {
        if (interstitial != null) {
            interstitial.loadAd(false);
            return Unit.INSTANCE;
        }
        return null;
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the handler runs after the post call
     * returns, even when the post came from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void showWhenReceiveLoadedNotification(AdLoadedEvent event) {
        log("lastDisplayWaiting : " + pendingDisplay + " , lastDisplayTrigger: " + trigger);
        if (pendingDisplay) {
            tryShow(triggerLocation, trigger, "Show");
        }
    }

    private void log(String text) {
        write(text);
    }

    private void write(String content) {
        Logger.Companion.getInstance().log("AdHolder", content, null);
    }

    /**
     * Built on the first getInstance call through InstanceFactory; Kotlin's default lazy mode
     * synchronizes that first build.
     */
    private static final Lazy lazyInstance = LazyKt.lazy(InstanceFactory.INSTANCE);
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        static final kotlin.reflect.KProperty[] properties;

        private Companion() {
        }

        /**
         * Delegates to the private constructor, so the Companion field can be created from the
         * outer class with a null marker.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Every caller gets the value held in lazyInstance. That value is built by
         * InstanceFactory.invoke.
         */
        public final MainAdHolder getInstance() {
            return (MainAdHolder) lazyInstance.getValue();
        }

        static {
            PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainAdHolder.Companion.class), "instance", "getInstance()Lcom/my/ie/muslim/app/activity/MainAdHolder;");
            Reflection.property1(property);
            properties = new kotlin.reflect.KProperty[]{property};
        }
    }
}
