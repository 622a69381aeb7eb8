package com.my.ie.muslim.app.activity;

import com.my.ie.common.base.CommonApplication;

import g.z.d.i_2;
import g.z.d.j_2;

/**
 * Builds the MainAdHolder returned by getInstance from the CommonApplication object, so no screen
 * context is involved.
 */
final class InstanceFactory extends j_2<MainAdHolder> implements g.z.c.a_2<MainAdHolder> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    InstanceFactory() {
        super(0);
    }

    @Override
    public final MainAdHolder a() {
        CommonApplication application = CommonApplication.getInstance();
        i_2.a(application, "CommonApplication.getInstance()");
        return new MainAdHolder(application);
    }
}
