/*
 * Runs the Bluetooth transfer end to end under Robolectric. A sending home page and a receiving
 * ConnectedThread, joined by Pump, move ticked files into the receiver's media and document
 * folders while both progress screens update. Two more tests act as the peer. One writes
 * serialized HashMap headers and raw bytes straight into a receiver's socket. The other sends a
 * break header to a connected page. Work runs on background threads and is posted to the main
 * thread, so the tests wait with polling loops and then idle the main looper.
 */
package app.bluetooth.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePageTest;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.ui.ReceiveProgress;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.ui.SendProgress;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import app.transfer.TransferFiles;
import ui.binding.LoadingPanelBinding;
import ui.binding.OptionsPanelBinding;
import ui.binding.SendProgressBinding;
import util.AppFlags;

/**
 * End to end: the sending home page's ConnectedThread and a receiving ConnectedThread,
 * joined through the shadow RFCOMM sockets, move the ticked categories to the receiver's folders.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTransferManagerTest {

    /**
     * Copies the sender socket's output into the receiver socket's input. The copying thread stays
     * alive between files; the shadow sockets are pipes, which fail a read once their last writer
     * thread (one FileSendTask thread per file) has ended, so reads are retried.
     */
    static final class Pump extends Thread {
        final InputStream from;
        final OutputStream to;
        /**
         * Read between reads only, so a pump blocked inside read keeps waiting until data or an
         * error arrives.
         */
        volatile boolean stop;

        Pump(InputStream from, OutputStream to) {
            this.from = from;
            this.to = to;
            // It is a daemon thread, so a pump still blocked in read does not keep the test JVM
            // alive.
            setDaemon(true);
        }

        @Override
        public void run() {
            byte[] buffer = new byte[512];
            while (!stop) {
                try {
                    int n = from.read(buffer);
                    // End of stream ends the pump; a read error is instead treated as a gap
                    // between writer threads and retried.
                    if (n < 0) return;
                    to.write(buffer, 0, n);
                    to.flush();
                } catch (IOException e) {
                    // Waits 5 ms before retrying; an interrupt during the wait ends the pump.
                    try { Thread.sleep(5); } catch (InterruptedException ignored) { return; }
                }
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // BLUETOOTH_CONNECT is granted so the Bluetooth calls under test are permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Clears shadow device state left by earlier tests.
        ShadowBluetoothDevice.reset();
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);   // a fresh manager per test, without receivers of earlier tests' pages
    }

    /**
     * Polls every 10 ms, up to 1000 times (about 10 s), until the file reaches the given length.
     * It then waits 50 ms more and runs pending main-thread tasks so progress updates land. It
     * never fails by itself; a short file fails the byte comparisons instead.
     */
    private static void awaitLength(File file, long length) throws InterruptedException {
        for (int i = 0; i < 1000 && file.length() < length; i++) Thread.sleep(10);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tickedCategoriesReachTheReceiverIntact_andBothProgressScreensFollow() throws Exception {
        // The two sizes, 3000 and 5000, differ, so a swapped or truncated copy fails the
        // comparison.
        File storage = Environment.getExternalStorageDirectory();
        File photo = BluetoothHomePageTest.writeFile(new File(storage, "DCIM"), "photo.jpg", 3000);
        File notes = BluetoothHomePageTest.writeFile(new File(storage, "Documents"), "notes.pdf", 5000);
        // The photo's path is what the test media provider, registered under the authority media,
        // returns for images.
        DataSelectionActivityTest.Media.images = new String[]{photo.getPath()};
        Robolectric.setupContentProvider(DataSelectionActivityTest.Media.class, "media");
        // One installed app that is not ticked: the document bar still ends at 100 %.
        Application app = RuntimeEnvironment.getApplication();
        // The app's own package gets a 700-byte base.apk as its source, so the app list holds one
        // entry with a real size.
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        self.applicationInfo.publicSourceDir = BluetoothHomePageTest.writeFile(app.getCacheDir(), "base.apk", 700).getPath();
        shadowOf(app.getPackageManager()).installPackage(self);
        // TransferFiles fixes its folders when first loaded; make sure their parent exists in this test.
        new File(TransferFiles.mediaDir).getParentFile().mkdirs();

        // Sending phone: the home page connects through the shadow device's socket and scans.
        AppFlags.isSender = true;
        // The socket is taken before connecting so the test holds the socket whose output sink the
        // pump reads below.
        BluetoothSocket senderSocket = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(BluetoothHomePageTest.ADDRESS).createRfcommSocketToServiceRecord(BluetoothHomePageTest.SPP);
        BluetoothHomePage page = BluetoothHomePageTest.openAndConnect();
        OptionsPanelBinding home = page.getBinding();
        // Waits for the scan to fill totalSize, so the selection below works on known sizes.
        BluetoothHomePageTest.awaitText(home.totalSize);

        // Receiving phone: a second ConnectedThread on its own socket, fed with what the sender writes.
        BluetoothSocket receiverSocket = Shadow.newInstanceOf(BluetoothSocket.class);
        // The receiving manager shares the page but runs its own ConnectedThread on
        // receiverSocket.
        BluetoothTransferManager receiverSide = new BluetoothTransferManager(page, 0);
        BluetoothTransferManager.ConnectedThread receiver = receiverSide.new ConnectedThread(receiverSocket);
        receiver.start();
        // The pump copies the sender's output into the receiver's input, standing in for the radio
        // link.
        Pump pump = new Pump(shadowOf(senderSocket).getOutputStreamSink(), shadowOf(receiverSocket).getInputStreamFeeder());
        pump.start();
        ReceiveProgress receiveProgress = Robolectric.buildActivity(ReceiveProgress.class).setup().get();
        LoadingPanelBinding receiving = receiveProgress.getBinding();

        // Tick images and documents and send.
        home.selectSingleImageRdo.performClick();
        home.selectSingleDocumentRdo.performClick();
        home.btnSend.performClick();
        // Three seconds of main-thread time let the send click start the SendProgress activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent sendIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(SendProgress.class.getName(), sendIntent.getComponent().getClassName());
        SendProgressBinding sending = Robolectric.buildActivity(SendProgress.class, sendIntent).setup().get().getBinding();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // first file starts
        File receivedPhoto = new File(TransferFiles.mediaDir, "photo.jpg");
        awaitLength(receivedPhoto, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // next file after the pause
        File receivedNotes = new File(TransferFiles.docsDir, "notes.pdf");
        awaitLength(receivedNotes, 5000);
        // Stops the pump after the last file; the daemon flag covers a read still blocked.
        pump.stop = true;

        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(receivedPhoto.toPath()));
        assertArrayEquals(Files.readAllBytes(notes.toPath()), Files.readAllBytes(receivedNotes.toPath()));
        // The folder names show each category went to its own folder: the photo to media, the
        // notes to docs.
        assertEquals("SmartSwitchDataMedia", receivedPhoto.getParentFile().getName());
        assertEquals("SmartSwitchDataDocs", receivedNotes.getParentFile().getName());

        // The total reaches 100 % even with the app unticked, and fileName shows the last file
        // sent.
        assertEquals("100 %", sending.totalPercent.getText().toString());
        assertEquals("100 %", sending.imagePercent.getText().toString());
        assertEquals("100 %", sending.documentPercent.getText().toString());
        assertEquals("0 %", sending.videoPercent.getText().toString());
        assertEquals("notes.pdf", sending.fileName.getText().toString());

        // The receiver shows completion: the bar at 100, the last file name and the done layout
        // visible, while the sending page stays open.
        assertEquals(100, receiving.progressBar.getProgress());
        assertEquals("100 %", receiving.percentText.getText().toString());
        assertEquals("notes.pdf", receiving.fileName.getText().toString());
        assertEquals(View.VISIBLE, receiving.doneLayout.getVisibility());
        assertFalse(page.isFinishing());

        // Done on the receiving screen turns Bluetooth off and goes back to the main screen.
        receiving.doneLayout.performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(MainActivity.class.getName(), shadowOf(receiveProgress).getNextStartedActivity().getComponent().getClassName());
        assertTrue(receiveProgress.isFinishing());
    }

    /**
     * Writes one serialized HashMap header for the receiver. singleFileSize sets where this file's
     * bytes end, and size, fileNumber and totalFiles are fixed values. A new ObjectOutputStream is
     * created per call, so each header is preceded by its own stream header.
     */
    private static void header(OutputStream out, String name, long singleFileSize) throws IOException {
        HashMap<String, Object> header = new HashMap<>();
        header.put("singleFileSize", singleFileSize);
        header.put("name", name);
        header.put("size", 10_000L);
        header.put("fileNumber", 1);
        header.put("totalFiles", 3);
        ObjectOutputStream objects = new ObjectOutputStream(out);
        objects.writeObject(header);
        objects.flush();
    }

    @Test
    public void receiverEndsEachFileAtItsSize_andKeepsReceivingAfterAStopMarker() throws Exception {
        // The parent of the docs folder must exist before files arrive.
        new File(TransferFiles.docsDir).getParentFile().mkdirs();
        AppFlags.isSender = true;
        BluetoothHomePage page = BluetoothHomePageTest.open();
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        // There is no pump here: the test writes straight into the receiver's input feeder and
        // acts as the peer.
        BluetoothTransferManager.ConnectedThread receiver = new BluetoothTransferManager(page, 0).new ConnectedThread(socket);
        receiver.start();
        OutputStream peer = shadowOf(socket).getInputStreamFeeder();
        File a = new File(TransferFiles.docsDir, "a.pdf");
        File b = new File(TransferFiles.docsDir, "b.pdf");
        File c = new File(TransferFiles.docsDir, "c.pdf");

        // The sender stops during a.pdf: 100 of its 1000 bytes, then the stop marker on its own.
        header(peer, "a.pdf", 1000);
        peer.write(new byte[100]);
        peer.flush();
        // Waits until the 100 bytes of a.pdf are on disk before sending the marker, so the marker
        // arrives on its own and not inside file data.
        awaitLength(a, 100);
        peer.write("baskaryar".getBytes());
        peer.flush();
        // Polls up to 300 times at 10 ms for finished after the marker; like awaitLength, it does
        // not fail on timeout.
        for (int i = 0; i < 300 && !receiver.finished; i++) Thread.sleep(10);
        // A new send on the same connection: two files back to back, with no pause between them.
        byte[] bBytes = Files.readAllBytes(BluetoothHomePageTest.writeFile(page.getCacheDir(), "b", 200).toPath());
        byte[] cBytes = Files.readAllBytes(BluetoothHomePageTest.writeFile(page.getCacheDir(), "c", 300).toPath());
        // b and c go out as one block, so the receiver must split them by singleFileSize: after
        // 200 bytes of b, the next bytes are c's header.
        ByteArrayOutputStream both = new ByteArrayOutputStream();
        header(both, "b.pdf", 200);
        both.write(bBytes);
        header(both, "c.pdf", 300);
        both.write(cBytes);
        peer.write(both.toByteArray());
        peer.flush();
        awaitLength(c, 300);

        assertArrayEquals(bBytes, Files.readAllBytes(b.toPath()));
        assertArrayEquals(cBytes, Files.readAllBytes(c.toPath()));
        // Each received file is announced with a media scanner broadcast that carries its path.
        for (File received : new File[]{b, c}) {
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && received.getPath().equals(i.getData().getPath())));
        }
    }

    @Test
    public void breakHeaderFromThePeerEndsTheSessionOnThePage() throws Exception {
        AppFlags.isSender = true;
        // The socket is created before connecting so the test can write into that socket's input.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(BluetoothHomePageTest.ADDRESS).createRfcommSocketToServiceRecord(BluetoothHomePageTest.SPP);
        BluetoothHomePage page = BluetoothHomePageTest.openAndConnect();

        HashMap<String, String> header = new HashMap<>();
        header.put("connection", "break");
        // A map with connection set to break, sent in place of a file header, ends the session.
        new ObjectOutputStream(shadowOf(socket).getInputStreamFeeder()).writeObject(header);
        // Polls up to 2 s for the page's connected thread to end, then runs the main-thread tasks
        // it posted.
        for (int i = 0; i < 200 && BluetoothHomePage.connectionHelper.connectedThread.isAlive(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();

        // The page finishes, Bluetooth is turned off and MainActivity is started.
        assertTrue(page.isFinishing());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
