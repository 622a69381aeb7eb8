/*
 * Pins the behaviour of JsonUtil's shared reader. Its opt methods never throw. They return 0,
 * false or null for a missing key, an explicit JSON null, a value that cannot be converted, or a
 * null object, and otherwise coerce strings and numbers to the type asked for.
 */
package app.prayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilTest {
  /**
   * JsonUtil.reader is a single shared instance, and each opt call takes both the object and the
   * key.
   */
  private final JsonUtil.JsonReader reader = JsonUtil.reader;

  @Test
  public void missingNullAndUnconvertibleGiveDefaults() throws Exception {
    JSONObject json = new JSONObject("{\"n\":null,\"s\":\"abc\"}");
    // Each key tries one way to fail: absent, explicit null, and a string that is not a number,
    // boolean, object or array.
    for (String key : new String[] {"missing", "n", "s"}) {
      assertEquals(0, reader.optInt(json, key));
      assertEquals(0L, reader.optLong(json, key));
      assertFalse(reader.optBoolean(json, key));
      assertNull(reader.optJSONObject(json, key));
      assertNull(reader.optJSONArray(json, key));
    }
    // optString gives null for a missing key and for a JSON null.
    assertNull(reader.optString(json, "missing"));
    assertNull(reader.optString(json, "n"));
    // A null object is accepted and treated like a missing key.
    assertEquals(0, reader.optInt(null, "s"));
    assertNull(reader.optString(null, "s"));
    assertNull(reader.optJSONArray(null, "a"));
    assertFalse(reader.optBoolean(null, "b"));
  }

  @Test
  public void valuesAreCoerced() throws Exception {
    JSONObject json = new JSONObject(
        "{\"i\":\"12\",\"d\":7.9,\"l\":1099511627776,\"five\":5,\"b\":\"true\",\"o\":{\"x\":1},\"a\":[1]}");
    assertEquals(12, reader.optInt(json, "i"));
    // A double is truncated toward zero, so 7.9 reads as 7.
    assertEquals(7, reader.optInt(json, "d"));
    // 2^40 does not fit in an int, so this checks that the long path keeps every bit.
    assertEquals(1099511627776L, reader.optLong(json, "l"));
    // optString turns a number into its string form.
    assertEquals("5", reader.optString(json, "five"));
    assertTrue(reader.optBoolean(json, "b"));
    assertEquals(1, reader.optJSONObject(json, "o").getInt("x"));
    assertEquals(1, reader.optJSONArray(json, "a").length());
  }
}
