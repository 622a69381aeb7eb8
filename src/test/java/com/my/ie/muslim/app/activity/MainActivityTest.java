/*
 * Launches MainActivity with chosen extras and reads its state through the fragment manager, the
 * started-activity queue, the shown dialogs and the interstitial settings. Tabs are switched by
 * clicking the bottom bar's item views and then idling the main looper so the fragment
 * transactions run. The interstitial tests rely on shared state. SettingsPreferences holds the
 * last display time and place, MainActivity keeps a tab-switch counter, and the MainAdHolder
 * singleton keeps a pendingDisplay flag that is read by reflection.
 */
package com.my.ie.muslim.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.prayer.settings.SettingsPreferences;
import com.facebook.ads.AdSettings;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.ui.MeFragment;
import com.my.ie.muslim.app.ui.RateUsDialog;
import com.my.ie.muslim.solat.qibla.QiblaFragment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ServerRule;

/** The home screen: start tab, tab switches, the rate dialog rule and the Home interstitial rules. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  @Rule public final ServerRule server = new ServerRule();

  @After
  public void tearDown() {
    // AdSettings.fill is static and lasts across tests in the JVM, so it is reset after each test.
    AdSettings.fill = false;
  }

  private MainActivity launch(String key, String value) {
    Intent intent = new Intent(app, MainActivity.class);
    if (key != null) {
      // tab goes in as an int extra and any other key as a string.
      intent.putExtra(key, key.equals("tab") ? Integer.parseInt(value) : value);
    }
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  private static void clickTab(MainActivity activity, int index) {
    ((ViewGroup) activity.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(index).performClick();
    // The click starts a fragment transaction, and idling the main looper lets it run before the
    // caller checks.
    ShadowLooper.idleMainLooper();
  }

  /**
   * Returns the one fragment that is not hidden, failing if two are visible, or null if all are
   * hidden.
   */
  private static Fragment shownTab(MainActivity activity) {
    Fragment shown = null;
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (!fragment.isHidden()) {
        assertNull(shown);
        shown = fragment;
      }
    }
    return shown;
  }

  @Test
  public void startsOnTheTabNamedByTabAndSwitchesOnClick() {
    MainActivity activity = launch("tab", "2");
    // The asserted fragment types show that index 2 is the Qibla tab and index 3 the Me tab.
    assertTrue(shownTab(activity) instanceof QiblaFragment);
    clickTab(activity, 3);
    assertTrue(shownTab(activity) instanceof MeFragment);
  }

  @Test
  public void requestedFragmentOpensInTheTerminal() {
    // Granted, so the prayer tab does not ask for it first.
    shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    MainActivity activity = launch("fragment", MeFragment.class.getName());
    // The fragment extra is passed on to a TerminalActivity with the same fragment name.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(TerminalActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(MeFragment.class.getName(), next.getStringExtra("fragment"));
  }

  @Test
  public void rateDialogOnTheSecondLaunchOnly() {
    // Each round launches a new activity in the same application, so launch counting carries over
    // between rounds.
    for (int run = 1; run <= 3; run++) {
      launch(null, null);
      int shown = 0;
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
        shown += dialog instanceof RateUsDialog ? 1 : 0;
      }
      // getShownDialogs gathers every dialog shown so far in the test. A count that stays at 1 on
      // the third launch means the dialog was not shown again.
      assertEquals("launch " + run, run == 1 ? 0 : 1, shown);
    }
  }

  @Test
  public void displayStoresTimeAndLocationAndResetsTheTabCounter() {
    MainActivity activity = launch(null, null);
    SettingsPreferences storage = BaseApplication.getThemeManager();
    // Shown a minute ago: within the 3-minute gap, two switches only count.
    storage.setInAppLastDisplayedInterstitial(System.currentTimeMillis() - 60_000);
    clickTab(activity, 1);
    clickTab(activity, 2);
    // The start tab's selection counts too.
    assertEquals(3, MainActivity.getTabSwitchCount(activity).get());

    // Set before the holder is made; tearDown undoes it.
    AdSettings.fill = true;
    long before = System.currentTimeMillis();
    // A new holder is idled so its setup can finish, then asked to show at Home.
    MainAdHolder holder = new MainAdHolder(app);
    ShadowLooper.idleMainLooper();
    holder.requestShow("Home", "Test");
    ShadowLooper.idleMainLooper();
    holder.destroy();
    // The display time is at or after the moment taken before the show, and the place is the one
    // passed to requestShow.
    assertTrue(storage.getInAppLastDisplayedInterstitial() >= before);
    assertEquals("Home", storage.getInAppLastDisplayedInterstitialLocation());
    // The show also resets the activity's tab-switch counter to 0, even though the activity played
    // no part in it.
    assertEquals(0, MainActivity.getTabSwitchCount(activity).get());
  }

  @Test
  public void thirdSwitchWithinTheGapRequestsTheInterstitialLaterAfterAnAzanLaunch() throws Exception {
    // pendingDisplay is read by reflection from the field of that name.
    Field pending = MainAdHolder.class.getDeclaredField("pendingDisplay");
    pending.setAccessible(true);
    // Runs once for a plain launch and once with the from value that the azan screen's open button
    // leads to.
    for (String from : new String[] {"", "azan.view.popup"}) {
      // A display just now puts every switch inside the gap, and the singleton's flag is cleared
      // so each round starts from false.
      BaseApplication.getThemeManager().setInAppLastDisplayedInterstitial(System.currentTimeMillis());
      MainAdHolder holder = MainAdHolder.Companion.getInstance();
      holder.setPendingDisplay(false);
      // The start tab's selection is the first switch.
      MainActivity activity = launch("from", from);
      clickTab(activity, 1);
      assertEquals(from, false, pending.getBoolean(holder));
      clickTab(activity, 2);
      // The third switch sets the flag at once on a plain launch, but not after an azan launch;
      // from is the message, so a failure names the round.
      assertEquals(from, from.isEmpty(), pending.getBoolean(holder));
      // The remote delay for azan launches: 30 seconds.
      shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
      // Once the delay has passed, the azan launch catches up and the flag is set.
      assertEquals(from, true, pending.getBoolean(holder));
    }
  }
}
