package com.my.ie.muslim.muslims.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.notification.NotificationConfig;
import app.prayer.settings.SettingsPreferences;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;
import com.my.ie.muslim.muslims.quran.entity.QuranTitleItem;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ServerRule;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChapterFragmentTest {
    @Rule public final ServerRule server = new ServerRule();

    @Test
    public void listsStoredChaptersThenTheServersWithLastReadHeader() throws Exception {
        QuranTitleItem stored = new QuranTitleItem();
        stored.chapter = 1;
        stored.romajiTitleText = "Al-Fatihah";
        stored.arabicTitleText = "stored";
        stored.totalVerse = 7;
        stored.save();
        SettingsPreferences settings = BaseApplication.getThemeManager();
        settings.setLastReadQuran("Al-Fatihah");
        settings.setLastReadVerse(2);
        // The first titles request fails (no server there): the stored list stays.
        StubServer stopped = StubServer.start(0);
        NotificationConfig.baseUrl = stopped.getBaseUrl();
        stopped.stop();

        TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class,
                BaseTerminalActivity.getIntent(ChapterFragment.class, null, 0)).setup().get();
        ListView list = activity.findViewById(R.id.quran_list);
        TextView arabic = activity.findViewById(R.id.lastRead).findViewById(R.id.quran_item_arabic);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lastRead).getVisibility());
        assertEquals("Al-Fatihah (3)", ((TextView) activity.findViewById(R.id.tv_lastRead)).getText().toString());
        assertEquals("stored", arabic.getText().toString());

        NotificationConfig.baseUrl = server.getServer().getBaseUrl();
        ((ChapterFragment) activity.getTopFragment()).onRefresh();
        ServerRule.waitFor(() -> list.getAdapter().getCount() != 1);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Sincerity (7/4)", ((TextView) row.findViewById(R.id.quran_item_english)).getText().toString());
        assertEquals("الفاتحة", arabic.getText().toString());
        assertEquals("1609459200000", settings.getLastModifiedDateQuranTitle());
        List<QuranTitleItem> rows = new com.activeandroid.query.Select().all().from(QuranTitleItem.class).execute();
        assertEquals(3, rows.size());

        // A row opens the reader in the terminal screen with the titles and the row's index.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.my.ie.muslim.muslims.common.quran.QuranDetailFragment", intent.getStringExtra(BaseTerminalActivity.ARG_FRAGMENT));
        assertEquals(1, intent.getIntExtra("index", -1));
        assertEquals(3, ((List<?>) intent.getSerializableExtra("list")).size());
    }
}
