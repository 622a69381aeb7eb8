/*
 * Lazy factory for the Qibla tab. Each invoke returns a new QiblaFragment, and MainActivity's Lazy
 * caches the first result.
 */
package com.my.ie.muslim.app.activity;

import com.my.ie.muslim.solat.qibla.QiblaFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QiblaFragmentFactory extends Lambda<QiblaFragment> implements Function0<QiblaFragment> {
    public static final QiblaFragmentFactory INSTANCE = new QiblaFragmentFactory();

    QiblaFragmentFactory() {
        super(0);
    }

    @Override
    public final QiblaFragment invoke() {
        return new QiblaFragment();
    }
}
