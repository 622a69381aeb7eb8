package com.my.ie.muslim.app.activity;

import com.my.ie.common.base.BaseApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the MainAdHolder returned by getInstance from the BaseApplication object, so no screen
 * context is involved.
 */
final class InstanceFactory extends Lambda<MainAdHolder> implements kotlin.jvm.functions.Function0<MainAdHolder> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    InstanceFactory() {
        super(0);
    }

    @Override
    public final MainAdHolder invoke() {
        BaseApplication application = BaseApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getInstance()");
        return new MainAdHolder(application);
    }
}
