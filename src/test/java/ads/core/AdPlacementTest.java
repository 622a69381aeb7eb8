/*
 * Drives AdManager and AdSlot under Robolectric and compares the exact text of the events that a
 * proxy AdEventListener records. Each test writes its settings to the "remote_config" preferences
 * and lets loads finish by idling the main looper. tearDown resets the static fill flags, so a
 * filled load cannot carry into the next test.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import ads.core.controller.AdSlot;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.my.ie.muslim.ad.admob.AdmobBannerAd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Placement rules, fallback and retry, and showing a loaded interstitial, on the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /** Each listener call as its name, plus the placement id for placement events. */
  private final List<String> calls = new ArrayList<>();
  /**
   * A dynamic proxy records every method of AdEventListener without a hand-written implementation.
   */
  private final AdEventListener listener = (AdEventListener) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {AdEventListener.class}, (p, m, a) -> {
        // Placement events record their id, one-argument events record their argument, and others
        // record just the name: onAdFailed for placement a gives "onAdFailed a".
        calls.add(m.getName() + (a.length > 1 && a[1] instanceof Placement
            ? " " + ((Placement) a[1]).getPlacementId() : a.length == 1 ? " " + a[0] : ""));
        return null;
      });

  @After
  public void tearDown() {
    AdSettings.fill = false;
    AdRequest.fill = false;
  }

  private void set(String key, String value) {
    // commit writes synchronously, so the value is there when AdManager next reads it.
    app.getSharedPreferences("remote_config", 0).edit().putString(key, value).commit();
  }

  private AdSlot load(boolean retry) {
    AdSlot slot = AdManager.INSTANCE.createAdController(app, "ad_main", listener);
    slot.setRetryEnabled(retry);
    slot.loadAd(false);
    // Runs the callbacks the load posted to the main looper before the test checks them.
    shadowOf(Looper.getMainLooper()).idle();
    return slot;
  }

  @Test
  public void enabledMaskAndPlacementGroups() {
    // Not numeric, bit 8 off, bit 8 on, blank (every type).
    String[] masks = {"x", "3", "12", " "};
    for (int i = 0; i < masks.length; i++) {
      set("ad_main_enabled", masks[i]);
      // The mask string doubles as the assertion message; 12 is 8 + 4 and so holds 8, while 3 is 2
      // + 1 and does not.
      assertEquals(masks[i], i >= 2, AdManager.INSTANCE.isPlacementEnabled("ad_main", 8));
    }
    set("ad_enabled", "false");
    assertFalse(AdManager.INSTANCE.isPlacementEnabled("ad_main", 8));
    assertNull(AdManager.INSTANCE.createAdController(app, "ad_main", listener));
    set("ad_enabled", "true");
    set("ad_main_8_pid", " ; XX:1, FB: ;");
    // Blank groups, the unknown XX network and an FB entry with no id are all dropped, leaving no
    // placement, so no slot is made.
    assertNull(AdManager.INSTANCE.createAdController(app, "ad_main", listener));
    assertEquals(Arrays.asList("onPlacementDisabled", "onPlacementEnabled", "onPlacementsMissing"), calls);

    // One placement a group: its failure ends the cycle, the other group is not tried.
    calls.clear();
    set("ad_main_8_pid", "FB:a;AB:b");
    load(false);
    assertEquals(4, calls.size());
    // Only the first word of the fourth call is compared, so the message text is not part of this
    // check.
    assertEquals("onSdkMessage", calls.get(3).split(" ")[0]);
  }

  @Test
  public void failingPlacementFallsBackThenRetriesThenDismisses() {
    set("ad_main_8_pid", "fb:a, XX:b ,AB:c ; ");
    // Lowercase fb is accepted, XX:b is skipped as unknown, spaces are trimmed and the trailing
    // empty group is ignored, so each pass tries a and then c.
    AdSlot slot = load(true);
    // Two retries (maxRetries) after the first pass, then the last error ends the cycle.
    assertEquals(Arrays.asList("onPlacementEnabled", "onPlacementsLoaded", "onAdFailed a", "onAdFailed c",
        "onAdFailed a", "onAdFailed c", "onAdFailed a", "onAdFailed c", "onSdkMessage No Fill"),
        calls);
    // No pass filled, so nothing is left to show.
    assertFalse(slot.isReadyToShow(false));
  }

  @Test
  public void loadedAdIsReadyOnceAndItsDisplayIsReported() {
    AdSettings.fill = true;
    set("ad_main_8_pid", "FB:a");
    AdSlot slot = load(false);
    // With AdSettings.fill set, the FB load fills and the slot is ready before any callback is
    // set.
    assertTrue(slot.isReadyToShow(false));
    List<String> ready = new ArrayList<>();
    slot.setAdCallback(new AdCallback() {
      @Override
      public void onReady(String adId) {
        ready.add(adId);
      }

      @Override
      public void onError(String errorMessage) {
        ready.add(errorMessage);
      }
    });
    shadowOf(Looper.getMainLooper()).idle();
    // Setting a callback on a ready slot reports onReady with the placement id once the looper
    // runs; the calls below show the ad was displayed as well.
    assertEquals(Arrays.asList("a"), ready);
    // The filled ad is used up, so the slot is no longer ready.
    assertFalse(slot.isReadyToShow(false));
    assertEquals(Arrays.asList("onPlacementEnabled", "onPlacementsLoaded", "onAdLoaded a",
        "onAdDisplayed a", "onAdImpression a"), calls);
  }

  @Test
  public void aDisplayDuringTheFollowUpLoadReportsTheShownPlacement() {
    AdSettings.fill = true;
    set("ad_main_8_pid", "AB:a,FB:b");
    AdSlot slot = load(false);
    // Clearing keeps only the events caused by show.
    calls.clear();
    slot.setReloadOnDisplay(true);
    slot.show();
    shadowOf(Looper.getMainLooper()).idle();
    // The follow-up load starts again at a (no fill), then b loads; the display and the
    // impression are b's, the ad that was shown.
    assertEquals(Arrays.asList("onAdDisplayed b", "onAdImpression b", "onAdFailed a", "onAdLoaded b"), calls);
  }

  @Test
  public void admobBannerIsLoadedOnceItsLoadSucceeds() {
    // AdRequest.fill lets the banner's load succeed.
    AdRequest.fill = true;
    AdmobBannerAd banner = new AdmobBannerAd(app, "b", new AdSize(),
        (com.my.ie.muslim.ad.support.AdEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {com.my.ie.muslim.ad.support.AdEventListener.class}, (p, m, a) -> null));
    banner.loadAd();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(banner.isAdLoaded());
    assertFalse(banner.isAdInvalid());
  }
}
