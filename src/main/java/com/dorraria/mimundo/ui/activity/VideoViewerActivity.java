/*
 * Plays one video from the URL of the serialized Video in the intent, in a VideoView with a
 * MediaController for play, pause and seek, while the layout comes from getLayoutResourceId.
 */
package com.dorraria.mimundo.ui.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Video;

/**
 * Plays the video of extra "video" full screen, with the system's media controls.
 */
public class VideoViewerActivity extends BaseActivity {

    protected VideoView mVideoView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_video_viewer;
    }

    @Override
    protected void initUi() {
        mVideoView = findViewById(R.id.video_viewer);
        mVideoView.setMediaController(new MediaController(this));
        Video video = (Video) getIntent().getSerializableExtra("video");
        // Without a video or its URL nothing is loaded and the view stays blank.
        if (video != null && video.getUrl() != null) play(video.getUrl());
    }

    protected void play(String url) {
        // setVideoURI prepares asynchronously; calling start() right away is allowed, and playback
        // begins once preparation ends.
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_video_detail);
    }
}
