/*
 * Checks that VersionCheck.isAndroidQOrLater becomes true at API level 29, by writing
 * Build.VERSION.SDK_INT through reflection.
 */
package app.version;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    @Test
    public void androidQIsApi29() {
        // The current level is saved so the finally block can restore it, because everything else
        // in the same run reads this static field too.
        int sdk = Build.VERSION.SDK_INT;
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
            // 28 is one below the threshold, so the check must be false.
            assertFalse(VersionCheck.isAndroidQOrLater());
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
            assertTrue(VersionCheck.isAndroidQOrLater());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
