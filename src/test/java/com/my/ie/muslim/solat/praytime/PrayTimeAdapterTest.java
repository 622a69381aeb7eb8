/*
 * Shows a 19:25 maghrib row through PrayTimeAdapter, reading its text before and after setLang(2)
 * to compare 12-hour and 24-hour display.
 */
package com.my.ie.muslim.solat.praytime;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity;
import com.my.ie.muslim.solat.praytime.ui.PrayTimeAdapter;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows show 12-hour times unless the stored setting is 2, which shows the 24-hour value. */
@RunWith(RobolectricTestRunner.class)
public class PrayTimeAdapterTest {

  @Test
  public void showsTwelveHourTimesUnlessSettingIsTwo() {
    // With the default setting, 19:25 is shown in 12-hour form as 07:25 PM.
    assertEquals("07:25 PM", shownTime());
    BaseApplication.getThemeManager().setLang(2);
    assertEquals("19:25", shownTime());
  }

  private static String shownTime() {
    Context context = RuntimeEnvironment.getApplication();
    // A TreeSet with one entry, so the row at position 0 is the maghrib entry.
    TreeSet<PrayTimeEntity> day = new TreeSet<>();
    day.add(new PrayTimeEntity("20240101", "maghrib", "19:25"));
    PrayTimeAdapter adapter = new PrayTimeAdapter(context, false);
    adapter.setList(day);
    // A FrameLayout is passed as the parent so the row can be inflated; the view is then searched
    // for its time text.
    TextView time = adapter.getView(0, null, new FrameLayout(context)).findViewById(R.id.pray_time_time_tv);
    return time.getText().toString();
  }
}
