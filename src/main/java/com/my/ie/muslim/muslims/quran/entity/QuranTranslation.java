/*
 * An ActiveAndroid row that ties one chapter and verse to a language code and a share link, one
 * row per lang.
 */
package com.my.ie.muslim.muslims.quran.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A verse's translation in one language.
 */
@Table(name = "QuranTranslation")
public class QuranTranslation extends Model {
    @Column(name = "chapter")
    public int chapter;
    @Column(name = "verse")
    public int verse;
    @Column(name = "lang")
    public String lang;
    @Column(name = "shareUrl")
    public String shareUrl;
}
