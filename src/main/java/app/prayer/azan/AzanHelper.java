/*
 * Keeps the call-to-prayer sounds in step with a remote list, and starts the related service and
 * scheduling. startAzanService starts the service and then runs syncAzanSounds. That method first
 * downloads any stored sound path that is still a URL, then asks AzanSyncer for changes since the
 * saved last-modified date. For each Adhan entry in the reply, the stored path is set to the
 * remote path and fetchAzan downloads it. When a download completes, both the AzanSound row and
 * PraySoundStorage are pointed at the local file. scheduleAzan and handleAction pass straight
 * through to AzanController.
 */
package app.prayer.azan;

import android.content.Context;
import android.content.Intent;

import app.notification.Logger;
import app.prayer.settings.SettingsPreferences;
import app.prayer.azan.location.AzanSyncer;
import app.prayer.azan.util.AzanFileUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.android.volley.Response;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.solat.praytime.AzanController;
import com.my.ie.muslim.solat.praytime.AzanSound;
import com.my.ie.muslim.solat.praytime.AzhanService;
import com.my.ie.muslim.solat.praytime.PraySoundStorage;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AzanHelper {

    /**
     * Single shared instance; the constructor is private, so callers go through this field.
     */
    public static final AzanHelper INSTANCE = new AzanHelper();

    /**
     * Downloads path only when it starts with "http" (case-sensitive, because ignoreCase is
     * false); a local path is left alone. The fajr flag picks the file-name prefix and also which
     * table row and storage field receive the local path.
     */
    private void fetchAzan(final PraySoundStorage praySoundStorage, final Context context, final String path, final boolean fajr) {
        Logger.Companion.getInstance().log("SolatHelper", "Download Azan : " + path, null);
        if (StringsKt.startsWith(path, "http", false)) {
            StringBuilder sb = new StringBuilder();
            sb.append(AzanFileUtil.getDirectory(context));
            // The prefix keeps the subuh and regular copies apart. If getFileName returns
            // adhan.mp3, they land as s_adhan.mp3 and a_adhan.mp3 in the same directory.
            sb.append(fajr ? "s_" : "a_");
            sb.append(AzanFileUtil.getFileName(path));
            final String localPath = sb.toString();
            // Runs only on a completed download. A failed one leaves the stored path as the URL,
            // so the next startAzanService tries the download again.
            startDownload(path, localPath, new Runnable()  {
                public void run() {
                    if (!fajr) {
                        // Regular azan: rewrite the path of the row named Adhan with the regular
                        // type, then the stored path, so both point at the local file.
                        new Update(AzanSound.class).set("path = ?", new Object[]{localPath}).where("name = ? and type = ?", "Adhan", Integer.valueOf(AzanSound.Companion.getTypeAzan())).execute();
                        praySoundStorage.setAzanPath(localPath);
                        return;
                    }
                    new Update(AzanSound.class).set("path = ?", new Object[]{localPath}).where("name = ? and type = ?", "Adhan", Integer.valueOf(AzanSound.Companion.getTypeSubuh())).execute();
                    praySoundStorage.setSubuhPath(localPath);
                }
            });
        }
    }

    /**
     * Creates and starts one FileDownloader task that writes to filePath. Of the listener
     * callbacks, only completed runs completeAction. The others only log, and error also prints
     * the stack trace.
     */
    private void startDownload(String url, String filePath, final Runnable completeAction) {
        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url);
        downloadTask.setPath(filePath);
        downloadTask.setListener(new FileDownloadListener() {
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                Logger.Companion.getInstance().log("SolatHelper", "paused", null);
            }

            protected void error(BaseDownloadTask task, Throwable exceptions) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                Intrinsics.checkParameterIsNotNull(exceptions, "e");
                exceptions.printStackTrace();
                Logger.Companion.getInstance().log("SolatHelper", null, exceptions);
            }

            protected void completed(BaseDownloadTask task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                Logger.Companion.getInstance().log("SolatHelper", "completed", null);
                completeAction.run();
            }

            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                Logger.Companion.getInstance().log("SolatHelper", "pending", null);
            }

            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                Logger.Companion.getInstance().log("SolatHelper", "progress : " + soFarBytes, null);
            }

            protected void warn(BaseDownloadTask task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                Logger.Companion.getInstance().log("SolatHelper", "warn", null);
            }
        });
        downloadTask.start();
    }

    /**
     * Delegates all scheduling to the AzanController singleton.
     */
    public final void scheduleAzan(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        AzanController.getInstance().schedule(context);
    }

    public final void handleAction(Context context, String action) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Only the mute action string does anything; any other action, including null, falls
        // through silently.
        if (Intrinsics.areEqual("com.my.ie.muslim.azhan.action.mute", action)) {
            AzanController.getInstance().mute();
        }
    }

    /**
     * Any exception from startService is printed and swallowed, so the sound sync below still
     * runs.
     */
    public final void startAzanService(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Class serviceClass = AzhanService.Companion.getServiceClass();
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (Exception e) {
            e.printStackTrace();
        }
        syncAzanSounds(context);
    }

    private AzanHelper() {
    }

    /**
     * Order matters: stored URLs are downloaded first, then the remote list is synced. Each Adhan
     * entry in the reply may start a further download through fetchAzan.
     */
    private final void syncAzanSounds(final Context context) {
        final PraySoundStorage praySoundStorage = PraySoundStorage.getInstance();
        final SettingsPreferences settings = BaseApplication.getThemeManager();
        Intrinsics.checkExpressionValueIsNotNull(settings, "BaseApplication.getThemeManager()");
        Intrinsics.checkExpressionValueIsNotNull(praySoundStorage, "praySoundStorage");
        String azanPath = praySoundStorage.getAzanPath();
        Intrinsics.checkExpressionValueIsNotNull(azanPath, "praySoundStorage.azanPath");
        fetchAzan(praySoundStorage, context, azanPath, false);
        String subuhPath = praySoundStorage.getSubuhPath();
        Intrinsics.checkExpressionValueIsNotNull(subuhPath, "praySoundStorage.subuhPath");
        fetchAzan(praySoundStorage, context, subuhPath, true);
        AzanSyncer syncer = new AzanSyncer();
        String lastModifiedDateAzan = settings.getLastModifiedDateAzan();
        Intrinsics.checkExpressionValueIsNotNull(lastModifiedDateAzan, "mGeneralStorage.lastModifiedDateAzan");
        // Asks for changes since the saved date; the listener below parses the JSON reply.
        syncer.sync(lastModifiedDateAzan, new Response.Listener<String>() {
            public final void onResponse(String response) {
                try {
                    // A null or blank reply is skipped and keeps the saved date.
                    if (!(response == null || StringsKt.isBlank(response))) {
                        JSONObject json = new JSONObject(response);
                        String lastModifiedDate = json.getString("lastModifiedDate");
                        JSONArray contents = json.getJSONArray("contents");
                        int length = contents.length();
                        // Rows are cleared only when the reply lists contents, so an empty list
                        // keeps the current sounds.
                        if (length > 0) {
                            new Delete().from(AzanSound.class).execute();
                        }
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = contents.getJSONObject(i);
                            Intrinsics.checkExpressionValueIsNotNull(jsonObject, "obj");
                            AzanSound azanSound = new AzanSound(jsonObject);
                            azanSound.save();
                            // Only entries named Adhan feed the stored paths; any other entry is
                            // saved to the table and nothing more.
                            if (Intrinsics.areEqual("Adhan", azanSound.getName())) {
                                boolean subuh = azanSound.getType() == AzanSound.Companion.getTypeSubuh();
                                if (subuh) {
                                    Intrinsics.checkExpressionValueIsNotNull(praySoundStorage, "praySoundStorage");
                                    // The remote path is stored first. fetchAzan replaces it with
                                    // the local file once the download completes, or leaves it as
                                    // it is when it is not a URL.
                                    praySoundStorage.setSubuhPath(azanSound.getPath());
                                } else {
                                    Intrinsics.checkExpressionValueIsNotNull(praySoundStorage, "praySoundStorage");
                                    praySoundStorage.setAzanPath(azanSound.getPath());
                                }
                                AzanHelper.INSTANCE.fetchAzan(praySoundStorage, context, azanSound.getPath(), subuh);
                            }
                        }
                        // The date is saved once every entry is stored, so a JSONException on the
                        // way keeps the old date and the next sync asks for the contents again.
                        settings.setLastModifiedDateAzan(lastModifiedDate);
                    }
                } catch (JSONException e) {
                    // A missing lastModifiedDate or contents fails before anything is deleted. A
                    // bad entry midway leaves the deletion and the rows saved so far in place.
                    e.printStackTrace();
                }
            }
        });
    }
}
