package com.my.ie.muslim.muslims.quran.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.notification.NotificationConfig;
import app.prayer.settings.SettingsPreferences;

import com.activeandroid.query.Select;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.muslims.common.quran.QuranAnnotationParser;
import com.my.ie.muslim.muslims.common.quran.QuranTheme;
import com.my.ie.muslim.muslims.quran.entity.QuranItem;
import com.my.ie.muslim.muslims.quran.entity.QuranTranslation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuranApiTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final QuranApi api = new QuranApi();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        NotificationConfig.baseUrl = server.getBaseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadsVersesWithAnnotationsForALineRangeAndTranslationsForALanguage() throws Exception {
        List<ArrayList<QuranItem>> pairs = new ArrayList<>();
        api.loadPairs("id", 6221, 4, pairs::add, null);
        await(10_000, () -> !pairs.isEmpty());
        assertEquals(4, pairs.get(0).size());
        QuranItem verse = pairs.get(0).get(2);
        assertEquals(112, verse.chapter);
        assertEquals(3, verse.verse);
        assertEquals("Dia tidak beranak dan tidak pula diperanakkan", verse.translateText);
        assertEquals(2, verse.annotations.size());
        assertEquals("qalqalah", verse.annotations.get(1).getRule());
        assertEquals("لَدْ", verse.arabicText.substring(verse.annotations.get(1).getStart(), verse.annotations.get(1).getEnd()));

        List<ArrayList<QuranTranslation>> translations = new ArrayList<>();
        api.loadTranslations("en", 6224, 3, translations::add);
        await(10_000, () -> !translations.isEmpty());
        assertEquals(3, translations.get(0).size());
        assertEquals(4, translations.get(0).get(0).verse);
        assertEquals(113, translations.get(0).get(2).chapter);
        assertEquals("en", translations.get(0).get(2).lang);
    }

    @Test
    public void storesRulesAsColoursAndSendsTheirDateNextTime() throws Exception {
        api.loadRules(context);
        await(10_000, () -> context.getSharedPreferences("annotation", Context.MODE_PRIVATE).contains("lastmodifiedrules"));
        QuranAnnotationParser parser = new QuranAnnotationParser(context);
        assertEquals(1609459200000L, parser.getLastModified());
        assertEquals("<font color=\"#dd0000\">", parser.getFontTag("qalqalah"));

        SharedPreferences prefs = context.getSharedPreferences("annotation", Context.MODE_PRIVATE);
        prefs.edit().putString("qalqalah", "#000000").apply();
        api.loadRules(context);
        await(1_000, () -> false);
        assertEquals("#000000", prefs.getString("qalqalah", null));
    }

    @Test
    public void storesThemesAndSendsTheirDateNextTime() throws Exception {
        api.loadThemes(context);
        await(10_000, () -> BaseApplication.getThemeManager().getLastModifiedDateQuranThemes() > 0);
        api.loadThemes(context);
        await(1_000, () -> false);
        List<QuranTheme> themes = new Select().all().from(QuranTheme.class).execute();
        assertEquals(2, themes.size());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/themes/night.png", themes.get(1).getThemeUrl());
        assertEquals(1609459200000L, (long) BaseApplication.getThemeManager().getLastModifiedDateQuranThemes());
    }

    @Test
    public void blankOrBrokenResponsesChangeNothing() {
        SettingsPreferences settings = BaseApplication.getThemeManager();
        ThemeResponseListener themes = new ThemeResponseListener(settings);
        themes.onResponse(" ");
        themes.onResponse("{\"contents\": [{\"themeUrl\": \"a\"}]}");
        QuranAnnotationParser parser = new QuranAnnotationParser(context);
        KeyValueResponseListener rules = new KeyValueResponseListener(parser);
        rules.onResponse("");
        rules.onResponse("{\"lastModifiedDate\": 5, \"contents\": [");
        rules.onResponse("{\"lastModifiedDate\": 5, \"contents\": {\"ghunnah\": \"255,0\"}}");

        assertEquals(0, new Select().all().from(QuranTheme.class).execute().size());
        assertEquals(0L, (long) settings.getLastModifiedDateQuranThemes());
        assertNull(context.getSharedPreferences("annotation", Context.MODE_PRIVATE).getString("ghunnah", null));
    }

    /** Runs the main looper, where Volley delivers responses, until done or for at most millis. */
    static void await(long millis, BooleanSupplier done) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        for (main.idle(); !done.getAsBoolean() && System.currentTimeMillis() < end; main.idle()) {
            Thread.sleep(20);
        }
    }
}
