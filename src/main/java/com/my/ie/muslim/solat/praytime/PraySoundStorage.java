/*
 * Reads and writes the "pray_sound" SharedPreferences. Each prayer's sound sits under "sound_"
 * plus its key, the default under "sound", and there are two azan file paths. setSound posts a
 * PraySoundEvent after every write. AzanAlarmReceiver reads getSound when an alarm fires, and
 * AzanController.play reads the paths.
 */
package com.my.ie.muslim.solat.praytime;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.app.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The sound each prayer plays (silent, notification or azan; a prayer without a choice of its own
 * takes currentSound, syuruk stays silent) and the azan files for subuh and for the other prayers.
 */
public class PraySoundStorage {
    public static final int SOUND_SILENT = 0;
    public static final int SOUND_NOTIFICATION = 1;
    public static final int SOUND_AZAN = 2;
    /**
     * Indexed by sound value, so this order must follow SOUND_SILENT, SOUND_NOTIFICATION,
     * SOUND_AZAN.
     */
    private static final int[] ICONS = {R.drawable.ic_sound_silent, R.drawable.ic_sound_notification, R.drawable.ic_sound_azan};

    private final SharedPreferences prefs;

    private PraySoundStorage(Context context) {
        prefs = context.getSharedPreferences("pray_sound", Context.MODE_PRIVATE);
    }

    /** A view of the application's stored choices; the preferences behind it are shared. */
    public static PraySoundStorage getInstance() {
        // Each call wraps the same preferences file, so a value stored through one instance is
        // read by all the others.
        return new PraySoundStorage(BaseApplication.getInstance());
    }

    public int getCurrentSound() {
        return prefs.getInt("sound", SOUND_AZAN);
    }

    public int getSound(String key) {
        // A stored choice wins. Otherwise syuruk gets SOUND_SILENT, and any other key gets
        // getCurrentSound, which is SOUND_AZAN until "sound" is set. So getSound("asr") on fresh
        // storage returns 2.
        return prefs.getInt("sound_" + key, "syuruk".equals(key) ? SOUND_SILENT : getCurrentSound());
    }

    public void setSound(String key, int sound) {
        // apply updates the preferences in memory at once and writes to disk later, so a getSound
        // right after this already sees the new value.
        prefs.edit().putInt("sound_" + key, sound).apply();
        EventBus.getDefault().post(new PraySoundEvent(sound));
    }

    public int getIcon(String key) {
        return ICONS[getSound(key)];
    }

    public String getAzanPath() {
        // "" means no file is chosen, and AzanController.play then uses the default alarm sound.
        return prefs.getString("azan_path", "");
    }

    public void setAzanPath(String path) {
        prefs.edit().putString("azan_path", path).apply();
    }

    public String getSubuhPath() {
        return prefs.getString("subuh_path", "");
    }

    public void setSubuhPath(String path) {
        prefs.edit().putString("subuh_path", path).apply();
    }
}
