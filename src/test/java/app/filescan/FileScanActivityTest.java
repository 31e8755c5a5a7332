/*
 * Checks the ad and text helpers that MainActivity and FragmentOpenerActivity get from
 * FileScanActivity and FileScanFragment. With Wi-Fi on, each screen's native_ad frame stays
 * visible while a load is under way and is hidden about a second later when nothing fills. With
 * Wi-Fi off it is hidden at once. formatSize and categoryName are called on a MainActivity held as
 * a FileScanActivity.
 */
package app.filescan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.FragmentOpenerActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad helpers of FileScanActivity and FileScanFragment, and the scan's text helpers. */
@RunWith(RobolectricTestRunner.class)
public class FileScanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the Wi-Fi state before a screen is built; that state decides whether an ad load starts
     * at all.
     */
    private void wifi(boolean on) {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
    }

    @Test
    public void nativeAdFramesHideWhenNoAdFills_atOnceWithWifiOff() {
        wifi(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The oldPhone extra selects the screen whose ad frame is checked as tabAd.
        FragmentOpenerActivity opener = Robolectric.buildActivity(FragmentOpenerActivity.class,
                new Intent(app, FragmentOpenerActivity.class).putExtra("oldPhone", "oldPhone")).setup().get();
        View mainAd = main.findViewById(R.id.native_ad);
        View tabAd = opener.findViewById(R.id.native_ad);            // SendTabSelection, a FileScanFragment
        assertEquals(View.VISIBLE, mainAd.getVisibility());          // while the load is under way
        assertEquals(View.VISIBLE, tabAd.getVisibility());
        // 1100 ms of main-looper time passes the point at which the failed loads hide both frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, mainAd.getVisibility());
        assertEquals(View.GONE, tabAd.getVisibility());

        wifi(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.native_ad).getVisibility());
    }

    @Test
    public void formatSizeAndCategoryName() {
        // Wi-Fi is off so no ad load runs during this test.
        wifi(false);
        FileScanActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each unit step divides by 1024 and shows two decimals: 512 is 0.50 Kb, 1536 is 1.50 Kb,
        // and 5 * 1024 * 1024 is 5.00 Mb.
        assertEquals("0.50 Kb", activity.formatSize(512));
        assertEquals("1.50 Kb", activity.formatSize(1536));
        assertEquals("5.00 Mb", activity.formatSize(5L * 1024 * 1024));
        assertEquals("3.00 Gb", activity.formatSize(3L * 1024 * 1024 * 1024));

        // Bluetooth major device classes (BluetoothClass.Device.Major)
        assertEquals("COMPUTER", activity.categoryName(0x100));
        assertEquals("PHONE", activity.categoryName(0x200));
        assertEquals("AUDIO_VIDEO", activity.categoryName(0x400));
        assertEquals("WEARABLE", activity.categoryName(0x700));
        // 0x1F00 maps to UNCATEGORIZED, while null and 0x1000, which is not a listed major class,
        // both give unknown.
        assertEquals("UNCATEGORIZED", activity.categoryName(0x1F00));
        assertEquals("unknown", activity.categoryName(null));
        assertEquals("unknown", activity.categoryName(0x1000));
    }
}
