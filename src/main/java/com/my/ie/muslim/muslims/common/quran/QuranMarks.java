package com.my.ie.muslim.muslims.common.quran;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.ie.muslim.muslims.quran.entity.QuranTitleItem;

import core.framework.app.module.res.db.QuranItemDao;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The daily verses of the last week and the verses opened from the menu. A day's verse is picked
 * by the day's number from the stored chapters, so every day keeps the same verse.
 */
public class QuranMarks {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private final SharedPreferences prefs;

    public QuranMarks(Context context) {
        prefs = context.getSharedPreferences("quran_marks", Context.MODE_PRIVATE);
    }

    /** Today's verse first, then one per day back to six days ago, as {chapter index, verse index}. */
    public List<Integer[]> getMarks() {
        List<QuranTitleItem> chapters = new QuranItemDao().loadAll();
        long now = System.currentTimeMillis();
        long today = (now + TimeZone.getDefault().getOffset(now)) / DAY_MILLIS;
        List<Integer[]> marks = new ArrayList<>();
        for (int i = 0; i < 7 && !chapters.isEmpty(); i++) {
            int position = (int) ((today - i) % chapters.size());
            marks.add(new Integer[]{position, (int) ((today - i) % Math.max(1, chapters.get(position).totalVerse))});
        }
        return marks;
    }

    /** Whether the verse (chapter and verse from 1) was opened from the menu. */
    public boolean isMarked(int chapter, int verse) {
        return prefs.getBoolean(chapter + ":" + verse, false);
    }

    public void mark(int chapter, int verse) {
        prefs.edit().putBoolean(chapter + ":" + verse, true).apply();
    }
}
