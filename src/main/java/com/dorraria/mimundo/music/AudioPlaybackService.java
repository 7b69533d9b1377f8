/*
 * Runs music playback in a foreground service that other code reaches through MMApplication once
 * onStartCommand registers it and calls back the PlaybackKickstarter. Control flows from playSongs
 * or the skip and toggle methods into playCurrent, which builds a fresh MediaPlayer and prepares
 * it asynchronously; onPrepared then calls start, which takes audio focus and, for a preview, arms
 * the mPreviewEnd timer on the main handler. mSongs, mIndex, mMediaPlayer and mPrepared are shared
 * by all these paths. onStateChanged refreshes the notification and posts the bus event after each
 * step, and close undoes the registration.
 */
package com.dorraria.mimundo.music;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.event.PlayerStatusChangedEvent;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.managers.MusicManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Music;
import com.dorraria.mimundo.model.MusicAlbum;
import com.dorraria.mimundo.model.MusicSong;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.receiver.HeadsetButtonsReceiver;
import com.dorraria.mimundo.receiver.LaunchNowPlayingReceiver;
import com.dorraria.mimundo.receiver.NextBroadcastReceiver;
import com.dorraria.mimundo.receiver.PlayPauseBroadcastReceiver;
import com.dorraria.mimundo.receiver.PreviousBroadcastReceiver;
import com.dorraria.mimundo.receiver.StopServiceBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Foreground service that plays a song list through MediaPlayer: a downloaded song from its file,
 * any other from its stream URL. A premium song played by a free user is only a preview: it starts
 * at the preview start and stops when its preview time is over. Every change of song or state is
 * posted on the bus as a PlayerStatusChangedEvent.
 */
public class AudioPlaybackService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Used by startForeground and by each notify in onStateChanged, so updates replace the one
     * foreground notification.
     */
    public static final int NOTIFICATION_ID = 5421;
    /**
     * Serves as both the channel id and its visible name; the channel is created with low
     * importance on Android O and later.
     */
    private static final String CHANNEL_ID = "MusicPlayer";

    private MMApplication mApp;
    private AudioManager mAudioManager;
    private ComponentName mMediaButtonReceiver;
    /**
     * Runs only the mPreviewEnd timer; pausing, seeking, starting and releasing each remove it
     * first, so a stale timer cannot stop the next song.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    /**
     * True only between onPrepared and the next releasePlayer; the getters and controls check it
     * because a MediaPlayer must not be started, sought or queried before it is prepared.
     */
    private boolean mPrepared = false;
    /**
     * A private copy of the list passed to playSongs; while it is non-empty, mIndex always points
     * inside it.
     */
    private List<MusicSong> mSongs = new ArrayList<>();
    private int mIndex = 0;
    private boolean mShuffle = false;
    private final Random mRandom = new Random();

    private final Runnable mPreviewEnd = new Runnable() {
        @Override
        public void run() {
            // Stops at the end of the preview and goes back to its start, so play replays it.
            if (mMediaPlayer != null && mPrepared) {
                mMediaPlayer.pause();
                mMediaPlayer.seekTo((int) getCurrentSong().getStartPreviewTime());
            }
            // Reports the paused state so the notification switches to the play icon.
            onStateChanged(null);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mApp = (MMApplication) getApplicationContext();
        // Done once per service instance, since onStartCommand runs again on each start request.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mMediaButtonReceiver = new ComponentName(getPackageName(), HeadsetButtonsReceiver.class.getName());
            mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiver);
        }
        // Started with startForegroundService on O+, so it goes foreground at once.
        startForeground(NOTIFICATION_ID, buildNotification());
        mApp.setService(this);
        // The kickstarter answers by handing its pending list and position to playSongs.
        mApp.getPlaybackKickstarter().onServiceRunning(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void playSongs(List<MusicSong> songs, int position) {
        if (songs == null || songs.isEmpty()) return;
        // Taken before the list is replaced so the bus event can name the song that was playing.
        Integer lastId = getCurrentSongId();
        mSongs = new ArrayList<>(songs);
        // Clamps the position into range: with 3 songs, -2 becomes 0 and 7 becomes 2.
        mIndex = Math.max(0, Math.min(position, mSongs.size() - 1));
        playCurrent(lastId);
    }

    public MusicSong getCurrentSong() {
        return mSongs.isEmpty() ? null : mSongs.get(mIndex);
    }

    public void skipToNextTrack() {
        if (mSongs.isEmpty()) return;
        Integer lastId = getCurrentSongId();
        // Shuffle draws random indexes until one differs from the current one; with a single song
        // it takes the wrap-around branch and replays that song.
        if (mShuffle && mSongs.size() > 1) {
            int next;
            do {
                next = mRandom.nextInt(mSongs.size());
            } while (next == mIndex);
            mIndex = next;
        } else {
            // Wraps from the last song to the first: with 4 songs, index 3 becomes 0.
            mIndex = (mIndex + 1) % mSongs.size();
        }
        playCurrent(lastId);
    }

    public void skipToPreviousTrack() {
        if (mSongs.isEmpty()) return;
        Integer lastId = getCurrentSongId();
        // Adding the size before the modulo keeps the result non-negative: index 0 of 4 becomes 3.
        // Shuffle is not used going back.
        mIndex = (mIndex - 1 + mSongs.size()) % mSongs.size();
        playCurrent(lastId);
    }

    public void togglePlaybackState() {
        // With no player, as after an error or a failed data source, the current song is loaded
        // again; while it is still preparing, the toggle does nothing.
        if (mMediaPlayer == null) {
            playCurrent(null);
        } else if (mPrepared) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mHandler.removeCallbacks(mPreviewEnd);
                onStateChanged(null);
            } else {
                MusicSong song = getCurrentSong();
                // A resumed preview is stopped after only the time left: resumed at 40000 ms in a
                // window ending at 60000 ms, it stops after 20000 ms, and at once if already past
                // the end.
                start(isPreview(song) ? previewEnd(song) - mMediaPlayer.getCurrentPosition() : 0);
            }
        }
    }

    /**
     * Releases the player, drops the list and the notification and tells the application that no
     * music service runs, then stops the service.
     */
    public void stopAndClosePlayback() {
        close();
        stopSelf();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * False while the current song is loading (or nothing is loaded).
     */
    public boolean isPrepared() {
        return mPrepared;
    }

    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * A preview can only be sought inside its own window.
     */
    public void seekTo(int position) {
        if (!mPrepared) return;
        MusicSong song = getCurrentSong();
        if (isPreview(song)) {
            // Clamps the seek into the preview window: with a start of 30000 and a length of
            // 30000, a seek to 75000 lands at 60000 and one to 5000 lands at 30000.
            position = (int) Math.max(song.getStartPreviewTime(), Math.min(position, previewEnd(song)));
        }
        mMediaPlayer.seekTo(position);
        // A playing preview gets its stop rescheduled for the time left from the new position; a
        // paused one is timed again when it resumes.
        if (mMediaPlayer.isPlaying() && isPreview(song)) {
            mHandler.removeCallbacks(mPreviewEnd);
            mHandler.postDelayed(mPreviewEnd, Math.max(0, previewEnd(song) - position));
        }
    }

    public boolean isShuffle() {
        return mShuffle;
    }

    public void setShuffle(boolean shuffle) {
        mShuffle = shuffle;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        MusicSong song = getCurrentSong();
        if (isPreview(song)) {
            // A preview always begins at its preview start and gets its full preview time.
            mp.seekTo((int) song.getStartPreviewTime());
            start(song.getPreviewTime());
        } else {
            start(0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mHandler.removeCallbacks(mPreviewEnd);
        // Without shuffle, the end of the last song stops playback instead of wrapping; with
        // shuffle, play goes on.
        if (mShuffle || mIndex < mSongs.size() - 1) {
            skipToNextTrack();
        } else {
            onStateChanged(null);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        onStateChanged(null);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion; the next toggle rebuilds the player.
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any loss of focus (permanent, transient or "may duck") pauses the music.
        if (focusChange < 0 && isPlaying()) {
            // A later gain of focus does nothing here, so playback does not resume by itself.
            togglePlaybackState();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartService = new Intent(this, KitKatFixActivity.class);
        // NEW_TASK is required to start an activity from a service context.
        restartService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(restartService);
    }

    @Override
    public void onDestroy() {
        // close also abandons audio focus and removes the notification before the media button
        // receiver is unregistered.
        close();
        if (mAudioManager != null) {
            mAudioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiver);
        }
        super.onDestroy();
    }

    private void playCurrent(Integer lastId) {
        // The previous player and its timer go first, so only one MediaPlayer exists at a time.
        releasePlayer();
        MusicSong song = getCurrentSong();
        // A free user gets no premium song without a preview.
        if (song == null || (isPreview(song) && song.getPreviewTime() <= 0)) {
            onStateChanged(lastId);
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        try {
            // getSource gives the local file when the song is downloaded, else the stream URL.
            mMediaPlayer.setDataSource(getSource(song));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failed data source leaves no player, but the play is still reported below and the
            // toggle can retry.
            releasePlayer();
        }
        // The play is reported, so that the popular songs follow what users play.
        ApiClient.getServiceClient(this).playSong(UserManager.getInstance(this).getAccessToken(),
                String.valueOf(song.getId()), new Callback<MusicSong>() {
                    @Override
                    public void success(MusicSong musicSong, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
        // Posted before preparation ends, so listeners first see the new song as not prepared.
        onStateChanged(lastId);
    }

    /**
     * The stored copy of the song in MusicManager knows whether it was downloaded.
     */
    private String getSource(MusicSong song) {
        MusicSong stored = song;
        Music music = MusicManager.getInstance(this).getMusic();
        if (music != null) {
            for (MusicAlbum album : music.getAlbums()) {
                for (MusicSong s : album.getSongs()) {
                    // Ids are boxed, hence equals; if several albums hold the song, the last match
                    // wins.
                    if (s.getId() != null && s.getId().equals(song.getId())) stored = s;
                }
            }
        }
        // The stored copy decides whether a local file exists, while the URL comes from the song
        // that was passed in.
        return stored.isDownloadedAndReadyForPlayOffline(this) ? stored.getFilePath(this) : song.getUrl();
    }

    /**
     * Starts the prepared player; for a preview, stops it again after previewLeft ms.
     */
    private void start(long previewLeft) {
        // Focus is requested on every start and the result is not checked, so playback starts even
        // if focus is refused.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mMediaPlayer.start();
        mHandler.removeCallbacks(mPreviewEnd);
        if (isPreview(getCurrentSong())) {
            mHandler.postDelayed(mPreviewEnd, Math.max(0, previewLeft));
        }
        onStateChanged(null);
    }

    private boolean isPreview(MusicSong song) {
        // Checked against UserManager at each call, so the answer can change while a song is
        // loaded.
        return song != null && song.isPremium() && !UserManager.getInstance(this).isPremium();
    }

    private long previewEnd(MusicSong song) {
        // End of the preview window in ms: a start of 30000 plus a length of 30000 gives 60000.
        return song.getStartPreviewTime() + song.getPreviewTime();
    }

    private Integer getCurrentSongId() {
        MusicSong song = getCurrentSong();
        return song != null ? song.getId() : null;
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mPreviewEnd);
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void close() {
        Integer lastId = getCurrentSongId();
        releasePlayer();
        mSongs = new ArrayList<>();
        mIndex = 0;
        if (mAudioManager != null) mAudioManager.abandonAudioFocus(this);
        stopForeground(true);
        // Detaches from MMApplication only if still the registered service, so a closing older
        // instance cannot unset a newer one.
        if (mApp != null && mApp.getService() == this) {
            mApp.setService(null);
            mApp.setIsServiceRunning(false);
        }
        // A last event with no current song tells listeners the song stopped; nothing is posted if
        // nothing was loaded.
        if (lastId != null) BusManager.getInstance().post(new PlayerStatusChangedEvent(null, lastId));
    }

    private void onStateChanged(Integer lastId) {
        // Notifies only while registered, so a late callback after close does not bring the
        // notification back.
        if (mApp != null && mApp.getService() == this) {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification());
        }
        BusManager.getInstance().post(new PlayerStatusChangedEvent(getCurrentSongId(), lastId));
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        MusicSong song = getCurrentSong();
        boolean playing = isPlaying();
        // Ongoing only while playing, so a paused notification can be swiped away, which fires
        // StopServiceBroadcastReceiver through the delete intent.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(song != null ? song.getTitle() : getString(R.string.app_name))
                .setContentText(song != null ? song.getAlbumTitle() : "")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(playing)
                .setContentIntent(broadcast(LaunchNowPlayingReceiver.class))
                .setDeleteIntent(broadcast(StopServiceBroadcastReceiver.class))
                .addAction(android.R.drawable.ic_media_previous, null, broadcast(PreviousBroadcastReceiver.class))
                .addAction(playing ? R.drawable.ic_player_pause : R.drawable.ic_player_play, null, broadcast(PlayPauseBroadcastReceiver.class))
                .addAction(android.R.drawable.ic_media_next, null, broadcast(NextBroadcastReceiver.class))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, null, broadcast(StopServiceBroadcastReceiver.class))
                .build();
    }

    private PendingIntent broadcast(Class<?> receiver) {
        // Each receiver class makes a distinct intent, so the shared request code 0 does not merge
        // these PendingIntents.
        return PendingIntent.getBroadcast(this, 0, new Intent(this, receiver), PendingIntent.FLAG_IMMUTABLE);
    }
}
