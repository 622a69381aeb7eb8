/*
 * Handles the rules reply: each key and string value of the contents object is handed to
 * QuranAnnotationParser.saveColor, and then the reply's lastModifiedDate is stored on the same
 * parser.
 */
package com.my.ie.muslim.muslims.quran.api;

import com.android.volley.Response;
import com.my.ie.muslim.muslims.common.quran.QuranAnnotationParser;

import java.util.Iterator;

import org.json.JSONObject;

final class KeyValueResponseListener implements Response.Listener<String> {
    private final QuranAnnotationParser parser;

    @Override
    public void onResponse(String response) {
        try {
            if (response != null && !QuranApi.isBlank(response)) {
                JSONObject json = new JSONObject(response);
                JSONObject contents = json.getJSONObject("contents");
                Iterator<String> keys = contents.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = contents.getString(key);
                    this.parser.saveColor(key, value);
                }

                // The date is stored only after every pair is saved; any failure, such as a
                // missing key, is caught, skips the rest and keeps the old date.
                this.parser.setLastModified(json.getLong("lastModifiedDate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    KeyValueResponseListener(QuranAnnotationParser parser) {
        this.parser = parser;
    }
}
