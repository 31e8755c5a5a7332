package util;

/** Process-wide flags and small shared helpers. */
public final class AppFlags {
    /**
     * The phone's Bluetooth role: true when this phone sends (the old phone), false when it
     * receives. Set before BluetoothHomePage opens.
     */
    public static boolean connected;
}
