/*
 * Runs one of ten branches, picked by taskId, after casting the two stored arguments to the types
 * that branch expects; a taskId paired with the wrong argument types fails with ClassCastException
 * inside run(). The branches rethrow a logged fragment violation, schedule a delayed task on the
 * main looper, forward arguments to static helpers, and update transfer progress views or a
 * hotspot QR code. Some branches pass their work on to other runnables through the activity's UI
 * thread or a main-looper Handler, while the progress branches write to views directly from
 * whatever thread calls run().
 */
package app.fragment.strictmode;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.m.o_2;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.ui.SendProgress;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentHotspot;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowSendingData;

import app.async.TaskRunnable;
import app.filescan.FileScanActivity;
import app.filetransfer.FilesDataSender;
import app.listeners.ClickHandler;
import app.transfer.TransferFiles;

import holder.DialogHolder;
import hotspot.HotspotUiRunnable;
import tasks.ArgumentRunnable;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/** Runs one of several small tasks, chosen by {@code taskId}, on the two stored arguments. */
public final class StrictModeTaskRunnable implements Runnable {

    public final Object second;

    public final Object first;

    /**
     * Any value outside 0 to 8 falls to the default branch, which counts a sent file by its type.
     */
    public final int taskId;

    /**
     * Stores the arguments in call order: first goes to first, second to second.
     */
    public StrictModeTaskRunnable(Object first, Object second, int taskId) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // The violation is logged with the fragment name and then rethrown, so it propagates
            // out of run() on the thread that runs it.
            case 0: {
                String fragmentName = (String) this.first;
                FragmentViolation violation = (FragmentViolation) this.second;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            }
            case 1: {
                Context appContext = (Context) this.second;
                // Handler.createAsync exists only from API 28, so older releases get a plain
                // main-looper handler.
                Handler handler = Build.VERSION.SDK_INT >= 28
                        ? Handler.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is always 1000, so the jitter is 0..999 and the delay is
                // 5000..5999 ms; a jitter of 250, for example, posts the task after 5250 ms.
                int jitter = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ArgumentRunnable(appContext, 1), jitter + 5000);
                return;
            }
            // Cases 2 to 5 only cast the two arguments and pass them to static helpers; case 4
            // passes second before first.
            case 2:
                g_2.a_2.j((g_2.a_2) this.first, (Exception) this.second);
                return;
            case 3:
                com.applovin.exoplayer2.d.g_2.a_2.f((com.applovin.exoplayer2.d.g_2.a_2) this.first,
                        (com.applovin.exoplayer2.d.g_2) this.second);
                return;
            case 4:
                n_2.a_2.f((n_2.a_2) this.second, (String) this.first);
                return;
            case 5:
                n_2.a_2.h((n_2.a_2) this.first, (o_2) this.second);
                return;
            case 6: {
                // The name is read from the holder here, and the text work is queued as
                // TaskRunnable id 8 onto the activity's UI thread.
                Activity sendProgress = (SendProgress) this.first;
                DialogHolder nameHolder = (DialogHolder) this.second;
                String name = (String) nameHolder.value;
                sendProgress.runOnUiThread(new TaskRunnable(name, sendProgress, 8));
                return;
            }
            case 7: {
                FilesDataSender sender = (FilesDataSender) this.first;
                FilesDataSender.FileSendWorker worker = (FilesDataSender.FileSendWorker) this.second;
                ShowSendingData activity = sender.activity;
                long sentBytes = sender.totalBytesSent;
                long totalBytes = worker.totalBytes;
                Log.d("ContentValues", "sendingFileName: " + sentBytes + "    " + totalBytes);
                // Float division keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 = 25. A
                // zero total gives Infinity or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                int percent = (int) ((float) sentBytes / totalBytes * 100);
                activity.getBinding().progressText.setText(percent + "%");
                activity.getBinding().progressBar.setProgress(percent);
                // The done layout appears only at exactly 100.
                if (percent == 100) {
                    activity.getBinding().doneLayout.setVisibility(View.VISIBLE);
                    activity.getBinding().sendingLayout.setVisibility(View.GONE);
                    activity.getBinding().doneButton.setOnClickListener(new ClickHandler(activity, 10));
                } else {
                    activity.getBinding().doneLayout.setVisibility(View.GONE);
                    activity.getBinding().sendingLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 8: {
                FragmentHotspot fragment = (FragmentHotspot) this.second;
                String connection = (String) this.first;
                // A failure here is only printed. The UI runnable is still posted and sees
                // whatever qrBitmap held before.
                try {
                    fragment.qrBitmap = fragment.createQrBitmap(fragment.requireActivity(), connection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The Handler uses the main looper, so HotspotUiRunnable runs on the UI thread
                // whichever thread ran this branch.
                new Handler(Looper.getMainLooper()).post(new HotspotUiRunnable(fragment, 1));
                return;
            }
            default: {
                String fileName = (String) this.first;
                ShowSendingData activity = (ShowSendingData) this.second;
                // A null file name throws here, before any counter or view is changed.
                Objects.requireNonNull(fileName);
                float percent;
                TextView label;
                StringBuilder builder;
                DecimalFormat format;
                // The checks run in the order image, audio, video, document, apk, and the first
                // match wins. A name that matches none returns without touching any view.
                if (TransferFiles.FileTypes.isImage(fileName)) {
                    // Each counter is a float, so the division below keeps fractions and does not
                    // truncate to whole numbers.
                    activity.sentImageCount += 1.0F;
                    // The total is the size of the static path list at the moment of each call,
                    // not a value captured earlier.
                    List<String> imagePaths = FileScanActivity.imagePaths;
                    Objects.requireNonNull(imagePaths);
                    int size = imagePaths.size();
                    percent = activity.sentImageCount / size * 100;
                    activity.getBinding().imageProgressBar.setProgress((int) percent);
                    label = activity.getBinding().imageProgressText;
                    builder = new StringBuilder();
                    format = new DecimalFormat("#");
                } else if (TransferFiles.FileTypes.isAudio(fileName)) {
                    activity.sentAudioCount += 1.0F;
                    List<String> audioPaths = FileScanActivity.audioPaths;
                    Objects.requireNonNull(audioPaths);
                    int size = audioPaths.size();
                    percent = activity.sentAudioCount / size * 100;
                    activity.getBinding().audioProgressBar.setProgress((int) percent);
                    label = activity.getBinding().audioProgressText;
                    builder = new StringBuilder();
                    format = new DecimalFormat("#");
                } else if (TransferFiles.FileTypes.isVideo(fileName)) {
                    activity.sentVideoCount += 1.0F;
                    List<String> videoPaths = FileScanActivity.videoPaths;
                    Objects.requireNonNull(videoPaths);
                    int size = videoPaths.size();
                    percent = activity.sentVideoCount / size * 100;
                    activity.getBinding().videoProgressBar.setProgress((int) percent);
                    label = activity.getBinding().videoProgressText;
                    builder = new StringBuilder();
                    format = new DecimalFormat("#");
                } else if (TransferFiles.FileTypes.isDocument(fileName)) {
                    activity.sentDocumentCount += 1.0F;
                    List<String> documentPaths = FileScanActivity.documentPaths;
                    Objects.requireNonNull(documentPaths);
                    int size = documentPaths.size();
                    percent = activity.sentDocumentCount / size * 100;
                    activity.getBinding().documentProgressBar.setProgress((int) percent);
                    label = activity.getBinding().documentProgressText;
                    builder = new StringBuilder();
                    format = new DecimalFormat("#");
                } else {
                    if (!TransferFiles.FileTypes.isApk(fileName)) {
                        return;
                    }
                    activity.sentApkCount += 1.0F;
                    List<String> apkPaths = FileScanActivity.apkPaths;
                    Objects.requireNonNull(apkPaths);
                    int size = apkPaths.size();
                    percent = activity.sentApkCount / size * 100;
                    activity.getBinding().apkProgressBar.setProgress((int) percent);
                    label = activity.getBinding().apkProgressText;
                    builder = new StringBuilder();
                    format = new DecimalFormat("#");
                }
                // DecimalFormat("#") rounds half-even: 3 of 8 images gives 37.5, the bar gets 37
                // and the label reads "38 %".
                label.setText(builder.append(format.format(Float.valueOf(percent))).append(" %").toString());
                return;
            }
        }
    }

    /**
     * The parameters go in the reverse order to the other constructor: the leading Object becomes
     * second and the String becomes first.
     */
    public StrictModeTaskRunnable(Object second, String first, int taskId) {
        this.taskId = taskId;
        this.second = second;
        this.first = first;
    }
}
