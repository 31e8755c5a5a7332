/*
 * Runs the Bluetooth sending screen for one remote device whose address comes from the launching
 * intent's "bluetoothAddress" extra. onCreate builds the view binding, scans storage on a worker
 * thread, and attaches listener objects to the category checkboxes and buttons. It then tears down
 * the threads of the previous static connectionHelper, installs a fresh manager and connects to
 * the device. Two local broadcast receivers react to the outcome: a successful connection either
 * reveals the category panel or hands over to ReceiveProgress, and a lost connection disables
 * Bluetooth and returns to MainActivity. Pressing back opens a confirmation dialog instead of
 * leaving at once.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass;

import util.AppFlags;
import util.FileUtils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;

import app.bluetooth.transfer.BluetoothToggleListener;
import app.bluetooth.transfer.BluetoothTransferManager;
import app.bluetooth.transfer.HomeButtonListener;
import app.bluetooth.transfer.SelectAllToggleListener;
import app.bluetooth.transfer.SelectionClickListener;
import app.bluetooth.transfer.TextUpdateRunnable;
import app.bluetooth.transfer.VisibilityRunnable;
import app.filescan.FileScanActivity;
import app.listeners.ClickHandler;
import ui.binding.OptionsPanelBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.ui.ReceiveProgress;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity;

import selection.CheckedChangeListener;
import holder.DialogHolder;

import java.io.IOException;

import reconnect.ReconnectListener;

public final class BluetoothHomePage extends FileScanActivity {
    /**
     * Shared by every instance; each onCreate replaces it, keeping the earlier value in a local
     * only long enough to tear its threads down.
     */
    public static BluetoothTransferManager connectionHelper;

    /**
     * Assigned in onCreate before setContentView; listeners and receivers reach the views through
     * getBinding, so it must be set first.
     */
    public OptionsPanelBinding binding;
    /**
     * Taken from the intent and passed to getRemoteDevice.
     */
    public String address;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Starts false and is not changed anywhere in this class.
     */
    public boolean allSelected = false;
    /**
     * Both receivers are kept in fields so onDestroy can unregister the same instances that were
     * registered.
     */
    public BroadcastReceiver connectedReceiver;
    public BroadcastReceiver connectionLostReceiver;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // bindViews throws NullPointerException if the layout lacks any required view, so a broken
        // layout fails here, before anything else starts.
        binding = bindViews(getLayoutInflater());
        setContentView(getBinding().rootLayout);
        // Scans storage off the main thread, then shows the six sizes on the UI thread.
        new Thread(() -> {
            scanStorage();
            // Called directly on the worker thread once scanStorage has returned, so it always
            // sees a finished scan.
            new TextUpdateRunnable(this, 0).run();
        }).start();

        // The integer goes to each listener's constructor; one class is reused with different
        // numbers, as HomeButtonListener takes 1 here and 0 on btnSend.
        getBinding().checkBox.setOnClickListener(new HomeButtonListener(this,1));
        getBinding().selectSingleImageRdo.setOnCheckedChangeListener(new BluetoothToggleListener(this,0));
        getBinding().selectSingleVideoRdo.setOnCheckedChangeListener(new SelectAllToggleListener(this,0));
        getBinding().selectSingleAudioRdo.setOnCheckedChangeListener(new CheckedChangeListener(this,1));
        getBinding().selectSingleDocumentRdo.setOnCheckedChangeListener(new BluetoothToggleListener(this,1));
        getBinding().selectSingleAppRdo.setOnCheckedChangeListener(new SelectAllToggleListener(this,1));
        getBinding().reConnect.setOnClickListener(new ReconnectListener(this,1));
        getBinding().btnSend.setOnClickListener(new HomeButtonListener(this,0));
        getBinding().backBtn.setOnClickListener(new ClickHandler(this,2));

        // Ads start before the adapter check, so they load even when the activity finishes right
        // after for lack of Bluetooth.
        initInterstitialAd();
        loadInterstitialAd();
        loadNativeAd(getBinding().nativeAd);

        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        this.bluetoothAdapter = defaultAdapter;
        // A null default adapter means the device has no Bluetooth; the return skips connecting
        // and registering both receivers.
        if (defaultAdapter == null) {
            Toast.makeText(this, "No bluetooth found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The teardown below runs on the manager this one replaces, which may still hold threads.
        BluetoothTransferManager previous = connectionHelper;
        // The new manager is stored before the teardown, so other code reading connectionHelper
        // already sees the replacement.
        connectionHelper = new BluetoothTransferManager(this,0);
        String bluetoothAddress = getIntent().getStringExtra("bluetoothAddress");
        address = bluetoothAddress;
        Log.d("ContentValues", FileUtils.builderOf("getIntentAddress: ").append(bluetoothAddress).toString());
        // With no previous manager, the teardown block runs on the fresh one instead, still
        // cancelling discovery and setting state 0.
        BluetoothTransferManager oldManager = previous != null ? previous : connectionHelper;
        // Stop discovery and tear down any previous connection threads before connecting
        synchronized (oldManager) {
            // An ongoing discovery scan slows a new Bluetooth connection, so it is stopped before
            // connect.
            oldManager.adapter.cancelDiscovery();
            BluetoothTransferManager.ConnectThread connectThread = oldManager.connectThread;
            if (connectThread != null) {
                // Cancelled first, then the field is cleared so the manager no longer refers to
                // the old thread.
                connectThread.cancel();
                oldManager.connectThread = null;
            }
            BluetoothTransferManager.AcceptThread acceptThread = oldManager.acceptThread;
            if (acceptThread != null) {
                try {
                    // Closing the server socket makes a blocked accept() in the accept thread
                    // return with an exception; a close failure is only logged and the field is
                    // cleared anyway.
                    acceptThread.serverSocket.close();
                } catch (IOException e) {
                    Log.e("Accept->CloseServer", e.toString());
                }
                oldManager.acceptThread = null;
            }
            BluetoothTransferManager.ConnectedThread connectedThread = oldManager.connectedThread;
            if (connectedThread != null) {
                try {
                    // Closing the socket makes blocking reads in the connected thread fail; close
                    // errors are ignored and the reference is dropped regardless.
                    connectedThread.socket.close();
                } catch (IOException ignored) {
                }
                oldManager.connectedThread = null;
            }
            // State is reset inside the same lock as the teardown; the new manager starts at state 0
            // with no old threads attached.
            oldManager.setState(0);
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed hardware address string.
        connectionHelper.connect(this.bluetoothAdapter.getRemoteDevice(this.address));
        // Posted unconditionally: 8000 ms later VisibilityRunnable with 1 runs on the main thread
        // whether or not the connection has succeeded.
        new Handler(Looper.getMainLooper()).postDelayed(new VisibilityRunnable(this, 1), 8000L);

        this.connectedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only the exact action "connectionMakeSuccessFull", so this
                // prefix test holds for every intent delivered here.
                if (intent.getAction().startsWith("connectionMakeSuccessFull")) {
                    // AppFlags.isSender decides the role. When true, this side stays here and
                    // shows the category panel; otherwise it switches to ReceiveProgress.
                    boolean connected = AppFlags.isSender;
                    if (connected) {
                        // LocalBroadcastManager delivers on the main thread, so the views can be
                        // changed directly inside onReceive.
                        BluetoothHomePage.this.getBinding().dataShow.setVisibility(View.VISIBLE);
                        BluetoothHomePage.this.getBinding().connectingLayout.setVisibility(View.GONE);
                    } else if (!connected) {
                        BluetoothHomePage.this.finish();
                        Log.d("ContentValues", "Activity: Receiving Activity ");
                        // A second finish on an already finishing activity has no further effect.
                        BluetoothHomePage.this.startActivity(new Intent(BluetoothHomePage.this, ReceiveProgress.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        BluetoothHomePage.this.finish();
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(this.connectedReceiver, new IntentFilter("connectionMakeSuccessFull"));

        // Turn Bluetooth off and return to the main screen when the connection is lost
        this.connectionLostReceiver = new BroadcastReceiver() {
            @Override
            @SuppressLint({"MissingPermission"})
            public void onReceive(Context context, Intent intent) {
                // SuppressLint only silences the lint permission check; it grants nothing at run
                // time.
                BluetoothAdapter.getDefaultAdapter().disable();
                BluetoothHomePage.this.finish();
                Log.d("ContentValues", "Activity: MainActivity Activity ");
                // MainActivity is started with the same flags as ReceiveProgress, so an existing
                // instance is brought forward and the screens above it are cleared.
                BluetoothHomePage.this.startActivity(new Intent(BluetoothHomePage.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                BluetoothHomePage.this.finish();
            }
        };
        // Registered on the local manager, so only broadcasts sent through LocalBroadcastManager
        // inside this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.connectionLostReceiver, new IntentFilter("connection_lost"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered with the same object that was registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.connectedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.connectionLostReceiver);
    }

    /**
     * Inflates without a parent and checks every required child; the root is cast to
     * ConstraintLayout, so a different root type throws ClassCastException. Arguments go to the
     * OptionsPanelBinding constructor by position, so their order must match its parameter list
     * exactly.
     */
    public static OptionsPanelBinding bindViews(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_bluetooth_home_page, null, false);
        AppCompatImageView appCompatImageView = requireView(view, R.id.appCompatImageView);
        AppCompatImageView appCompatImageView2 = requireView(view, R.id.appCompatImageView2);
        AppCompatImageView appCompatImageView3 = requireView(view, R.id.appCompatImageView3);
        AppCompatImageView appCompatImageView4 = requireView(view, R.id.appCompatImageView4);
        AppCompatImageView appCompatImageView5 = requireView(view, R.id.appCompatImageView5);
        AppCompatTextView appSizeTxt = requireView(view, R.id.appSize_txt);
        ConstraintLayout appsCnt = requireView(view, R.id.apps_cnt);
        ConstraintLayout audioCnt = requireView(view, R.id.audio_cnt);
        AppCompatTextView audioSizeTxt = requireView(view, R.id.audioSize_txt);
        AppCompatImageView backBtn = requireView(view, R.id.backBtn);
        LinearLayout btnSend = requireView(view, R.id.btn_send);
        AppCompatCheckBox checkBox = requireView(view, R.id.check_box);
        ConstraintLayout connectingLayout = requireView(view, R.id.connectingLayout);
        ConstraintLayout dataShow = requireView(view, R.id.dataShow);
        ConstraintLayout documentCnt = requireView(view, R.id.document_cnt);
        AppCompatTextView documentSizeTxt = requireView(view, R.id.documentSize_txt);
        Guideline guideUpper = requireView(view, R.id.guide_upper);
        Guideline guideline3 = requireView(view, R.id.guideline3);
        Guideline guideline5 = requireView(view, R.id.guideline5);
        ConstraintLayout imageCnt = requireView(view, R.id.image_cnt);
        AppCompatTextView imageSizeTxt = requireView(view, R.id.imageSize_txt);
        LinearLayoutCompat linearLayout = requireView(view, R.id.linearLayout);
        LottieAnimationView lottieAnimationView = requireView(view, R.id.lottieAnimationView);
        FrameLayout nativeAd = requireView(view, R.id.native_ad);
        NestedScrollView nesteId = requireView(view, R.id.nesteId);
        AppCompatTextView reConnect = requireView(view, R.id.reConnect);
        LinearLayoutCompat selectLayout = requireView(view, R.id.selectLayout);
        AppCompatCheckBox selectSingleAppRdo = requireView(view, R.id.selectSingle_app_rdo);
        AppCompatCheckBox selectSingleAudioRdo = requireView(view, R.id.selectSingle_audio_rdo);
        AppCompatCheckBox selectSingleDocumentRdo = requireView(view, R.id.selectSingleDocumentRdo);
        AppCompatCheckBox selectSingleImageRdo = requireView(view, R.id.selectSingle_image_rdo);
        AppCompatCheckBox selectSingleVideoRdo = requireView(view, R.id.selectSingle_video_rdo);
        AppCompatTextView text = requireView(view, R.id.text);
        AppCompatTextView text3 = requireView(view, R.id.text3);
        AppCompatTextView textView = requireView(view, R.id.textView);
        AppCompatTextView totalSize = requireView(view, R.id.total_size);
        AppCompatTextView tvHeaderUpper = requireView(view, R.id.tv_header_upper);
        AppCompatTextView tvHeaderUpper1 = requireView(view, R.id.tv_header_upper1);
        AppCompatTextView tvSelect = requireView(view, R.id.tv_select);
        ConstraintLayout videoCnt = requireView(view, R.id.video_cnt);
        AppCompatTextView videoSizeTxt = requireView(view, R.id.videoSize_txt);
        return new OptionsPanelBinding((ConstraintLayout) view, appCompatImageView,
                appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, appSizeTxt,
                appsCnt, audioCnt, audioSizeTxt, backBtn, btnSend,
                checkBox, connectingLayout, dataShow, documentCnt, documentSizeTxt,
                guideUpper, guideline3, guideline5,
                imageCnt, imageSizeTxt, linearLayout, lottieAnimationView,
                nativeAd, nesteId, reConnect, selectLayout, selectSingleAppRdo,
                selectSingleAudioRdo, selectSingleDocumentRdo, selectSingleImageRdo, selectSingleVideoRdo, text, text3,
                textView, totalSize, tvHeaderUpper, tvHeaderUpper1, tvSelect,
                videoCnt, videoSizeTxt);
    }

    // Looks up a child view that the layout must contain and fails with its resource name otherwise
    private static <T extends View> T requireView(View root, int id) {
        // findChildViewById searches the root's descendants, returning null when no view has this
        // id.
        T found = ViewBindings.findChildViewById(root, id);
        if (found == null) {
            // The full resource name, such as the package-qualified id for check_box, makes the
            // failure message say which view is missing.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public void onBackPressed() {
        // The holder is created before the dialog exists, filled after create(), and then shared
        // with both button listeners so they can reach the dialog later.
        DialogHolder dialogHolder = new DialogHolder<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RoundedCornersDialog);

        View dialogView = getLayoutInflater().inflate(R.layout.conpermation_layout, null);
        TextView noButton = dialogView.findViewById(R.id.no);

        TextView okButton = dialogView.findViewById(R.id.ok);
        FrameLayout nativeAdFrame = dialogView.findViewById(R.id.native_ad);
        // The dialog loads its own native ad into its own frame, separate from the screen's ad
        // slot.
        loadNativeAd(nativeAdFrame);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialogHolder.dialog = dialog;
        dialog.show();
        // OK receives the holder and the activity, while No receives only the holder;
        // super.onBackPressed is never called, so the activity stays open unless a listener acts.
        okButton.setOnClickListener(new SelectionClickListener(dialogHolder,this,0));
        noButton.setOnClickListener(new ClickHandler(dialogHolder,3));
    }

    /**
     * Final accessor used by the receivers and listeners; it returns null until onCreate has
     * assigned binding.
     */
    public final OptionsPanelBinding getBinding() {
        return this.binding;
    }
}
