/*
 * When the device finishes booting, logs the receipt and starts the app's startup manager with the
 * source "BOOT".
 */
package com.my.ie.muslim.startup.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.Logger;
import core.foundation.app.service.startup.StartupManager;

import org.jetbrains.annotations.NotNull;

public final class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
		// Any other action delivered to this receiver is ignored without logging or starting
		// anything.
		if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
			Logger.Companion.getInstance().log("BootCompletedReceiver", "Received", null);
			StartupManager.INSTANCE.start(context, "BOOT");
		}
	}
}
