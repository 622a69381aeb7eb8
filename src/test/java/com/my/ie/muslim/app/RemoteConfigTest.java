/*
 * Checks that RemoteConfig serves its built-in default before a fetch and the fetched value after
 * one.
 */
package com.my.ie.muslim.app;

import static org.junit.Assert.assertEquals;

import com.my.ie.common.remote.RemoteConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
  @Rule public final ServerRule server = new ServerRule();

  @Test
  public void fetchedValueWinsOverTheDefault() throws Exception {
    RemoteConfig config = RemoteConfig.Companion.getInstance();
    // Before any fetch, the built-in default of 2 is returned.
    assertEquals(2, config.getInt("splash_display_duration_in_secs"));

    config.fetch(true);
    // The new value only appears after fetch returns, so the test waits for it to leave 2.
    ServerRule.waitFor(() -> config.getInt("splash_display_duration_in_secs") != 2);
    // Read through getInstance again: the instance is shared, so the fetched 1 is seen there too.
    assertEquals(1, RemoteConfig.Companion.getInstance().getInt("splash_display_duration_in_secs"));
    assertEquals("true", config.getString("ad_enabled"));
  }
}
