/*
 * Receives Firebase Cloud Messaging callbacks and uses them only as wake-ups. Both a delivered
 * message and a notice of deleted messages are logged, then the startup manager is started with
 * the source "FCM".
 */
package com.my.ie.muslim.startup.fcm;

import app.notification.Logger;
import core.foundation.app.service.startup.StartupManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.my.ie.common.base.BaseApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class FcmNotificationService extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(@NotNull RemoteMessage remoteMessage) {
		logEvent("onMessageReceived");
		// The message contents are ignored, and the application instance rather than this service
		// is passed as the context.
		StartupManager.INSTANCE.start(BaseApplication.getInstance(), "FCM");
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
		logEvent("onDeletedMessages");
		StartupManager.INSTANCE.start(BaseApplication.getInstance(), "FCM");
	}

	private void logEvent(String event) {
		Logger.Companion.getInstance().log("FCMNotificationService", event, null);
	}

	static {
		new Companion(null);
	}

	public static final class Companion {
		private Companion() {}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
