/*
 * Drives the launch activity through one helper, route, and checks where each set of extras leads.
 * route starts the activity with the given extras, triggers routing, asserts that it finished, and
 * returns the intent it started. Routing is triggered either by idling the main looper or by
 * pausing and resuming the activity. The single test covers three cases: plain extras go to
 * MainActivity unchanged, the azan marker goes to PraySoundActivity, and a fragment name goes to
 * MainActivity with the other extras packed into an arguments bundle.
 */
package com.my.ie.muslim.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.my.ie.muslim.solat.praytime.PraySoundActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launch screen routes after the remote splash duration (2 s by default), or at once after a pause. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  /**
   * Copies the extras onto an explicit intent for the activity and runs it through setup. Each
   * call builds a fresh activity, so the returned intent is only the launch caused by this call.
   */
  private static Intent route(Intent extras, boolean pause) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtras(extras);
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
    // Nothing may start during setup, because routing has to wait for the delay or for a pause.
    assertNull(shadowOf(splash.get()).getNextStartedActivity());
    if (pause) {
      // A pause followed by a resume takes the early path, so the clock is never advanced here.
      splash.pause().resume();
    } else {
      // Two seconds equals the default splash delay, so idleFor runs the delayed post that routes.
      shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }
    // Both paths must also finish the splash activity, not only start the next one.
    assertTrue(splash.get().isFinishing());
    return shadowOf(splash.get()).getNextStartedActivity();
  }

  @Test
  public void routesToMainWithExtrasToTheAzanScreenOrWithTheFragment() {
    Intent main = route(new Intent().putExtra("from", "widget").putExtra("tab", 2), false);
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertEquals("widget", main.getStringExtra("from"));
    assertEquals(2, main.getIntExtra("tab", 0));

    Intent azan = route(new Intent().putExtra("from", "to.azan.view.popup"), false);
    assertEquals(PraySoundActivity.class.getName(), azan.getComponent().getClassName());
    assertEquals("to.azan.view.popup", azan.getStringExtra("from"));

    // This case uses the pause path. The fragment extra stays top-level, while x=1 is read back
    // from the arguments bundle.
    Intent fragment = route(new Intent().putExtra("from", "push").putExtra("fragment", "a.B").putExtra("x", 1), true);
    assertEquals(MainActivity.class.getName(), fragment.getComponent().getClassName());
    assertEquals("a.B", fragment.getStringExtra("fragment"));
    assertEquals(1, fragment.getBundleExtra("arguments").getInt("x"));
  }
}
