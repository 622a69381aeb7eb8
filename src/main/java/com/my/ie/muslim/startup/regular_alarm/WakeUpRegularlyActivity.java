/*
 * Activity with no content: it logs its creation and finishes at once, so launching it does
 * nothing beyond starting the process and writing one log line.
 */
package com.my.ie.muslim.startup.regular_alarm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.notification.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WakeUpRegularlyActivity extends AppCompatActivity {
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.Companion.getInstance().log("WakeUpRegularlyActivity", "onCreate", null);
		// Calling finish inside onCreate ends the activity before it is ever shown.
		finish();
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
