package com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment;

import static com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.HotspotFlowTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import app.filescan.FileScanActivity;
import app.hotspot.HotspotMaker;
import nsd.NsdDiscovery;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowReceivingData;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowSendingData;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The sending and the receiving screen move an image and a document over 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {
    @Test
    public void filesArriveUnchangedInTheirFoldersAndBothScreensReachTheEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        File image = new File(storage, "DCIM/photo.jpg");
        File document = new File(storage, "Documents/notes.doc");
        // 1536 × 1024 = 1,572,864 random bytes; seed 7 makes the content the same on every run.
        byte[] imageBytes = new byte[1536 * 1024];
        new Random(7).nextBytes(imageBytes);
        byte[] documentBytes = "minutes of the meeting".getBytes("UTF-8");
        image.getParentFile().mkdirs();
        document.getParentFile().mkdirs();
        Files.write(image.toPath(), imageBytes);
        Files.write(document.toPath(), documentBytes);
        File readme = new File(storage, "Download/README");   // a name without a dot goes as well
        readme.getParentFile().mkdirs();
        Files.write(readme.toPath(), documentBytes);
        // The static lists are assigned before either screen is built.
        FileScanActivity.imagePaths = new ArrayList<>(Arrays.asList(image.getPath()));
        FileScanActivity.documentPaths = new ArrayList<>(Arrays.asList(document.getPath()));

        ActivityController<ShowReceivingData> receiver = Robolectric.buildActivity(ShowReceivingData.class).setup();
        ShowReceivingData receiving = receiver.get();
        // The sender must not start before the receiver's server socket is bound, or its
        // connection would be refused.
        waitFor(() -> receiving.getReceiver().serverSocket != null && receiving.getReceiver().serverSocket.isBound());
        // README comes first in the sent list and is in neither of FileScanActivity's lists.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(readme.getPath(), image.getPath(), document.getPath()));
        ShowSendingData sending = Robolectric.buildActivity(ShowSendingData.class, new Intent(context, ShowSendingData.class)
                .putExtra("ip_address", "127.0.0.1").putExtra("list", list)).setup().get();

        // Both end views must be visible: the receiver's bottom layout and the sender's done
        // layout.
        waitFor(() -> receiving.binding.bottomLayout.getVisibility() == View.VISIBLE
                && sending.binding.doneLayout.getVisibility() == View.VISIBLE);
        assertArrayEquals(imageBytes, Files.readAllBytes(new File(storage, "SmartSwitchDataMedia/photo.jpg").toPath()));
        assertArrayEquals(documentBytes, Files.readAllBytes(new File(storage, "SmartSwitchDataDocs/notes.doc").toPath()));
        assertArrayEquals(documentBytes, Files.readAllBytes(new File(storage, "SmartSwitchDataMedia/README").toPath()));
        // The server socket must close once the reception ends.
        waitFor(() -> receiving.getReceiver().serverSocket.isClosed());   // the port is free for the next reception
        assertEquals(100, sending.binding.progressBar.getProgress());
        assertEquals(100, sending.binding.imageProgressBar.getProgress());
        assertEquals(100, sending.binding.documentProgressBar.getProgress());
        assertEquals(100, receiving.binding.progressBar.getProgress());
        // README is counted with the documents, making 2, although it is stored in the media
        // folder.
        assertEquals("Images 1 · Videos 0 · Audio 0 · Documents 2 · Apps 0", receiving.binding.primaryText.getText().toString());

        // Done on both phones goes back to the start; the sender's hotspot screen was there before.
        new HotspotMaker(context);
        FragmentHotspot.Companion.setNsdDiscovery(new NsdDiscovery(context));
        sending.binding.doneButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(sending).getNextStartedActivity().getComponent().getClassName());
        receiving.binding.iconImage1.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(receiving).getNextStartedActivity().getComponent().getClassName());
        // Only the receiver's controller is kept, so only the receiver is destroyed.
        receiver.destroy();
    }
}
