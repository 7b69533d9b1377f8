/*
 * Keeps the player's views in step with AudioPlaybackService, which it reaches through
 * MMApplication only while the service is running; with no service every control does nothing.
 * updatePlayerStatus refreshes the song, icons, loading bars and shuffle when the view is created,
 * on resume and on each PlayerStatusChangedEvent. Position and duration come from a runnable that
 * reposts itself every second between onResume and onPause. MainActivity passes how far the panel
 * is open through setVisibilityPercentage, and the fragment calls MainActivity back to show, hide,
 * expand or collapse the panel.
 */
package com.dorraria.mimundo.ui.fragment.music;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.event.PlayerStatusChangedEvent;
import com.dorraria.mimundo.model.MusicSong;
import com.dorraria.mimundo.music.AudioPlaybackService;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The music player in MainActivity's sliding panel: a minimized bar that fades into the full
 * player as the panel opens. Its controls drive AudioPlaybackService, and it follows the service
 * through PlayerStatusChangedEvent.
 */
public class PlayerFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView and null before it, which setVisibilityPercentage
     * checks through mHeaderContainer.
     */
    @BindView(R.id.player_header_container) View mHeaderContainer;
    @BindView(R.id.player_minimized_player_container) View mMinimizedPlayerContainer;
    @BindView(R.id.player_btn_play_pause) ImageView mBtnPlayPause;
    @BindView(R.id.minimized_player_btn_play_pause_icon) ImageView mBtnMinimizedPlayPause;
    @BindView(R.id.player_divider) View mPlayerDivider;
    @BindView(R.id.player_seekbar) SeekBar mSeekbar;
    @BindView(R.id.player_progress) ProgressBar mStreamingProgressBar;
    @BindView(R.id.minimized_player_progress) ProgressBar mMinimizedStreamingProgressBar;
    @BindView(R.id.player_seekbar_indicator_text) TextView mSeekbarIndicatorText;
    @BindView(R.id.player_duration) TextView mDuration;
    @BindView(R.id.player_song) TextView mSongTitle;
    @BindView(R.id.player_album) TextView mAlbumTitle;
    @BindView(R.id.minimized_player_song) TextView mMinimizedSongTitle;
    @BindView(R.id.minimized_player_album) TextView mMinimizedAlbumTitle;
    @BindView(R.id.player_song_cover) ImageView mSongCover;
    @BindView(R.id.player_btn_next) View mBtnNext;
    @BindView(R.id.player_btn_prev) View mBtnPrevious;
    @BindView(R.id.player_btn_shuffle) ImageView mBtnShuffle;

    private MMApplication mApp;
    private final Handler mHandler = new Handler();

    /**
     * Moves the seek bar with the song once a second while the player shows.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            AudioPlaybackService service = getService();
            if (service != null && service.isPrepared()) {
                // The max is set on every tick because the duration is only known once the service
                // is prepared, and it changes with each song.
                mSeekbar.setMax(service.getDuration());
                mSeekbar.setProgress(service.getCurrentPosition());
                mSeekbarIndicatorText.setText(formatTime(service.getCurrentPosition()));
                mDuration.setText(formatTime(service.getDuration()));
            }
            // Reposts itself even while no service is prepared, so the bar picks up a song that
            // starts later; onPause removes it to end the loop.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, fragmentView);
        // Kept for getService, and set before updatePlayerStatus below, which needs it.
        mApp = (MMApplication) getActivity().getApplicationContext();
        // Registers this fragment with the application as the now-playing fragment.
        mApp.setNowPlayingFragment(this);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the updater's own setProgress calls come with
                // fromUser false and would otherwise seek to where playback already is.
                if (fromUser && getService() != null) getService().seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        updatePlayerStatus();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePlayerStatus();
        // Starts the once-a-second loop; it is paired with removeCallbacks in onPause, so only one
        // loop runs.
        mHandler.post(mProgressUpdater);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mProgressUpdater);
    }

    /**
     * Plays the songs from position and shows the player.
     */
    public void playSongs(List<MusicSong> songs, int position) {
        // Hands the list and start index to the application's playback kickstarter, then asks
        // MainActivity to show the panel.
        mApp.getPlaybackKickstarter().initPlaybackService(getActivity(), songs, position);
        ((MainActivity) getActivity()).showPlayer();
    }

    /**
     * percentage is how far the panel is open: the minimized bar fades out over the first tenth,
     * then the full player fades in.
     */
    public void setVisibilityPercentage(float percentage) {
        if (mHeaderContainer == null) return;
        // Example: at 0.05 the header is hidden and the bar has alpha 1 − 0.5 = 0.5, reaching 0 at
        // 0.1; at 0.6 the header shows at 0.6 and the bar is hidden. bringToFront draws the
        // visible container over the other.
        if (percentage <= 0.1) {
            mHeaderContainer.setAlpha(0f);
            mMinimizedPlayerContainer.setAlpha(Math.max(0, 1f - (10 * percentage)));
            mMinimizedPlayerContainer.bringToFront();
        } else {
            mHeaderContainer.setAlpha(percentage);
            mMinimizedPlayerContainer.setAlpha(0f);
            mHeaderContainer.bringToFront();
        }
        // The divider shows except when the panel is fully open; INVISIBLE keeps its space in the
        // layout.
        mPlayerDivider.setVisibility(percentage == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe
    public void onPlayerStatusChanged(PlayerStatusChangedEvent event) {
        // The service is gone (closed from its notification too): the music player goes with it,
        // as with its own close button, unless the radio is what the panel shows.
        if (getService() == null && isAlive() && ((View) fragmentView.getParent()).getVisibility() == View.VISIBLE) {
            ((MainActivity) getActivity()).hidePlayer();
        }
        updatePlayerStatus();
    }

    private AudioPlaybackService getService() {
        // Null before onCreateView sets mApp, or while the service is not running.
        return mApp != null && mApp.isServiceRunning() ? mApp.getService() : null;
    }

    private void updatePlayerStatus() {
        AudioPlaybackService service = getService();
        MusicSong song = service != null ? service.getCurrentSong() : null;
        // Without a current song the views keep whatever they showed last.
        if (song == null || !isAlive()) return;
        mSongTitle.setText(song.getTitle());
        mMinimizedSongTitle.setText(song.getTitle());
        mAlbumTitle.setText(song.getAlbumTitle());
        mMinimizedAlbumTitle.setText(song.getAlbumTitle());
        ImageLoader.getInstance().displayImage(song.getImg(), mSongCover, mDisplayImageOptions);
        int icon = service.isPlaying() ? R.drawable.ic_player_pause : R.drawable.ic_player_play;
        mBtnPlayPause.setImageResource(icon);
        mBtnMinimizedPlayPause.setImageResource(icon);
        // The progress bars show while the service is not yet prepared.
        int loading = service.isPrepared() ? View.INVISIBLE : View.VISIBLE;
        mStreamingProgressBar.setVisibility(loading);
        mMinimizedStreamingProgressBar.setVisibility(loading);
        // Shuffle off dims the button to 0.4 rather than hiding it.
        mBtnShuffle.setAlpha(service.isShuffle() ? 1f : 0.4f);
    }

    static String formatTime(int millis) {
        // Whole seconds, with minutes unbounded: 125000 ms is 125 s, shown as "2:05", and 3725000
        // ms gives "62:05"; Locale.US keeps the digits ASCII.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    void onClickOnMinimizedPlayPause(View v) {
        if (getService() != null) getService().togglePlaybackState();
    }

    void onClickOnNext(View v) {
        if (getService() != null) getService().skipToNextTrack();
    }

    void onClickOnPrevious(View v) {
        if (getService() != null) getService().skipToPreviousTrack();
    }

    void onClickOnShuffle() {
        if (getService() != null) {
            // Flips shuffle, then refreshes the views at once so the button's alpha reflects it.
            getService().setShuffle(!getService().isShuffle());
            updatePlayerStatus();
        }
    }

    void onClickOnClosePlayer() {
        // Stops the service if one is running; the panel is hidden either way.
        if (getService() != null) getService().stopAndClosePlayback();
        ((MainActivity) getActivity()).hidePlayer();
    }

    void onClickOnFullPlayerContainer() {
        // Takes the touches of the open player, so they don't reach the screen below it.
    }

    void onClickOnExpand() {
        ((MainActivity) getActivity()).setPlayerExpanded();
    }

    void onClickOnMinimize() {
        ((MainActivity) getActivity()).setPlayerCollapsed();
    }

    @Override
    protected String getScreenName() {
        // Null makes BaseFragment track no screen for the player.
        return null;
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }
}
