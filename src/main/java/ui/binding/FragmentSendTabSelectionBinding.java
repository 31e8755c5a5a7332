/*
 * Inflates fragment_send_tab_selection and finds its views once: the two method choices, a back
 * control and the ad frame. The private constructor leaves inflate as the only way to build one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

/** Views of the transfer-method screen: the two methods, the back arrow and the ad frame. */
public final class FragmentSendTabSelectionBinding {
    @NonNull public final ConstraintLayout root;
    /**
     * bluetoothData, hotspotData and back are plain Views, so the layout may use any widget for
     * them.
     */
    @NonNull public final View bluetoothData;
    @NonNull public final View hotspotData;
    @NonNull public final View back;
    @NonNull public final FrameLayout nativeAd;

    private FragmentSendTabSelectionBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.bluetoothData = root.findViewById(R.id.bluetoothData);
        this.hotspotData = root.findViewById(R.id.hotspotData);
        this.back = root.findViewById(R.id.back);
        this.nativeAd = root.findViewById(R.id.native_ad);
    }

    @NonNull
    public static FragmentSendTabSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // The root must be a ConstraintLayout, or the cast throws. With no parent given, the
        // caller attaches it.
        return new FragmentSendTabSelectionBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_send_tab_selection, null, false));
    }
}
