/*
 * One singleton does two jobs: alarm scheduling and azan playback. schedule finds the next stored
 * prayer through findNext, which sorts rows with PrayTimeEntity.compareTo and times them with
 * getTime. It then sets one exact wake-up alarm, which AzanAlarmReceiver answers by calling
 * schedule again. play, isPlaying and mute share the player field, which is set from a successful
 * start until mute.
 */
package com.my.ie.muslim.solat.praytime;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import app.notification.Logger;
import app.prayer.util.TimeUtil;

import com.activeandroid.query.Select;
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Keeps one exact alarm at the next prayer of the stored times (AzanAlarmReceiver answers it) and
 * plays or mutes the azan sound.
 */
public final class AzanController {
    private static AzanController instance;
    private MediaPlayer player;

    private AzanController() {
    }

    public static synchronized AzanController getInstance() {
        if (instance == null) {
            instance = new AzanController();
        }
        return instance;
    }

    private void log(String msg, Throwable throwable) {
        Logger.Companion.getInstance().log("AzanController", msg, throwable);
    }

    /** The prayer's time in milliseconds, from its "yyyyMMdd" date and "HH:mm" value. */
    public static long getTime(PrayTimeEntity entity) {
        try {
            // Locale.UK keeps the digits fixed whatever the device language, and the device's time
            // zone applies. A date "yyyyMMdd" joined to a value "05:30" fits the pattern
            // yyyyMMddHH:mm.
            return new SimpleDateFormat("yyyyMMddHH:mm", Locale.UK).parse(entity.getDate() + entity.getValue()).getTime();
        } catch (ParseException e) {
            // 0 is never after now, so findNext passes over a row that cannot be parsed.
            return 0;
        }
    }

    /** The first stored prayer after now, from today on; null when none is stored. */
    private PrayTimeEntity findNext() {
        long now = System.currentTimeMillis();
        // SQL compares cDate as text, which keeps today and later because the format has a fixed
        // width. The TreeSet then sorts by date and KEYS order. Prayers earlier today fail the
        // time check below.
        for (PrayTimeEntity entity : new TreeSet<>(new Select().from(PrayTimeEntity.class)
                .where("cDate >= ?", TimeUtil.formatTodayDate()).<PrayTimeEntity>execute())) {
            if (getTime(entity) > now) {
                return entity;
            }
        }
        return null;
    }

    /** Replaces the alarm with one at the next prayer; without stored times none is left set. */
    public void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm is identified by this component, this action and request code 66, not by its
        // extras. So the cancel and setExact below both find and replace the same alarm.
        Intent intent = new Intent(context, AzanAlarmReceiver.class).setAction(AzanAlarmReceiver.ACTION);
        PrayTimeEntity next = findNext();
        if (next == null) {
            log("no prayer times stored", null);
            // With nothing to schedule, an earlier alarm is cancelled, so it cannot fire on
            // outdated times.
            alarmManager.cancel(PendingIntent.getBroadcast(context, 66, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            return;
        }
        intent.putExtra("key", next.getKey()).putExtra("time", next.getValue());
        log("next: " + next.getKey() + " " + next.getDate() + " " + next.getValue(), null);
        // RTC_WAKEUP fires at the wall-clock time even while the device sleeps.
        // FLAG_UPDATE_CURRENT puts the new key and time into the existing PendingIntent.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, getTime(next),
                PendingIntent.getBroadcast(context, 66, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /** Plays the azan file of the prayer (subuh's for fajr), or the default alarm sound when none is stored. */
    public void play(Context context, String key) {
        PraySoundStorage storage = PraySoundStorage.getInstance();
        String path = "fajr".equals(key) ? storage.getSubuhPath() : storage.getAzanPath();
        // Stops any azan still playing, so two never overlap.
        mute();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // The stream type has to be set before prepare; the alarm stream follows the alarm
            // volume.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // An empty stored path, which is the default, selects the default alarm ringtone.
            mediaPlayer.setDataSource(context, path.isEmpty() ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : Uri.parse(path));
            // When playback ends, mute releases the player and clears the field, so isPlaying
            // turns false.
            mediaPlayer.setOnCompletionListener(mp -> mute());
            // prepare is synchronous, so start runs on a ready player and any failure lands in the
            // catch.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // player is set only after start succeeds. On failure isPlaying stays false, and
            // PraySoundActivity hides its mute button.
            player = mediaPlayer;
        } catch (Exception e) {
            log("play " + path, e);
            mediaPlayer.release();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Stops the azan that is playing, if any. */
    public void mute() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
