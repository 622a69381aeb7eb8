/*
 * Each load method builds a JSON body, wraps it in a JsonBodyRequest for one endpoint and adds it
 * to the application's request queue, so every result arrives later on a listener. Rules and
 * themes are parsed and saved by this package's own listeners. Translations and verse pairs are
 * parsed here from the contents array into entity lists, while titles and juz infos hand the raw
 * body to the caller. Four bodies start from createBaseParams, while the titles and juz infos
 * bodies carry only lastModifiedDate.
 */
package com.my.ie.muslim.muslims.quran.api;

import android.content.Context;

import com.android.volley.Response;
import app.settings.SettingsBase;
import com.foundation.app.core.network.NetworkMonitor;
import app.notification.NotificationConfig;
import app.prayer.settings.SettingsPreferences;
import app.prayer.util.JsonUtil;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.muslims.common.quran.QuranAnnotationParser;
import com.my.ie.muslim.muslims.quran.entity.Annotation;
import com.my.ie.muslim.muslims.quran.entity.QuranItem;
import com.my.ie.muslim.muslims.quran.entity.QuranTranslation;

import dev.network.http.request.JsonBodyRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON bodies and queues JsonBodyRequests to the Quran endpoints under NotificationConfig.baseUrl.
 * Responses arrive on the given listeners.
 */
public final class QuranApi extends SettingsBase {
    /**
     * Nothing is queued while NetworkMonitor reports no connection; the parser's stored
     * last-modified value goes into the body, and KeyValueResponseListener saves the reply.
     */
    public final void loadRules(Context context) {
        if (!NetworkMonitor.INSTANCE.isConnected()) {
            return;
        }

        QuranAnnotationParser parser = new QuranAnnotationParser(context);
        KeyValueResponseListener listener = new KeyValueResponseListener(parser);
        JSONObject jsonParams = this.createBaseParams();

        try {
            // A failed put is only logged, and the request is still sent without that field.
            jsonParams.put("lastModifiedDate", parser.getLastModified());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonBodyRequest request = new JsonBodyRequest(NotificationConfig.baseUrl + "quran/rules?v=1", jsonParams.toString(), listener);
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * The caller's listener gets null for a blank body or an empty contents array, otherwise one
     * QuranTranslation per element in array order. No error listener is passed for this request.
     */
    public final void loadTranslations(String lang, int startLineIndex, int verseLineCount, final Response.Listener<ArrayList<QuranTranslation>> listener) {
        JSONObject jsonParams = this.createBaseParams();

        try {
            jsonParams.put("lang", lang);
            jsonParams.put("startLineIndex", startLineIndex);
            jsonParams.put("verseLineCount", verseLineCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<QuranTranslation> result = null;

                try {
                    if (response != null && !isBlank(response)) {
                        JSONArray array = new JSONObject(response).getJSONArray("contents");
                        if (array != null && array.length() > 0) {
                            result = new ArrayList<>(array.length());
                            for (int i = 0; i < array.length(); i++) {
                                result.add(QuranApi.this.parseTranslation(array.getJSONObject(i)));
                            }
                        }
                    }

                    // Reached with null as well as with a list, so the caller's listener must
                    // handle null.
                    listener.onResponse(result);
                } catch (Exception e) {
                    // Any failure in parsing or inside the caller's listener is only logged; after
                    // a parse failure the listener is never called.
                    e.printStackTrace();
                }
            }
        };

        JsonBodyRequest request = new JsonBodyRequest(NotificationConfig.baseUrl + "quran/list-trans?v=1", jsonParams.toString(), responseListener);
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Same flow as loadTranslations but for QuranItem rows and a QuranItemsListener; a null error
     * listener is replaced by EmptyErrorListener.INSTANCE, so request errors are dropped.
     */
    public final void loadPairs(String lang, int startLineIndex, int verseLineCount, final QuranItemsListener listener, Response.ErrorListener errorListener) {
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<QuranItem> result = null;

                try {
                    if (response != null && !isBlank(response)) {
                        JSONArray array = new JSONObject(response).getJSONArray("contents");
                        if (array != null && array.length() > 0) {
                            result = new ArrayList<>(array.length());
                            for (int i = 0; i < array.length(); i++) {
                                // parseQuranItem throws when an element lacks an annotations
                                // array, which abandons the whole list and skips onItemsLoaded.
                                result.add(QuranApi.this.parseQuranItem(array.getJSONObject(i)));
                            }
                        }
                    }

                    listener.onItemsLoaded(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        JSONObject jsonParams = this.createBaseParams();

        try {
            jsonParams.put("lang", lang);
            jsonParams.put("startLineIndex", startLineIndex);
            jsonParams.put("verseLineCount", verseLineCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonBodyRequest request = new JsonBodyRequest(NotificationConfig.baseUrl + "quran/list-pair?v=1", jsonParams.toString(), responseListener,
                errorListener == null ? EmptyErrorListener.INSTANCE : errorListener);
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends only the date, without the base parameters, and passes the raw body to the caller's
     * listener.
     */
    public final void loadJuzInfos(String date, Response.Listener<String> responseListener) {
        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("lastModifiedDate", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonBodyRequest request = new JsonBodyRequest(NotificationConfig.baseUrl + "quran/juzinfos?v=1", jsonParams.toString(), responseListener);
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Like loadJuzInfos but for the titles endpoint and with a caller-supplied error listener;
     * ChapterFragment passes its stored date string here.
     */
    public final void loadTitles(String lastModifiedDate, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("lastModifiedDate", lastModifiedDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonBodyRequest request = new JsonBodyRequest(NotificationConfig.baseUrl + "quran/titles?v=1", jsonParams.toString(), responseListener, errorListener);
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    public final void loadThemes(Context context) {
        SettingsPreferences storage = BaseApplication.getThemeManager();
        JSONObject jsonParams = this.createBaseParams();
        // longValue needs a non-null stored date; ThemeResponseListener saves the reply into the
        // same storage object.
        Long lastModified = storage.getLastModifiedDateQuranThemes();

        try {
            jsonParams.put("lastModifiedDate", lastModified.longValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonBodyRequest request = new JsonBodyRequest(NotificationConfig.baseUrl + "quran/theme", jsonParams.toString(), new ThemeResponseListener(storage));
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * A missing rule is stored as an empty string so setRule never receives null; start, end and
     * belong are copied as read.
     */
    private final Annotation createAnnotation(JSONObject json) {
        Annotation annotation = new Annotation();
        String rule = JsonUtil.reader.optString(json, "rule");
        if (rule == null) {
            rule = "";
        }
        annotation.setRule(rule);
        annotation.setStart(JsonUtil.reader.optInt(json, "start"));
        annotation.setEnd(JsonUtil.reader.optInt(json, "end"));
        annotation.setBelong(JsonUtil.reader.optLong(json, "belong"));
        return annotation;
    }

    /**
     * Copies each scalar field from the key of the same name, then builds annotations in array
     * order; when the array is empty, item.annotations is not assigned here.
     */
    private final QuranItem parseQuranItem(JSONObject json) throws JSONException {
        QuranItem item = new QuranItem();
        item.index = JsonUtil.reader.optInt(json, "index");
        item.chapter = JsonUtil.reader.optInt(json, "chapter");
        item.arabicText = JsonUtil.reader.optString(json, "arabicText");
        item.romajiText = JsonUtil.reader.optString(json, "romajiText");
        item.verse = JsonUtil.reader.optInt(json, "verse");
        item.belongToQuran = JsonUtil.reader.optLong(json, "belongToQuran");
        item.belongToJuz = JsonUtil.reader.optLong(json, "belongToJuz");
        item.mp3Url = JsonUtil.reader.optString(json, "mp3Url");
        item.isPopular = JsonUtil.reader.optBoolean(json, "isPopular");
        item.dailyVerse = JsonUtil.reader.optInt(json, "dailyVerse");
        item.shareUrl = JsonUtil.reader.optString(json, "shareUrl");
        item.translateText = JsonUtil.reader.optString(json, "translateText");
        item.type = JsonUtil.reader.optInt(json, "type");
        // Unlike the reads above, getJSONArray throws JSONException when annotations is missing or
        // is not an array, and the caller then drops the whole reply.
        JSONArray annotationArray = json.getJSONArray("annotations");
        if (annotationArray != null && annotationArray.length() > 0) {
            ArrayList<Annotation> annotations = new ArrayList<>(annotationArray.length());

            for (int i = 0; i < annotationArray.length(); i++) {
                annotations.add(createAnnotation(annotationArray.getJSONObject(i)));
            }

            item.annotations = annotations;
        }

        return item;
    }

    /**
     * Only chapter, lang, shareUrl and verse are filled; other QuranTranslation fields are left as
     * the constructor sets them.
     */
    private final QuranTranslation parseTranslation(JSONObject json) {
        QuranTranslation translation = new QuranTranslation();
        translation.chapter = JsonUtil.reader.optInt(json, "chapter");
        translation.lang = JsonUtil.reader.optString(json, "lang");
        translation.shareUrl = JsonUtil.reader.optString(json, "shareUrl");
        translation.verse = JsonUtil.reader.optInt(json, "verse");
        return translation;
    }

    // True when the text is empty or contains only whitespace.
    static boolean isBlank(CharSequence text) {
        // Package-private so the listeners in this package share it; an empty string counts as
        // blank, and isSpaceChar also catches no-break spaces.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * onItemsLoaded receives null for a blank body or empty contents, otherwise a non-empty list
     * in array order.
     */
    public interface QuranItemsListener {
        void onItemsLoaded(ArrayList<QuranItem> items);
    }
}
