/*
 * Receiver for the app's own periodic wake-up broadcast. On that action it logs the event and
 * starts the startup manager with the source "WakeUpRegularly". Logging goes through the base
 * receiver under the tag "HourlyWakeReceiver".
 */
package com.my.ie.muslim.startup.regular_alarm;

import android.content.Context;
import android.content.Intent;

import com.my.ie.common.base.BaseReceiver;

import core.foundation.app.service.startup.StartupManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WakeUpRegularlyReceiver extends BaseReceiver {
    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // Other actions fall through silently; areEqual also copes with a null action.
        if (Intrinsics.areEqual("com.my.ie.muslim.startup.WAKE_UP_REGULARLY", intent.getAction())) {
            log("Received");
            StartupManager.INSTANCE.start(context, "WakeUpRegularly");
        }
    }

    @Override
    protected String getLogTag() {
        return "HourlyWakeReceiver";
    }
}
