/*
 * Logs every broadcast it receives, whatever the action. It starts the startup manager with the
 * source "SettingsChanged" only if the manager has not started yet.
 */
package com.my.ie.muslim.startup.settings_changed;

import android.content.Context;
import android.content.Intent;

import com.my.ie.common.base.BaseReceiver;

import core.foundation.app.service.startup.StartupManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SettingsChangedReceiver extends BaseReceiver {
	@Override
	public void onReceive(@NotNull Context context, @NotNull Intent intent) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(intent, "intent");
		log("action: " + intent.getAction());
		// Unlike the other receivers, this one checks isStarted first, so once the manager reports
		// started, further broadcasts only log.
		if(!StartupManager.INSTANCE.isStarted()) {
			StartupManager.INSTANCE.start(context, "SettingsChanged");
		}
	}

	@Override
	protected String getLogTag() {
		return "SettingsChangedReceiver";
	}
}
