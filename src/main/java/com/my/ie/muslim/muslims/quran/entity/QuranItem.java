/*
 * Persists one verse as an ActiveAndroid row through Favouritable, with public fields that callers
 * read and write directly. chapter and verse place it within its chapter, and index places it in
 * the whole text. mp3Url and shareUrl give its audio and its share link.
 */
package com.my.ie.muslim.muslims.quran.entity;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.my.ie.muslim.muslims.common.entity.Favouritable;

import java.util.List;

/**
 * One verse: its line index in the whole Quran, its text and translation, and the reader's
 * favourite, tick and note. The annotations come with the server's copy and are not stored.
 */
@Table(name = "QuranItem")
public class QuranItem extends Favouritable {
    /**
     * Stored in the column lineIndex; Annotation.belong holds this value for the verse's spans.
     */
    @Column(name = "lineIndex")
    public int index;
    @Column(name = "chapter")
    public int chapter;
    @Column(name = "verse")
    public int verse;
    @Column(name = "arabicText")
    public String arabicText;
    @Column(name = "romajiText")
    public String romajiText;
    @Column(name = "translateText")
    public String translateText;
    @Column(name = "belongToQuran")
    public long belongToQuran;
    @Column(name = "belongToJuz")
    public long belongToJuz;
    @Column(name = "mp3Url")
    public String mp3Url;
    @Column(name = "isPopular")
    public boolean isPopular;
    @Column(name = "dailyVerse")
    public int dailyVerse;
    @Column(name = "shareUrl")
    public String shareUrl;
    @Column(name = "type")
    public int type;
    @Column(name = "note")
    public String note;
    /**
     * Set only by whoever builds the item; a row loaded from the table leaves it null.
     */
    public List<Annotation> annotations;
}
