/*
 * Checks that AzanHelper.scheduleAzan reads the stored prayer times and sets one exact wake-up
 * alarm for the next prayer after now. It also checks that the mute action stops azan playback.
 * Prayer rows are saved before scheduling, so the scheduler finds them. The mute check relies on
 * AzanController's single shared playing state.
 */
package app.prayer.azan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.my.ie.muslim.solat.home.entity.PrayTimeEntity;
import com.my.ie.muslim.solat.praytime.AzanController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AzanControllerTest {
    /**
     * Stores a prayer row at the given instant as a yyyyMMdd date and an HH:mm time in the default
     * time zone. Seconds and milliseconds are dropped, so the stored time can be slightly earlier
     * than the instant.
     */
    private static PrayTimeEntity save(String key, long time) {
        Date date = new Date(time);
        PrayTimeEntity entity = new PrayTimeEntity(new SimpleDateFormat("yyyyMMdd", Locale.UK).format(date),
                key, new SimpleDateFormat("HH:mm", Locale.UK).format(date));
        entity.save();
        return entity;
    }

    @Test
    public void nextPrayerAlarmIsSetAtItsTimeAndMuteSilencesTheAzan() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Fajr is an hour back, dhuhr an hour ahead and asr two hours ahead. The past prayer must
        // be skipped and the earliest future one, dhuhr, chosen.
        save("fajr", now - 3600_000L);
        PrayTimeEntity dhuhr = save("dhuhr", now + 3600_000L);
        save("asr", now + 7200_000L);

        AzanHelper.INSTANCE.scheduleAzan(app);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Compared with AzanController.getTime of the stored row rather than the raw instant,
        // because the row only keeps minutes.
        assertEquals(AzanController.getTime(dhuhr), alarm.triggerAtTime);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        // The alarm's PendingIntent carries the prayer key, which is read back from the saved
        // intent.
        assertEquals("dhuhr", shadowOf(alarm.operation).getSavedIntent().getStringExtra("key"));

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AzanController.getInstance().play(app, "dhuhr");
        assertTrue(AzanController.getInstance().isPlaying());
        // Mute is reached through the helper's action dispatch by its action string, not by
        // calling the controller directly.
        AzanHelper.INSTANCE.handleAction(app, "com.my.ie.muslim.azhan.action.mute");
        assertFalse(AzanController.getInstance().isPlaying());
    }
}
