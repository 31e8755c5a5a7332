/*
 * Opens a TCP connection from the sending phone to the receiver and moves on to category
 * selection. run blocks for up to ten seconds, so it belongs on a worker thread, since Android
 * forbids network calls on the main thread. Success leaves the socket and its input stream on the
 * fragment. Failure posts DialogTask to the main thread with the same address and port.
 */
package connection;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.filescan.DialogTask;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentHotspot;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connects the hotspot screen to the receiving phone found by NSD. On success the data selection
 * opens with the receiver's address; on failure DialogTask retries once, then reports the problem.
 */
public final class ConnectionRunnable implements Runnable {
    public final String ipAddress;
    public final int port;
    public final FragmentHotspot fragment;
    public final int kind;

    public ConnectionRunnable(String ipAddress, int port, FragmentHotspot fragment, int kind) {
        this.ipAddress = ipAddress;
        this.port = port;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The socket is kept on the fragment before connecting, so a failed attempt can close it.
        Socket socket = new Socket();
        fragment.socket = socket;
        try {
            // 10000 ms timeout: an unreachable address throws SocketTimeoutException, an
            // IOException, and takes the failure path.
            socket.connect(new InetSocketAddress(ipAddress, port), 10000);
            fragment.inputStream = new DataInputStream(socket.getInputStream());
            Activity activity = fragment.requireActivity();
            activity.startActivity(new Intent(activity, DataSelectionActivity.class).putExtra("ip_address", ipAddress));
        } catch (IOException e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new DialogTask(fragment, ipAddress, port, 1));
        }
    }
}
