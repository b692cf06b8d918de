/*
 * Plays one video full screen from the source named in the intent extras. onInitView checks the
 * source first and closes the screen with a toast if it is missing. Otherwise it sets the title,
 * wires the close button, the controls and an error toast, and starts playback. onPause and
 * onDestroy look up the same VideoView by id to pause it and to stop it.
 */
package com.solrotra.commonlibrary.base

import android.net.Uri
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.R
import java.io.File

/**
 * Plays a video full screen with the platform player and its controls. Extras: "video_source" (a
 * file path, or a file:/content:/http(s): URI) and "video_title".
 */
class VideoPlayerActivity : MyBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_video_player

    override fun onInitView() {
        val source = intent.getStringExtra("video_source")
        if (source.isNullOrEmpty()) {
            ToastUtils.showToast(this, "视频地址错误")
            finish()
            return
        }
        findViewById<TextView>(R.id.tvVideoTitle).text = intent.getStringExtra("video_title")
        findViewById<TextView>(R.id.tvVideoClose).setOnClickListener { finish() }
        val videoView = findViewById<VideoView>(R.id.videoView)
        videoView.setMediaController(MediaController(this))
        // Returning true marks the error as handled, so the VideoView shows only this toast and
        // not its own error dialog.
        videoView.setOnErrorListener { _, _, _ ->
            ToastUtils.showToast(this, "视频无法播放")
            true
        }
        videoView.setVideoURI(if (source.contains(":")) Uri.parse(source) else Uri.fromFile(File(source)))
        videoView.start()
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.videoView).pause()
    }

    override fun onDestroy() {
        findViewById<VideoView>(R.id.videoView).stopPlayback()
        super.onDestroy()
    }
}
