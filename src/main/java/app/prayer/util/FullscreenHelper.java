/*
 * Static helpers that change an activity's window. setupForSplash and setupForMain each pick one
 * of the two modes, so a screen's mode is chosen in one place.
 */
package app.prayer.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window modes for screens: fullscreen hides the status bar, immersive lays the content out under
 * a transparent status bar.
 */
public class FullscreenHelper {
    public static void enterFullscreen(Activity activity) {
        // The flag is added to the window's flags, and nothing here clears FLAG_FULLSCREEN again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void enterImmersive(Activity activity) {
        Window window = activity.getWindow();
        // setSystemUiVisibility replaces the whole flag set, so any system UI flags set earlier on
        // the decor view are dropped.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The launch screen covers the whole display, status bar included. */
    public static void setupForSplash(Activity activity) {
        enterFullscreen(activity);
    }

    /** The home screen draws its tabs under a transparent status bar. */
    public static void setupForMain(Activity activity) {
        enterImmersive(activity);
    }
}
