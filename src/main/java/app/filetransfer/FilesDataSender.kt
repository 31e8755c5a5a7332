/*
 * Sends a list of files from this device to a receiver over TCP. Constructing the object resolves
 * the receiver address and starts a thread that opens a control connection and hands it to a
 * FileSendWorker on a cached pool. The worker exchanges a handshake and totals on the control
 * stream. Then, for each file, it writes a header and streams the bytes over a new connection to
 * port 3030 once the receiver signals readiness. Counters on the outer object track bytes and
 * files sent while a progress thread runs, and the worker closes the sockets and shuts down the
 * pool at the end.
 */
package app.filetransfer

import android.content.Context
import android.os.Build
import android.util.Log
import app.async.TaskRunnable
import app.transfer.TransferFiles.FileTypes
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowSendingData
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The context must be a ShowSendingData, since init casts it. Paths are sent in list order, one
 * transfer per entry, so a duplicated path is sent twice.
 */
class FilesDataSender(context: Context, ip: String, port: Int, val filePaths: ArrayList<String>) :
    Runnable {
    val logTag = "FilesDataSender"
    val context: Context
    /**
     * This default is replaced in init by the constructor argument before the thread starts, so
     * run() always uses the given port.
     */
    var port = 8989
    /**
     * Stays null when the host lookup in init fails; the exception is only printed and the thread
     * is still started.
     */
    var address: InetAddress? = null
    /**
     * Runs the FileSendWorker that run() submits; the worker shuts the pool down when it finishes.
     */
    val executor: ExecutorService
    @JvmField
    val activity: ShowSendingData
    /**
     * Assigned in run(), assigned again to the same socket by FileSendWorker's init, and closed at
     * the end of the worker's run.
     */
    lateinit var socket: Socket

    @JvmField
    var totalBytesSent: Long = 0

    /**
     * Bytes of the current file only; zeroed just before each sendFile call.
     */
    var fileBytesSent: Long = 0
    /**
     * Counts files whose sendFile returned normally; a failure throws before the increment.
     */
    var sentFileCount: Int = 0
    val active = AtomicBoolean(true)

    init {
        this.context = context
        Log.d("FilesDataSender", "Ip received in file sender is : $ip and port:$port")
        this.activity = this.context as ShowSendingData

        try {
            this.address = InetAddress.getByName(ip)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
        this.port = port
        this.executor = Executors.newCachedThreadPool()
        try {
            // Started last so that address, port and executor are already set when run() reads
            // them on the new thread.
            Thread(this).start()
        } catch (e: Exception) {
            Log.e(this.logTag, e.toString())
        }
    }

    inner class FileSendWorker(socket: Socket?) : Runnable {
        lateinit var input: DataInputStream
        lateinit var output: DataOutputStream
        lateinit var progressThread: Thread
        @JvmField
        var totalBytes: Long = 0

        init {
            this@FilesDataSender.socket = socket!!
            try {
                this.input = DataInputStream(this@FilesDataSender.socket.getInputStream())
                this.output = DataOutputStream(this@FilesDataSender.socket.getOutputStream())
            } catch (e: Exception) {
                Log.e(
                    "FILE_SENDER_HANDLER",
                    """
              ${e.message}
              ${e.stackTrace}
               """.trimIndent()
                )
            }
        }

        // Waits for the receiver's signal, then streams the file over a separate connection on port 3030.
        fun sendFile(file: File) {
            Log.e("FileSender", " file to sent update path = " + file.path)
            try {
                // Blocks until the receiver writes a boolean on the control stream; only its
                // arrival matters, not its value.
                this.input.readBoolean()

                val socket = Socket()
                // Connects to the same host as the control socket with a 10 second timeout; a
                // timeout throws and ends the whole session.
                socket.connect(InetSocketAddress(this@FilesDataSender.address, 3030), 10000)
                val dataOutputStream = DataOutputStream(socket.getOutputStream())
                val fileInputStream = FileInputStream(file)
                val bufferSize: Int = 1024 * 1024

                val buffer = ByteArray(bufferSize)
                while (true) {
                    // Returns up to 1 MiB per call and -1 at end of file, so a 2.5 MiB file goes
                    // out as chunks summing to 2621440 bytes.
                    val bytesRead = fileInputStream.read(buffer, 0, buffer.size)
                    if (bytesRead == -1) {
                        break
                    }
                    dataOutputStream.write(buffer, 0, bytesRead)
                    this@FilesDataSender.totalBytesSent += bytesRead.toLong()
                    this@FilesDataSender.fileBytesSent += bytesRead.toLong()
                    try {
                        // Requests a one-nanosecond pause per chunk; an interrupt is only printed,
                        // so the copy continues.
                        Thread.sleep(0, 1)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                fileInputStream.close()
                // Closing this stream also closes the per-file socket it came from.
                dataOutputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("FileSender", "" + e.message)
                throw e   // a file that did not go ends the session instead of counting as sent
            }
            Log.e("FileSender", " file sent update path = " + file.path)
        }

        override fun run() {
            val filePaths: List<String> = this@FilesDataSender.filePaths
            try {
                // Continues only if the receiver's first boolean is true; false goes straight to
                // the cleanup below.
                if (this.input.readBoolean()) {
                    this.output.writeUTF(Build.MODEL)
                    // The receiver's reply to the model name is read so the stream stays in step,
                    // but it is not used.
                    this.input.readUTF()
                    for (element in filePaths) {
                        val file = File(element)
                        val fileSize = file.length()
                        // Lengths are summed before anything is sent; File.length gives 0 for a
                        // missing file, so such a file adds nothing.
                        this.totalBytes += fileSize
                    }
                    val fileCount = filePaths.size
                    // The receiver must read an int count and then a long total; two files of 3
                    // MiB and 5 MiB give 2 and 8388608.
                    this.output.writeInt(fileCount)
                    this.output.writeLong(this.totalBytes)

                    this.progressThread = Thread(TaskRunnable(this, this@FilesDataSender, 9))
                    this.progressThread.start()
                    // Type codes: 1 image, 2 video, 3 audio, 4 apk, 5 document; 0 otherwise.
                    var typeCode = 0
                    var i = 0
                    for (path in filePaths) {
                        // Reset per file so one file's code does not carry over to the next.
                        typeCode = 0
                        this@FilesDataSender.activity.runOnUiThread(
                            TaskRunnable(
                                this@FilesDataSender.activity,
                                path,
                                11
                            )
                        )
                        val file = File(path)
                        val headerName =
                            if (FileTypes.isApk(file.name)) {
                                typeCode = 4
                                // For an APK, the header carries the app name from FileTypes
                                // instead of a name built from the path.
                                val appName = FileTypes.getAppName(this@FilesDataSender.context, path)
                                Log.d(this@FilesDataSender.logTag, "gggggggggg:   name$appName")
                                appName
                            } else {
                                // The file name is cut at its first '.', so "/sdcard/pic.jpg"
                                // gives "/sdcard/pic"; a name without a dot is kept whole.
                                path.dropLast(file.name.length) + file.name.substringBefore(".")
                            }

                        // Each file's header goes out as name, path, int type code, then long
                        // length, in that order.
                        this.output.writeUTF(headerName)
                        this.output.writeUTF(path)
                        // These checks run after the APK branch, so an APK keeps 4 only if none of
                        // them also matches its name.
                        if (FileTypes.isImage(file.name)) {
                            typeCode = 1
                        } else if (FileTypes.isVideo(file.name)) {
                            typeCode = 2
                        } else if (FileTypes.isAudio(file.name)) {
                            typeCode = 3
                        } else if (FileTypes.isDocument(file.name)) {
                            typeCode = 5
                        }

                        Log.d(
                            this@FilesDataSender.logTag,
                            "runhhhhhhh: " + typeCode + "  name" + headerName
                        )
                        this.output.writeInt(typeCode)

                        // The length is read again here, so it can differ from the value summed
                        // into totalBytes if the file changed in between.
                        this.output.writeLong(file.length())
                        try {
                            Thread.sleep(0, 1)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        this@FilesDataSender.fileBytesSent = 0
                        Log.d(
                            "ContentValues",
                            "updateProgdfdfdfd: $typeCode   $headerName  $i"
                        )
                        // An exception from sendFile leaves the loop, skips the count and reaches
                        // the catch below.
                        sendFile(file)
                        this@FilesDataSender.sentFileCount++
                        i++
                    }
                    this.progressThread.interrupt()
                }
            } catch (e: Exception) {
                Log.e("FILE_SENDER_HANDLER", e.toString())
            }
            // Runs whether the loop finished or failed; closing the streams and the control socket
            // ends the session on this side.
            try {
                this.input.close()
                this.output.close()
                this@FilesDataSender.socket.close()
            } catch (e: Exception) {
                Log.e("FILE_SENDER_HANDLER", e.toString())
            }
            try {
                // Stops the pool once the task that run() submitted has ended.
                this@FilesDataSender.executor.shutdown()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun run() {
        try {
            Log.d(
                this.logTag,
                "Going to try connecting to " + this.address + " with port " + this.port
            )
            this.socket = Socket()
            // No timeout is given here; a failure is only logged, and then no worker starts.
            this.socket.connect(InetSocketAddress(this.address, this.port))
            this.executor.execute(
                FileSendWorker(
                    this.socket
                )
            )
        } catch (e: Exception) {
            Log.e(this.logTag, e.toString() + " Run 1")
        }
    }
}
