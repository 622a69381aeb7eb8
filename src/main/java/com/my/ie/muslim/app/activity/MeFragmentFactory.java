/*
 * Supplies MainActivity's lazy Me tab with a new MeFragment each time invoke is called; a single
 * shared instance serves as the factory.
 */
package com.my.ie.muslim.app.activity;

import com.my.ie.muslim.app.ui.MeFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MeFragmentFactory extends Lambda<MeFragment> implements Function0<MeFragment> {
    public static final MeFragmentFactory INSTANCE = new MeFragmentFactory();

    MeFragmentFactory() {
        super(0);
    }

    @Override
    public final MeFragment invoke() {
        return new MeFragment();
    }
}
