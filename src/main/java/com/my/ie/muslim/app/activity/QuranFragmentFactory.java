package com.my.ie.muslim.app.activity;

import com.my.ie.muslim.app.widgets.QuranTabFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the Quran tab fragment the first time MainActivity's lazy field is read.
 */
final class QuranFragmentFactory extends Lambda<QuranTabFragment> implements Function0<QuranTabFragment> {
    public static final QuranFragmentFactory INSTANCE = new QuranFragmentFactory();

    QuranFragmentFactory() {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
    }

    @Override
    public final QuranTabFragment invoke() {
        return new QuranTabFragment();
    }
}
