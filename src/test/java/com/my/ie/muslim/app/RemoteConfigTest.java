package com.my.ie.muslim.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.notification.NotificationConfig;
import com.my.ie.common.remote.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

  @Test
  public void fetchedValueWinsOverTheDefault() throws Exception {
    StubServer server = StubServer.start(0);
    NotificationConfig.baseUrl = server.getBaseUrl();
    RemoteConfig config = RemoteConfig.Companion.getInstance();
    assertEquals(2, config.getInt("splash_display_duration_in_secs"));

    ShadowLooper main = shadowOf(Looper.getMainLooper());
    config.fetch(true);
    // Volley's network thread posts the answer to the main looper.
    long end = System.currentTimeMillis() + 10_000;
    while (config.getInt("splash_display_duration_in_secs") == 2 && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      main.idle();
    }
    server.stop();
    assertEquals(1, RemoteConfig.Companion.getInstance().getInt("splash_display_duration_in_secs"));
    assertEquals("true", config.getString("ad_enabled"));
  }
}
