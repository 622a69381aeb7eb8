/*
 * Gives each server-calling subclass a fresh JSON body on every call, seeded with the "lang"
 * parameter, which the caller then extends.
 */
package app.settings;

import app.prayer.util.LocaleUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the classes that call the app's server.
 */
public class SettingsBase {

    /** The parameters that every request body starts with: the app's language. */
    protected final JSONObject createBaseParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("lang", LocaleUtil.getAppLanguage());
        } catch (JSONException e) {
            // The body is still returned, but then without "lang".
            e.printStackTrace();
        }
        return params;
    }
}
