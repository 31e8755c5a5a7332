package app.version;

import android.os.Build;

public class VersionCheck {
    // API level 29 is Android 10 (Q)
    public static boolean isAndroidQOrLater() {
        // SDK_INT is the running device's level; later releases also return true.
        return Build.VERSION.SDK_INT >= 29;
    }

}
