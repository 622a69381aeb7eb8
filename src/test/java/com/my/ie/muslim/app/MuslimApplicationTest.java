/*
 * Robolectric creates the application before the test runs, so each assertion checks state that
 * onCreate left behind: the base instance, the settings, the image loader and an open database.
 */
package com.my.ie.muslim.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.my.ie.common.base.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main process's setup: settings, database and image loader are ready after onCreate. */
@RunWith(RobolectricTestRunner.class)
public class MuslimApplicationTest {

  @Test
  public void mainProcessIsSetUp() {
    // BaseApplication.getInstance must return the very object that Robolectric created.
    assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
    // Fresh settings report isAuto as true.
    assertTrue(BaseApplication.getThemeManager().isAuto());
    assertTrue(ImageLoader.getInstance().isInited());
    // A trivial query proves the database is open, and try-with-resources closes the cursor.
    try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT 1", null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals(1, cursor.getInt(0));
    }
  }
}
