/*
 * Checks that createBuilder sets up its notification channel on first use and leaves an existing
 * channel alone afterwards.
 */
package app.notification;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

  @Test
  public void createsItsChannelOnceAndLeavesItAfterwards() {
    Context context = RuntimeEnvironment.getApplication();
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    String id = context.getPackageName() + ".NOTIFICATION_MPLUS";

    // The builder's channel id must be the package name plus the fixed suffix, and this first call
    // creates that channel.
    assertEquals(id, NotificationHelper.Companion.createBuilder(context).build().getChannelId());
    NotificationChannel channel = manager.getNotificationChannel(id);
    assertEquals("Muslim", channel.getName().toString());
    assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());

    // createNotificationChannel on an existing id updates its name, so if the next createBuilder
    // created the channel again, the name would turn back to Muslim.
    manager.createNotificationChannel(new NotificationChannel(id, "Renamed", NotificationManager.IMPORTANCE_LOW));
    NotificationHelper.Companion.createBuilder(context);
    assertEquals("Renamed", manager.getNotificationChannel(id).getName().toString());
    // Only one channel exists, so no second one was added.
    assertEquals(1, manager.getNotificationChannels().size());
  }
}
