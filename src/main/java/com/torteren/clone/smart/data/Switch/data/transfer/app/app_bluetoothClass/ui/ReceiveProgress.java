/*
 * Shows receive progress by listening through LocalBroadcastManager for four in-process actions
 * and updating the bound views for each one. The receiver is registered in onCreate after binding
 * exists, because it writes to binding, and it is unregistered in onDestroy. bindViews builds the
 * binding by looking up each view by id. The done panel runs ClickHandler kind 5, and a native ad
 * is loaded into its frame.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

import java.io.File;

import app.filescan.FileScanActivity;
import app.listeners.ClickHandler;
import ui.binding.LoadingPanelBinding;

/**
 * Receiving side of a Bluetooth transfer, opened by BluetoothHomePage when this phone receives. The
 * files are written by BluetoothHomePage.connectionHelper's ConnectedThread, which reports the
 * device and total ("receiveProgressUpdate"), each file ("receivingDataToOtherMobile") and the
 * progress ("receiverUpDataPercentage"). The done panel appears at 100 % or when the sender stops.
 */
public final class ReceiveProgress extends FileScanActivity {
    public LoadingPanelBinding binding;

    /**
     * LocalBroadcastManager delivers on the main thread, so this receiver can touch views
     * directly.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only the four actions handled below, so the action is never null
            // here.
            switch (intent.getAction()) {
                case "receiveProgressUpdate":
                    binding.deviceName.setText(intent.getStringExtra("DeviceName"));
                    // A missing totalSize extra is shown as size 0.
                    binding.title.setText(getString(R.string.bt_receiving) + " " + formatSize(intent.getLongExtra("totalSize", 0)));
                    return;
                case "receivingDataToOtherMobile":
                    // Only the last path component is shown. The sender must include fileName,
                    // because new File(null) throws NullPointerException.
                    binding.fileName.setText(new File(intent.getStringExtra("fileName")).getName());
                    // Each new file restarts the per-file bar at 0.
                    binding.fileProgressBar.setProgress(0);
                    return;
                case "receiverUpDataPercentage":
                    // progress is the overall percentage and singleFilePercentage is the current
                    // file's; a progress of 100 shows "100 %" and opens the done panel.
                    int progress = intent.getIntExtra("progress", 0);
                    binding.progressBar.setProgress(progress);
                    binding.fileProgressBar.setProgress(intent.getIntExtra("singleFilePercentage", 0));
                    binding.percentText.setText(progress + " %");
                    // Using >= instead of == means any value of 100 or more shows the done panel.
                    if (progress >= 100) {
                        binding.doneLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                default: // "data-stop": the sender cancelled
                    // The bars stay where they stopped; only the done panel appears.
                    binding.doneLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent. bindViews casts the root to ConstraintLayout, so the layout's
        // root must be one.
        binding = bindViews(getLayoutInflater().inflate(R.layout.activity_receive_progress, null, false));
        setContentView(binding.rootLayout);
        binding.doneLayout.setOnClickListener(new ClickHandler(this, 5));
        loadNativeAd(binding.nativeAd);
        // Every action the switch handles must be listed here; an action left out never reaches
        // the receiver.
        IntentFilter filter = new IntentFilter("receiveProgressUpdate");
        filter.addAction("receivingDataToOtherMobile");
        filter.addAction("receiverUpDataPercentage");
        filter.addAction("data-stop");
        // Registered after binding is assigned, so the receiver never sees a null binding.
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        super.onDestroy();
    }

    // The arguments follow the LoadingPanelBinding constructor order.
    private static LoadingPanelBinding bindViews(View view) {
        // Each cast must match the view type in activity_receive_progress, or a ClassCastException
        // is thrown when the screen opens. An id missing from the layout leaves that field null.
        return new LoadingPanelBinding((ConstraintLayout) view,
                (AppCompatTextView) view.findViewById(R.id.title),
                (Guideline) view.findViewById(R.id.guideline), (Guideline) view.findViewById(R.id.guideline2),
                (Guideline) view.findViewById(R.id.guideline3),
                (AppCompatImageView) view.findViewById(R.id.image), (AppCompatImageView) view.findViewById(R.id.icon),
                (ConstraintLayout) view.findViewById(R.id.header),
                (ProgressBar) view.findViewById(R.id.progressBar), (AppCompatTextView) view.findViewById(R.id.percentText),
                (LinearLayoutCompat) view.findViewById(R.id.messageBar), (LinearLayoutCompat) view.findViewById(R.id.messageContainer),
                (FrameLayout) view.findViewById(R.id.native_ad),
                (ProgressBar) view.findViewById(R.id.fileProgressBar),
                (ConstraintLayout) view.findViewById(R.id.receivingLayout), (ConstraintLayout) view.findViewById(R.id.doneLayout),
                (AppCompatTextView) view.findViewById(R.id.deviceName),
                (AppCompatTextView) view.findViewById(R.id.deviceLabel), (AppCompatTextView) view.findViewById(R.id.deviceDetail),
                (AppCompatTextView) view.findViewById(R.id.doneText),
                (AppCompatTextView) view.findViewById(R.id.fileName),
                (AppCompatTextView) view.findViewById(R.id.fileLabel), (AppCompatTextView) view.findViewById(R.id.fileDetail),
                (AppCompatTextView) view.findViewById(R.id.fileDetail2));
    }

    public final LoadingPanelBinding getBinding() {
        return binding;
    }
}
