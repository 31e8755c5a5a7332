/*
 * Works out where files received in a transfer are stored on external storage, creates empty
 * target files there, and sorts file names into kinds. Three directory paths are fixed once when
 * the class loads. createTransferFile picks one of them from a numeric type code, creates the
 * directory if needed, asks the media scanner to index it, and creates the empty target file. The
 * nested FileTypes helpers test suffixes, and getAppName maps an APK path back to an installed
 * app's label.
 */
package app.transfer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public final class TransferFiles {
  public static final FileTypes Companion = null;
  /**
   * Built once in the static block from the external storage root, so a later change of that root
   * is not reflected here; all three paths share that root and differ only in the last folder
   * name.
   */
  public static String mediaDir;
  public static String appsDir;
  public static String docsDir;

  static {
    mediaDir =
      new StringBuilder()
        .append(Environment.getExternalStorageDirectory().toString())
        .append(File.separator)
        .append("SmartSwitchDataMedia")
        .toString();

    appsDir =
      new StringBuilder()
        .append(Environment.getExternalStorageDirectory().toString())
        .append(File.separator)
        .append("SmartSwitchDataApps")
        .toString();

    docsDir =
      new StringBuilder()
        .append(Environment.getExternalStorageDirectory().toString())
        .append(File.separator)
        .append("SmartSwitchDataDocs")
        .toString();
  }

  /**
   * Type 4 writes into appsDir and names the file from appName, ignoring file; type 5 writes into
   * docsDir; every other value writes into mediaDir. For the last two, appName is unused and only
   * the last path segment of file is kept. On IOException the error is logged and the method still
   * returns whatever File had been assigned, so a non-null result does not prove the file exists.
   */
  public static final File createTransferFile(
    Context context,
    int fileType,
    String file,
    String appName
  ) {
    File transferFile = null;
    try {
      switch (fileType) {
        case 4: {
          Pattern pattern = Pattern.compile("[-+.^:,]");
          // Strip punctuation from the app name before using it as the file name
          String apkFileName = pattern.matcher(appName).replaceAll("") + ".apk";
          File appsDirFile = new File(appsDir);

          if (!appsDirFile.exists()) {
            // mkdir creates only the last folder, so this relies on the storage root already
            // existing.
            appsDirFile.mkdir();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(appsDirFile)));

            String filePath =
              new StringBuilder()
                .append(appsDirFile.getPath())
                .append(File.separator)
                .append(apkFileName)
                .toString();

            transferFile = new File(filePath);
            transferFile.createNewFile();
            // createNewFile leaves an existing file untouched, so opening and closing an output
            // stream truncates a previous APK of the same name to zero length. The document and
            // media branches skip this step and keep existing content.
            new FileOutputStream(transferFile).close();
          } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(appsDirFile)));

            String filePath =
              new StringBuilder()
                .append(appsDirFile.getPath())
                .append(File.separator)
                .append(apkFileName)
                .toString();

            transferFile = new File(filePath);
            transferFile.createNewFile();
            new FileOutputStream(transferFile).close();
          }
          break;
        }

        case 5: {
          // With no "/" lastIndexOf returns -1, so the whole string is kept. For example,
          // "/sdcard/DCIM/a.jpg" gives "a.jpg".
          String fileName = file.substring(file.lastIndexOf("/") + 1);
          File docsDirFile = new File(docsDir);

          // Tested with isDirectory, whereas the APK branch uses exists.
          if (!docsDirFile.isDirectory()) {
            docsDirFile.mkdir();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(docsDirFile)));

            String filePath =
              new StringBuilder()
                .append(docsDirFile.getPath())
                .append(File.separator)
                .append(fileName)
                .toString();

            transferFile = new File(filePath);
            transferFile.createNewFile();
          } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(docsDirFile)));

            String filePath =
              new StringBuilder()
                .append(docsDirFile.getPath())
                .append(File.separator)
                .append(fileName)
                .toString();

            transferFile = new File(filePath);
            transferFile.createNewFile();
          }
          break;
        }

        default: {
          String fileName = file.substring(file.lastIndexOf("/") + 1);
          File mediaDirFile = new File(mediaDir);

          if (!mediaDirFile.isDirectory()) {
            mediaDirFile.mkdir();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mediaDirFile)));

            String filePath =
              new StringBuilder()
                .append(mediaDirFile.getPath())
                .append(File.separator)
                .append(fileName)
                .toString();

            transferFile = new File(filePath);
            transferFile.createNewFile();
          } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mediaDirFile)));

            String filePath =
              new StringBuilder()
                .append(mediaDirFile.getPath())
                .append(File.separator)
                .append(fileName)
                .toString();

            transferFile = new File(filePath);
            transferFile.createNewFile();
          }
          break;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      // The empty-string prefix turns a null message into the text "null" instead of passing null
      // to the logger.
      String message = new StringBuilder().append("").append(e.getMessage()).toString();
      Log.e("FileReciever", message);
    }

    return transferFile;
  }

  public static final class FileTypes {
    /**
     * All suffix tests in this class are case-sensitive; for example, "APP.APK" is not an APK
     * here.
     */
    public static final boolean isApk(String fileName) {
      return fileName.endsWith(".apk");
    }

    public static final boolean isDocument(String fileName) {
      // Accepts lowercase suffixes only, so "Report.PDF" returns false.
      return fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".xls") || fileName.endsWith(".xlsx") ||
        fileName.endsWith(".ppt") || fileName.endsWith(".pptx") || fileName.endsWith(".pdf") ||
        fileName.endsWith(".rtf") || fileName.endsWith(".txt") || fileName.endsWith(".zip") ||
        fileName.endsWith(".rar") || fileName.endsWith(".csv") || fileName.endsWith(".html") ||
        fileName.endsWith(".htm") || fileName.endsWith(".ods") || fileName.endsWith(".odt") ||
        fileName.endsWith(".dat") || fileName.endsWith(".db") || fileName.endsWith(".dbf") ||
        fileName.endsWith(".log") || fileName.endsWith(".mdb") || fileName.endsWith(".sav") ||
        fileName.endsWith(".sql") || fileName.endsWith(".tar") || fileName.endsWith(".xml") ||
        fileName.endsWith(".key") || fileName.endsWith(".odp") || fileName.endsWith(".pps") ||
        fileName.endsWith(".xlsm") || fileName.endsWith(".tex") || fileName.endsWith(".wpd");
    }

    public static final boolean isImage(String fileName) {
      // Only all-lowercase or all-uppercase forms match, so ".Jpg" or ".jpE" return false.
      return fileName.endsWith(".png") || fileName.endsWith(".PNG") || fileName.endsWith(".JPEG") ||
        fileName.endsWith(".jpeg") || fileName.endsWith(".jpg") || fileName.endsWith(".JPG");
    }

    public static final boolean isAudio(String fileName) {
      return fileName.endsWith(".mp3") || fileName.endsWith(".3gp");
    }

    public static final boolean isVideo(String fileName) {
      return fileName.endsWith(".mp4");
    }

    /**
     * Scans every installed package and returns the label of the first non-system app whose
     * publicSourceDir, made absolute, equals filePath exactly as a string. If there is no match it
     * returns an empty string. No normalising is done, so a relative path or a path reached
     * through a link will not match.
     */
    public static final String getAppName(
      Context context,
      String filePath
    ) {
      PackageManager packageManager = context.getPackageManager();
      List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
      for (int i = 0; i < installedPackages.size(); i++) {
        ApplicationInfo appInfo = installedPackages.get(i).applicationInfo;
        // Skip system apps
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
          continue;
        }
        if (new File(appInfo.publicSourceDir).getAbsolutePath().equals(filePath)) {
          return appInfo.loadLabel(context.getPackageManager()).toString();
        }
      }
      return "";
    }
  }
}
