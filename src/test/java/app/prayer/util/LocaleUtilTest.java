/*
 * Checks how LocaleUtil.getAppLanguage picks ms, id or en from the JVM's default locale and time
 * zone. Each case sets both defaults through language(). The values captured when the test object
 * is built are put back after every test, so later tests see the JVM's own settings.
 */
package app.prayer.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

public class LocaleUtilTest {
  private final Locale locale = Locale.getDefault();
  private final TimeZone zone = TimeZone.getDefault();

  @After
  public void restore() {
    Locale.setDefault(locale);
    TimeZone.setDefault(zone);
  }

  @Test
  public void languageCountryOrZoneChoosesLanguage() {
    assertEquals("ms", language(new Locale("ms"), "UTC"));
    // A Malaysian country code alone, with English as the language, is enough for ms.
    assertEquals("ms", language(new Locale("en", "MY"), "UTC"));
    // With a US locale the time zone decides: Malaysian zones give ms, while other Asian zones
    // such as Shanghai do not.
    assertEquals("ms", language(Locale.US, "Asia/Kuala_Lumpur"));
    assertEquals("ms", language(Locale.US, "Asia/Kuching"));
    assertEquals("en", language(Locale.US, "Asia/Shanghai"));
    assertEquals("ms", language(new Locale("ms"), "Asia/Jakarta")); // Malay is checked first
    // Indonesia is recognised by its country code or by an Indonesian zone, but only once the
    // Malay checks have failed.
    assertEquals("id", language(new Locale("en", "ID"), "UTC"));
    assertEquals("id", language(Locale.US, "Asia/Jayapura"));
    assertEquals("en", language(Locale.US, "Europe/London"));
  }

  /**
   * Sets the process-wide defaults that getAppLanguage reads and returns its answer; restore()
   * puts them back.
   */
  private static String language(Locale locale, String zone) {
    Locale.setDefault(locale);
    TimeZone.setDefault(TimeZone.getTimeZone(zone));
    return LocaleUtil.getAppLanguage();
  }
}
