/*
 * Runs the azan sound sync against the ServerRule's server. Starting the azan service leads to
 * stored sound rows, a stored last-modified value and files downloaded through FileDownloader.
 * PraySoundStorage's adhan and subuh paths then point at those downloads. FileDownloader reaches
 * its service through a bind, so the test first hands Robolectric a real service binder. It then
 * polls until both stored paths are absolute, moving the main looper on as it goes, before
 * checking the database, the stored value and the downloaded bytes.
 */
package app.prayer.azan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.prayer.azan.util.AzanFileUtil;

import com.activeandroid.query.Select;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.solat.praytime.AzanSound;
import com.my.ie.muslim.solat.praytime.PraySoundStorage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AzanSyncTest {
    /**
     * Runs the server that answers the app's requests around each test.
     */
    @Rule public final ServerRule server = new ServerRule();

    @Test
    public void syncStoresTheSoundsAndSwitchesTheAdhanToItsDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system binds FileDownloader's service when it is asked to
        ComponentName name = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        // Registering this binder makes a bindService for that component connect to a real,
        // created FileDownloadService.
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent()));
        PraySoundStorage storage = PraySoundStorage.getInstance();
        AzanHelper.INSTANCE.startAzanService(app);
        // FileDownloader's steps are delayed on the main looper: its clock moves on too.
        for (int i = 0; i < 300 && !(storage.getAzanPath().startsWith("/") && storage.getSubuhPath().startsWith("/")); i++) {
            // The real sleep gives the download threads time to work, and idleFor runs the
            // main-looper tasks they post.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // Three AzanSound rows are expected after the sync.
        assertEquals(3, new Select().from(AzanSound.class).execute().size());
        // The stored azan last-modified value is kept as a string of digits.
        assertEquals("1609459200000", BaseApplication.getThemeManager().getLastModifiedDateAzan());
        String azan = AzanFileUtil.getDirectory(app) + "a_adhan.wav";
        assertEquals(azan, storage.getAzanPath());
        assertEquals(AzanFileUtil.getDirectory(app) + "s_adhan_subuh.wav", storage.getSubuhPath());
        // Compares the downloaded file byte for byte with the file under stubs/data/files/azan,
        // read relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/azan/adhan.wav")), Files.readAllBytes(new File(azan).toPath()));
        // The row named Adhan with the azan type must point at the same downloaded path that the
        // storage holds.
        AzanSound adhan = new Select().from(AzanSound.class)
                .where("name = ? and type = ?", "Adhan", AzanSound.Companion.getTypeAzan()).<AzanSound>execute().get(0);
        assertEquals(azan, adhan.getPath());
    }
}
