/*
 * Prepares a Bluetooth send of a list of file paths: it clears the connection's and manager's
 * progress counters, adds up the sizes of all paths, stores that total on the manager, and then
 * starts sending on the connection, beginning with the first path.
 */
package app.bluetooth.transfer;

import util.FileUtils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class FileSizeTask implements Runnable {

    public final BluetoothTransferManager.ConnectedThread connection;
    public final ArrayList<String> files;

    @Override
    public void run() {
        // Counters are reset before anything else, so an empty list still leaves all progress at
        // zero.
        connection.totalFiles = 0;
        connection.sentFiles = new ArrayList<>();
        connection.fileNumber = 1;

        connection.manager.percent = 0.0F;
        connection.manager.bytesSent = 0.0F;
        connection.manager.totalBytes = 0.0F;

        long totalSize = 0;

        if(files.size() > 0) {
            connection.totalFiles = files.size();
            files.size();
            Iterator<String> iterator = files.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                totalSize = FileUtils.addFileSize(path, totalSize);
            }
        }

        connection.manager.totalBytes = totalSize;

        if(files.size() > 0){
            // Runs only for a non-empty list; the first path supplies the starting file name, path
            // and byte length.
            connection.startSendingFiles(files, totalSize, connection.manager.totalBytes, new File(files.get(0)).getName(), files.get(0), new File(files.get(0)).length());
        }
    }

    public FileSizeTask(BluetoothTransferManager manager, BluetoothTransferManager.ConnectedThread connection, Context context, ArrayList<String> files) {
        this.connection = connection;
        this.files = files;
    }
}
