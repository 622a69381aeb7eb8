/*
 * Base for services. It logs their creation and destruction, and any message passed to log, to the
 * Logger instance under the subclass's tag.
 */
package com.my.ie.common.base;

import android.app.Service;

import app.notification.Logger;

public abstract class BaseService extends Service {
    protected abstract String getLogTag();

    protected void log(String message) {
        Logger.Companion.getInstance().log(getLogTag(), message, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
    }
}
