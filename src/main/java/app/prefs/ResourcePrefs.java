package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import com.my.ie.common.base.BaseApplication;

import app.notification.NotificationConfig;

import app.settings.SettingsBase;

import dev.network.http.request.JsonBodyRequest;

import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Stores resource settings in the private "resources" preferences file.
 */
public final class ResourcePrefs extends SettingsBase {
    private final SharedPreferences prefs;

    public ResourcePrefs(final Context context) {
        super();
        prefs = context.getSharedPreferences("resources", Context.MODE_PRIVATE);
    }

    public final void setAudiosBaseUrl(String url) {
        this.prefs.edit().putString("base_url_audios", url).apply();
    }

    public final void setBaseUrl(String url) {
        prefs.edit().putString("base_url", url).apply();
    }

    /**
     * Requests the resources changed since the stored modification date and
     * saves the returned base URLs and reciter selections.
     */
    public final void fetchResources() {
        // Sends the stored lastModifiedDate, or 0 when none has been saved yet.
        JsonBodyRequest request = new JsonBodyRequest(NotificationConfig.baseUrl + "resource/base",
                "{\"lastModifiedDate\":" + prefs.getLong("lastModifiedDate", 0) + "}",
                new Response.Listener<String>() {
                    @Override
                    public final void onResponse(String body) {
                        try {
                            // an empty or blank body means nothing to update
                            if(!StringsKt.isBlank(body)) {
                                JSONObject response = new JSONObject(body);
                                long lastModifiedDate = response.getLong("lastModifiedDate");
                                JSONObject contents = response.getJSONObject("contents");
                                String baseUrl = contents.getString("base_url");
                                setBaseUrl(baseUrl);
                                JSONObject audios = contents.getJSONObject("audios");
                                // The audios base URL is optional; when it is absent the stored
                                // value is kept.
                                if(audios.has("base_url")) {
                                    String audiosBaseUrl = audios.getString("base_url");
                                    setAudiosBaseUrl(audiosBaseUrl);
                                }

                                String reciters = audios.getJSONObject("quran").getJSONObject("base").getString("reciters");
                                setQuranSelections(reciters);
                                // The date is saved after the contents are read, so if a key is
                                // missing it stays and the next request asks for them again.
                                getPrefs().edit().putLong("lastModifiedDate", lastModifiedDate).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        // Only queues the request; the preferences change later, in the callback.
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    public final void setQuranSelections(String json) {
        prefs.edit().putString("quran_selections", json).apply();
    }

    public final SharedPreferences getPrefs() {
        return this.prefs;
    }
}
