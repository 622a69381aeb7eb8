/*
 * Adds up verse counts from the stored chapter rows.
 */
package core.feature.app.ui.main.storage;

import android.content.Context;

import com.activeandroid.query.Select;
import com.my.ie.muslim.muslims.quran.entity.QuranTitleItem;

/**
 * Counts over the stored chapters.
 */
public class QuranStorage {

    public QuranStorage(Context context) {
    }

    /** The number of verses in the stored chapters before the given 1-based chapter. */
    public int getVerseCountBefore(int chapter) {
        int count = 0;
        // Sums totalVerse over rows with a lower chapter. For chapter 3 that is chapters 1 and 2;
        // for chapter 1 or below the result is 0.
        for (QuranTitleItem title : new Select().all().from(QuranTitleItem.class).where("chapter < ?", chapter).<QuranTitleItem>execute()) {
            count += title.totalVerse;
        }
        return count;
    }
}
