/*
 * Maps a chapter row onto the IQuranTitle getters. Each getter returns one column: the romaji
 * title as title and the English one as subtitle. bahasaTitleText serves as detail,
 * indonesiaTitleText as note, and totalVerse as the verse line count.
 */
package com.my.ie.muslim.muslims.quran.entity;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.my.ie.muslim.muslims.common.entity.Favouritable;
import com.my.ie.muslim.muslims.common.quran.IQuranTitle;

/**
 * A chapter of the Quran, stored in the "Quran" table.
 */
@Table(name = "Quran")
public class QuranTitleItem extends Favouritable implements IQuranTitle {
    @Column(name = "chapter")
    public int chapter;
    @Column(name = "romajiTitleText")
    public String romajiTitleText;
    @Column(name = "englishTitleText")
    public String englishTitleText;
    @Column(name = "indonesiaTitleText")
    public String indonesiaTitleText;
    @Column(name = "bahasaTitleText")
    public String bahasaTitleText;
    @Column(name = "arabicTitleText")
    public String arabicTitleText;
    @Column(name = "totalVerse")
    public int totalVerse;
    @Column(name = "startingIndex")
    public int startingIndex;
    @Column(name = "isPopular")
    public boolean isPopular;

    /**
     * Returns the chapter number rather than the Model row id, so two items with the same chapter
     * report the same id.
     */
    @Override
    public long getItemId() {
        return chapter;
    }

    @Override
    public int getChapter() {
        return chapter;
    }

    @Override
    public String getSubtitle() {
        return englishTitleText;
    }

    @Override
    public String getTitle() {
        return romajiTitleText;
    }

    /**
     * A chapter title always reports type 1.
     */
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getStartLineIndex() {
        return startingIndex;
    }

    @Override
    public String getArabicInfoText() {
        return arabicTitleText;
    }

    @Override
    public String getDetail() {
        return bahasaTitleText;
    }

    @Override
    public String getNote() {
        return indonesiaTitleText;
    }

    @Override
    public int getVerseLineCount() {
        return totalVerse;
    }
}
