/*
 * Base for broadcast receivers; it sends log messages to the Logger instance under the subclass's
 * tag.
 */
package com.my.ie.common.base;

import android.content.BroadcastReceiver;

import app.notification.Logger;

public abstract class BaseReceiver extends BroadcastReceiver {
    protected abstract String getLogTag();

    protected void log(String message) {
        Logger.Companion.getInstance().log(getLogTag(), message, null);
    }
}
