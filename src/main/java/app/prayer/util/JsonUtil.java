/*
 * Reads values from org.json objects through one shared reader instance, which the private
 * constructor keeps the only one. Each opt method returns a fixed default (0, 0L, false or null)
 * when the key is absent, holds JSON null, or the typed getter throws, so callers need no
 * try/catch. optInt, optString, optJSONArray and optBoolean also return that default when the
 * object itself is null.
 */
package app.prayer.util;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtil {

  public static final JsonReader reader = new JsonReader();

  public static final class JsonReader {
    private JsonReader() {}

    public final int optInt(JSONObject json, String name) {
      if (json == null) {
        return 0;
      }
      if (!json.has(name) || json.isNull(name)) {
        return 0;
      }
      // A value that getInt cannot convert raises JSONException, which is caught here, so the
      // result is 0, the same as a stored 0.
      try {
        return json.getInt(name);
      } catch (Exception e) {
        return 0;
      }
    }

    public final long optLong(JSONObject json, String name) {
      if (!json.has(name) || json.isNull(name)) {
        return 0L;
      }
      try {
        return json.getLong(name);
      } catch (Exception e) {
        return 0L;
      }
    }

    public final String optString(JSONObject json, String name) {
      if (json == null) {
        return null;
      }
      if (!json.has(name) || json.isNull(name)) {
        return null;
      }
      try {
        return json.getString(name);
      } catch (Exception e) {
        return null;
      }
    }

    public final JSONObject optJSONObject(JSONObject json, String name) {
      if (!json.has(name) || json.isNull(name)) {
        return null;
      }
      try {
        return json.getJSONObject(name);
      } catch (Exception e) {
        return null;
      }
    }

    public final JSONArray optJSONArray(JSONObject json, String name) {
      if (json == null) {
        return null;
      }
      if (!json.has(name) || json.isNull(name)) {
        return null;
      }
      try {
        return json.getJSONArray(name);
      } catch (Exception e) {
        return null;
      }
    }

    public final boolean optBoolean(JSONObject json, String name) {
      if (json == null) {
        return false;
      }
      if (!json.has(name) || json.isNull(name)) {
        return false;
      }
      try {
        return json.getBoolean(name);
      } catch (Exception e) {
        return false;
      }
    }
  }
}
