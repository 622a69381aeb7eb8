/*
 * Finds the key's position in PrayTimeEntity.KEYS and uses it as an index into the pray_names
 * string array. That array must list its names in the same order as KEYS and be at least as long.
 */
package core.kit.app.feature.prayer.mapping;

import android.content.Context;

import com.my.ie.muslim.app.R;
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity;

/**
 * The shown name of a prayer key (PrayTimeEntity.KEYS); an unknown key is shown as it is.
 */
public final class PrayNames {
    private PrayNames() {
    }

    public static String getName(Context context, String key) {
        int index = PrayTimeEntity.KEYS.indexOf(key);
        return index < 0 ? key : context.getResources().getStringArray(R.array.pray_names)[index];
    }
}
