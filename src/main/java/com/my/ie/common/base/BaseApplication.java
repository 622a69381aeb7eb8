package com.my.ie.common.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import c.a.b.n;
import c.a.b.o;
import c.a.b.v;
import c.e.a.q;

import app.common.core.lib.analytics.Analytics;
import app.notification.Logger;
import app.common.core.lib.notification.NotificationConfig;
import app.prayer.settings.SettingsPreferences;
import app.prayer.util.DebugUtils;

import java.net.Proxy;

public abstract class BaseApplication extends a.a.a.b_2 implements androidx.work.b_2.b_3 {

  private static BaseApplication instance;
  private SettingsPreferences themeManager;
  private o requestQueue;

  protected String processName      = "";
  protected String childProcessName = "";

  private String findProcessName() {
    int pid = android.os.Process.myPid();
    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
      if (process.pid == pid) {
        return process.processName;
      }
    }
    return "";
  }

  public static SettingsPreferences getThemeManager() {
    if (instance.themeManager == null) {
      synchronized (BaseApplication.class) {
        if (instance.themeManager == null) {
          instance.themeManager = new SettingsPreferences(instance);
        }
      }
    }
    return instance.themeManager;
  }

  public static BaseApplication getInstance() {
    return instance;
  }

  @Override
  public androidx.work.b_2 a() {
    return new androidx.work.b_2.a_2().a();
  }

  public <T> void addToRequestQueue(n<T> request) {
    addToRequestQueueWithTag(request, null);
  }

  public <T> void addToRequestQueueWithTag(n<T> request, String tag) {
    // set the default tag if tag is empty
    request.b(TextUtils.isEmpty(tag) ? getDefaultTag() : tag);
    requestQueue.a(request);
  }

  protected void logEvent(String logString) {
    Logger.Companion.getInstance().log(getDefaultTag(), logString, null);
  }

  protected abstract String getDefaultTag();

  protected void initVolley() {
    requestQueue = com.android.volley.toolbox.k.a(getApplicationContext());
  }

  protected void initFileDownloader() {
    Context context = getApplicationContext();
    com.liulishuo.filedownloader.services.d_2.a_2 builder =
        new com.liulishuo.filedownloader.services.d_2.a_2();
    c.e.a.c0.b_2.a_2 connectionConfig = new c.e.a.c0.b_2.a_2();
    connectionConfig.a(15_000);
    connectionConfig.b(15_000);
    connectionConfig.a(Proxy.NO_PROXY);
    builder.a(new c.e.a.c0.b_2.b_3(connectionConfig));
    q.a(context, builder);
  }

  protected void initImageLoader() {
    c.g.a.b.e_2.b_2 config = new c.g.a.b.e_2.b_2(this);
    config.b();
    c.g.a.b.e_2 imageLoaderConfiguration = config.a();
    c.g.a.b.d_2.b().a(imageLoaderConfiguration);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    instance = this;
    themeManager = new SettingsPreferences(instance);
    NotificationConfig.debug = DebugUtils.isDebug();
    v.b = NotificationConfig.debug;
    d.a.a.a.b_2.a = NotificationConfig.debug;
    Logger.Companion.setDebug(NotificationConfig.debug);

    if (NotificationConfig.debug) {
      try {
        Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        for (String key : metaData.keySet()) {
          logEvent(key + ":" + metaData.get(key));
        }
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    Analytics.config.init(this, NotificationConfig.debug, NotificationConfig.debug);

    processName = findProcessName();
    int colon = processName.indexOf(":");
    if (colon > 0) {
      childProcessName = processName.substring(colon + 1);
      Analytics.config
          .get(this)
          .logEvent("116_App-Launches", "ProcessName", childProcessName);
    } else {
      Analytics.config
          .get(this)
          .logEvent("116_App-Launches", "ProcessName", "Main");
    }
    logEvent("ProcessName: " + processName + ", childProcessName: " + childProcessName);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      androidx.appcompat.app.f_2.a(true);
    }

    c.d.d.c_2.a(this);
    if (!childProcessName.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
       WebView.setDataDirectorySuffix(childProcessName);
    }

    org.greenrobot.eventbus.d_2 eventBusBuilder = org.greenrobot.eventbus.c_2.c();
    eventBusBuilder.b(false);
    eventBusBuilder.a(false);
    eventBusBuilder.c(DebugUtils.isStrictMode());
    eventBusBuilder.e();
  }
}
