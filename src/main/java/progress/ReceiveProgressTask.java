/*
 * Turns one written chunk into screen updates for the file being received. The running byte count
 * lives on the activity as currentFile and currentFileBytes, so the tasks for one file must run in
 * write order and each adds its bytesRead exactly once. The file's percent goes to the secondary
 * bar and the message. When the count reaches fileLength, the file is sorted into one of five
 * categories and the received-counts text is rebuilt.
 */
package progress;

import app.transfer.TransferFiles;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowReceivingData;

import java.io.File;

/**
 * Runs on the UI thread for each chunk written: the file's own progress, and once the file is
 * complete, the count of its category.
 */
public final class ReceiveProgressTask implements Runnable {
    public final File outputFile;
    public final ShowReceivingData activity;
    public final int bytesRead;
    public final long fileLength;

    public ReceiveProgressTask(File outputFile, ShowReceivingData activity, int bytesRead, long fileLength) {
        this.outputFile = outputFile;
        this.activity = activity;
        this.bytesRead = bytesRead;
        this.fileLength = fileLength;
    }

    @Override
    public final void run() {
        // File.equals compares paths, so the first chunk of a different file restarts the count at
        // zero.
        if (!outputFile.equals(activity.currentFile)) {
            activity.currentFile = outputFile;
            activity.currentFileBytes = 0;
        }
        activity.currentFileBytes += bytesRead;
        // Example: 1500 bytes so far of 6000 gives 25. A zero-length file shows 100 instead of
        // dividing by zero.
        int percent = fileLength > 0 ? (int) (activity.currentFileBytes * 100 / fileLength) : 100;
        activity.binding.secondaryProgressBar.setProgress(percent);
        activity.binding.messageView.setText(activity.getString(R.string.receiving_file, outputFile.getName(), percent));
        // The file is counted only when the total equals fileLength exactly, so its category goes
        // up once per file.
        if (activity.currentFileBytes == fileLength) {
            String name = outputFile.getName();
            // Index 0 is image, 1 video, 2 audio, 4 apk and 3 any other name. The checks run in
            // this order and the first match wins.
            int category = TransferFiles.FileTypes.isImage(name) ? 0 : TransferFiles.FileTypes.isVideo(name) ? 1
                    : TransferFiles.FileTypes.isAudio(name) ? 2 : TransferFiles.FileTypes.isApk(name) ? 4 : 3;
            activity.receivedCounts[category]++;
            int[] counts = activity.receivedCounts;
            activity.binding.primaryText.setText(activity.getString(R.string.received_counts, counts[0], counts[1], counts[2], counts[3], counts[4]));
        }
    }
}
