/*
 * Mirrors a Bluetooth send on screen from two local broadcasts. onCreate inflates the binding
 * before it registers either receiver, because both receivers write straight into it. onDestroy
 * unregisters them before the activity goes away. The per-file broadcast updates the device and
 * file labels here and hands the full path to TaskRunnable, while the percentage broadcast alone
 * drives the overall bar and its text. The category counters are public fields, so TaskRunnable
 * can read and raise them through the activity it is given.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

import app.async.TaskRunnable;
import ui.binding.SendProgressBinding;

/**
 * Sending side of a Bluetooth transfer. FileSendTask broadcasts "sendingData" when a file starts
 * (the category bars move through TaskRunnable kind 8) and "upDataPercentageSender" for every
 * chunk (the overall bar).
 */
public final class SendProgress extends AppCompatActivity {
    /** Files started so far per category, read and raised by TaskRunnable kind 8. */
    public float imageCount, audioCount, videoCount, apkCount, documentCount;

    public SendProgressBinding binding;

    public final BroadcastReceiver sendingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The full path is kept for TaskRunnable; only its last segment is shown, so
            // "/storage/DCIM/a.jpg" displays as "a.jpg".
            String fileName = intent.getStringExtra("fileName");
            String deviceName = intent.getStringExtra("deviceName");
            // A broadcast without a device name leaves the label from an earlier file in place.
            if (deviceName != null) {
                binding.deviceName.setText(deviceName);
            }
            binding.fileName.setText(new File(fileName).getName());
            runOnUiThread(new TaskRunnable(fileName, SendProgress.this, 8));
        }
    };

    public final BroadcastReceiver percentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as 0; a value of 42 sets the bar to 42 and the text to "42
            // %".
            int progress = intent.getIntExtra("progress", 0);
            binding.totalProgress.setProgress(progress);
            binding.totalPercent.setText(progress + " %");
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = SendProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        // Back to the home page, which stays connected for another send.
        binding.doneButton.setOnClickListener(v -> finish());
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(sendingReceiver, new IntentFilter("sendingData"));
        manager.registerReceiver(percentReceiver, new IntentFilter("upDataPercentageSender"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(sendingReceiver);
        manager.unregisterReceiver(percentReceiver);
        super.onDestroy();
    }

    public final SendProgressBinding getBinding() {
        return binding;
    }
}
