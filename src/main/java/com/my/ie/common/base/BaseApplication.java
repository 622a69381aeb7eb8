/*
 * Sets up process-wide services when the app process starts and keeps the one application object
 * in a static field, so static getters can reach it. onCreate derives one debug flag and copies it
 * into the logging, networking and analytics switches. It then works out which process is running,
 * reports that to analytics, gives a secondary process its own WebView data directory, and
 * installs the default event bus. Subclasses supply the default tag and call initVolley,
 * initFileDownloader and initImageLoader themselves; the request-queue methods need initVolley to
 * have run first.
 */
package com.my.ie.common.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.analytics.Analytics;
import app.notification.Logger;
import app.notification.NotificationConfig;
import app.prayer.settings.SettingsPreferences;
import app.prayer.util.DebugUtils;

import java.net.Proxy;

public abstract class BaseApplication extends androidx.multidex.MultiDexApplication implements androidx.work.Configuration.Provider {

  /**
   * Assigned in onCreate; getInstance returns null before then, and getThemeManager dereferences
   * it, so neither may be used earlier.
   */
  private static BaseApplication instance;
  private SettingsPreferences themeManager;
  private RequestQueue requestQueue;

  protected String processName      = "";
  /**
   * Holds the part of processName after the first colon, and stays empty for the main process; for
   * example "pkg:remote" yields "remote".
   */
  protected String childProcessName = "";

  /**
   * Matches this process's pid against the running app processes and returns "" when none matches,
   * so an unknown name is handled like the main process.
   */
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

  /**
   * Creates the preferences lazily under a class lock with a second check, so two threads cannot
   * create two copies; onCreate normally fills the field already.
   */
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
  public androidx.work.Configuration getWorkManagerConfiguration() {
    return new androidx.work.Configuration.Builder().build();
  }

  public <T> void addToRequestQueue(Request<T> request) {
    addToRequestQueueWithTag(request, null);
  }

  /**
   * A null or empty tag falls back to getDefaultTag(), so every queued request carries a tag;
   * requestQueue is only created by initVolley.
   */
  public <T> void addToRequestQueueWithTag(Request<T> request, String tag) {
    // set the default tag if tag is empty
    request.setTag(TextUtils.isEmpty(tag) ? getDefaultTag() : tag);
    requestQueue.add(request);
  }

  protected void logEvent(String logString) {
    Logger.Companion.getInstance().log(getDefaultTag(), logString, null);
  }

  protected abstract String getDefaultTag();

  protected void initVolley() {
    requestQueue = Volley.newRequestQueue(getApplicationContext());
  }

  /**
   * Downloads use 15-second connect and read timeouts and connect directly, bypassing any system
   * proxy.
   */
  protected void initFileDownloader() {
    Context context = getApplicationContext();
    DownloadMgrInitialParams.InitCustomMaker builder =
        new DownloadMgrInitialParams.InitCustomMaker();
    FileDownloadUrlConnection.Configuration connectionConfig = new FileDownloadUrlConnection.Configuration();
    connectionConfig.connectTimeout(15_000);
    connectionConfig.readTimeout(15_000);
    connectionConfig.proxy(Proxy.NO_PROXY);
    builder.connectionCreator(new FileDownloadUrlConnection.Creator(connectionConfig));
    FileDownloader.init(context, builder);
  }

  protected void initImageLoader() {
    ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
    // Keeps at most one decoded size of each image in the memory cache.
    config.denyCacheImageMultipleSizesInMemory();
    ImageLoaderConfiguration imageLoaderConfiguration = config.build();
    ImageLoader.getInstance().init(imageLoaderConfiguration);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Set first, so that everything after it, including getThemeManager, sees this instance.
    instance = this;
    themeManager = new SettingsPreferences(instance);
    NotificationConfig.debug = DebugUtils.isDebug();
    VolleyLog.DEBUG = NotificationConfig.debug;
    dev.network.http.request.RequestConfig.debug = NotificationConfig.debug;
    Logger.Companion.setDebug(NotificationConfig.debug);

    // In debug builds, each manifest meta-data entry is logged as "key:value".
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
    Analytics.Companion.init(this, NotificationConfig.debug, NotificationConfig.debug);

    processName = findProcessName();
    int colon = processName.indexOf(":");
    // A colon after the first character marks a named secondary process; the main process name has
    // none and is reported as "Main".
    if (colon > 0) {
      childProcessName = processName.substring(colon + 1);
      Analytics.Companion
          .getInstance(this)
          .trackEvent("116_App-Launches", "ProcessName", childProcessName);
    } else {
      Analytics.Companion
          .getInstance(this)
          .trackEvent("116_App-Launches", "ProcessName", "Main");
    }
    logEvent("ProcessName: " + processName + ", childProcessName: " + childProcessName);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    com.google.firebase.FirebaseApp.initializeApp(this);
    // On Android 9 and later, processes must not share a WebView data directory, so each secondary
    // process uses its own suffix.
    if (!childProcessName.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
       WebView.setDataDirectorySuffix(childProcessName);
    }

    // Replaces the default bus with one that is quiet about events no one receives and rethrows
    // subscriber errors only in strict mode.
    org.greenrobot.eventbus.EventBusBuilder eventBusBuilder = org.greenrobot.eventbus.EventBus.builder();
    eventBusBuilder.logNoSubscriberMessages(false);
    eventBusBuilder.sendNoSubscriberEvent(false);
    eventBusBuilder.throwSubscriberException(DebugUtils.isStrictMode());
    eventBusBuilder.installDefaultEventBus();
  }
}
