/*
 * Receives a batch of files over TCP from a sending device and writes them into three folders on
 * external storage. Creating an instance starts run on a new thread, which listens on port 8989
 * for a control connection, swaps a handshake and the device model, and reads the file count and
 * byte total. For each file it then reads a header, creates the target with createOutputFile and
 * streams the bytes with receiveFile over a separate connection on port 3030. Progress goes to the
 * ShowReceivingData activity on its UI thread, status text goes out as local broadcasts, and a
 * ReceiverTask thread runs beside the loop until stopWorker interrupts it.
 */
package app.filetransfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowReceivingData;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Pattern;

import progress.ReceiveProgressTask;

import tasks.ReceiverTask;

public final class FileReceiver implements Runnable {
    public String TAG;
    public String appsDir;
    public String docsDir;

    /**
     * Chunk size for socket reads in receiveFile: 1048576 bytes, which is 1 MiB.
     */
    public int bufferSize;
    /**
     * Running total over every file in the batch; it is reset only at the start of run, not for
     * each file.
     */
    public long bytesReceived;
    /**
     * File count announced by the sender; it stays 0 if that read fails, and then run skips the
     * per-file loop.
     */
    public int fileCount;
    /**
     * Counts the files whose createOutputFile and receiveFile calls returned without throwing.
     */
    public int filesReceived;
    public long totalBytes;

    public String mediaDir;
    public Context context;

    /**
     * Name picked by the latest createOutputFile call; each call overwrites it.
     */
    public String fileName;

    public ShowReceivingData activity;

    /**
     * ReceiverTask thread started by run; stopWorker interrupts it, so run must have set it first.
     */
    public Thread workerThread;
    public ServerSocket serverSocket;
    public Socket socket;
    /**
     * Control-channel streams over socket: the handshake and the file headers travel here, while
     * file bytes use the separate connection opened in receiveFile.
     */
    public DataInputStream inputStream;
    public DataOutputStream outputStream;

    public FileReceiver(Context context, int portNo) {
        super();
        // The context must be a ShowReceivingData activity, or this cast throws
        // ClassCastException; it is later used to post progress on the UI thread.
        this.activity = (ShowReceivingData) context;
        this.TAG = FileReceiver.class.getName();
        this.bufferSize = 1048576;

        SharedPreferences s_pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor e_pref = s_pref.edit();

        // All three folders sit directly in the external storage root, and createOutputFile picks
        // one by file type.
        this.mediaDir = Environment.getExternalStorageDirectory().toString() + File.separator + "SmartSwitchDataMedia";
        this.appsDir = Environment.getExternalStorageDirectory().toString() + File.separator + "SmartSwitchDataApps";
        this.docsDir = Environment.getExternalStorageDirectory().toString() + File.separator + "SmartSwitchDataDocs";
        this.context = context;
        // The thread starts before the constructor returns, so run can rely only on fields
        // assigned above this line.
        new Thread(this).start();
    }

    @SuppressLint("SuspiciousIndentation")
    public final File createOutputFile(int type, String file_path, String name) {

        File media = null;
        if (type == 4) {
            assert name != null;
            // Removes the characters - + . ^ : and , from name before adding the extension, so
            // com.example.app becomes comexampleapp.apk.
            Pattern pattern = Pattern.compile("[-+.^:,]");
            fileName = pattern.matcher(name).replaceAll("") + ".apk";
            media = new File(this.appsDir);
            if (!media.exists()) {
                media.mkdir();
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(media)));
                String mCurrentMediaPath = media.getPath() + File.separator + fileName;
                media = new File(mCurrentMediaPath);
                try {
                    media.createNewFile();
                    // Opening and closing a stream here empties any existing file of that name;
                    // for the other types the stream opened in receiveFile truncates the file
                    // instead.
                    FileOutputStream fos = new FileOutputStream(media);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("FileReciever", "" + e.getMessage());
                }
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(media)));
                String mCurrentMediaPath = media.getPath() + File.separator + fileName;
                media = new File(mCurrentMediaPath);
                try {
                    media.createNewFile();
                    FileOutputStream fos = new FileOutputStream(media);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("FileReciever", "" + e.getMessage());
                }
            }
        } else if (type == 5) {
            // Keeps everything after the last slash, so /storage/Docs/a.pdf gives a.pdf; a path
            // without a slash makes lastIndexOf return -1, so the whole string is kept.
            fileName = file_path.substring(file_path.lastIndexOf("/") + 1);
            media = new File(this.docsDir);
            if (!media.isDirectory()) {
                media.mkdir();
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(media)));
                String mCurrentMediaPath = media.getPath() + File.separator + fileName;
                media = new File(mCurrentMediaPath);
                try {
                    // createNewFile returns false and leaves a file that already exists;
                    // receiveFile still overwrites its contents.
                    media.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("FileReciever", "" + e.getMessage());
                }
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(media)));
                String mCurrentMediaPath = media.getPath() + File.separator + fileName;
                media = new File(mCurrentMediaPath);
                try {
                    media.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("FileReciever", "" + e.getMessage());
                }
            }
        } else {
            media = new File(this.mediaDir);
            fileName = file_path.substring(file_path.lastIndexOf("/") + 1);
            if (!media.isDirectory()) {
                media.mkdir();
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(media)));
                String mCurrentMediaPath = media.getPath() + File.separator + fileName;
                media = new File(mCurrentMediaPath);
                try {
                    media.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("FileReciever", "" + e.getMessage());
                }
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(media)));
                String mCurrentMediaPath = media.getPath() + File.separator + fileName;
                media = new File(mCurrentMediaPath);
                try {
                    media.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("FileReciever", "" + e.getMessage());
                }
            }
        }
        return media;
    }

    /**
     * Receives one file's bytes over a dedicated connection. It opens a listener on port 3030,
     * tells the sender through the control stream that it is ready, accepts one connection and
     * copies everything read from it into outputFile. Each step only logs its own failure and goes
     * on. fileLength does not limit the reading; it only feeds the progress display. The listener
     * is closed before returning, so the next file can bind port 3030 again.
     */
    public final void receiveFile(long fileLength, File outputFile) {
        ServerSocket dataServerSocket = null;
        Socket dataSocket = null;

        FileOutputStream fileOut = null;
        BufferedInputStream bufferedIn;
        DataInputStream dataIn = null;
        try {
            // A new listener is opened for every file on the same fixed port.
            dataServerSocket = new ServerSocket(3030);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {

            assert outputStream != null;
            // The true on the control stream is the ready signal, written only after the listener
            // exists, so the sender's connect has a socket to reach.
            outputStream.writeBoolean(true);
            assert dataServerSocket != null;
            dataSocket = dataServerSocket.accept();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            assert dataSocket != null;
            dataIn = new DataInputStream(dataSocket.getInputStream());
        } catch (Exception e) {
            Log.e("FileRecieverMethod", "Error making datainput stream stream: " + e.getMessage());
            e.printStackTrace();
        }
        bufferedIn = new BufferedInputStream(dataIn);
        try {
            fileOut = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            Log.e("FileRecieverMethod", "Error making file output stream: " + e.getMessage());
            e.printStackTrace();
        }
        byte[] buffer = new byte[bufferSize];

        int bytesRead;
        try {
            // Reads until the sender closes the data connection.
            while (((bytesRead = bufferedIn.read(buffer, 0, bufferSize)) != -1)) {
                fileOut.write(buffer, 0, bytesRead);
                bytesReceived += bytesRead;
                ShowReceivingData activity = this.activity;
                // Every chunk posts its own ReceiveProgressTask with that chunk's size and the
                // whole file length. A 3,145,728-byte file read in full 1 MiB chunks posts three
                // tasks of 1,048,576 bytes each; shorter reads post more tasks.
                activity.runOnUiThread(new ReceiveProgressTask(outputFile, activity, bytesRead, fileLength));
            }
        } catch (Exception e) {
            Log.e("FileRecieverMethod", "Error in While loop: " + e.getMessage());
        }
        try {
            assert dataServerSocket != null;
            // Closing the listener leaves the accepted dataSocket open; that socket is closed
            // below, after the file has been flushed.
            dataServerSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            assert fileOut != null;
            fileOut.flush();
            fileOut.close();
            assert dataSocket != null;
            dataSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
            String temp = e.toString();
            String temp1 = temp.substring(temp.lastIndexOf(":") + 1);
            Log.e("FileRecieverMethod", "Failed at file reciever method: " + e.getMessage());
        }
        Log.e("File Update path = ", outputFile.getPath());
    }

    @Override
    public void run() {
        this.bytesReceived = 0;
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("FileReciever", "" + e.getMessage());
        }
        try {
            serverSocket = new ServerSocket();
            // Address reuse has to be set before bind to take effect; it lets a later transfer
            // bind port 8989 again while an old connection on it is still closing.
            serverSocket.setReuseAddress(true);
            // Status text for the UI goes out as a local broadcast with action
            // isDataReceptionUpdate and a message extra, here and in the failure path below.
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("isDataReceptionUpdate").putExtra("message", "Waiting for data reception"));
            serverSocket.bind(new InetSocketAddress(8989));
            // Blocks until the sender connects; each instance accepts only one control connection.
            socket = serverSocket.accept();
            socket.getInetAddress().getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileReciever", "" + e.getMessage());
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("isDataReceptionUpdate")
                    .putExtra("message", "Data wait failed due to following reason: " + e.getMessage()));
        }
        try {
            assert socket != null;
            inputStream = new DataInputStream(socket.getInputStream());
            outputStream = new DataOutputStream(socket.getOutputStream());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileReciever", "" + e.getMessage());
        }
        try {
            assert outputStream != null;
            outputStream.writeBoolean(true);
            assert inputStream != null;
            // The sender's text is read so the stream stays in step, and the device model is sent
            // back in reply.
            String sysInfo = inputStream.readUTF();
            assert outputStream != null;
            outputStream.writeUTF(Build.MODEL);
        } catch (Exception e) {
            Log.e(this.TAG, e.toString());
            e.printStackTrace();
            Log.e("FileReciever", "" + e.getMessage());
        }
        try {
            assert inputStream != null;
            fileCount = inputStream.readInt();
            assert inputStream != null;
            totalBytes = inputStream.readLong();
            Log.e("fileAPpp", this.fileCount + "  " + totalBytes);
        } catch (Exception e) {
            Log.e(this.TAG, e.toString());
            e.printStackTrace();
            Log.e("FileReciever", "" + e.getMessage());
        }
        // ReceiverTask is given this instance and the value 10, and it runs beside the loop below
        // until stopWorker interrupts it.
        workerThread = new Thread(new ReceiverTask(this, 10));
        workerThread.start();

        // Runs fileCount times; with a count of 0, including after a failed count read, no header
        // is read and the method goes straight to cleanup.
        int count = this.fileCount;
        for (int index = 0; index < count; index++) {
            // Per-file header: name, path, type and length.
            String name = null, file_path = null;

            int type = -1;
            long length = -1;
            try {
                assert inputStream != null;
                name = inputStream.readUTF();
                assert inputStream != null;
                file_path = inputStream.readUTF();
                assert inputStream != null;
                // The type picks the target folder in createOutputFile: 4 for apps, 5 for
                // documents, anything else for media.
                type = inputStream.readInt();
                assert inputStream != null;
                length = inputStream.readLong();
            } catch (Exception e) {
                Log.e(this.TAG, e.toString());
                e.printStackTrace();
                break;   // without its header the stream is out of step; no file can follow
            }
            try {
                File outputFile = createOutputFile(type, file_path, name);
                Log.e("fileAPpp", "type : " + type + " path :  " + file_path + " name :  " + name + " lenght" + length);
                receiveFile( length, outputFile);
                this.filesReceived++;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("FileReciever", "" + e.getMessage());
                String temp = e.toString();
                String temp1 = temp.substring(temp.lastIndexOf(":") + 1);
                // A failed file interrupts the worker, but the loop still goes on to the next
                // header.
                this.stopWorker();
            }
        }
        // Once the loop ends, the worker is interrupted and both the listener and the control
        // connection are closed.
        this.stopWorker();
        try {
            serverSocket.close();
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs run to have created workerThread; before that the field is null.
     */
    public final void stopWorker() {
        workerThread.interrupt();
    }
}
