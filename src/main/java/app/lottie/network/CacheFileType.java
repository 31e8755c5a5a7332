/*
 * Names the two cache file kinds; toString gives just the extension, dot included.
 */
package app.lottie.network;

public enum CacheFileType {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    CacheFileType(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
