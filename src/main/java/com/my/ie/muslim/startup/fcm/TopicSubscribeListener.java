/*
 * Completion callback for FcmHelper.subscribeToTopic that logs only whether the subscription
 * succeeded, without the topic name or any exception.
 */
package com.my.ie.muslim.startup.fcm;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

final class TopicSubscribeListener<TResult> implements OnCompleteListener<Void> {
    public static final TopicSubscribeListener INSTANCE = new TopicSubscribeListener();

    TopicSubscribeListener() {
    }

    public final void onComplete(Task<Void> task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        // A Void task has no result to read, so success is the only thing reported.
        FcmHelper.logMessage(FcmHelper.INSTANCE, !task.isSuccessful() ?
                "subscribeToTopic failed" :
                "subscribeToTopic successfully");
    }
}
