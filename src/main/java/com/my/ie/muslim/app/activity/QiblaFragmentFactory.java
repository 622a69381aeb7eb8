package com.my.ie.muslim.app.activity;

import com.my.ie.muslim.app.widgets.QiblatTabFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the Qibla tab fragment the first time MainActivity's lazy field is read.
 */
final class QiblaFragmentFactory extends Lambda<QiblatTabFragment> implements Function0<QiblatTabFragment> {
    public static final QiblaFragmentFactory INSTANCE = new QiblaFragmentFactory();

    QiblaFragmentFactory() {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
    }

    @Override
    public final QiblatTabFragment invoke() {
        return new QiblatTabFragment();
    }
}
