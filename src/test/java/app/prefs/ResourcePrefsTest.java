/*
 * Checks that ResourcePrefs.fetchResources stores the base URLs, the Quran selections and the
 * last-modified date it gets from the server. It also checks that a second fetch with the stored
 * date leaves the prefs as they are. Responses arrive through Volley's network thread and are
 * posted to the main looper, so every fetch goes through the fetch helper.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ResourcePrefsTest {

  @Rule public final ServerRule server = new ServerRule();

  @Test
  public void storesNewerResourcesThenSendsTheirDate() throws Exception {
    ResourcePrefs resources = new ResourcePrefs(RuntimeEnvironment.getApplication());
    SharedPreferences prefs = resources.getPrefs();
    // The stored base URLs are expected to be rooted at the test server's local address and port.
    String root = "http://127.0.0.1:" + server.getPort() + "/";

    fetch(resources);
    // The date is stored as a long under lastModifiedDate.
    assertEquals(1609459200000L, prefs.getLong("lastModifiedDate", 0));
    assertEquals(root + "files/", prefs.getString("base_url", null));
    assertEquals(root + "audios/", prefs.getString("base_url_audios", null));
    // The stored JSON is the failure message, so a mismatch shows what was saved.
    assertTrue(prefs.getString("quran_selections", ""), prefs.getString("quran_selections", "").contains("\"alafasy\""));

    // The stored date goes with the next fetch: the server has nothing newer, so nothing changes.
    prefs.edit().putString("base_url", "kept").apply();
    fetch(resources);
    assertEquals("kept", prefs.getString("base_url", null));
    assertEquals(1609459200000L, prefs.getLong("lastModifiedDate", 0));
  }

  /** Fetches, waits for Volley's network thread to post the response to the main looper, runs it. */
  private static void fetch(ResourcePrefs resources) throws InterruptedException {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    // Runs any work already queued first, so the wait below only ends on work posted after this
    // fetch.
    main.idle();
    resources.fetchResources();
    // Volley delivers on the main looper, so a looper that is no longer idle shows the response
    // has been posted.
    ServerRule.waitFor(() -> !main.isIdle());
  }
}
