package stubs.server;

/*
 * Test helper, not the app's: starts the server stand-in for each test and points the app at it
 * (NotificationConfig.baseUrl); waitFor runs the main looper, where Volley answers, until done.
 */

import app.notification.NotificationConfig;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

public final class ServerRule extends ExternalResource {
  private StubServer server;

  @Override
  protected void before() throws Throwable {
    server = StubServer.start(0);
    NotificationConfig.baseUrl = server.getBaseUrl();
  }

  @Override
  protected void after() {
    server.stop();
  }

  public StubServer getServer() {
    return server;
  }

  public int getPort() {
    return server.getPort();
  }

  /** Runs the main looper until done, at most 10 s, then once more. */
  public static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    ShadowLooper.idleMainLooper();
  }
}
