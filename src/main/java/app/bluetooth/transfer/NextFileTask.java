/*
 * Runs on the main looper after each file and advances the send queue. It drops the finished file
 * from the head of the shared list, starts the next one through startSendingFiles while
 * transferActive holds, and otherwise clears the list and writes the stop marker 3000 ms later.
 */
package app.bluetooth.transfer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class NextFileTask implements Runnable {


    final private BluetoothTransferManager.ConnectedThread connection;
    final private ArrayList pendingFiles;
    final private long totalSize;
    final private float totalBytes;

    @Override
    public void run() {
        // Example: [a, b, c] becomes [b, c] after a is sent, and b goes next as file number 2.
        if (!pendingFiles.isEmpty())
            pendingFiles.remove(pendingFiles.get(0));

        if (!connection.manager.transferActive) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // tell the receiver that the transfer has stopped
                    try {
                        byte[] stopMarker = new byte[0];
                        stopMarker = "baskaryar".getBytes(StandardCharsets.UTF_8);
                        // Written raw, without a header; ConnectedThread.run looks for these bytes
                        // at the start of a read and ends the current file.
                        connection.output.write(stopMarker);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 3000);
        }
        if (!pendingFiles.isEmpty() && connection.manager.transferActive) {
            ++connection.fileNumber;
            String filePath = (String) pendingFiles.get(0);
            String name = (new File(filePath)).getName();
            // File.length() gives the byte count the receiver will read as singleFileSize, and 0
            // for a missing file.
            long size = (new File(filePath)).length();
            connection.sentFiles.add(filePath);
            Log.d("message", "post name : " + name + "  " + size);
            this.connection.startSendingFiles(pendingFiles, totalSize, totalBytes, name, filePath, size);

        }
        if (!connection.manager.transferActive)
            pendingFiles.clear();
    }

    public NextFileTask(BluetoothTransferManager.ConnectedThread connectedThread,
                 ArrayList pendingFiles,
                 long totalSize,
                 float totalBytes) {
        this.connection = connectedThread;
        this.pendingFiles = pendingFiles;
        this.totalSize = totalSize;
        this.totalBytes = totalBytes;
    }
}
