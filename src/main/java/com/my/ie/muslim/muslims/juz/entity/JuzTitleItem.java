/*
 * ActiveAndroid model for a row of the Juz table: its public fields map to columns and are read
 * back through the IQuranTitle getters. Subtitle, detail and note are always empty strings, and
 * the item id is the inherited getAAId value.
 */
package com.my.ie.muslim.muslims.juz.entity;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.my.ie.muslim.muslims.common.entity.Favouritable;
import com.my.ie.muslim.muslims.common.quran.IQuranTitle;

@Table(name = "Juz")
public class JuzTitleItem extends Favouritable implements IQuranTitle {
    @Column(name = "startLineIndex")
    public int startLineIndex;
    @Column(name = "verseLineCount")
    public int verseLineCount;
    @Column(name = "isPopular")
    public boolean isPopular;
    @Column(name = "chapter")
    public int chapter;
    /**
     * The Java field is romajiInfoText, but it is stored in the romajiTitleText column, and
     * getTitle returns it.
     */
    @Column(name = "romajiTitleText")
    public String romajiInfoText;
    @Column(name = "arabicInfoText")
    public String arabicInfoText;

    @Override
    public long getItemId() {
        return getAAId();
    }

    @Override
    public int getChapter() {
        return chapter;
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getTitle() {
        return romajiInfoText;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public int getStartLineIndex() {
        return startLineIndex;
    }

    @Override
    public String getArabicInfoText() {
        return arabicInfoText;
    }

    @Override
    public String getDetail() {
        return "";
    }

    @Override
    public String getNote() {
        return "";
    }

    @Override
    public int getVerseLineCount() {
        return verseLineCount;
    }
}
