/*
 * Starts VideoPlayerActivity through Robolectric with the extras "video_source" and "video_title".
 * The checks read the VideoView through its shadow and the title from tvVideoTitle.
 */
package com.solrotra.commonlibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.solrotra.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** A page's video plays full screen under its title. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private VideoPlayerActivity play(String source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_source", source).putExtra("video_title", "宣传片");
        // setup() drives the activity through create, start and resume, so playback has already
        // been requested when it returns.
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheSourceItIsGiven() {
        VideoPlayerActivity activity = play("http://127.0.0.1:8080/files/video/a.mp4");
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1:8080/files/video/a.mp4", video.getVideoURIString());
        // The video is already in the started state without any tap.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("宣传片", ((TextView) activity.findViewById(R.id.tvVideoTitle)).getText().toString());

        // a page's local file is a path without a scheme
        ShadowVideoView local = shadowOf((VideoView) play("/sdcard/jtx/b.mp4").findViewById(R.id.videoView));
        assertEquals("file:///sdcard/jtx/b.mp4", local.getVideoURIString());
    }

    @Test
    public void noSourceClosesTheScreen() {
        // An empty source makes the activity finish itself during setup.
        assertTrue(play("").isFinishing());
    }
}
