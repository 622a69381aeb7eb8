/*
 * Handles the broadcast that AzanController.schedule sets and reads the prayer key and time from
 * its extras. The sound chosen in PraySoundStorage decides what happens. Silent posts nothing, and
 * notification posts the notification. Azan also adds a mute action and opens PraySoundActivity
 * with the same extras. Scheduling comes last and runs whatever the sound, so each alarm sets the
 * next and the chain goes on past silent prayers.
 */
package com.my.ie.muslim.solat.praytime;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.notification.NotificationHelper;

import com.my.ie.common.base.BaseReceiver;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.SplashActivity;

import core.kit.app.feature.prayer.mapping.PrayIcons;
import core.kit.app.feature.prayer.mapping.PrayNames;

/**
 * The prayer alarm (AzanController): a prayer that is not silent gets its notification, one with
 * the azan sound also the azan screen; then the next prayer's alarm is set.
 */
public final class AzanAlarmReceiver extends BaseReceiver {
    public static final String ACTION = "com.my.ie.muslim.azhan.action.alarm";

    @Override
    protected String getLogTag() {
        return "AzanAlarmReceiver";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        String time = intent.getStringExtra("time");
        // With no key extra, the lookup reads "sound_null" and so falls back to the current sound.
        int sound = PraySoundStorage.getInstance().getSound(key);
        log("alarm: " + key + " " + time + ", sound: " + sound);
        if (sound != PraySoundStorage.SOUND_SILENT) {
            String name = PrayNames.getName(context, key);
            // Copies all of the alarm's extras, so the app sees which prayer fired, and marks the
            // launch with from.
            Intent open = new Intent(context, SplashActivity.class).putExtras(intent).putExtra("from", "to.azan.view.popup");
            NotificationCompat.Builder builder = NotificationHelper.Companion.createBuilder(context)
                    .setSmallIcon(PrayIcons.getIconRes(key))
                    .setContentTitle(name)
                    .setContentText(context.getString(R.string.azan_notification_text, name, time))
                    .setContentIntent(PendingIntent.getActivity(context, 67, open, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true);
            if (sound == PraySoundStorage.SOUND_AZAN) {
                Intent mute = new Intent(context, SplashActivity.class).putExtra("from", "azan.notification")
                        .putExtra("action", "com.my.ie.muslim.azhan.action.mute");
                builder.addAction(0, context.getString(R.string.azan_mute),
                        PendingIntent.getActivity(context, 68, mute, PendingIntent.FLAG_UPDATE_CURRENT));
                // A receiver has no task of its own, so NEW_TASK is required to start the screen.
                context.startActivity(new Intent(context, PraySoundActivity.class).putExtras(intent)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // The fixed id 66 makes each alarm's notification replace the one before it.
            NotificationManagerCompat.from(context).notify(66, builder.build());
        }
        AzanController.getInstance().schedule(context);
    }
}
