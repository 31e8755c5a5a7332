/*
 * Sets up one RFCOMM link between two phones and moves files over it. A manager either waits
 * through AcceptThread or dials out through ConnectThread. Whichever side gets a socket first
 * passes it to onSocketConnected, which drops any other attempt and starts a ConnectedThread that
 * reads incoming files. Outgoing files go through startSendingFiles on that same thread object, so
 * both directions share its socket streams and the manager's progress counters. The int state is
 * set to 1 by startListening, 2 by connect and 3 once a socket is connected, and results reach the
 * UI through local broadcasts.
 */
package app.bluetooth.transfer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;

import app.transfer.TransferFiles;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public class BluetoothTransferManager {
    public BluetoothAdapter adapter;
    /**
     * Only 2 makes the constructor start listening; any other value leaves state at 0 until
     * connect or startListening is called.
     */
    public int mode = 0;
    private static final String TAG = "Connect";
    /**
     * The server record in AcceptThread and the client socket in ConnectThread both use this UUID,
     * so the two phones find each other only while they agree on it.
     */
    public final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Static, so the peer name set in onSocketConnected can be read by ConnectedThread and
     * FileSendTask broadcasts without a manager reference; a second manager overwrites it.
     */
    public static String deviceName;
    public AcceptThread acceptThread;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    /**
     * 0 until something is started, 1 after startListening, 2 after connect, 3 after
     * onSocketConnected; written through setState and read by AcceptThread.run and
     * HomeButtonListener.
     */
    public int state;
    public Context context;
    /**
     * FileSendTask clears this when a write fails, and NextFileTask then empties the queue and
     * writes the stop marker; HomeButtonListener sets it back to true before a new send.
     */
    public boolean transferActive = true;
    /**
     * Counts stop-marker chunks seen in a row: the file stream is closed only for the first, and
     * any data chunk resets the count to 0.
     */
    public int breakCount = 0;
    /**
     * Running byte count for the current transfer, shared by the send path in FileSendTask and the
     * receive loop; each resets it together with percent once its total is reached.
     */
    public float bytesSent = 0;
    public float percent = 0;
    public float totalBytes;


    /**
     * The context must be a BluetoothHomePage, because onSocketConnected and ConnectedThread cast
     * it to one.
     */
    public BluetoothTransferManager(Context context, int mode) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.mode = mode;
        if (this.mode == 2) {
            synchronized (BluetoothTransferManager.this) {
                startListening();
            }
        } else {
            this.state = 0;
        }
    }

    /**
     * Replaces any pending outgoing attempt: with state 2 the old ConnectThread's socket is closed
     * first. The new thread is started before the old link's socket is closed, and state 2 still
     * lets AcceptThread take a socket that arrives meanwhile.
     */
    public void connect(BluetoothDevice device) {
        if (this.state == 2) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        this.connectThread = new ConnectThread(device);
        this.connectThread.start();
        if (this.connectedThread != null) {
            try {
                this.connectedThread.socket.close();
            } catch (IOException ignored) {
            }
            this.connectedThread = null;
        }
        setState(2);
    }

    /**
     * Cancels any outgoing attempt, closes the current link and leaves exactly one AcceptThread
     * waiting; an existing one is kept rather than opening a second server socket. ConnectThread
     * also calls this when dialing fails, so a failed attempt falls back to listening.
     */
    public final synchronized void startListening() {
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.acceptThread == null) {
            AcceptThread acceptThread = new AcceptThread();
            this.acceptThread = acceptThread;
            acceptThread.start();
        }

        if (this.connectedThread != null) {
            try {
                this.connectedThread.socket.close();
            } catch (IOException ignored) {
            }
            this.connectedThread = null;
        }
        setState(1);
    }


    public synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * Runs on whichever thread produced the socket and holds the manager's lock throughout, so
     * only one link is set up at a time. Closing the previous ConnectedThread's socket makes its
     * blocked read fail and ends that thread.
     */
    public static void onSocketConnected(BluetoothTransferManager manager, BluetoothSocket socket, BluetoothDevice device) {
        synchronized (manager) {
            deviceName = device.getName();
            ConnectThread connectThread = manager.connectThread;
            if (connectThread != null) {
                connectThread.cancel();
                manager.connectThread = null;
            }

            ConnectedThread connectedThread = manager.connectedThread;
            if (connectedThread != null) {
                try {
                    connectedThread.socket.close();
                } catch (IOException ignored) {
                }

                manager.connectedThread = null;
            }

            // The inner-class form ties the new thread to this manager's context and shared
            // counters.
            manager.connectedThread = manager.new ConnectedThread(socket);
            manager.connectedThread.start();
            // Throws ClassCastException unless the manager was built with a BluetoothHomePage; the
            // UI change is posted to the main thread because this runs on a worker thread.
            BluetoothHomePage homePage = (BluetoothHomePage) manager.context;
            homePage.runOnUiThread(new VisibilityRunnable(homePage, 0));
            deviceName = device.getName();
            Log.d("your device ", deviceName);
            // From here AcceptThread closes any further incoming socket, and HomeButtonListener
            // may start a send.
            manager.setState(3);
        }
    }

    /**
     * Owns the connected socket's data streams: run receives files, while startSendingFiles pushes
     * files out over the same output stream from separate threads.
     */
    public class ConnectedThread extends Thread {
        public final BluetoothSocket socket;
        public final DataInputStream input;
        public final DataOutputStream output;
        /**
         * Set when the stop marker arrives, so the code after the read loop skips the normal close
         * and media scan.
         */
        public boolean finished = false;
        public int totalFiles = 0;
        public File receivedFile;
        private final ReentrantLock lock = new ReentrantLock();
        /**
         * Keys read from it: connection, singleFileSize, name, size, fileNumber and totalFiles.
         */
        public HashMap receivedHeader;
        /**
         * Number of the file being sent, starting at 1; NextFileTask increments it before each
         * later file and FileSendTask puts it in the header.
         */
        public int fileNumber = 1;

        public Runnable sendTask;

        /**
         * Paths of files received here and of later files queued by NextFileTask, in the order
         * they were handled.
         */
        public ArrayList<String> sentFiles = new ArrayList<>();

        final BluetoothTransferManager manager = BluetoothTransferManager.this;

        /**
         * The success broadcast goes out before the streams are opened. If the input stream cannot
         * be opened both streams stay null; if only the output fails, output alone is null.
         */
        public ConnectedThread(BluetoothSocket socket) {
            BluetoothHomePage homePage = (BluetoothHomePage) BluetoothTransferManager.this.context;
            Intent intent = new Intent("connectionMakeSuccessFull");
            LocalBroadcastManager.getInstance(homePage).sendBroadcast(intent);
            this.socket = socket;
            DataInputStream tmpIn = null;
            DataOutputStream tmpOut = null;

            try {
                tmpIn = new DataInputStream(socket.getInputStream());
            } catch (IOException e) {
                this.input = null;
                this.output = null;
                return;
            }
            try {
                tmpOut = new DataOutputStream(socket.getOutputStream());
            } catch (IOException ignored) {
            }

            this.input = tmpIn;
            this.output = tmpOut;
        }

        /**
         * Reads files back to back, each as a serialized header followed by exactly singleFileSize
         * raw bytes. A new ObjectInputStream is made per file because the sender writes each
         * header with a fresh ObjectOutputStream whose stream header must be read again. The loop
         * ends on a break header, an IOException or a class error.
         */
        public void run() {
            int bufferSize = 2048;
            FileOutputStream outputStream = null;
            try {
                Log.d("message", this.socket.isConnected() ? "isconnected" : "disconnected");
                while (true) {
                    this.receivedFile = null;
                    this.finished = false;
                    // The header is a HashMap of strings and numbers; no other class is read from the peer.
                    ObjectInputStream inputStream = new ObjectInputStream(this.input) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            // A class outside this list raises InvalidClassException, which is an
                            // IOException, so it is handled like a dropped link and broadcasts
                            // connection_lost.
                            if (!desc.getName().matches("java\\.util\\.HashMap|java\\.lang\\.(String|Long|Integer|Number)")) {
                                throw new InvalidClassException(desc.getName(), "not a header class");
                            }
                            return super.resolveClass(desc);
                        }
                    };
                    this.receivedHeader = (HashMap) inputStream.readObject();
                    String connection = (String) this.receivedHeader.get("connection");

                    // A header with connection set to break ends the thread without reading
                    // further; only the input streams are closed here.
                    if (connection != null && connection.equals("break")) {
                        this.input.close();
                        inputStream.close();
                        Intent intent = new Intent("connection_lost");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        return;
                    }

                    // The unboxing casts expect what FileSendTask writes, Long sizes and Integer
                    // counters; a missing key throws NullPointerException, which is not caught
                    // here and ends the thread.
                    long singleFileSize = (Long) this.receivedHeader.get("singleFileSize");
                    String name = this.receivedHeader.get("name").toString();
                    long size = (Long) this.receivedHeader.get("size");
                    Intent callReceiverIntent = new Intent("callReceiverFragment");
                    callReceiverIntent.putExtra("connectionType", "bluetooth");
                    LocalBroadcastManager.getInstance(BluetoothTransferManager.this.context).sendBroadcast(callReceiverIntent);
                    int receivedFileNumber = (Integer) this.receivedHeader.get("fileNumber");
                    int totalFiles = (Integer) this.receivedHeader.get("totalFiles");
                    float totalSize = size;

                    // the result is not used; the original name is kept below
                    name.replaceAll("[-+.^:,]", "");

                    // Chooses the storage category from the file name: image 1, video 2, audio 3,
                    // document 5, anything else 0, tested in that order so the first match wins.
                    int category = TransferFiles.FileTypes.isImage(name) ? 1 :
                            TransferFiles.FileTypes.isVideo(name) ? 2 :
                                    TransferFiles.FileTypes.isAudio(name) ? 3 :
                                            TransferFiles.FileTypes.isDocument(name) ? 5 : 0;

                    this.receivedFile = TransferFiles.createTransferFile(BluetoothTransferManager.this.context, category, name, name);

                    String messageStart = "receiveProgressUpdate";
                    Intent totalSizeIntent = new Intent(messageStart);
                    totalSizeIntent.putExtra("totalSize", size);
                    totalSizeIntent.putExtra("DeviceName", BluetoothTransferManager.deviceName);
                    LocalBroadcastManager.getInstance(BluetoothTransferManager.this.context).sendBroadcast(totalSizeIntent);


                    // Both branches leave receivedFile at a path for this name; an existing file
                    // is truncated when the FileOutputStream below opens it.
                    if (!this.receivedFile.exists())
                    {
                        this.receivedFile = TransferFiles.createTransferFile(BluetoothTransferManager.this.context, category, name, name);
                        Log.d("message", "File does not exist : " + receivedFile.getPath());
                    }
                    else
                    {
                        Log.d("message", "File already exists : " + receivedFile.getPath());

                    }
                    byte[] buffer = new byte[bufferSize];
                    outputStream = new FileOutputStream(this.receivedFile);
                    this.sentFiles.add(String.valueOf(this.receivedFile));
                    Intent fileStartIntent = new Intent("receivingDataToOtherMobile");
                    fileStartIntent.putExtra("fileName", this.receivedFile.toString());
                    fileStartIntent.putExtra("singleFileSize", singleFileSize);
                    LocalBroadcastManager.getInstance(BluetoothTransferManager.this.context).sendBroadcast(fileStartIntent);
                    int fileBytesReceived = 0;
                    // Example: with singleFileSize 5000 the reads ask for 2048, 2048 and then 904
                    // bytes, and the loop stops when fileBytesReceived reaches 5000.
                    while (true) {
                        // Never past this file's end, so the next header stays in the stream.
                        int bytesReadBuffer = this.input.read(buffer, 0, (int) Math.min(bufferSize, singleFileSize - fileBytesReceived));
                        if (bytesReadBuffer == -1) {
                            break;
                        }
                        // The whole buffer is decoded and only its first nine characters are
                        // compared, so the marker is recognised only when it starts a read.
                        String marker = new String(buffer, StandardCharsets.UTF_8);
                        try {
                            marker = marker.substring(0, 9); //getting substring of data stream
                        } catch (Exception e) {
                        }
                        // "baskaryar" marks the end of the transfer
                        if (marker.equals("baskaryar")) {
                            if (breakCount == 0) {
                                outputStream.close();
                            }
                            breakCount++;
                            percent = 0;
                            bytesSent = 0;
                            finished = true;
                            Log.d("message", "hello");
                            String data_stop = "data-stop";
                            Intent stopIntent = new Intent(data_stop);
                            LocalBroadcastManager.getInstance(BluetoothTransferManager.this.context).sendBroadcast(stopIntent);
                            Log.d("message", "run: This is it");
                            break;
                        }
                        breakCount = 0;
                        outputStream.write(buffer, 0, bytesReadBuffer);
                        fileBytesReceived += bytesReadBuffer;
                        bytesSent += bytesReadBuffer;
                        // Overall progress against the header's size: with size 10000, after 2048
                        // bytes percent is 20.48 and 20 is broadcast.
                        percent = (bytesSent / totalSize) * 100;
                        String receiverUpDataPercentage = "receiverUpDataPercentage";
                        Intent progressIntent = new Intent(receiverUpDataPercentage);
                        progressIntent.putExtra("progress", (int) percent);
                        progressIntent.putExtra("singleFilePercentage", (int) (((float) fileBytesReceived / singleFileSize) * 100));
                        LocalBroadcastManager.getInstance(BluetoothTransferManager.this.context).sendBroadcast(progressIntent);
                        // Reaching the whole transfer size resets the shared counters so the next
                        // transfer starts from 0.
                        if (bytesSent == totalSize) {
                            percent = 0;
                            bytesSent = 0;
                            Log.d("message", "loop Close and data transfer");
                            break;
                        }
                        if (fileBytesReceived == singleFileSize) {
                            if (bytesSent == totalSize) {
                                percent = 0;
                                bytesSent = 0;
                                Log.d("message", "loop Close and data transfer");
                            } else {
                                Log.d("message", "loop Close");
                            }
                            break;
                        }
                    }

                    // After a normal end the file is closed and passed to the media scanner
                    // broadcast so the system indexes it.
                    if (!finished) {
                        outputStream.close();
                        BluetoothTransferManager.this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.receivedFile.getAbsolutePath()))));
                    }

                    if (percent == 100) {
                        Intent lostIntent = new Intent("connection_lost");
                        LocalBroadcastManager.getInstance(BluetoothTransferManager.this.context).sendBroadcast(lostIntent);
                    }
                }
            } catch (IOException e) {
                // Any stream failure, including a rejected header class, closes the partial file
                // and reports connection_lost.
                e.printStackTrace();
                if (outputStream != null) try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
                Intent lostIntent = new Intent("connection_lost");
                LocalBroadcastManager.getInstance(BluetoothTransferManager.this.context).sendBroadcast(lostIntent);
            } catch (ClassNotFoundException e) {
                // Only logged: no connection_lost broadcast is sent, and the thread ends.
                e.printStackTrace();
                Log.d("message", " socket error : connection Failed");
            }

        }

        /**
         * Builds a FileSendTask only when paths remain and runs the task on a fresh thread, so the
         * blocking writes stay off the caller's thread; NextFileTask calls this from the main
         * looper for each later file.
         */
        public final void startSendingFiles(ArrayList<String> selectedFilesPaths, long totalSize, float totalBytes, String fileName, String path, long singleFileSize) {
            if (!selectedFilesPaths.isEmpty())
                this.sendTask = new FileSendTask(this, path, singleFileSize, totalSize, fileName, totalBytes, selectedFilesPaths);

            new Thread(this.sendTask).start();
        }

    }


    /**
     * Dials the given device once; on success it hands the socket to onSocketConnected, on failure
     * it falls back to startListening.
     */
    public class ConnectThread extends Thread {
        public final BluetoothSocket socket;
        public final BluetoothDevice device;

        @SuppressLint("MissingPermission")
        public ConnectThread(BluetoothDevice device) {
            this.device = device;
            BluetoothSocket tmp = null;

            try {
                tmp = device.createRfcommSocketToServiceRecord(BluetoothTransferManager.this.sppUuid);
            } catch (IOException e) {
                Log.e(TAG + "->Constructor", e.toString());
            }

            this.socket = tmp;
        }

        @SuppressLint("MissingPermission")
        public void run() {
            try {
                this.socket.connect();
            } catch (IOException e) {
                Log.e(TAG + "->Run", e.toString());

                try {
                    this.socket.close();
                } catch (IOException closeException) {
                    Log.e(TAG + "->CloseSocket", e.toString());
                }
                synchronized (BluetoothTransferManager.this) {
                    BluetoothTransferManager.this.startListening();
                }
                return;
            }

            // Clearing the field first stops onSocketConnected from cancelling, and so closing,
            // this thread's own newly connected socket.
            synchronized (BluetoothTransferManager.this) {
                BluetoothTransferManager.this.connectThread = null;
            }

            onSocketConnected(BluetoothTransferManager.this, this.socket, this.device);
        }

        /**
         * Closing the socket makes a blocked connect() fail, and run's catch block then calls
         * startListening.
         */
        public void cancel() {
            try {
                this.socket.close();
            } catch (IOException e) {
                Log.e(TAG + "->Cancel", e.toString());
            }

        }
    }

    /**
     * Waits for a single incoming connection on a server socket registered under the shared UUID.
     */
    public class AcceptThread extends Thread {
        public BluetoothServerSocket serverSocket;

        @SuppressLint("MissingPermission")
        public AcceptThread() {
            BluetoothServerSocket tmp = null;

            try {
                String NAME = "BLUETOOTH_SENDER_DATA";
                tmp = BluetoothTransferManager.this.adapter.listenUsingRfcommWithServiceRecord(NAME, BluetoothTransferManager.this.sppUuid);
            } catch (IOException e) {
                Log.e("Accept->Constructor", e.toString());
            }

            this.serverSocket = tmp;
        }

        public void run() {
            BluetoothSocket socket = null;

            try {
                if (this.serverSocket != null) {
                    socket = this.serverSocket.accept();
                    this.serverSocket.close();   // one connection per listening socket
                }
            } catch (IOException e) {
                Log.e("Accept->Run", e.toString());

                try {
                    this.serverSocket.close();
                } catch (IOException closeException) {
                    Log.e("Accept->Close", e.toString());
                }
            }
            // Clears the manager's reference only if it still points here, so a newer AcceptThread
            // is kept; the next startListening then creates a fresh one.
            synchronized (BluetoothTransferManager.this) {
                if (BluetoothTransferManager.this.acceptThread == this) BluetoothTransferManager.this.acceptThread = null;
            }

            if (socket != null) {
                // The state is read without the lock: 1 or 2 take the socket, even while an
                // outgoing attempt is pending.
                switch (BluetoothTransferManager.this.state) {
                    case 1:
                    case 2:
                        onSocketConnected(BluetoothTransferManager.this, socket, socket.getRemoteDevice());
                        break;
                    case 0:
                    case 3: // not ready or already connected
                        try {
                            socket.close();
                        } catch (IOException e) {
                            Log.e("Accept->CloseSocket", e.toString());
                        }
                        break;
                }
            }
        }
    }


}
