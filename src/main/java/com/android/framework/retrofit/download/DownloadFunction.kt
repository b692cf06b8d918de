/*
 * An RxJava mapping step that writes an HTTP response body to a file and emits that File. The
 * fluent setters choose the name, folder and listener before apply runs. Values left unset are
 * filled in on the first apply and then kept, so a reused instance writes later bodies to the same
 * name and folder. Bytes are copied in 4 KB chunks on the thread that runs apply, and progress
 * updates reach the listener on the main thread through a Handler.
 */
package com.android.framework.retrofit.download

import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.android.framework.network.MimeTypes
import com.android.framework.network.Progress
import com.android.framework.network.ProgressListener
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date

/**
 * 进度回调式的下载
 */
class DownloadFunction : Function<ResponseBody, ObservableSource<File>> {

    private var fileName: String = ""
    private var savePath: String = ""
    private var progress: ProgressListener? = null

    override fun apply(responseBody: ResponseBody): ObservableSource<File> {
        // The default name is the current time in milliseconds plus the suffix MimeTypes gives for
        // the content type. For example, a "jpg" suffix yields "<millis>.jpg", and no suffix
        // leaves the name without an extension.
        if (fileName.isEmpty()) {
            fileName = Date().time.toString()
            MimeTypes.getFileSuffixName(responseBody.contentType().toString())?.let {
                if (it.isNotEmpty()) fileName += (".$it")
            }
        }
        if (savePath.isEmpty()) {
            // The default folder is the root of external storage.
            savePath = Environment.getExternalStorageDirectory().absolutePath
        }

        // saveFile finishes before Observable.just receives its value, so the whole download
        // happens inside apply, and an IOException escapes from apply.
        return Observable.just(saveFile(responseBody, savePath, fileName))
    }

    /**
     * 设置下载的文件名称
     */
    fun withFileName(fileName: String): DownloadFunction {
        this.fileName = fileName
        return this
    }

    /**
     * 设置文件的保存路径
     */
    fun withSavePath(savePath: String): DownloadFunction {
        this.savePath = savePath
        return this
    }

    /**
     * 给一个进度监听回调
     */
    fun withProgress(progress: ProgressListener): DownloadFunction {
        this.progress = progress
        return this
    }

    /**
     *将http返回流写入文件
     */
    @Throws(IOException::class)
    private fun saveFile(
        responseBody: ResponseBody,
        destFileDir: String,
        destFileName: String
    ): File {
        val progressInfo = Progress()
        // OkHttp reports -1 when the length is unknown, so totalSize can be -1.
        progressInfo.totalSize = responseBody.contentLength()

        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        val buf = ByteArray(1024 * 4)
        var len: Int

        // The Handler is bound to the main looper, so the listener runs on the UI thread whatever
        // thread does the copy.
        val progressHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                progress?.onProgress(msg?.obj as Progress)
            }
        }

        try {
            inputStream = responseBody.byteStream()
            val dir = File(destFileDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val file = File(dir, destFileName)

            fos = FileOutputStream(file)
            while (true) {
                // read returns -1 at the end of the stream. A read of zero bytes also ends the
                // loop.
                len = inputStream.read(buf)
                if (len > 0) {
                    fos.write(buf, 0, len)
                    // 实时回传每一次写入的byte数
                    (Progress.Companion).changeProgress(progressInfo, len.toLong()) {
                        progressHandler.sendMessage(Message().apply { obj = progressInfo })
                    }
                } else {
                    break
                }
            }
            fos.flush()
            return file
        } finally {
            // The close calls run even when a read or write throws, and an IOException from
            // closing is only printed.
            try {
                inputStream?.close()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }
}
