/*
 * Reads a Playlist from the intent, hooks the media controller's next and previous buttons to move
 * through it, and starts with its current channel. Every switch goes through playChannel, which
 * plays the channel's URL with the inherited player and then reports the channel to the server
 * with the user's access token.
 */
package com.dorraria.mimundo.ui.fragment.tv;

import android.view.View;
import android.widget.MediaController;

import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Channel;
import com.dorraria.mimundo.model.Playlist;
import com.dorraria.mimundo.model.RequestTrackChannel;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.VideoViewerActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Plays the channels of extra "channel" (a Playlist) from its current position; the media
 * controls' next and previous change channel. The server is told of each channel that plays.
 */
public class TVPlayerActivity extends VideoViewerActivity {

    private Playlist mPlaylist;

    @Override
    protected void initUi() {
        super.initUi();
        mPlaylist = (Playlist) getIntent().getSerializableExtra("channel");
        // With no playlist or an empty one, no controller is attached and nothing plays.
        if (mPlaylist == null || mPlaylist.size() == 0) return;
        MediaController controller = new MediaController(this);
        // The first listener serves the controller's next button and the second its previous; each
        // moves the playlist's position and plays the channel it returns.
        controller.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playChannel(mPlaylist.next());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playChannel(mPlaylist.previous());
            }
        });
        mVideoView.setMediaController(controller);
        playChannel(mPlaylist.current());
    }

    private void playChannel(Channel channel) {
        play(channel.getUrl());
        // A slide's channel has no id and is not tracked.
        if (channel.getId() != null) {
            // The tracking call only reports: both callbacks are empty, so a failed report is
            // ignored and never stops playback.
            ApiClient.getServiceClient(this).trackSelectedChannel(UserManager.getInstance(this).getAccessToken(),
                    new RequestTrackChannel(channel.getId()), new Callback<Object>() {
                        @Override
                        public void success(Object o, Response response) {
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
        }
    }
}
