/*
 * Drives the azan alarm end to end under Robolectric. It calls AzanAlarmReceiver.onReceive
 * directly with the broadcast intent, then inspects the shadow NotificationManager and the
 * application's queue of started activities. The intent the receiver starts is fed into a real
 * PraySoundActivity. Its texts, open button and mute button are then checked against
 * AzanController's shared playing state. The open button leads through SplashActivity, whose
 * routing only runs once the main looper's clock is moved on.
 */
package app.prayer.azan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.MainActivity;
import com.my.ie.muslim.app.activity.SplashActivity;
import com.my.ie.muslim.solat.praytime.AzanAlarmReceiver;
import com.my.ie.muslim.solat.praytime.AzanController;
import com.my.ie.muslim.solat.praytime.PraySoundActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AzanAlarmReceiverTest {
    @Test
    public void alarmPostsTheNotificationAndOpensTheAzanScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives every MediaPlayer data source a 60 000 ms duration and no preparation delay, so
        // the azan can start and report playing in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));

        // syuruk is silent unless chosen otherwise
        new AzanAlarmReceiver().onReceive(app, new Intent(AzanAlarmReceiver.ACTION).putExtra("key", "syuruk"));
        // These checks run before any other alarm, so the notification list and the
        // started-activity queue are empty only if syuruk produced nothing.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The time extra travels through to the started screen and is shown there unchanged.
        new AzanAlarmReceiver().onReceive(app,
                new Intent(AzanAlarmReceiver.ACTION).putExtra("key", "maghrib").putExtra("time", "19:05"));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Maghrib", shadowOf(posted.get(0)).getContentTitle().toString());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PraySoundActivity.class.getName(), started.getComponent().getClassName());

        // Building the activity from the very intent the receiver started shows that its extras
        // carry the prayer name and time.
        PraySoundActivity activity = Robolectric.buildActivity(PraySoundActivity.class, started).setup().get();
        assertEquals("Maghrib", ((TextView) activity.findViewById(R.id.pray_name)).getText().toString());
        assertEquals("19:05", ((TextView) activity.findViewById(R.id.pray_time)).getText().toString());
        // AzanController is one shared instance, so this reads the same playback that the mute
        // click below must stop.
        assertTrue(AzanController.getInstance().isPlaying());
        // The way into the app: the launch screen, which routes to the home screen with the screen's "from".
        activity.findViewById(R.id.pray_open).performClick();
        // The open click starts SplashActivity, which is built from that started intent so its
        // routing can be watched.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The splash routes from a delayed main-looper task, and moving the looper clock on two
        // seconds lets that task run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("azan.view.popup", home.getStringExtra("from"));

        // A second screen is built from the same intent, so the mute button is tried on a screen
        // that has not been used.
        activity = Robolectric.buildActivity(PraySoundActivity.class, started).setup().get();
        activity.findViewById(R.id.pray_mute).performClick();
        assertFalse(AzanController.getInstance().isPlaying());
        // Mute does two things: it stops the shared player and it closes the screen.
        assertTrue(activity.isFinishing());
    }
}
