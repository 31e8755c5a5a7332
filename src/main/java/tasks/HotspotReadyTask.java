/*
 * Polls the hotspot state and sends a local broadcast once it is on. It blocks its thread while
 * polling, so it must not run on the main thread.
 */
package tasks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentHotspot;

import wifi.HotspotChecker;

/**
 * Waits up to 10 s for the access point started by reflection to report on, then tells the hotspot
 * screen with "Hotspot_isCreated".
 */
public final class HotspotReadyTask implements Runnable {
    public final FragmentHotspot fragment;
    public final int kind;

    public HotspotReadyTask(FragmentHotspot fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HotspotChecker checker = new HotspotChecker(fragment.requireContext());
        // 20 checks 500 ms apart make the 10 s limit; the loop stops early once the hotspot is on.
        for (int i = 0; i < 20 && !checker.isHotspotEnabled(); i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with no broadcast.
                return;
            }
        }
        // Checked again because the loop also ends on timeout; if the hotspot is still off,
        // nothing is sent. requireContext throws IllegalStateException if the fragment has been
        // detached by then.
        if (checker.isHotspotEnabled()) {
            LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(new Intent("Hotspot_isCreated"));
        }
    }
}
