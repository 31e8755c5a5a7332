/*
 * Copies downloaded streams into files in a cache directory that the provider supplies. File names
 * are built from a cleaned-up key and the file type. getCacheDir makes sure the directory exists
 * before each save.
 */
package app.lottie.network;

import com.airbnb.lottie.network.LottieNetworkCacheProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetworkCache {
  public final LottieNetworkCacheProvider cacheOwner;

  public NetworkCache(LottieNetworkCacheProvider cacheOwner) {
    this.cacheOwner = cacheOwner;
  }

  /**
   * Always writes under the temporary name and overwrites any file already there. The output
   * stream and the input stream are both closed even when the copy fails.
   */
  public File saveStream(String cacheKey, InputStream stream, CacheFileType fileType)
      throws IOException {
    String tempFileName = buildCacheFileName(cacheKey, fileType, true);
    File tempFile = new File(getCacheDir(), tempFileName);
    try {
      FileOutputStream fos = new FileOutputStream(tempFile);
      try {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = stream.read(buffer)) != -1) {
          fos.write(buffer, 0, read);
        }
        fos.flush();
      } finally {
        fos.close();
      }
    } finally {
      stream.close();
    }
    return tempFile;
  }

  public static String buildCacheFileName(
      String cacheKey, CacheFileType fileType, boolean temporary) {
    return "lottie_cache_"
        + cacheKey.replaceAll("\\W+", "")
        + (temporary ? ".temp" + fileType.extension : fileType.extension);
  }

  public final File getCacheDir() {
    // The provider names the directory, by default <context cache dir>/lottie_network_cache.
    File dir = cacheOwner.getCacheDir();
    // A plain file sitting at the directory path is deleted so mkdirs can create the directory
    // there; the results of delete and mkdirs are not checked.
    if (dir.isFile()) {
      //noinspection ResultOfMethodCallIgnored
      dir.delete();
    }
    if (!dir.exists()) {
      //noinspection ResultOfMethodCallIgnored
      dir.mkdirs();
    }
    return dir;
  }
}
