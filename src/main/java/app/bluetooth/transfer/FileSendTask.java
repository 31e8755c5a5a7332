/*
 * Sends one file over a connected link and then schedules the next. run broadcasts the file's
 * details, writes a serialized header that ConnectedThread.run on the peer reads, streams the
 * file's bytes raw behind it, and finally posts a NextFileTask to the main looper after 3000 ms,
 * whether or not the send succeeded. The remaining-files list is shared with NextFileTask, which
 * removes the finished file from its head.
 */
package app.bluetooth.transfer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileSendTask implements Runnable {
    private final BluetoothTransferManager.ConnectedThread owner;
    private final String filePath;
    private final long singleFileSize;
    private final long totalSize;
    private final String fileName;
    private final float totalBytes;
    /**
     * NextFileTask passes the same list object for every file, with this task's file at its head.
     */
    private final ArrayList remainingFiles;

    @Override
    public final void run() {
        BluetoothTransferManager.ConnectedThread connectedThread = owner;
        String path = filePath;
        long singleFileSize = this.singleFileSize;
        long totalSize = this.totalSize;
        String fileName = this.fileName;
        float totalBytes = this.totalBytes;
        ArrayList remainingFiles = this.remainingFiles;
        try {
            try {
                int bufferSize = 1024;
                Log.d("data", path + singleFileSize + totalSize);

                String sendingData = "sendingData"; //to local broadcast data variable contain data name
                Intent senderSendingIntent = new Intent(sendingData);
                senderSendingIntent.putExtra("deviceName", BluetoothTransferManager.deviceName);
                senderSendingIntent.putExtra("fileName", path);
                senderSendingIntent.putExtra("singleFileSize", singleFileSize);
                senderSendingIntent.putExtra("totalSize", totalSize);
                LocalBroadcastManager.getInstance(connectedThread.manager.context).sendBroadcast(senderSendingIntent);

                // A new ObjectOutputStream per file writes its own stream header, which the
                // receiver matches by opening a new ObjectInputStream for each file.
                ObjectOutputStream reference = new ObjectOutputStream(connectedThread.output);
                // Keys and boxed types must match the casts in ConnectedThread.run: Long sizes,
                // Integer counters and a String name. size carries the whole transfer's total so
                // the receiver can show overall progress.
                HashMap header = new HashMap();
                header.put("singleFileSize", singleFileSize);
                header.put("fileNumber", connectedThread.fileNumber);
                header.put("name", fileName);
                header.put("size", totalSize);
                header.put("totalFiles", connectedThread.totalFiles);
                // send header info to receiver
                reference.writeObject(header);

                try (FileInputStream inputStream = new FileInputStream(path)) {
                    byte[] bytes = new byte[bufferSize];
                    while (true) {
                        int count = inputStream.read(bytes, 0, bufferSize);
                        // Clearing transferActive stops the copy at the next chunk boundary, so
                        // the receiver gets fewer bytes than singleFileSize.
                        if (count == -1 || !connectedThread.manager.transferActive) break;
                        connectedThread.output.write(bytes, 0, count);
                        connectedThread.manager.bytesSent += count;
                        // Progress is against totalBytes, not the header's size: with totalBytes
                        // 4096, each 1024-byte chunk adds 25 percent.
                        connectedThread.manager.percent = connectedThread.manager.bytesSent / totalBytes * 100;
                        String upDataPercentageSender = "upDataPercentageSender";
                        Intent senderProgress = new Intent(upDataPercentageSender);
                        senderProgress.putExtra("progress", (int) connectedThread.manager.percent);
                        senderProgress.putExtra("fileCount", connectedThread.fileNumber);
                        senderProgress.putExtra("path", path);
                        LocalBroadcastManager.getInstance(connectedThread.manager.context).sendBroadcast(senderProgress);
                        // An exact 100 marks the end of the whole transfer and resets the shared
                        // counters for the next one.
                        if (connectedThread.manager.percent == 100) {
                            connectedThread.manager.percent = 0;
                            connectedThread.manager.bytesSent = 0;
                        }

                    }
                    connectedThread.output.flush();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    connectedThread.manager.transferActive = false;   // the rest is cancelled and the receiver told so
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A failed header write is handled like a failed copy.
                connectedThread.manager.transferActive = false;
            }
        } catch (Exception e) {
            // Any other exception is only logged, and transferActive keeps its value.
            e.printStackTrace();
        }

        // Always reached, so NextFileTask chooses between the next file and the stop marker, 3000
        // ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new NextFileTask(connectedThread, remainingFiles, totalSize, totalBytes), 3000L);
    }

    public FileSendTask(BluetoothTransferManager.ConnectedThread owner,
                 String filePath,
                 long singleFileSize,
                 long totalSize,
                 String fileName,
                 float totalBytes,
                 ArrayList remainingFiles) {
        this.owner = owner;
        this.filePath = filePath;
        this.singleFileSize = singleFileSize;
        this.totalSize = totalSize;
        this.fileName = fileName;
        this.totalBytes = totalBytes;
        this.remainingFiles = remainingFiles;
    }
}
