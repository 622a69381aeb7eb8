/*
 * Completion callback for the instance-id request made by FcmHelper.register; it logs either a
 * failure or the token it received.
 */
package com.my.ie.muslim.startup.fcm;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.jvm.internal.Intrinsics;

final class TokenListener<TResult> implements OnCompleteListener<InstanceIdResult> {
	public static final TokenListener INSTANCE = new TokenListener();

	TokenListener() {
	}

	public final void onComplete(Task<InstanceIdResult> task) {
		Intrinsics.checkParameterIsNotNull(task, "task");
		if (!task.isSuccessful()) {
			FcmHelper.logMessage(FcmHelper.INSTANCE, "register failed");
			return;
		}
		InstanceIdResult result = task.getResult();
		// A successful task can still carry a null result; in that case the log line ends with
		// "null".
		String token = null;
		if (result != null) {
			token = result.getToken();
		}
		FcmHelper.logMessage(FcmHelper.INSTANCE, "register successfully, and token is: " + token);
	}
}
