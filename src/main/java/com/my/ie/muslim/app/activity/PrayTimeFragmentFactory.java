/*
 * Lazy factory for the prayer time tab. Each invoke builds a new PrayTimeListFragment, and
 * MainActivity's Lazy calls it at most once for its field.
 */
package com.my.ie.muslim.app.activity;

import com.my.ie.muslim.app.praytime.PrayTimeListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrayTimeFragmentFactory extends Lambda<PrayTimeListFragment> implements Function0<PrayTimeListFragment> {
    public static final PrayTimeFragmentFactory INSTANCE = new PrayTimeFragmentFactory();

    PrayTimeFragmentFactory() {
        super(0);
    }

    @Override
    public final PrayTimeListFragment invoke() {
        return new PrayTimeListFragment();
    }
}
