/*
 * Gathers the device's installed non-system apps, images, videos, audio and document files into
 * shared path lists and running byte totals, and drives AppLovin native and interstitial ads for
 * screens built on it. scanStorage fills each companion list in turn: first from PackageManager,
 * then from three MediaStore queries, then from a recursive walk of external storage through
 * collectDocuments, which appends to the documentFiles buffer that scanStorage then drains. Ad
 * loading is gated by isWifiEnabled and adsEnabled, and a native ad either replaces the contents
 * of the given container or hides it. initInterstitialAd must run before loadInterstitialAd, and
 * its listener reloads after each hide or failure.
 */
package app.filescan

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.bluetooth.BluetoothClass.Device.Major
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import app.model.AppEntry
import app.transfer.TransferFiles.FileTypes
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.torteren.clone.smart.data.Switch.data.transfer.app.R
import java.io.File
import java.text.DecimalFormat
import util.FileUtils

open class FileScanActivity : AppCompatActivity() {
    /**
     * Byte totals that scanStorage only adds to and never resets, so repeated calls keep adding to
     * the earlier sums.
     */
    var totalSize: Long = 0
    var imageSize: Long = 0
    var videoSize: Long = 0
    var audioSize: Long = 0
    var documentSize: Long = 0
    var apkSize: Long = 0
    /**
     * Scratch buffer filled by collectDocuments; scanStorage copies it into documentPaths and then
     * clears it, so it is empty between scans.
     */
    val documentFiles = ArrayList<File>()

    var wifiManager: WifiManager? = null

    var nativeAdLoader: MaxNativeAdLoader? = null
    var nativeAd: MaxAd? = null
    /**
     * Fixed at true, so the ad branches run whenever WiFi is on.
     */
    val adsEnabled: Boolean = true  // ADS CODE EXECUTE ON APPLOVIN ENABLE

    @JvmField
    var interstitialAd: MaxInterstitialAd? = null
    /**
     * Runs on the calling thread and blocks it for the whole scan: package listing, three media
     * queries and a full directory walk. Each category's list is built locally and only then
     * assigned to its companion field, so readers see either the old list or the finished new one.
     */
    fun scanStorage() {
        val apkList = ArrayList<String>()
        val packageManager = packageManager
        val packageList = packageManager.getInstalledPackages(0)
        apps!!.clear()
        for (i in packageList.indices) {
            val packageInfo = packageList[i]
            // Skips every package whose flags include FLAG_SYSTEM; for example, flags of 0x1 give
            // 1 here, not 0, so that package is left out.
            if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                val apkFile = File(packageInfo.applicationInfo.publicSourceDir)
                val apkFilePath = apkFile.absolutePath
                val label =
                    packageInfo.applicationInfo.loadLabel(packageManager).toString()
                // File.length() returns 0 for a missing or unreadable file, so such APKs are
                // neither listed nor counted.
                if (apkFile.length() > 0) {
                    apkList.add(apkFilePath)
                    totalSize = FileUtils.addFileSize(apkFilePath, totalSize)
                    // apkSize adds the raw length directly, while totalSize goes through
                    // FileUtils.addFileSize.
                    apkSize += apkFile.length()
                    // apps is cleared above and refilled, so it matches apkPaths. The `!!` throws if
                    // apps has been set to null.
                    apps!!.add(AppEntry(apkFilePath, label))
                }
            }
        }
        apkPaths = apkList
        val imageList = ArrayList<String>()
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val imageCursor =
            contentResolver.query(imageUri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")
        // The !! throws if the provider returns a null cursor; DATA holds the file's path. Rows
        // come newest-modified first, so each list keeps that order.
        val imageColumnIndex = imageCursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        while (imageCursor.moveToNext()) {
            val path = imageCursor.getString(imageColumnIndex)
            val name = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE))
            // Only images skip a path already in the list, and contains scans the whole list, so
            // this check grows with the list; the video and audio lists accept repeats.
            if (FileTypes.isImage(path!!) && File(path).length() > 0 && !imageList.contains(path)) {
                imageList.add(path)
                totalSize = FileUtils.addFileSize(path, totalSize)
                imageSize = FileUtils.addFileSize(path, imageSize)
            }
        }
        imageCursor.close()
        imagePaths = imageList
        val videoList = ArrayList<String>()
        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val videoCursor =
            contentResolver.query(videoUri, null, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")
        val videoColumnIndex = videoCursor!!.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
        while (videoCursor.moveToNext()) {
            val path = videoCursor.getString(videoColumnIndex)
            val name = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
            // Same filter as images but without the repeat check: the type must match and the file
            // must have bytes on disk.
            if (FileTypes.isVideo(path!!) && File(path).length() > 0) {
                videoSize = FileUtils.addFileSize(path, videoSize)
                totalSize = FileUtils.addFileSize(path, totalSize)
                videoList.add(path)
            }
        }
        videoCursor.close()
        videoPaths = videoList
        val audioList = ArrayList<String>()
        val audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val audioCursor =
            contentResolver.query(audioUri, null, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC")
        val audioColumnIndex = audioCursor!!.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
        while (audioCursor.moveToNext()) {
            val path = audioCursor.getString(audioColumnIndex)
            val name = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
            if (FileTypes.isAudio(path!!) && File(path).length() > 0) {
                totalSize = FileUtils.addFileSize(path, totalSize)
                audioSize = FileUtils.addFileSize(path, audioSize)
                audioList.add(path)
            }
        }
        audioCursor.close()
        audioPaths = audioList
        val documentList = ArrayList<String>()
        val filePaths: ArrayList<String> = ArrayList()
        // Walks the whole external storage root recursively, which can take long on a full card;
        // folders whose listFiles returns null are skipped.
        this.collectDocuments(File(Environment.getExternalStorageDirectory().absolutePath))
        val totalDocCount = documentFiles.size
        // Collect the paths of the found documents and add up their sizes
        for (j in 0 until totalDocCount) {
            val filePath: String = documentFiles.get(j).getPath()
            filePaths.add(filePath)
            totalSize = FileUtils.addFileSize(filePath, totalSize)
            documentSize = FileUtils.addFileSize(filePath, documentSize)
        }
        documentList.clear()
        documentList.addAll(filePaths)
        // Emptied so that the next scan's collectDocuments starts from nothing instead of
        // appending to this scan's results.
        documentFiles.clear()
        documentPaths = documentList
    }

    /**
     * Reports whether the WiFi radio is switched on, not whether a network is connected, and
     * caches the WifiManager in the field as a side effect.
     */
    fun isWifiEnabled(): Boolean {
        val wifiManager: WifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        this.wifiManager = wifiManager
        return wifiManager.isWifiEnabled
    }

    /**
     * Builds a new loader on each call. The container is hidden when WiFi is off or the load
     * fails; exceptions thrown during setup, such as a null container reaching !! with WiFi off,
     * are caught and printed.
     */
    fun loadNativeAd(adsContainer: FrameLayout?) {
        try {
            nativeAdLoader = MaxNativeAdLoader(resources.getString(R.string.applovinNative), this)

            if (isWifiEnabled()) {

                if (adsEnabled) {
                    nativeAdLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
                        override fun onNativeAdLoaded(
                            nativeAdView: MaxNativeAdView?,
                            ad: MaxAd
                        ) {
                            // Clean up any pre-existing native ad.
                            if (nativeAd != null) {
                                // Destroys the ad kept from the previous load before replacing it,
                                // so only the newest ad is held in nativeAd.
                                nativeAdLoader!!.destroy(nativeAd)
                            }

                            // Save ad for cleanup.
                            nativeAd = ad

                            // Add ad view to view.
                            adsContainer!!.removeAllViews()
                            adsContainer.addView(nativeAdView)
                        }

                        override fun onNativeAdLoadFailed(
                            adUnitId: String,
                            error: MaxError
                        ) {
                            adsContainer!!.setVisibility(View.GONE)
                        }

                        override fun onNativeAdClicked(ad: MaxAd) {
                            // Optional click callback

                        }
                    })
                    nativeAdLoader!!.loadAd()
                } else {
                    adsContainer!!.visibility = View.GONE
                }


            } else {
                adsContainer!!.visibility = View.GONE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()

        }
    }


    /**
     * Static lists shared by every instance and subclass; scanStorage replaces each reference, so
     * a caller holding an older list keeps the old contents.
     */
    companion object {
        // Shared across all instances
        @JvmField
        var imagePaths: MutableList<String> = ArrayList()

        @JvmField
        var videoPaths: MutableList<String> = ArrayList()

        @JvmField
        var apkPaths: MutableList<String> = ArrayList()

        @JvmField
        var apps: MutableList<AppEntry>? = ArrayList()

        @JvmField
        var documentPaths: MutableList<String> = ArrayList()

        @JvmField
        var audioPaths: MutableList<String> = ArrayList()
    }

    /**
     * Divides by 1024 per step and prints two decimals, e.g. 1536 gives 1.50 Kb and 5242880 gives
     * 5.00 Mb. Sizes under 1024 still print in Kb (512 gives 0.50 Kb), and sizes of 1024^4 bytes
     * or more match no branch and return the initial result.
     */
    fun formatSize(size: Long): String {
        val df = DecimalFormat("0.00")
        val sizeKb = 1024.0f
        val sizeMb = sizeKb * sizeKb
        val sizeGb = sizeMb * sizeKb
        val sizeTerra = sizeGb * sizeKb
        var result = ""
        if (size.toFloat() < sizeMb) result = df.format((size / sizeKb).toDouble()) + " Kb"
        else if (size.toFloat() < sizeGb) result = df.format((size / sizeMb).toDouble()) + " Mb"
        else if (size.toFloat() < sizeTerra) result = df.format((size / sizeGb).toDouble()) + " Gb"

        return result
    }

    /**
     * Being lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    /**
     * A null or unlisted code returns "unknown".
     */
    fun categoryName(category: Int?): String {
        // Maps a BluetoothClass.Device.Major code to its constant's name, e.g. Major.PHONE gives
        // PHONE; AUDIO_VIDEO is tested first and every other match sits in the inner chain.
        return if (category == null || category != Major.AUDIO_VIDEO) {
            if (category != null && category == Major.COMPUTER) {
                "COMPUTER"
            } else if (category != null && category == Major.HEALTH) {
                "HEALTH"
            } else if (category != null && category == Major.IMAGING) {
                "IMAGING"
            } else if (category != null && category == Major.MISC) {
                "MISC"
            } else if (category != null && category == Major.NETWORKING) {
                "NETWORKING"
            } else if (category != null && category == Major.PERIPHERAL) {
                "PERIPHERAL"
            } else if (category != null && category == Major.PHONE) {
                "PHONE"
            } else if (category != null && category == Major.TOY) {
                "TOY"
            } else if (category != null && category == Major.UNCATEGORIZED) {
                "UNCATEGORIZED"
            } else if (category != null && category == Major.WEARABLE) {
                "WEARABLE"
            } else {
                "unknown"
            }
        } else {
            "AUDIO_VIDEO"
        }
    }

    /**
     * Depth-first walk that appends matching files to documentFiles and returns that same list,
     * not a new one. listFiles returns null for a non-directory or unreadable folder, which ends
     * that branch.
     */
    fun collectDocuments(parentDir: File): ArrayList<File> {
        val listFile: Array<File> = parentDir.listFiles() ?: return documentFiles
        if (listFile.isNotEmpty()) {
            for (i in listFile.indices) {
                if (listFile[i].isDirectory) {
                    collectDocuments(listFile[i])
                } else {
                    // Matching is case-sensitive, so report.PDF is not collected; archives,
                    // databases and logs such as zip, rar, tar, db and log also count as
                    // documents.
                    if (
                        listFile[i].name.endsWith(".doc") || listFile[i].name.endsWith(".docx") ||
                        listFile[i].name.endsWith(".xls") || listFile[i].name.endsWith(".xlsx") ||
                        listFile[i].name.endsWith(".ppt") || listFile[i].name.endsWith(".pptx") ||
                        listFile[i].name.endsWith(".pdf") || listFile[i].name.endsWith(".rtf") ||
                        listFile[i].name.endsWith(".txt") || listFile[i].name.endsWith(".zip") ||
                        listFile[i].name.endsWith(".rar") || listFile[i].name.endsWith(".csv") ||
                        listFile[i].name.endsWith(".html") || listFile[i].name.endsWith(".htm") ||
                        listFile[i].name.endsWith(".ods") || listFile[i].name.endsWith(".odt") ||
                        listFile[i].name.endsWith(".dat") || listFile[i].name.endsWith(".db") ||
                        listFile[i].name.endsWith(".dbf") || listFile[i].name.endsWith(".log") ||
                        listFile[i].name.endsWith(".mdb") || listFile[i].name.endsWith(".sav") ||
                        listFile[i].name.endsWith(".sql") || listFile[i].name.endsWith(".tar") ||
                        listFile[i].name.endsWith(".xml") || listFile[i].name.endsWith(".key") ||
                        listFile[i].name.endsWith(".odp") || listFile[i].name.endsWith(".pps") ||
                        listFile[i].name.endsWith(".xlsm") || listFile[i].name.endsWith(".tex") ||
                        listFile[i].name.endsWith(".wpd")
                    ) {
                        documentFiles.add(listFile[i])
                    }
                }
            }
        }
        return documentFiles
    }

    @SuppressLint("SuspiciousIndentation")
    fun initInterstitialAd() {
        // Creates the interstitial from the string resource; loadInterstitialAd needs this to have
        // run first.
        interstitialAd = MaxInterstitialAd(resources.getString(R.string.applovinInterstitial), this)

        interstitialAd!!.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                Log.e("TAGS_ADS", "ADS LOADED")


            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.e("TAGS_ADS", "ADS AD FAILED")

                // Requests a new ad straight after a failed load, with no delay between attempts.
                loadInterstitialAd()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Log.e("TAGS_ADS", "ADS DISPLAYED")

            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Log.e("TAGS_ADS", "ADS DISPLAYED FAILED")

                loadInterstitialAd()
            }

            override fun onAdClicked(ad: MaxAd) {
                Log.e("TAGS_ADS", "ADS CLICKED")

            }

            override fun onAdHidden(ad: MaxAd) {
                Log.e("TAGS_ADS", "ADS HIDDEN")

                // Reloads after the ad closes so another is ready for the next show.
                loadInterstitialAd()

            }

            override fun onAdCollapsed(ad: MaxAd) {
                Log.e("TAGS_ADS", "ADS COLLAPSED")

            }

            override fun onAdExpanded(ad: MaxAd) {
                Log.e("TAGS_ADS", "ADS EXPANDED")

            }
        })


        loadInterstitialAd()

    }

    /**
     * If initInterstitialAd has not run, interstitialAd is null, and the !! exception is caught
     * and logged rather than thrown.
     */
    fun loadInterstitialAd() {


        try {
            interstitialAd!!.loadAd()
        } catch (ex: Exception) {
            Log.e("TAG", "ADS ERROR")
        }
    }

    /**
     * With WiFi on and ads enabled, shows a modal, non-cancelable dialog and starts the intent
     * 3000 ms later on the main thread; otherwise it starts the intent at once. No interstitial is
     * shown here.
     */
    fun launchWithAd(context: Context, intent: Intent) {


        try {
            if (isWifiEnabled()) {
                if (adsEnabled) {
                    val progressDialog = ProgressDialog(this)
                    progressDialog.setMessage(getString(R.string.please_wait_ads))
                    progressDialog.setTitle(getString(R.string.loading_text))
                    progressDialog.isIndeterminate = true
                    progressDialog.setCancelable(false)
                    progressDialog.setCanceledOnTouchOutside(false)
                    progressDialog.show()
                    Handler(Looper.getMainLooper()).postDelayed({
                        progressDialog.dismiss()
                        // The dialog belongs to this activity, while the launch goes through the
                        // given context, which may be a different one.
                        context.startActivity(intent)
                    }, 3000)
                } else {
                    context.startActivity(intent)

                }
            } else {
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            Log.d("", "" + e)
            e.printStackTrace()
        }
    }

    /**
     * Defers a launch until the user closes an ad: only onAdHidden acts, starting the intent and
     * then asking the activity to load the next interstitial.
     */
    class AdLaunchListener(
        private val context: Context,
        private val intent: Intent,
        private val activity: FileScanActivity
    ) : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {

        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

        }

        override fun onAdDisplayed(ad: MaxAd) {

        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

        }

        override fun onAdClicked(ad: MaxAd) {

        }

        override fun onAdHidden(ad: MaxAd) {
            context.startActivity(intent)
            activity.loadInterstitialAd()
        }

    }
}
