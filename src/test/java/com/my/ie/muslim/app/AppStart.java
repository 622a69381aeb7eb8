/*
 * Runs a whole launch as one test so the screen it ends on can be looked at. It sets up the
 * application as a phone would be, starts SplashActivity, and moves the main looper on until the
 * splash starts another activity. It then builds that activity from the started intent and gives
 * network answers two seconds to arrive. Finally it writes the fragments and the visible texts to
 * standard output and draws the decor view into a PNG. The service binding, time zone and location
 * fix must be in place before the splash starts, because the launch reads them.
 */
package com.my.ie.muslim.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.my.ie.muslim.app.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ServerRule;

/**
 * The app's start (README: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false):
 * starts the server stand-in, launches SplashActivity with the extras given as system properties
 * (-Dfrom=.. -Dtab=.. -Dfragment=..) on a phone whose location is -Dlocation=lat,lng (Kuala
 * Lumpur when not given), lets it route, starts the screen it routes to, prints that
 * screen as text and saves it as target/app-start.png (-Dmuslim.png=.. for another file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
  /**
   * Runs the server that answers the app's requests for the length of the test.
   */
  @Rule public final ServerRule server = new ServerRule();

  @Test
  public void start() throws Exception {
    // As the system does: binds FileDownloader's service (the azan sounds' downloads) when asked.
    Application app = RuntimeEnvironment.getApplication();
    // Registering the binder makes a bindService to this component connect to a real, created
    // FileDownloadService.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, FileDownloadService.SeparateProcessService.class),
        Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
    // The phone's time zone (-Dtimezone=..) and location: permission granted and a network fix
    // (-Dlocation=lat,lng), Kuala Lumpur's when not given.
    TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("timezone", "Asia/Kuala_Lumpur")));
    shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    // The value is split on the comma into latitude and longitude; a value that is not numeric
    // throws NumberFormatException.
    String[] latLng = System.getProperty("location", "3.139,101.6869").split(",");
    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
    fix.setLatitude(Double.parseDouble(latLng[0]));
    fix.setLongitude(Double.parseDouble(latLng[1]));
    LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    // The fix is given to the network provider, which is enabled so the app can take locations
    // from it.
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    shadowOf(locationManager).simulateLocation(fix);
    Intent launch = new Intent(app, SplashActivity.class);
    // Only extras given as system properties are added. tab goes in as an int and the others as
    // strings, and a tab that is not a number throws NumberFormatException.
    for (String key : new String[] {"from", "tab", "fragment"}) {
      String value = System.getProperty(key);
      if (value != null && key.equals("tab")) {
        launch.putExtra(key, Integer.parseInt(value));
      } else if (value != null) {
        launch.putExtra(key, value);
      }
    }
    // setup() creates, starts and resumes the splash, so its routing task is posted here.
    Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    // The splash waits splash_display_duration_in_secs, then routes.
    Intent next = null;
    // Moves the looper clock on 100 ms at a time, for at most 100 rounds or 10 seconds, and stops
    // as soon as the splash starts something. If it never does, next stays null and building the
    // screen fails.
    for (int i = 0; i < 100 && next == null; i++) {
      main.idleFor(100, TimeUnit.MILLISECONDS);
      next = shadowOf(splash).getNextStartedActivity();
    }
    // The routed class is loaded by the name in the started intent, so whatever activity the
    // splash picks is built with that intent's own extras.
    Activity screen = Robolectric.buildActivity(
        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    // Lets the server's answers arrive and be shown.
    long shown = System.currentTimeMillis() + 2_000;
    // The condition only becomes true two real seconds from now, so this waits that long for
    // network answers.
    ServerRule.waitFor(() -> System.currentTimeMillis() > shown);

    System.out.println("Screen: " + screen.getClass().getName() + " (extras " + launch.getExtras() + ")");
    // Hidden fragments stay in the fragment manager, so each is printed with its hidden or shown
    // state.
    if (screen instanceof FragmentActivity) {
      for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
        System.out.println("Fragment: " + fragment.getClass().getName() + (fragment.isHidden() ? " (hidden)" : " (shown)"));
      }
    }
    View root = screen.getWindow().getDecorView();
    print(root, "");
    // The bitmap has the decor view's own size; at xhdpi, density 2, the configured 360 by 640 dp
    // screen gives up to 720 by 1280 pixels.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File(System.getProperty("muslim.png", "target/app-start.png"));
    // Creates the folder for the PNG, so a path into a folder that does not exist yet still works.
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("PNG: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
  }

  /** The visible texts of the view tree, indented by depth. */
  private static void print(View view, String indent) {
    // isShown also checks the ancestors, and returning here skips the whole subtree of a hidden
    // view.
    if (!view.isShown()) {
      return;
    }
    // Empty texts are skipped, and each level of children is indented by two more spaces.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
