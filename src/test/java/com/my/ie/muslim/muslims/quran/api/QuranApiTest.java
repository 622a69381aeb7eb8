/*
 * Drives QuranApi against the rule's server. loadPairs and loadTranslations pass each batch to a
 * callback, and the tests wait on the main looper until it arrives. loadRules and loadThemes write
 * into the "annotation" preferences, the QuranTheme table and SettingsPreferences. A second call
 * after a stored date leaves that data unchanged. The last test calls the response listeners
 * directly with blank or malformed bodies and checks that nothing is written.
 */
package com.my.ie.muslim.muslims.quran.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import app.prayer.settings.SettingsPreferences;

import com.activeandroid.query.Select;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.muslims.common.quran.QuranAnnotationParser;
import com.my.ie.muslim.muslims.common.quran.QuranTheme;
import com.my.ie.muslim.muslims.quran.entity.QuranItem;
import com.my.ie.muslim.muslims.quran.entity.QuranTranslation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class QuranApiTest {
    @Rule public final ServerRule server = new ServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    private final QuranApi api = new QuranApi();

    @Test
    public void loadsVersesWithAnnotationsForALineRangeAndTranslationsForALanguage() throws Exception {
        List<ArrayList<QuranItem>> pairs = new ArrayList<>();
        api.loadPairs("id", 6221, 4, pairs::add, null);
        ServerRule.waitFor(() -> !pairs.isEmpty());
        assertEquals(4, pairs.get(0).size());
        QuranItem verse = pairs.get(0).get(2);
        assertEquals(112, verse.chapter);
        assertEquals(3, verse.verse);
        assertEquals("Dia tidak beranak dan tidak pula diperanakkan", verse.translateText);
        assertEquals(2, verse.annotations.size());
        assertEquals("qalqalah", verse.annotations.get(1).getRule());
        // Annotation start and end are character offsets into arabicText, so the substring is
        // exactly the marked span.
        assertEquals("لَدْ", verse.arabicText.substring(verse.annotations.get(1).getStart(), verse.annotations.get(1).getEnd()));

        List<ArrayList<QuranTranslation>> translations = new ArrayList<>();
        api.loadTranslations("en", 6224, 3, translations::add);
        ServerRule.waitFor(() -> !translations.isEmpty());
        assertEquals(3, translations.get(0).size());
        assertEquals(4, translations.get(0).get(0).verse);
        assertEquals(113, translations.get(0).get(2).chapter);
        assertEquals("en", translations.get(0).get(2).lang);
    }

    @Test
    public void storesRulesAsColoursAndSendsTheirDateNextTime() throws Exception {
        api.loadRules(context);
        // Waits for the date key, which shows the rules answer has been stored.
        ServerRule.waitFor(() -> context.getSharedPreferences("annotation", Context.MODE_PRIVATE).contains("lastmodifiedrules"));
        QuranAnnotationParser parser = new QuranAnnotationParser(context);
        assertEquals(1609459200000L, parser.getLastModified());
        // The stored colour comes back wrapped in a font tag.
        assertEquals("<font color=\"#dd0000\">", parser.getFontTag("qalqalah"));

        SharedPreferences prefs = context.getSharedPreferences("annotation", Context.MODE_PRIVATE);
        // Changes the colour locally, so the assertion below shows that the second load left the
        // stored rules alone.
        prefs.edit().putString("qalqalah", "#000000").apply();
        api.loadRules(context);
        // Nothing is expected to change, so there is no condition to wait for; settle runs the
        // looper for a fixed time instead.
        settle();
        assertEquals("#000000", prefs.getString("qalqalah", null));
    }

    @Test
    public void storesThemesAndSendsTheirDateNextTime() throws Exception {
        api.loadThemes(context);
        // A date above zero means the first themes answer was stored.
        ServerRule.waitFor(() -> BaseApplication.getThemeManager().getLastModifiedDateQuranThemes() > 0);
        api.loadThemes(context);
        settle();
        List<QuranTheme> themes = new Select().all().from(QuranTheme.class).execute();
        // Two themes after two loads, so the second answer did not add duplicates.
        assertEquals(2, themes.size());
        // The theme URL contains the rule's server port, so it changes with each run.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/themes/night.png", themes.get(1).getThemeUrl());
        assertEquals(1609459200000L, (long) BaseApplication.getThemeManager().getLastModifiedDateQuranThemes());
    }

    @Test
    public void blankOrBrokenResponsesChangeNothing() {
        SettingsPreferences settings = BaseApplication.getThemeManager();
        // The listener is built directly, so each onResponse runs at once with no network.
        ThemeResponseListener themes = new ThemeResponseListener(settings);
        themes.onResponse(" ");
        // A body with contents but no lastModifiedDate.
        themes.onResponse("{\"contents\": [{\"themeUrl\": \"a\"}]}");
        QuranAnnotationParser parser = new QuranAnnotationParser(context);
        KeyValueResponseListener rules = new KeyValueResponseListener(parser);
        rules.onResponse("");
        // A truncated JSON body, then one whose colour value has only two parts.
        rules.onResponse("{\"lastModifiedDate\": 5, \"contents\": [");
        rules.onResponse("{\"lastModifiedDate\": 5, \"contents\": {\"ghunnah\": \"255,0\"}}");

        assertEquals(0, new Select().all().from(QuranTheme.class).execute().size());
        assertEquals(0L, (long) settings.getLastModifiedDateQuranThemes());
        assertNull(context.getSharedPreferences("annotation", Context.MODE_PRIVATE).getString("ghunnah", null));
    }

    /** Runs the main looper for a second: an answer that changes nothing has come by then. */
    private static void settle() throws InterruptedException {
        // waitFor runs the main looper until the condition holds; here the condition is only the
        // deadline.
        long end = System.currentTimeMillis() + 1_000;
        ServerRule.waitFor(() -> System.currentTimeMillis() > end);
    }
}
