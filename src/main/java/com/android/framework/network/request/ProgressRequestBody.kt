/*
 * Wraps another OkHttp request body so upload progress can be reported to a ProgressListener.
 * writeTo routes the wrapped body's bytes through a CountingSink, which updates its Progress after
 * each chunk and, when Progress.changeProgress runs its callback, posts that Progress to the
 * main-thread handler. Set the listener before the upload starts, since no listener means no
 * updates.
 */
package com.android.framework.network.request

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.android.framework.network.ProgressListener
import com.android.framework.network.Progress
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink
import java.io.IOException

class ProgressRequestBody(private val requestBody: RequestBody) : RequestBody() {

    var fileProgress: ProgressListener? = null

    // Delivers progress updates on the main thread
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            fileProgress?.onProgress(message?.obj as Progress)
        }
    }

    override fun contentType(): MediaType? = requestBody.contentType()

    /**
     * Returns this so it can be chained onto the constructor.
     */
    fun listener(fileProgress: ProgressListener): ProgressRequestBody {
        this.fileProgress = fileProgress
        return this
    }

    /**
     * An IOException yields -1, OkHttp's value for an unknown length, which then becomes the
     * progress total.
     */
    override fun contentLength(): Long {
        return try {
            requestBody.contentLength()
        } catch (e: IOException) {
            e.printStackTrace()
            -1
        }
    }

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = Okio.buffer(CountingSink(sink))
        requestBody.writeTo(bufferedSink)
        //上面的方法中requestBody.writerTo(bufferedSink)并不一定调用完成，所以我们需要手动调用flush手动刷新数据到sink中
        bufferedSink.flush()
    }


    private inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {

        private val progress: Progress = Progress()

        /**
         * Bytes are counted only after the delegate has accepted them.
         */
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            (Progress.Companion).changeProgress(progress, byteCount) {
                val message = Message()
                // The same Progress object is sent every time, so the listener reads its live
                // fields rather than a copy.
                message.obj = progress
                handler.sendMessage(message)
            }
        }

        /**
         * Each writeTo call creates a fresh CountingSink, so a retried upload restarts its count.
         */
        init {
            progress.totalSize = contentLength()
        }
    }

}
