/*
 * Static helpers: chained calls to addFileSize sum the sizes of many paths, and builderOf starts a
 * StringBuilder from text.
 */
package util;

import java.io.File;

/** Small file and text helpers shared by the scan and the Bluetooth screens. */
public final class FileUtils {
    /** Adds the length of the file at path to total; a missing file adds 0. */
    public static long addFileSize(String path, long total) {
        return total + new File(path).length();
    }

    /**
     * A null text throws NullPointerException.
     */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
