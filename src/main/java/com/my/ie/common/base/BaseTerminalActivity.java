/*
 * Hosts a single fragment, named by class in the launching intent, inside a shared toolbar layout
 * whose look is chosen by a bit-flag theme. The static start and getIntent helpers put the
 * fragment class name, the theme and any extras into the intent; a VIEW intent can instead carry
 * them as URI query parameters. onCreate picks the layout from the coordinate flag, creates the
 * fragment into the placeholder, finds the toolbar views, and only then applies the theme, because
 * the theme code styles those views. Menu preparation and the home button are delegated to the top
 * fragment of the fragmentation stack.
 */
package com.my.ie.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.content.ContextCompat;
import com.my.ie.muslim.app.R;
import app.prayer.util.FullscreenHelper;

public class BaseTerminalActivity extends BaseActivity {

  /**
   * Theme flags are single bits combined with OR; for example THEME_CLASSIC | THEME_NO_TOOL_BAR is
   * 256 | 1048576 = 1048832.
   */
  public static final int THEME_TOOL_BAR_OVERLAY = 1;
  public static final int THEME_IMMERSE          = 16;
  public static final int THEME_CLASSIC          = 1 << 8;
  public static final int THEME_FULLSCREEN       = 1 << 12;
  public static final int THEME_COORDINATE       = 1 << 16;
  public static final int THEME_NO_TOOL_BAR      = 1 << 20;

  /**
   * Status bar styles chosen inside applyTheme; when several flags are set, the last matching flag
   * decides.
   */
  private static final int STATUS_BAR_THEME = 0;
  private static final int STATUS_BAR_BLACK = 1;
  private static final int STATUS_BAR_CLASSIC = 2;
  private static final int STATUS_BAR_IMMERSE = 3;

  public static final String ARG_FRAGMENT = "fragment";
  public static final String ARG_THEME    = "theme";

  /**
   * Menu resource of the current top fragment; 0 means no menu. The value persists between
   * onPrepareOptionsMenu calls.
   */
  private int menuId = 0;
  protected View backgroundView;
  protected Toolbar mToolbar;
  protected AppBarLayout appBarLayout;
  protected RelativeLayout mTitleBarContentView;
  protected Fragment mFragment;

  /**
   * Paints the toolbar in the theme color and uses a white back arrow, with the mirrored drawable
   * when the layout is right-to-left.
   */
  private void applyClassicTheme() {
    int backgroundColor = ContextCompat.getColor(this, R.color.theme);
    if (mToolbar != null) {
      mToolbar.setBackgroundColor(backgroundColor);
    }
    if (mToolbar != null) {
      mToolbar.setNavigationIcon(
          getResources()
              .getBoolean(
                  R.bool.is_right_to_left)
          ? R.drawable.icon_back_white_rlt
          : R.drawable.icon_back_white);
    }
  }

  private void applyFullscreen() {
    FullscreenHelper.enterFullscreen(this);
  }

  private void applyImmerseTheme() {
    FullscreenHelper.enterImmersive(this);
    hideToolbar();
  }

  /**
   * Hides both bars and clears the placeholder padding, so the fragment is not offset for a
   * toolbar that is no longer shown.
   */
  protected void applyNoToolBarTheme() {
    if (appBarLayout != null) {
      appBarLayout.setVisibility(View.GONE);
    }
    if (mToolbar != null) {
      mToolbar.setVisibility(View.GONE);
    }
    findViewById(R.id.terminal_place_holder).setPadding(0, 0, 0, 0);
  }

  /**
   * Subclasses override this; 0 sets no flags, because checkTheme never matches a theme of 0.
   */
  protected int defaultTheme() {
    return 0;
  }

  /**
   * Paints the day color first, then applies the flags in a fixed order, each overwriting
   * statusBarStyle. For example, CLASSIC | FULLSCREEN (256 | 4096) styles the toolbar as classic,
   * enters fullscreen and ends with a black status bar. IMMERSE leaves the status bar untouched
   * unless a later flag sets it.
   */
  private void applyTheme(int theme) {
    int backgroundColor = ContextCompat.getColor(this, R.color.theme_day);
    if (shouldApplyColorForTheme()) {
      backgroundView.setBackgroundColor(backgroundColor);
    }
    if (mToolbar != null) {
      mToolbar.setBackgroundColor(backgroundColor);
    }

    if (appBarLayout != null) {
      appBarLayout.setBackgroundColor(backgroundColor);
    }

    int statusBarStyle = STATUS_BAR_THEME;

    if (checkTheme(THEME_NO_TOOL_BAR, theme)) {
      applyNoToolBarTheme();
    }

    if (checkTheme(THEME_CLASSIC, theme)) {
      statusBarStyle = STATUS_BAR_CLASSIC;
      applyClassicTheme();
    }

    if (checkTheme(THEME_IMMERSE, theme)) {
      statusBarStyle = STATUS_BAR_IMMERSE;
      applyImmerseTheme();
    }

    if (checkTheme(THEME_FULLSCREEN, theme)) {
      applyFullscreen();
      statusBarStyle = STATUS_BAR_BLACK;
    }

    if (checkTheme(THEME_TOOL_BAR_OVERLAY, theme)) {
      setToolbarOverlay();
      statusBarStyle = STATUS_BAR_BLACK;
    }

    changeStatusBarStyle(statusBarStyle);
  }

  /**
   * The default style on API 23+ uses the day color with dark status-bar icons; on API 21–22,
   * where dark icons are unavailable, it uses the theme color instead. Below API 21 no style
   * changes anything.
   */
  private void changeStatusBarStyle(int style) {
    if (style == STATUS_BAR_IMMERSE) {
      return;
    }

    Window window;
    Resources resources = getResources();
    int statusBarColor;
    switch (style) {
      case STATUS_BAR_THEME:
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          return;
        }
        window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          View decor = window.getDecorView();
          window.setStatusBarColor(ContextCompat.getColor(this, R.color.theme_day));
          decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
          statusBarColor = ContextCompat.getColor(this, R.color.theme);
          window.setStatusBarColor(statusBarColor);
        }
        return;
      case STATUS_BAR_BLACK:
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          return;
        }
        window = getWindow();
        statusBarColor = resources.getColor(R.color.black);
        break;
      case STATUS_BAR_CLASSIC:
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          return;
        }
        window = getWindow();
        statusBarColor = resources.getColor(R.color.theme);
        break;

      default:
        return;
    }
    window.setStatusBarColor(statusBarColor);
  }

  private boolean checkTheme(int themeMask, int theme) {
    // Every bit of the mask must be set in the theme; a theme of 0 matches nothing.
    return theme != 0 && (theme & themeMask) == themeMask;
  }

  protected me.yokeyword.fragmentation.ISupportFragment getTargetFragment() {
    return getTopFragment();
  }

  /**
   * With an app bar, the bar collapses to height 0 and its scroll flags are cleared so scrolling
   * cannot bring it back; without one, the toolbar is just hidden. reshowToolbar reverses this.
   */
  public void hideToolbar() {
    if (appBarLayout != null && mToolbar != null) {
      ViewGroup.LayoutParams abLayoutParams = appBarLayout.getLayoutParams();
      abLayoutParams.height = 0;
      appBarLayout.setLayoutParams(abLayoutParams);
      ViewGroup.LayoutParams tbLayoutParams = mToolbar.getLayoutParams();
      if (tbLayoutParams instanceof AppBarLayout.LayoutParams) {
        ((AppBarLayout.LayoutParams) tbLayoutParams).setScrollFlags(0);
      }
    } else if (mToolbar != null) {
      mToolbar.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean isLastFragment() {
    me.yokeyword.fragmentation.ISupportFragment targetFragment = getTargetFragment();
    log("target: " + (targetFragment == null ? "null" : targetFragment.getClass().getSimpleName()));
    me.yokeyword.fragmentation.ISupportFragment bottomFragment = getBottomFragment();
    log("bottom: " + (bottomFragment == null ? "null" : bottomFragment.getClass().getSimpleName()));
    // True when the top and bottom fragments are the same object, which includes the case where
    // both are null.
    return targetFragment == bottomFragment;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    int theme = defaultTheme();
    String fragmentName;
    // The whole extras bundle, including the fragment and theme keys, later becomes the fragment's
    // arguments.
    Bundle bundle = intent.getExtras();

    if (Intent.ACTION_VIEW.equals(intent.getAction())) {
      Uri uri = intent.getData();
      // A VIEW intent without a URI has nothing to show, so the activity closes at once.
      if (uri == null) {
        finish();
        return;
      }

      String themeString = uri.getQueryParameter(ARG_THEME);
      if (themeString != null) {
        try {
          // For example, "?theme=65536" selects THEME_COORDINATE and the coordinator layout.
          theme = Integer.parseInt(themeString);
        } catch (NumberFormatException e) {
          // A theme that is not a number keeps the default one.
          e.printStackTrace();
        }
      }

      fragmentName = uri.getQueryParameter(ARG_FRAGMENT);
    } else {
      theme = intent.getIntExtra(ARG_THEME, defaultTheme());
      fragmentName = intent.getStringExtra(ARG_FRAGMENT);
    }

    log("theme: " + theme);
    int layout = checkTheme(THEME_COORDINATE, theme) ? R.layout.activity_terminal
                                                     : R.layout.activity_terminal_classic;
    // The layout must be inflated before setup, so the placeholder container exists for the
    // fragment.
    setContentView(layout);

    backgroundView = findViewById(R.id.terminal_place_holder);

    setup(fragmentName, bundle);

    mTitleBarContentView = findViewById(R.id.terminal_toolbar_content);

    appBarLayout = findViewById(R.id.appbar);
    mToolbar = findViewById(R.id.terminal_toolbar);
    setSupportActionBar(mToolbar);

    // Runs last, because the theme methods style appBarLayout, mToolbar and backgroundView, which
    // must be found first.
    applyTheme(theme);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    log("item selected");
    // For home, the top fragment may consume the event first. Otherwise the last fragment hides
    // the keyboard and finishes the activity, and any other fragment is popped. Other items go to
    // the top fragment, and true is always returned.
    if (item.getItemId() == android.R.id.home) {
      log("home selected");
      me.yokeyword.fragmentation.ISupportFragment targetFragment = getTargetFragment();

      if (targetFragment != null) {
        log("target fragment not null");
        if (targetFragment.onBackPressedSupport()) {
          log("fragment returns true");
          return true;
        }
      }

      if (isLastFragment()) {
        log("last fragment");
        Fragment fragment = mFragment;
        if (fragment instanceof me.yokeyword.fragmentation.ISupportFragment) {
          log("last fragment not null");
          ((me.yokeyword.fragmentation.ISupportFragment) fragment).hideSoftInput();
        }

        finish();
      } else {
        if (targetFragment != null) {
          log("pop for swipe back");
          targetFragment.pop();
        } else {
          log("just pop");
          pop();
        }
      }
    } else {
      Fragment fragment = (Fragment) getTargetFragment();
      if (fragment != null) {
        fragment.onOptionsItemSelected(item);
      }
    }

    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu is rebuilt on every call, so it always reflects the current top fragment.
    menu.clear();
    Fragment fragment = null;
    try {
      fragment = (Fragment) getTargetFragment();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A top fragment that provides no menu shows none, whatever the one before it showed.
    if (fragment != null) {
      menuId = fragment instanceof MenuProvider ? ((MenuProvider) fragment).getMenuId() : 0;
    }
    if (menuId == 0) {
      return super.onPrepareOptionsMenu(menu);
    } else {
      getMenuInflater().inflate(menuId, menu);
      if (fragment != null) {
        fragment.onPrepareOptionsMenu(menu);
      }
      return true;
    }
  }

  /**
   * Restores the app bar to wrap-content height and sets scroll plus enter-always flags, so the
   * toolbar scrolls away and returns on any downward scroll.
   */
  public void reshowToolbar() {
    if (appBarLayout != null && mToolbar != null) {
      ViewGroup.LayoutParams abLayoutParams = appBarLayout.getLayoutParams();
      abLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      appBarLayout.setLayoutParams(abLayoutParams);
      ViewGroup.LayoutParams tbLayoutParams = mToolbar.getLayoutParams();
      if (tbLayoutParams instanceof AppBarLayout.LayoutParams) {
        ((AppBarLayout.LayoutParams) tbLayoutParams).setScrollFlags(
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
      }
    } else if (mToolbar != null) {
      mToolbar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected int setContainerId() {
    return R.id.terminal_place_holder;
  }

  /**
   * Creates the fragment by reflection, which needs a public no-argument constructor. A null name,
   * a non-fragment class, or a creation failure leaves the activity with no fragment.
   */
  private void setup(String fragmentName, Bundle bundle) {
    log("setup: " + fragmentName);
    if (fragmentName == null) {
      return;
    }

    try {
      Class<?> fragmentType = Class.forName(fragmentName);
      // Only fragment classes may be created from the supplied name.
      if (!Fragment.class.isAssignableFrom(fragmentType)) {
        return;
      }
      Fragment fragment = (Fragment) fragmentType.newInstance();
      fragment.setArguments(bundle);
      startWithCompat(fragment);
      mFragment = fragment;
      if (fragment instanceof MenuProvider) {
        menuId = ((MenuProvider) fragment).getMenuId();
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * Launches BaseTerminalActivity itself, while the getIntent-based overload targets the class
   * that getTerminalIntent resolves by name.
   */
  public static void start(Context context, Class<? extends Fragment> fragmentClass,
      Bundle bundle) {
    start(context, BaseTerminalActivity.class, fragmentClass, bundle);
  }

  public static void start(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle,
      int theme) {
    // A null context is ignored, and nothing is launched.
    if (context != null) {
      context.startActivity(getIntent(fragmentClass, bundle, theme));
    }
  }

  public static void start(Context context,
      Class<? extends BaseTerminalActivity> activityClass,
      Class<? extends Fragment> fragmentClass,
      Bundle bundle) {
    start(context, activityClass, fragmentClass, bundle, null);
  }

  public static void start(Context context,
      Class<? extends BaseTerminalActivity> activityClass,
      Class<? extends Fragment> fragmentClass,
      Bundle bundle,
      Integer theme) {
    Intent intent = new Intent(context, activityClass);
    intent.putExtra(ARG_FRAGMENT, fragmentClass.getName());
    // With a null theme the extra is left out, so the receiver falls back to defaultTheme().
    // NEW_TASK lets a non-activity context start the screen.
    if (theme != null) {
      intent.putExtra(ARG_THEME, theme);
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    context.startActivity(intent);
  }

  public static void start(Context context,
      Class<? extends BaseTerminalActivity> activityClass,
      String fragmentClass,
      Bundle bundle,
      Integer theme) {
    Intent intent = new Intent(context, activityClass);
    intent.putExtra(ARG_FRAGMENT, fragmentClass);
    if (theme != null) {
      intent.putExtra(ARG_THEME, theme);
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    context.startActivity(intent);
  }

  /**
   * Unlike the start overloads that take an Integer, this always writes the theme extra.
   */
  public static Intent getIntent(Class<? extends Fragment> fragmentClass, Bundle bundle,
      int theme) {
    Intent intent = getTerminalIntent();
    intent.putExtra(ARG_FRAGMENT, fragmentClass.getName());
    intent.putExtra(ARG_THEME, theme);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (bundle != null) {
      intent.putExtras(bundle);
    }

    return intent;
  }

  public static Intent getIntent(String fragmentClassName, Bundle bundle, int theme) {
    Intent intent = getTerminalIntent();
    intent.putExtra(ARG_FRAGMENT, fragmentClassName);
    intent.putExtra(ARG_THEME, theme);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    return intent;
  }

  // Falls back to an implicit action when the terminal activity class is not available.
  private static Intent getTerminalIntent() {
    try {
      return new Intent(BaseApplication.getInstance(),
                        Class.forName("com.my.ie.muslim.app.activity.TerminalActivity"));
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      return new Intent("com.ss.aris.terminal");
    }
  }


  /**
   * Fragments from the fragmentation library go through its start so they join its stack; plain
   * fragments are added directly to the placeholder.
   */
  private void startWithCompat(Fragment fragment) {
    if (fragment instanceof me.yokeyword.fragmentation.ISupportFragment) {
      start((me.yokeyword.fragmentation.ISupportFragment) fragment);
    } else {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(setContainerId(), fragment);
      transaction.commit();
    }
  }

  @Override
  public void setTitle(int titleId) {
    setTitle(getString(titleId));
  }

  public ViewGroup getTitleBar() {
    return mTitleBarContentView;
  }

  /**
   * Returns the first custom title-bar child, or null when the bar is empty.
   */
  public View getTitleBarView() {
    if (mTitleBarContentView.getChildCount() > 0) {
      return mTitleBarContentView.getChildAt(0);
    }
    return null;
  }

  public void setTitleBarView(View v) {
    mTitleBarContentView.removeAllViews();
    mTitleBarContentView.addView(v);
  }

  /**
   * Replaces any title-bar content with a freshly inflated title text; setTitle(int) also routes
   * here.
   */
  public void setTitle(String title) {
    mTitleBarContentView.removeAllViews();
    TextView tv = (TextView) LayoutInflater.from(this)
                                           .inflate(R.layout.layout_title_bar_title,
                                                    mTitleBarContentView,
                                                    false);
    tv.setText(title);
    mTitleBarContentView.addView(tv);
  }

  /**
   * Makes the toolbar dimmed and the app bar transparent, uses the white back arrow, and clears
   * the placeholder padding.
   */
  protected void setToolbarOverlay() {
    if (mToolbar != null) {
      mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.dim_transparent));
    }
    if (appBarLayout != null) {
      appBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }
    if (mToolbar != null) {
      mToolbar.setNavigationIcon(
          getResources()
              .getBoolean(
                  R.bool.is_right_to_left)
          ? R.drawable.icon_back_white_rlt
          : R.drawable.icon_back_white);
    }
    View placeHolder = findViewById(R.id.terminal_place_holder);
    if (placeHolder != null) {
      placeHolder.setPadding(0, 0, 0, 0);
    }
  }

  /**
   * Returning false leaves backgroundView unpainted by applyTheme.
   */
  protected boolean shouldApplyColorForTheme() {
    return true;
  }
}
