/*
 * Fragments hosted by BaseTerminalActivity implement this to supply their options menu resource,
 * where 0 means no menu.
 */
package com.my.ie.common.base;

import android.view.MenuItem;

public interface MenuProvider {

  int getMenuId();

  boolean onMenuItemSelected(MenuItem menuItem);
}
