/*
 * Lazy factory for the Quran tab. Each invoke returns a new ChapterFragment, and MainActivity's
 * Lazy keeps the first one it builds.
 */
package com.my.ie.muslim.app.activity;

import com.my.ie.muslim.muslims.quran.ChapterFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QuranFragmentFactory extends Lambda<ChapterFragment> implements Function0<ChapterFragment> {
    public static final QuranFragmentFactory INSTANCE = new QuranFragmentFactory();

    QuranFragmentFactory() {
        super(0);
    }

    @Override
    public final ChapterFragment invoke() {
        return new ChapterFragment();
    }
}
