/*
 * Sets a view, so it must run on the main thread after fragment.qrBitmap is set. Discovery then
 * starts for getRandomPort, the same port the QR code gives the receiver to advertise under.
 */
package hotspot;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentHotspot;

/**
 * Shows the hotspot's QR code once it is drawn, then starts looking for the receiving phone, which
 * advertises itself under the QR code's port.
 */
public final class HotspotUiRunnable implements Runnable {
    public final FragmentHotspot fragment;
    public final int kind;

    public HotspotUiRunnable(FragmentHotspot fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.getBinding().qrImage.setImageBitmap(fragment.qrBitmap);
        FragmentHotspot.Companion.getNsdDiscovery().startDiscovery(fragment.getRandomPort());
    }
}
