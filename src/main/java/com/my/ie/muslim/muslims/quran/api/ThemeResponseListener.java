package com.my.ie.muslim.muslims.quran.api;

import com.android.volley.Response;
import app.prayer.settings.SettingsPreferences;
import com.my.ie.muslim.muslims.common.quran.QuranTheme;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Saves the response's lastModifiedDate to SettingsPreferences and stores each element of "contents" as
 * a QuranTheme.
 */
final class ThemeResponseListener implements Response.Listener<String> {
    private final SettingsPreferences generalStorage;

    @Override
    public void onResponse(String response) {
        try {
            if (response != null && !QuranApi.isBlank(response)) {
                JSONObject json = new JSONObject(response);
                // A response without lastModifiedDate is ignored entirely.
                if (json.has("lastModifiedDate")) {
                    long lastModifiedDate = json.getLong("lastModifiedDate");
                    JSONArray array = json.getJSONArray("contents");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject themeJson = array.getJSONObject(i);
                        QuranTheme theme = new QuranTheme(themeJson);
                        theme.save();
                    }
                    // Saved after every theme. If one theme fails, the rest are skipped and the
                    // old date stays, so the next request asks for them again.
                    this.generalStorage.setLastModifiedDateQuranThemes(lastModifiedDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ThemeResponseListener(SettingsPreferences generalStorage) {
        this.generalStorage = generalStorage;
    }
}
