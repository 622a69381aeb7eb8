/*
 * Hosts the four-tab home screen. A FragNavController built in onCreate swaps lazily created root
 * fragments as the bottom bar reports tab selections. Each selection bumps a switch counter and
 * asks whether an interstitial may show, based on a remote-configured time gap or switch count. A
 * Home ad-displayed event from EventBus resets that counter. The intent extras "tab", "from" and
 * "fragment" pick the start tab, whether the first ad is delayed, and a fragment opened on top.
 */
package com.my.ie.muslim.app.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ncapdevi.fragnav.FragNavController;
import ads.core.AdManager;
import app.prayer.settings.SettingsPreferences;
import app.analytics.Analytics;
import app.prayer.util.FullscreenHelper;
import com.my.ie.common.base.BaseActivity;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.common.remote.RemoteConfig;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.ui.MeFragment;
import com.my.ie.muslim.app.ui.RateUsDialog;
import com.my.ie.muslim.app.praytime.PrayTimeListFragment;
import com.my.ie.muslim.muslims.quran.ChapterFragment;
import com.my.ie.muslim.solat.qibla.QiblaFragment;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home screen with four tabs. Index order 0 prayer, 1 Quran, 2 Qibla, 3 Me must match in getRootFragment(),
 * tabName() and the item order in initBottomBar.
 */
public final class MainActivity extends BaseActivity implements FragNavController.RootFragmentListener {

    /**
     * Each fragment is built by its factory singleton on the first getValue call, and the same
     * instance is returned afterwards, so a tab that is never opened never creates its fragment.
     */
    private final Lazy<PrayTimeListFragment> prayTimeFragmentLazy = LazyKt.lazy(PrayTimeFragmentFactory.INSTANCE);
    private final Lazy<QiblaFragment> qiblaFragmentLazy = LazyKt.lazy(QiblaFragmentFactory.INSTANCE);
    private final Lazy<ChapterFragment> quranFragmentLazy = LazyKt.lazy(QuranFragmentFactory.INSTANCE);
    private final Lazy<MeFragment> meFragmentLazy = LazyKt.lazy(MeFragmentFactory.INSTANCE);

    private FragNavController navController;
    private BottomNavigationBar bottomBar;
    private String from;

    /**
     * Stays true until one delayed display has been scheduled for an azan popup launch, so at most
     * one ad per activity instance is held back.
     */
    private boolean adDelayPending = true;
    /** Runs the delayed display; onDestroy drops what it still holds. */
    private final Handler adHandler = new Handler();
    /**
     * Counts tab selections since the last ad shown at the "Home" location; only onAdStateEvent
     * sets it back to zero.
     */
    private AtomicInteger tabSwitchCount = new AtomicInteger(0);

    private final PrayTimeListFragment getPrayTimeFragment() {
        return prayTimeFragmentLazy.getValue();
    }

    private final QiblaFragment getQiblaFragment() {
        return qiblaFragmentLazy.getValue();
    }

    private final ChapterFragment getQuranFragment() {
        return quranFragmentLazy.getValue();
    }

    private final MeFragment getMeFragment() {
        return meFragmentLazy.getValue();
    }

    @Override
    protected String getDefaultTag() {
        return "MainActivity";
    }

    @Override
    public Fragment getRootFragment(int index) {
        // FragNavController asks for indexes 0 to 3 because onCreate registers four roots; any
        // other index falls back to the prayer tab.
        switch (index) {
            case 0:
                return getPrayTimeFragment();
            case 1:
                return getQuranFragment();
            case 2:
                return getQiblaFragment();
            case 3:
                return getMeFragment();
            default:
                return getPrayTimeFragment();
        }
    }

    // An interstitial may show once the time gap has passed or enough tab switches happened
    private final boolean shouldShowAd() {
        if (!AdManager.INSTANCE.isAdEnabled()) {
            return false;
        }

        SettingsPreferences generalStorage = this.mGeneralStorage;
        long lastDisplayed = generalStorage.getInAppLastDisplayedInterstitial();
        int adGapInMinute = RemoteConfig.Companion.getInstance().getInt("ad_interstitial_gap_in_minutes");
        // A missing or non-positive remote value means a 3 minute gap, which is 3 * 60 * 1000 =
        // 180000 ms, so an ad last shown 200000 ms ago passes this check.
        if (adGapInMinute <= 0) {
            adGapInMinute = 3;
        }
        String msg;

        if (System.currentTimeMillis() - lastDisplayed > adGapInMinute * 60 * 1000) {
            msg = "adDisplayEnabled : exceed gap times";
        } else {
            // Within the gap, the switch count decides. With the default of 3, a count of 2
            // returns false and a count of 3 returns true. The count is not reset here.
            int maxSwitchTimes = RemoteConfig.Companion.getInstance().getInt("ad_interstitial_when_tab_switch_reach_times");
            if (maxSwitchTimes <= 0) {
                maxSwitchTimes = 3;
            }

            if (this.tabSwitchCount.get() < maxSwitchTimes) {
                return false;
            }

            msg = "adDisplayEnabled : reach tab times" + ", current times: " + this.tabSwitchCount.get() + ", maxSwitchTimes: " + maxSwitchTimes;
        }

        log(msg);
        return true;
    }

    private final void showInterstitial(String location) {
        // "WannaDisplay" is tracked on every call, and "TryDisplay" only once shouldShowAd has
        // passed, so the two counts show how often the rules blocked an ad.
        Analytics.Companion.getInstance(this).trackEvent("116_Ad-Trigger", "WannaDisplay", location);
        if(shouldShowAd()) {
            Analytics.Companion.getInstance(this).trackEvent("116_Ad-Trigger", "TryDisplay", location);
            long delay = 0;

            // Only the first display after a launch from the azan popup is delayed
            if (adDelayPending) {
                if ("azan.view.popup".equals(from)) {
                    adDelayPending = false;

                    int delayInSecs = RemoteConfig.Companion.getInstance().getInt("ad_interstitial_delay_in_secs_when_launch_from_azan");
                    // Only a negative value falls back to 30 seconds. Zero leaves delay at 0, so
                    // the ad is requested at once, and 5 gives 5000 ms.
                    if (delayInSecs < 0) {
                        delayInSecs = 30;
                    }

                    delay = delayInSecs * 1000L;
                }
            }

            if (delay > 0) {
                // Posted through adHandler so onDestroy can cancel a request that has not run yet.
                adHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        MainAdHolder.Companion.getInstance().requestShow("Home", location);
                    }
                }, delay);
            } else {
                MainAdHolder.Companion.getInstance().requestShow("Home", location);
            }
        }
    }

    /**
     * Builds the location label for ad analytics, for example index 2 gives "Into-Qiblat". Unknown
     * indexes map to "Prayer", as getRootFragment does.
     */
    public final String tabName(int index) {
        switch (index) {
            case 0:
                return "Prayer";
            case 1:
                return "Quran";
            case 2:
                return "Qiblat";
            case 3:
                return "Me";
            default:
                return "Prayer";
        }
    }

    /**
     * The order of addItem calls fixes the tab indexes that getRootFragment() and tabName() expect.
     */
    private final void initBottomBar() {
        this.bottomBar = this.findViewById(R.id.home_navigation);
        BottomNavigationBar bar = this.bottomBar;

        bar.setAutoHideEnabled(true);
        // Items are cleared first so the four added below take indexes 0 to 3.
        bar.clearAll();

        BottomNavigationItem item = new BottomNavigationItem(R.drawable.ic_tab_prayertime_selected, R.string.title_prayTime);
        item.setInactiveIconResource(R.drawable.ic_tab_prayertime);
        item.setActiveColorResource(R.color.theme);
        item.setInActiveColorResource(R.color.gray_text);
        bar = bar.addItem(item);
        item = new BottomNavigationItem(R.drawable.ic_tab_quran_selected, R.string.title_AlQuran);
        item.setInactiveIconResource(R.drawable.ic_tab_quran);
        item.setActiveColorResource(R.color.theme);
        item.setInActiveColorResource(R.color.gray_text);
        bar = bar.addItem(item);
        item = new BottomNavigationItem(R.drawable.ic_tab_qiblat_selected, R.string.title_Qiblat);
        item.setInactiveIconResource(R.drawable.ic_tab_qiblat);
        item.setActiveColorResource(R.color.theme);
        item.setInActiveColorResource(R.color.gray_text);
        bar = bar.addItem(item);
        item = new BottomNavigationItem(R.drawable.ic_tab_me_selected, R.string.title_Me);
        item.setInactiveIconResource(R.drawable.ic_tab_me_unselected);
        item.setActiveColorResource(R.color.theme);
        item.setInActiveColorResource(R.color.gray_text);
        // initialise() is called only after all four items are added, so the bar is built with the
        // full tab list.
        bar.addItem(item).initialise();

        bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final int index) {
                (MainActivity.getNavController(MainActivity.this)).switchTab(index);
                MainActivity.getTabSwitchCount(MainActivity.this).incrementAndGet();
                MainActivity.showInterstitialFor(MainActivity.this, "Into-" + MainActivity.this.tabName(index));
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }
        });
        // The "tab" extra picks the starting tab and defaults to 0, the prayer tab.
        int selectedIndex = getIntent().getIntExtra("tab", 0);
        bar.selectTab(selectedIndex);
    }

    private final void showRateUsDialogIfNeeded() {
        // The dialog shows only when consumeFirstTime returns false for "displayRateUsDialog" and
        // true for "hasRateUsDialogDisplayed".
        if (!mGeneralStorage.consumeFirstTime("displayRateUsDialog")) {
            if (mGeneralStorage.consumeFirstTime("hasRateUsDialogDisplayed")) {
                RateUsDialog dialog = new RateUsDialog(this);
                dialog.show();
            }
        }

    }

    /**
     * Static accessors that the anonymous tab listener in initBottomBar uses to reach the
     * activity's controller, counter and ad logic.
     */
    public static final FragNavController getNavController(MainActivity activity) {
        return activity.navController;
    }

    public static final void showInterstitialFor(MainActivity activity, String location) {
        activity.showInterstitial(location);
    }

    public static final AtomicInteger getTabSwitchCount(MainActivity activity) {
        return activity.tabSwitchCount;
    }

    @Subscribe
    public final void onAdStateEvent(AdDisplayedEvent event) {
        // Only ads shown at the "Home" location reset the switch count; ads shown elsewhere leave
        // it running.
        if ("Home".equals(event.getLocation())) {
            tabSwitchCount.set(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        String fromExtra = this.getIntent().getStringExtra("from");
        // A missing "from" becomes "" so the string comparison in showInterstitial always has a
        // value to test.
        if (fromExtra == null) {
            fromExtra = "";
        }

        this.from = fromExtra;
        FragNavController.Builder builder = new FragNavController.Builder(savedInstanceState, this.getSupportFragmentManager(), R.id.home_place_holder);
        // Four roots, one for each bottom bar item, with indexes resolved by getRootFragment.
        builder.rootFragmentListener(this, 4);
        builder.keepHidden(true);
        FragNavController controller = builder.build();

        this.navController = controller;
        // The controller is assigned before initBottomBar, because selecting the starting tab
        // calls switchTab on it.
        this.initBottomBar();
        FullscreenHelper.setupForMain(this);
        this.showRateUsDialogIfNeeded();
        // A fragment requested through the splash opens over the home screen with its arguments.
        String fragment = getIntent().getStringExtra("fragment");
        if (fragment != null) {
            startActivity(BaseTerminalActivity.getIntent(fragment, getIntent().getBundleExtra("arguments"), 0));
        }
        // Registration is paired with unregister in onDestroy; it lets onAdStateEvent receive ad
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A delayed ad request still pending is dropped with the home screen.
        adHandler.removeCallbacksAndMessages(null);
        // The shared ad holder is torn down together with the home screen.
        MainAdHolder.Companion.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An interstitial load is started on every resume so one can be ready for the next tab
        // switch.
        MainAdHolder.Companion.getInstance().loadInterstitial();
    }
}
