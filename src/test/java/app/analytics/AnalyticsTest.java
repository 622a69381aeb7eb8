/*
 * Checks that a tracked event reaches the Facebook app events logger, by reading what its SDK
 * writes to the log that Robolectric captures.
 */
package app.analytics;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

  @Test
  public void trackedEventReachesFacebookWithItsParameter() {
    // Events are never flushed to Facebook's servers.
    AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
    Context context = RuntimeEnvironment.getApplication();
    Analytics.Companion.init(context, true, true);

    Analytics.Companion.getInstance(context).trackEvent("116_App-Launches", "OpenFrom", "Manual");

    boolean logged = false;
    // ShadowLog holds every android.util.Log call made in the test, grouped by tag.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSDK.AppEvents")) {
      // Both the event name and its parameter must appear in the same log message.
      logged |= item.msg.contains("\"_eventName\":\"116_App-Launches\"") && item.msg.contains("\"OpenFrom\":\"Manual\"");
    }
    // On failure, the message shows every captured line for that tag.
    assertTrue(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").toString(), logged);
  }
}
