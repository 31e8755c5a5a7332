/*
 * Inflates fragment_hotspot and finds its views once, so the fragment can use plain fields. The
 * private constructor leaves inflate as the only way to build one.
 */
package ui;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

/** Views of the hotspot screen: the QR code the receiving phone scans and the ad frame. */
public final class FragmentHotspotBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView qrImage;
    @NonNull public final FrameLayout nativeAd;

    private FragmentHotspotBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        // findViewById returns null for an id missing from the layout, despite @NonNull.
        this.qrImage = root.findViewById(R.id.qrImage);
        this.nativeAd = root.findViewById(R.id.native_ad);
    }

    @NonNull
    public static FragmentHotspotBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller adds the view. The layout's root must be a
        // ConstraintLayout, or the cast throws.
        return new FragmentHotspotBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_hotspot, null, false));
    }
}
