/*
 * Checks that TerminalActivity hosts the fragment an intent names. The intent can come from
 * BaseTerminalActivity.getIntent with a fragment class and arguments, or be a VIEW uri whose query
 * names the fragment class and a theme. It also checks that home finishes the screen when one
 * fragment is open, and that the options menu follows the fragment on top.
 */
package com.my.ie.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;
import com.my.ie.muslim.solat.qibla.QiblaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Opens fragments in the terminal screen by class name and by a VIEW uri. */
@RunWith(RobolectricTestRunner.class)
public class BaseTerminalActivityTest {

  @Test
  public void opensWebPageByNameAndHomeFinishesOnLastFragment() {
    Bundle args = new Bundle();
    args.putString("url", "file:///android_asset/html/tajweed-en.html");
    // The bundle becomes the WebFragment's arguments, and the URL the WebView loads shows that
    // they arrived.
    Intent intent = BaseTerminalActivity.getIntent(WebFragment.class, args, 0);
    TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();

    WebView webView = activity.findViewById(R.id.webView);
    assertEquals("file:///android_asset/html/tajweed-en.html", shadowOf(webView).getLastLoadedUrl());
    // With only one fragment open, home finishes the activity.
    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void opensByUriWithThemeAndTitle() {
    // The query names the fragment by its full class name and the theme by the
    // BaseTerminalActivity constant.
    Uri uri = Uri.parse("muslim://terminal?fragment=" + WebFragment.class.getName()
        + "&theme=" + BaseTerminalActivity.THEME_NO_TOOL_BAR);
    TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class,
        new Intent(Intent.ACTION_VIEW, uri)).setup().get();
    // The title is set after setup to check that the title bar view then shows it.
    activity.setTitle(R.string.app_name);

    assertTrue(activity.getTopFragment() instanceof WebFragment);
    // The no-toolbar theme hides the app bar.
    assertEquals(View.GONE, activity.findViewById(R.id.appbar).getVisibility());
    assertEquals("Muslim", ((TextView) activity.getTitleBarView()).getText().toString());
  }

  @Test
  public void aFragmentWithoutAMenuShowsNoneOverOneWithAMenu() {
    TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class,
        BaseTerminalActivity.getIntent(QiblaFragment.class, new Bundle(), 0)).setup().get();
    // A RoboMenu lets the test call onPrepareOptionsMenu directly and read the items that were
    // added.
    Menu menu = new RoboMenu(activity);
    activity.onPrepareOptionsMenu(menu);
    // The Qibla fragment adds its theme item to the menu.
    assertNotNull(menu.findItem(R.id.qiblat_theme));

    Bundle args = new Bundle();
    args.putString("url", "file:///android_asset/html/tajweed-en.html");
    WebFragment page = new WebFragment();
    page.setArguments(args);
    // Puts the WebFragment on top of the Qibla one; the transaction runs when the main looper is
    // idled.
    activity.start(page);
    shadowOf(Looper.getMainLooper()).idle();
    activity.onPrepareOptionsMenu(menu);
    // The same menu is used again, so zero items means that preparing it for the menu-less top
    // fragment removed the Qibla item.
    assertEquals(0, menu.size());
  }
}
