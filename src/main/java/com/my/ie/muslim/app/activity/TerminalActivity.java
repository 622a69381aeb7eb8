/*
 * Starts a TerminalActivity that hosts the given Fragment class. start passes no arguments and
 * request code 0. startWithArgumentsForResult boxes the request code and forwards everything to
 * BaseTerminalActivity.start with TerminalActivity as the host class. The public constructor that
 * takes a DefaultConstructorMarker delegates to the private one and builds the static companion
 * instance.
 */
package com.my.ie.muslim.app.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.my.ie.common.base.BaseTerminalActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class TerminalActivity extends BaseTerminalActivity {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, Class<? extends Fragment> target) {
            this.startWithArgumentsForResult(context, target, (Bundle)null, 0);
        }

        public final void startWithArgumentsForResult(Context context, Class<? extends Fragment> target, Bundle arguments, int requestCode) {
            BaseTerminalActivity.start(context, TerminalActivity.class, target, arguments, Integer.valueOf(requestCode));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
