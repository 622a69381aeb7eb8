/*
 * Singleton that registers the app with Firebase Cloud Messaging and subscribes it to topics. Both
 * calls are asynchronous: each attaches a shared listener singleton to the returned task. Those
 * listeners report success or failure back through logMessage, which logs under the "FcmHelper"
 * tag.
 */
package com.my.ie.muslim.startup.fcm;

import app.notification.Logger;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

public final class FcmHelper {
    /**
     * Static bridge that lets the listener classes reach the private log method.
     */
    public static final void logMessage(FcmHelper helper, String msg) {
        helper.log(msg);
    }

    public static final FcmHelper INSTANCE = new FcmHelper();

    private FcmHelper() {
    }

    private void log(String msg) {
        Logger.Companion.getInstance().log("FcmHelper", msg, null);
    }

    public final void register() {
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(firebaseInstanceId, "FirebaseInstanceId.getInstance()");
        Task<InstanceIdResult> instanceId = firebaseInstanceId.getInstanceId();
        // Returns at once; the token is logged later, when TokenListener sees the task complete.
        instanceId.addOnCompleteListener(TokenListener.INSTANCE);
    }

    public final void subscribeToTopic(String topic) {
        Intrinsics.checkParameterIsNotNull(topic, "topic");
        Task<Void> subscription = FirebaseMessaging.getInstance().subscribeToTopic(topic);
        subscription.addOnCompleteListener(TopicSubscribeListener.INSTANCE);
    }
}
