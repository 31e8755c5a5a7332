package com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import app.filescan.FileScanActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowSendingData;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ui.binding.OptionsPanelBinding;

/** The data screen of the sending phone: the scan, the category boxes and sending. */
@RunWith(RobolectricTestRunner.class)
public class DataSelectionActivityTest {
    private static final String IP = "127.0.0.1";
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    /** MediaStore's "media" authority: the rows of images, video and audio set by the test. */
    public static class Media extends ContentProvider {
        public static String[] images = {}, videos = {}, audio = {};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            String path = uri.getPath();
            String[] rows = path.contains("/images/") ? images : path.contains("/video/") ? videos : path.contains("/audio/") ? audio : new String[0];
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "title"});
            for (String row : rows) cursor.addRow(new Object[]{row, new File(row).getName()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Media.images = new String[0];
        Media.videos = new String[0];
        Media.audio = new String[0];
        Robolectric.setupContentProvider(Media.class, "media");
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
    }

    private static String write(File dir, String name, int length) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[length]);
        }
        return file.getPath();
    }

    /** Installs a package whose APK is a file of apkLength bytes; "self" is this app, a user app too. */
    private void installApp(String name, int apkLength, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example." + name;
        info.applicationInfo = new ApplicationInfo();
        if (name.equals("self")) info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = write(new File(app.getFilesDir(), "apks"), name + ".apk", apkLength);
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Opens the screen and waits for its scan to fill the size labels. */
    private DataSelectionActivity openScanned() throws InterruptedException {
        Intent intent = new Intent(app, DataSelectionActivity.class).putExtra("ip_address", IP);
        DataSelectionActivity activity = Robolectric.buildActivity(DataSelectionActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.getBinding().totalSize.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("scan finished", activity.getBinding().totalSize.getText().length() > 0);
        return activity;
    }

    @Test
    public void scanFindsEachCategoryWithItsTotal_skippingEmptyFilesAndSystemApps() throws Exception {
        String photo = write(new File(storage, "DCIM"), "photo.jpg", 2048);
        Media.images = new String[]{photo, write(new File(storage, "DCIM"), "empty.jpg", 0), photo};
        Media.videos = new String[]{write(new File(storage, "Movies"), "clip.mp4", 1024 * 1024)};
        String song = write(new File(storage, "Music"), "song.mp3", 3072);
        Media.audio = new String[]{song, write(new File(storage, "Music"), "silence.mp3", 0)};
        String notes = write(new File(storage, "Documents"), "notes.pdf", 1536);
        String readme = write(new File(storage, "Download/old"), "readme.txt", 512);
        installApp("self", 1024, 0);
        installApp("user", 5120, 0);
        installApp("emptyapk", 0, 0);
        installApp("system", 4096, ApplicationInfo.FLAG_SYSTEM);

        OptionsPanelBinding b = openScanned().getBinding();
        assertEquals("2.00 Kb", b.imageSizeTxt.getText().toString());  // images
        assertEquals("1.00 Mb", b.videoSizeTxt.getText().toString());      // videos
        assertEquals("3.00 Kb", b.audioSizeTxt.getText().toString());    // audio
        assertEquals("2.00 Kb", b.documentSizeTxt.getText().toString());    // documents 1536 + 512
        assertEquals("6.00 Kb", b.appSizeTxt.getText().toString());       // apps 1024 + 5120
        assertEquals("1.01 Mb", b.totalSize.getText().toString());        // 1061888 bytes in all
        assertEquals(List.of(photo), FileScanActivity.imagePaths);
        assertEquals(List.of(Media.videos[0]), FileScanActivity.videoPaths);
        assertEquals(List.of(song), FileScanActivity.audioPaths);
        assertEquals(new HashSet<>(List.of(notes, readme)), new HashSet<>(FileScanActivity.documentPaths));
        File apks = new File(app.getFilesDir(), "apks");
        assertEquals(new HashSet<>(List.of(new File(apks, "self.apk").getPath(), new File(apks, "user.apk").getPath())),
                new HashSet<>(FileScanActivity.apkPaths));
    }

    @Test
    public void selectAllFollowsTheFiveCategoryBoxes() throws Exception {
        OptionsPanelBinding b = openScanned().getBinding();
        CheckBox[] boxes = {b.selectSingleAppRdo, b.selectSingleAudioRdo, b.selectSingleDocumentRdo, b.selectSingleImageRdo, b.selectSingleVideoRdo};
        for (CheckBox last : boxes) {
            for (CheckBox missing : boxes) {                      // the other four but one, then last
                for (CheckBox box : boxes) box.setChecked(box != last && box != missing);
                if (missing != last) {
                    last.performClick();
                    assertFalse("ticked last: " + last.getId() + " without " + missing.getId(), b.checkBox.isChecked());
                }
            }
            for (CheckBox box : boxes) box.setChecked(box != last);
            last.performClick();                                    // all four others, then the fifth
            assertTrue("ticked last: " + last.getId(), b.checkBox.isChecked());
            last.performClick();                                    // unticking one clears it
            assertFalse(b.checkBox.isChecked());
        }
    }

    /** Waits for the worker thread's hand-over and the ad pause; returns what was started. */
    private static Intent started(DataSelectionActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
        }
        return null;
    }

    @Test
    public void sendingTwoCategoriesOpensTheSendingScreenWithTheirPathsAndTheIp() throws Exception {
        String photo = write(new File(storage, "DCIM"), "photo.jpg", 2048);
        Media.images = new String[]{photo};
        Media.audio = new String[]{write(new File(storage, "Music"), "song.mp3", 3072)};
        String notes = write(new File(storage, "Documents"), "notes.pdf", 1536);
        DataSelectionActivity activity = openScanned();
        activity.getBinding().selectSingleImageRdo.performClick();      // images
        activity.getBinding().selectSingleDocumentRdo.performClick();      // documents
        activity.getBinding().btnSend.performClick();

        Intent intent = started(activity);
        assertEquals(ShowSendingData.class.getName(), intent.getComponent().getClassName());
        assertEquals(IP, intent.getStringExtra("ip_address"));
        assertEquals(new ArrayList<>(Arrays.asList(photo, notes)), intent.getStringArrayListExtra("list"));
    }

    @Test
    public void sendingNothingOnlyAsksForAChoice() throws Exception {
        Media.images = new String[]{write(new File(storage, "DCIM"), "photo.jpg", 2048)};
        DataSelectionActivity activity = openScanned();
        activity.getBinding().btnSend.performClick();
        assertEquals("Please select some file to sending...", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
    }

    @Test
    public void backAsksFirst_okReturnsToMainActivity() throws Exception {
        DataSelectionActivity activity = openScanned();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.getBinding().backBtn.performClick();          // the back arrow asks the same
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
