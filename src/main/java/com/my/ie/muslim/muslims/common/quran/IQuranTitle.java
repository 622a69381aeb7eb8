package com.my.ie.muslim.muslims.common.quran;

import java.io.Serializable;

/**
 * One entry of a title list (a chapter or a juz), handed to the reader in its arguments.
 * getChapter is 1-based; the reader loads getVerseLineCount lines from getStartLineIndex.
 */
public interface IQuranTitle extends Serializable {
    long getItemId();

    int getChapter();

    /** The English name. */
    String getSubtitle();

    String getTitle();

    int getType();

    int getStartLineIndex();

    String getArabicInfoText();

    /** The Malay name. */
    String getDetail();

    /** The Indonesian name. */
    String getNote();

    int getVerseLineCount();
}
