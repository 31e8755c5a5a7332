package com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.FragmentOpenerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;

import util.AppFlags;

/** Listing and pairing devices, and picking a paired one to connect to. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSearchTest {
    private static final String PAIRED = "00:11:22:33:44:55";
    private static final String NEARBY = "66:77:88:99:AA:BB";

    private BluetoothAdapter adapter;
    private BluetoothSearch search;

    @Before
    public void openSearchWithOnePairedDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice paired = adapter.getRemoteDevice(PAIRED);
        shadowOf(paired).setName("Old phone");
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(paired)));
        search = Robolectric.buildActivity(BluetoothSearch.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void bondingEnds(BluetoothDevice device, int state) {
        search.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsPairedAndFoundDevices_andBondStateChangeMarksRowPaired() {
        View pairedRow = row(search.binding.pairedList, 0);
        assertEquals("Old phone", text(pairedRow, R.id.name));
        assertEquals(PAIRED, text(pairedRow, R.id.mac));
        assertEquals(View.GONE, search.binding.pairedText.getVisibility());
        assertTrue(adapter.isDiscovering());

        // Discovery reports a nearby phone; reporting it twice still shows one row.
        BluetoothDevice nearby = adapter.getRemoteDevice(NEARBY);
        shadowOf(nearby).setName("New phone");
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, nearby);
        search.sendBroadcast(found);
        search.sendBroadcast(found);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, search.deviceAdapter.getItemCount());
        View nearbyRow = row(search.binding.availableList, 0);
        assertEquals("New phone", text(nearbyRow, R.id.name));
        assertEquals(NEARBY, text(nearbyRow, R.id.mac));
        assertEquals("Pair", text(nearbyRow, R.id.pairedBtn));

        // A refused pairing closes the wait dialog and leaves the row unpaired.
        nearbyRow.performClick();
        bondingEnds(nearby, BluetoothDevice.BOND_NONE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Pair", text(row(search.binding.availableList, 0), R.id.pairedBtn));

        // A tap starts pairing behind a progress dialog; the bond completing marks the row paired.
        nearbyRow.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        bondingEnds(nearby, BluetoothDevice.BOND_BONDED);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Paired", text(row(search.binding.availableList, 0), R.id.pairedBtn));
    }

    @Test
    public void selectingPairedDevice_opensHomePageWithItsAddressAndRole() {
        FragmentOpenerActivity.phoneType = "oldPhone";
        row(search.binding.pairedList, 0).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(BluetoothHomePage.class.getName(), started.getComponent().getClassName());
        assertEquals(PAIRED, started.getStringExtra("bluetoothAddress"));
        assertTrue(AppFlags.isSender);

        FragmentOpenerActivity.phoneType = "newPhone";
        row(search.binding.pairedList, 0).performClick();
        assertEquals(PAIRED, shadowOf(search).getNextStartedActivity().getStringExtra("bluetoothAddress"));
        assertFalse(AppFlags.isSender);
    }
}
