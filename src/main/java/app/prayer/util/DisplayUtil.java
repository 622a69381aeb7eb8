/*
 * Small view helpers: converting dp to pixels with the screen density, putting an alpha byte in
 * front of a "#RRGGBB" colour string, and giving a view a white ShadowDrawable background whose
 * radii come from dpToPx.
 */
package app.prayer.util;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.ViewCompat;
import com.my.ie.common.view.shadow.ShadowConfig;
import com.my.ie.common.view.shadow.ShadowDrawable;

public class DisplayUtil {
    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 makes the caller's int cast round to nearest: at density 2.625, 3 dp gives
        // 7.875 + 0.5 = 8.375, cast to 8.
        return (dp * metrics.density) + 0.5f;
    }

    public static String addAlpha(String hex, double alpha) {
        // Alpha 0.5 rounds to 128, hex "80", so "#FF0000" becomes "#80FF0000"; a one-digit result
        // such as 5 is padded to "05".
        String alphaHex = Long.toHexString((long) Math.round(alpha * 255));
        hex = hex.replace("#", "#" + (alphaHex.length() == 1 ? "0" + alphaHex : alphaHex));
        Log.d("DisplayUtil", "addAlpha: " + hex);
        return hex;
    }

    public static void applyShadow(Context context, View container) {
        ShadowConfig shadow = new ShadowConfig();
        shadow.setShadowColor(0x77000000);
        shadow.setCornerRadius((int) DisplayUtil.dpToPx(context, 0.5f));
        shadow.setShadowRadius((int) DisplayUtil.dpToPx(context, 3));
        shadow.setGravity(Gravity.CENTER_VERTICAL);
        ViewCompat.setBackground(container, new ShadowDrawable(shadow, Color.WHITE, 0, 0));
        container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
