package com.my.ie.common.base;

import android.app.Service;

import app.notification.Logger;

public abstract class BaseService extends Service {
    protected abstract String getLogTag();

    protected void log(String str) {
        Logger.Companion.getInstance().log(getLogTag(), str, (Throwable) null);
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
