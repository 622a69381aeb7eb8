/*
 * Static path helpers for the azan folder inside the app's private files directory.
 */
package app.prayer.azan.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Where downloaded azan sounds are kept. */
public final class AzanFileUtil {
    private AzanFileUtil() {
    }

    /** The app's azan folder, created when missing, ending with a separator. */
    public static String getDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "azan");
        // Missing parent folders are created too, and an existing folder is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The last segment of a path or URL, without its query. */
    public static String getFileName(String path) {
        // For "sounds/azan1.mp3?v=2" this gives "azan1.mp3"; a path with no segments gives null.
        return Uri.parse(path).getLastPathSegment();
    }
}
