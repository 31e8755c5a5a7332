/*
 * Packs one deferred action into a Runnable. target and argument are stored at construction, and
 * run() casts them to the types that kind implies, then performs the action on whichever thread
 * runs it. The actions deliver a loaded font, report a fragment strict-mode violation, forward
 * media player callbacks, turn a barcode scan into a result intent, request a camera preview,
 * update per-category send progress, poll transfer progress, start the send screen and relay a
 * message to the UI thread. Several cases hand follow-up work to the main thread or the camera
 * thread as further runnables instead of doing it inline.
 */
package app.async;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.filescan.FileScanActivity;
import app.filetransfer.FilesDataSender;
import app.fragment.strictmode.FragmentViolation;
import app.fragment.strictmode.StrictModeHandler;
import app.fragment.strictmode.StrictModeTaskRunnable;
import app.util.MiscUtilsKt;

import camera.CameraController;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

import com.applovin.exoplayer2.l.w;
import com.applovin.exoplayer2.m.n_2;
import com.journeyapps.barcodescanner.CaptureManagerCallback;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.ui.SendProgress;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowSendingData;

import com.google.zxing.ResultMetadataType;

import scanner.ScanResult;

import tasks.DispatchRunnable;

import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch of run(). Values 0 to 10 have their own case and any other value reaches
     * the default. The kind must match what target and argument actually hold, or the casts throw
     * ClassCastException.
     */
    public final int kind;

    /**
     * Receiver of the action; for kind 8 it is the file name being sent and for kind 10 the list
     * of selected items.
     */
    public final Object target;

    /**
     * Second value for the action, cast to a type that depends on kind.
     */
    public final Object argument;

    public TaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 1:
                StrictModeHandler.Policy policy = (StrictModeHandler.Policy) this.target;
                FragmentViolation fragmentViolation = (FragmentViolation) this.argument;
                StrictModeHandler instance = StrictModeHandler.INSTANCE;
                MiscUtilsKt.checkParameterNotNull(policy, "$policy");
                MiscUtilsKt.checkParameterNotNull(fragmentViolation, "$violation");
                // The violation goes to the policy's listener synchronously, on whatever thread
                // runs this.
                policy.listener.onViolation(fragmentViolation);
                return;
            case 2:
                // Kinds 2 to 5 only cast their two values and forward them to static helpers of
                // the bundled media player classes.
                com.applovin.exoplayer2.b.g_2.a_2.g((com.applovin.exoplayer2.b.g_2.a_2) this.target, (String) this.argument);
                return;
            case 3:
                w.a((w) this.target, (w.b_2) this.argument);
                return;
            case 4:
                n_2.a_2.a((n_2.a_2) this.target, (Exception) this.argument);
                return;
            case 5:
                n_2.a_2.d((n_2.a_2) this.target, (com.applovin.exoplayer2.c.e_2) this.argument);
                return;
            case 6:
                CaptureManagerCallback callback = (CaptureManagerCallback) this.target;
                ScanResult scanResult = (ScanResult) this.argument;
                com.journeyapps.barcodescanner.CaptureManagerState manager = callback.manager;
                String imagePath = null;
                // The preview frame is turned into an image file only when
                // returnBarcodeImagePath is set. Otherwise the result intent carries no
                // SCAN_RESULT_IMAGE_PATH extra.
                if (manager.returnBarcodeImagePath) {
                    // When an image is wanted the frame must exist; requireNonNull throws
                    // NullPointerException if it is missing, before any intent is built.
                    Objects.requireNonNull(scanResult.frame);
                    Rect rect = new Rect(0, 0, scanResult.frame.image.getWidth(), scanResult.frame.image.getHeight());
                    YuvImage yuvImage = new YuvImage(scanResult.frame.image.getData(), scanResult.frame.imageFormat, scanResult.frame.image.getWidth(), scanResult.frame.image.getHeight(), null);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The raw preview data is first encoded as JPEG at quality 90 over the whole
                    // frame, so BitmapFactory can decode it.
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves both sides, so a 1280x720 frame decodes to
                    // 640x360, a quarter of the pixels.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    // A new bitmap is built only for a non-zero angle; a 640x360 frame rotated by
                    // 90 comes out 360x640.
                    if (scanResult.frame.rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(scanResult.frame.rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // createTempFile picks a unique name that starts with barcodeimage and
                        // ends in .jpg, in the activity's cache directory, and the bitmap is
                        // written there at quality 100.
                        File tempFile = File.createTempFile("barcodeimage", ".jpg", manager.activity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        imagePath = tempFile.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("b", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra("SCAN_RESULT", scanResult.result.getText());
                intent.putExtra("SCAN_RESULT_FORMAT", scanResult.result.getBarcodeFormat().toString());
                byte[] rawBytes = scanResult.result.getRawBytes();
                // Null or empty raw bytes add no extra.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map<ResultMetadataType, Object> map = scanResult.result.getResultMetadata();
                if (map != null) {
                    ResultMetadataType extensionKey = ResultMetadataType.UPC_EAN_EXTENSION;
                    // Each metadata entry becomes an extra only when present; the extension is
                    // stored as its toString text and the orientation as an int.
                    if (map.containsKey(extensionKey)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", map.get(extensionKey).toString());
                    }
                    Number orientation = (Number) map.get(ResultMetadataType.ORIENTATION);
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }
                    String errorCorrectionLevel = (String) map.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
                    }
                    // Byte segments go into numbered extras in iteration order, so two segments
                    // become SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                    Iterable<byte[]> iterable = (Iterable<byte[]>) map.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (iterable != null) {
                        int i = 0;
                        for (byte[] segment : iterable) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, segment);
                            i++;
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                // The result has to be set before the call that follows.
                manager.activity.setResult(Activity.RESULT_OK, intent);
                manager.finish();
                return;
            case 7:
                CameraController controller = (CameraController) this.target;
                PreviewCallback previewListener = (PreviewCallback) this.argument;
                // A closed camera drops the request and only logs at debug level. An open one does
                // not call the listener here; it queues DispatchRunnable kind 4 on the camera
                // thread.
                if (!controller.open) {
                    Log.d("c", "Camera is closed, not requesting preview");
                    return;
                } else {
                    controller.cameraThread.enqueue(new DispatchRunnable(controller, previewListener, 4));
                    return;
                }
            case 8:
                String fileName = (String) this.target;
                SendProgress sendProgress = (SendProgress) this.argument;
                MiscUtilsKt.checkParameterNotNull(sendProgress, "this$0");
                Log.d("ContentValues", "sendingFileName: " + fileName);
                MiscUtilsKt.checkNotNull(fileName);
                // The category comes from the suffix of the name with ignoreCase false, so
                // photo.jpg counts as an image but PHOTO.JPG falls through to the documents
                // branch.
                if (StringsKt.endsWith(fileName, ".png", false) || StringsKt.endsWith(fileName, ".jpg", false) || StringsKt.endsWith(fileName, ".jpeg", false)) {
                    // Counters live on sendProgress and grow by one on each call, so every update
                    // reflects all files of that kind sent so far. They are floats, which makes
                    // the division below floating point, not integer.
                    sendProgress.imageCount += 1.0f;
                    List<String> list = FileScanActivity.imagePaths;
                    MiscUtilsKt.checkNotNull(list);
                    // The share is measured against all scanned paths of that kind: 3 images sent
                    // of 4 scanned gives 3 / 4 * 100 = 75.0. An empty list makes the quotient
                    // infinite.
                    float percent = sendProgress.imageCount / list.size() * 100;
                    Log.d("ContentValues", "sendingFileName: " + fileName + " " + sendProgress.imageCount + " " + list.size() + " " + percent);
                    // The bar gets the truncated value while DecimalFormat with pattern # rounds
                    // the label. For 2 of 3 the share is 66.666, so the bar shows 66 but the text
                    // reads 67 %.
                    sendProgress.getBinding().imageProgress.setProgress((int) percent);
                    sendProgress.getBinding().imagePercent.setText(new DecimalFormat("#").format(percent) + " %");
                } else if (StringsKt.endsWith(fileName, ".mp3", false) || StringsKt.endsWith(fileName, ".3gp", false)) {
                    sendProgress.audioCount += 1.0f;
                    List<String> list = FileScanActivity.audioPaths;
                    MiscUtilsKt.checkNotNull(list);
                    float percent = sendProgress.audioCount / list.size() * 100;
                    Log.d("ContentValues", "sendingFileName: " + fileName + " " + sendProgress.audioCount + " " + list.size() + " " + percent);
                    sendProgress.getBinding().audioProgress.setProgress((int) percent);
                    sendProgress.getBinding().audioPercent.setText(new DecimalFormat("#").format(percent) + " %");
                } else if (StringsKt.endsWith(fileName, ".mp4", false)) {
                    sendProgress.videoCount += 1.0f;
                    List<String> list = FileScanActivity.videoPaths;
                    MiscUtilsKt.checkNotNull(list);
                    float percent = sendProgress.videoCount / list.size() * 100;
                    Log.d("ContentValues", "sendingFileName: " + fileName + " " + sendProgress.documentCount + " " + sendProgress.videoCount + " " + percent);
                    sendProgress.getBinding().videoProgress.setProgress((int) percent);
                    sendProgress.getBinding().videoPercent.setText(new DecimalFormat("#").format(percent) + " %");
                } else if (StringsKt.endsWith(fileName, ".apk", false)) {
                    sendProgress.apkCount += 1.0f;
                    List<String> list = FileScanActivity.apkPaths;
                    MiscUtilsKt.checkNotNull(list);
                    float percent = sendProgress.apkCount / list.size() * 100;
                    Log.d("ContentValues", "sendingFileName: " + fileName + " " + sendProgress.apkCount + " " + sendProgress.apkCount + " " + percent);
                    sendProgress.getBinding().apkProgress.setProgress((int) percent);
                    sendProgress.getBinding().apkPercent.setText(new DecimalFormat("#").format(percent) + " %");
                } else {
                    // Documents are measured against the scanned documents. For example, 2 of 4
                    // documents shows 50 %.
                    sendProgress.documentCount += 1.0f;
                    // This branch also takes every name whose suffix matched none of the above,
                    // such as .txt or .zip, so they all count toward the document total.
                    List<String> documents = FileScanActivity.documentPaths;
                    MiscUtilsKt.checkNotNull(documents);
                    int total = documents.size();
                    float percent = sendProgress.documentCount / total * 100;
                    Log.d("ContentValues", "sendingFileName: " + fileName + " " + sendProgress.documentCount + " " + total + " " + percent);
                    sendProgress.getBinding().documentProgress.setProgress((int) percent);
                    sendProgress.getBinding().documentPercent.setText(new DecimalFormat("#").format(percent) + " %");
                }
                return;
            case 9:
                FilesDataSender.FileSendWorker fileSendWorker = (FilesDataSender.FileSendWorker) this.target;
                FilesDataSender filesDataSender = (FilesDataSender) this.argument;
                MiscUtilsKt.checkParameterNotNull(fileSendWorker, "this$0");
                MiscUtilsKt.checkParameterNotNull(filesDataSender, "this$1");
                // Runs as a blocking polling loop on the calling thread. Each pass sleeps 2
                // seconds, checks for completion, then posts one progress update. The loop exits
                // only when progressThread reports itself interrupted at the top of a pass.
                do {
                    Thread thread = fileSendWorker.progressThread;
                    MiscUtilsKt.checkNotNull(thread);
                    if (thread.isInterrupted()) {
                        break;
                    }
                    try {
                        // An exception from the sleep, InterruptedException included, is logged
                        // and the pass goes on to the completion check.
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("File Sending", "" + e.getMessage());
                    }
                    // Completion needs the two byte counts to be exactly equal. The interrupt set
                    // here stops the loop at the next check, after the update below has been
                    // posted once more.
                    if (filesDataSender.totalBytesSent == fileSendWorker.totalBytes) {
                        Thread threadToStop = fileSendWorker.progressThread;
                        MiscUtilsKt.checkNotNull(threadToStop);
                        threadToStop.interrupt();
                    }
                    // Each update is posted to the main looper as StrictModeTaskRunnable kind 7
                    // with the sender and the worker, so UI changes happen on the main thread
                    // while this loop keeps sleeping.
                    new Handler(Looper.getMainLooper()).post(new StrictModeTaskRunnable(filesDataSender, fileSendWorker, 7));
                } while (true);
                return;
            case 10:
                ArrayList<String> selectedItems = (ArrayList) this.target;
                DataSelectionActivity dataSelectionActivity = (DataSelectionActivity) this.argument;
                MiscUtilsKt.checkParameterNotNull(selectedItems, "$list");
                MiscUtilsKt.checkParameterNotNull(dataSelectionActivity, "this$0");
                // With an empty selection, a long toast is shown and no activity is started.
                if (!selectedItems.isEmpty()) {
                    Intent sendIntent = new Intent(dataSelectionActivity, ShowSendingData.class);
                    // The send screen gets the activity's stored IP address under ip_address and
                    // the selected items under list, and is started through launchWithAd.
                    sendIntent.putExtra("ip_address", dataSelectionActivity.ipAddress);
                    sendIntent.putExtra("list", selectedItems);
                    dataSelectionActivity.launchWithAd(dataSelectionActivity, sendIntent);
                    return;
                }
                Toast toast = Toast.makeText(dataSelectionActivity, "Nothing selected, please select something first", Toast.LENGTH_LONG);
                toast.show();
                return;
            default:
                // Every kind not matched above lands here: the message is passed to the activity's
                // UI thread as StrictModeTaskRunnable kind 9.
                ShowSendingData showSendingData = (ShowSendingData) this.target;
                String message = (String) this.argument;
                MiscUtilsKt.checkParameterNotNull(showSendingData, "this$0");
                showSendingData.runOnUiThread(new StrictModeTaskRunnable(message, showSendingData, 9));
                return;
        }
    }
}
