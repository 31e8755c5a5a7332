/*
 * Finds the Bluetooth search screen's views after inflating activity_bluetooth_search, then gives
 * both device lists a LinearLayoutManager, so the screen only has to set adapters. The public
 * constructor takes ready-made views and does no list setup; only inflate prepares the lists.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

/** Views of the Bluetooth device search screen (layout activity_bluetooth_search). */
public final class BluetoothSearchBinding {
    @NonNull public final View rootLayout;
    /**
     * Found under the layout id scanBtn.
     */
    @NonNull public final TextView scanButton;
    /** Shown while the paired list is empty. */
    @NonNull public final TextView pairedText;
    @NonNull public final RecyclerView pairedList;
    /** Shown while the nearby list is empty. */
    @NonNull public final TextView availableText;
    @NonNull public final RecyclerView availableList;

    public BluetoothSearchBinding(@NonNull View rootLayout, @NonNull TextView scanButton,
                                  @NonNull TextView pairedText, @NonNull RecyclerView pairedList,
                                  @NonNull TextView availableText, @NonNull RecyclerView availableList) {
        this.rootLayout = rootLayout;
        this.scanButton = scanButton;
        this.pairedText = pairedText;
        this.pairedList = pairedList;
        this.availableText = availableText;
        this.availableList = availableList;
    }

    public static BluetoothSearchBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; the caller attaches the root view.
        View view = inflater.inflate(R.layout.activity_bluetooth_search, null, false);
        // Each findViewById result is cast to its parameter's type. A view of another type throws
        // ClassCastException, and a missing id passes null.
        BluetoothSearchBinding binding = new BluetoothSearchBinding(view,
                view.findViewById(R.id.scanBtn),
                view.findViewById(R.id.pairedText), view.findViewById(R.id.pairedList),
                view.findViewById(R.id.availableText), view.findViewById(R.id.availableList));
        // A list shows nothing until it has a layout manager. LinearLayoutManager(context) lays
        // items out vertically.
        binding.pairedList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        binding.availableList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        return binding;
    }
}
