/*
 * Reads chapter and verse rows through ActiveAndroid selects and never writes.
 */
package core.framework.app.module.res.db;

import com.activeandroid.query.Select;
import com.my.ie.muslim.muslims.quran.entity.QuranItem;
import com.my.ie.muslim.muslims.quran.entity.QuranTitleItem;

import java.util.List;

/**
 * Queries on the stored chapters and verses.
 */
public class QuranItemDao {

    /** Every stored chapter, in chapter order. */
    public List<QuranTitleItem> loadAll() {
        List<QuranTitleItem> titles = new Select().all().from(QuranTitleItem.class).execute();
        // Sorted in memory with Integer.compare, so rows come back in chapter order whatever order
        // the query returns.
        titles.sort((a, b) -> Integer.compare(a.chapter, b.chapter));
        return titles;
    }

    /** The verses that hold a note. */
    public List<QuranItem> getNotedItems() {
        // A note of only spaces still counts; NULL and the empty string do not.
        return new Select().all().from(QuranItem.class).where("note IS NOT NULL AND note != ?", "").execute();
    }
}
