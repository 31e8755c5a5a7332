package app.bluetooth.transfer;

import util.FileUtils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class FileSizeTask implements Runnable {

    public final BluetoothTransferManager.ConnectedThread progress;
    public final ArrayList<String> files;

    @Override
    public void run() {
        // Resets all counters first so values from an earlier run do not carry over; file
        // numbering starts at 1.
        progress.totalFiles = 0;
        progress.sentFiles = new ArrayList<>();
        progress.fileNumber = 1;

        progress.manager.percent = 0.0F;
        progress.manager.bytesSent = 0.0F;
        progress.manager.level = 0.0F;

        long totalSize = 0;

        // Adds each path's size to the running total in list order.
        if(files.size() > 0) {
            progress.totalFiles = files.size();
            files.size();
            Iterator<String> iterator = files.iterator();
            while (iterator.hasNext()) {
                String photoPath = iterator.next();
                totalSize = FileUtils.addFileSize(photoPath, totalSize);
            }
        }

        progress.manager.level = totalSize;

        // An empty list sends nothing and leaves every total at zero; otherwise sending starts
        // with the first file's name, path and length.
        if(files.size() > 0){
            progress.startSendingFiles(files, totalSize, progress.manager.level, new File(files.get(0)).getName(), files.get(0), new File(files.get(0)).length());
        }
    }

    public FileSizeTask(BluetoothTransferManager manager, BluetoothTransferManager.ConnectedThread progress, Context con, ArrayList<String> files) {
        this.progress = progress;
        this.files = files;
    }
}
