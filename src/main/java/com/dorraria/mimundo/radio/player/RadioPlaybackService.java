/*
 * Plays one internet radio station at a time through ExoPlayer, as a started Android Service that
 * holds audio focus, a CPU wake lock, a Wi-Fi lock, a media session, a remote control client and
 * an ongoing foreground notification. onStartCommand must run first, because it creates the
 * handler, the player, the audio manager helper and the session that later calls use. playRadio
 * takes the locks, goes foreground, builds a media source from the station URL and prepares the
 * player. ExoPlayer state callbacks map onto the string status in mPlayerStatus, which is
 * broadcast as an intent whose action is the package name. A player error opens a 60 second
 * reconnect window, held in mTryingToReconnect and closed by a Timer, during which sendError
 * prepares the same station again instead of reporting the error.
 */
package com.dorraria.mimundo.radio.player;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.model.Radio;
import com.dorraria.mimundo.radio.player.receiver.CloseServiceBroadcastReceiver;
import com.dorraria.mimundo.radio.player.receiver.HeadsetButtonsReceiver;
import com.dorraria.mimundo.radio.player.receiver.HeadsetPlugBroadcastReceiver;
import com.dorraria.mimundo.radio.player.receiver.LaunchNowPlayingReceiver;
import com.dorraria.mimundo.radio.player.receiver.PlayBroadcastReceiver;
import com.dorraria.mimundo.radio.player.remote_control_client.RemoteControlClientCompat;
import com.dorraria.mimundo.radio.player.remote_control_client.RemoteControlHelper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.utilities.util.NetworkUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ExoPlayer player, media-source and metadata callbacks all land on this instance. Only state
 * changes and player errors change behaviour; the other callbacks have empty bodies.
 */
public class RadioPlaybackService extends Service implements Player.EventListener, MediaSourceEventListener, MetadataOutput {
    /**
     * Every broadcast carries RESULT, set to STREAM_STATE_CHANGE or STREAM_ERROR. State broadcasts
     * put a RADIO_STATE_* value under STATECHANGE, and error broadcasts put the message under
     * ERROR.
     */
    public static final String STREAM_STATE_CHANGE = "stream_state_change";
    public static final String STATECHANGE = "state_change";
    public static final String STREAM_ERROR = "stream_error";
    public static final String RESULT = "result";
    public static final String ERROR = "error";

    public static final String ERROR_OFFLINE = "error_radio_offline";
    /**
     * These RADIO_STATE_* strings are the values mPlayerStatus takes. They are compared with
     * equals, so receivers must use these constants.
     */
    public static final String RADIO_STATE_CLOSED = "radio_state_closed";
    public static final String RADIO_STATE_PLAYING = "radio_state_playing";
    public static final String RADIO_STATE_CONNECTING = "radio_state_connecting";
    public static final String RADIO_STATE_STOPPED = "radio_state_stopped";
    public static final String RADIO_STATE_ERROR = "radio_state_error";
    public static final String RADIO_STATE_BUFFERING = "radio_state_buffering";

    /**
     * True once playRadio has started a station, and false after loadRadio. togglePlaybackState
     * uses it to decide whether a tap may pause or must start playback.
     */
    private boolean mPlayed = false;
    /**
     * Changed only through setIsMediaPlayerPrepared; nothing in this class sets it from player
     * events.
     */
    private boolean mMediaPlayerPrepared = false;
    private boolean mTrackChangedByUser = false;

    /**
     * The same id is used by startForeground, by notify in updateNotification and by cancel in
     * onDestroy, so each rebuild replaces the single ongoing notification.
     */
    public static final int NOTIFICATION_ID = 5420;

    private Service mService;

    private Context mContext;
    /**
     * Reconnect window timer. startReconectTimeout replaces it and stopReconectTimeout cancels it.
     */
    private Timer mTimer;
    /**
     * Time of the last stopPlayback, which startPlayback reads.
     */
    private Date mStopTime;

    // notifications
    private NotificationCompat.Builder mNotificationBuilder;

    /**
     * Holds the audio focus flag and the current, target and step volume values that the ducking
     * runnables use.
     */
    private MusicManagerHelper mAudioManagerHelper;

    private Bitmap mRadioImage = null;

    /**
     * Created in onStartCommand on the thread that runs it. Media source events are delivered
     * here, and togglePlaybackState moves its work onto this handler's looper.
     */
    private Handler mHandler;

    /**
     * Both locks are created lazily in initLocks and are released and set to null in locksRelease.
     */
    private PowerManager.WakeLock mWakeLock;
    private WifiManager.WifiLock mWifiLock;

    // media session
    private ComponentName mMediaButtonReceiverComponent;
    private AudioManager mAudioManager;
    /**
     * Built once in initRemoteControlClient and set to null in onDestroy.
     */
    private RemoteControlClientCompat mRemoteControlClientCompat;
    private MediaControllerCompat.TransportControls transportControls;
    private MediaSessionCompat mediaSession;

    private HeadsetPlugBroadcastReceiver mHeadsetPlugReceiver;

    /**
     * Set on every start command from the application's kickstarter, which then gets
     * onServiceRunning.
     */
    private PrepareServiceListener mPrepareServiceListener;

    //exoplayer set up vars
    private DataSource.Factory mediaDataSourceFactory;
    private MappingTrackSelector trackSelector;

    private SimpleExoPlayer exoPlayer;

    /**
     * Null until playRadio or a player callback first sets it. isPlayingRadio and isBufferingRadio
     * catch the resulting exception and return false.
     */
    private String mPlayerStatus;

    /**
     * Defaults to the music stream and is replaced by the streamType argument of playRadio or
     * loadRadio. Focus requests and volume ducking both use it.
     */
    private int mStreamType = AudioManager.STREAM_MUSIC;
    /**
     * Seconds, compared against the pause length that startPlayback computes.
     */
    private static final long RESUME_MAX_TIME = 30; // 30 segundos

    private Radio mRadio;
    /**
     * Three-state reconnect marker: null means no window is open, true means the window opened by
     * the first player error is still running, and false means the 60 second timer has expired.
     */
    private AtomicBoolean mTryingToReconnect = null;
    private MMApplication mApp;

    // lowers the stream volume step by step until the target volume is reached
    private Runnable duckDownVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: with current 10, target 4 and step 2, the volume goes to 8, 6 and 4, and
            // then the check fails and the reposting stops. The current value is read back from
            // AudioManager, so any clamping by the system counts toward the target.
            if (mAudioManagerHelper.getCurrentVolume() > mAudioManagerHelper.getTargetVolume()) {
                mAudioManager.setStreamVolume(mStreamType,
                        mAudioManagerHelper.getCurrentVolume() - mAudioManagerHelper.getStepDownIncrement(), 0);
                mAudioManagerHelper.setCurrentVolume(mAudioManager.getStreamVolume(mStreamType));
                // Repeats every 50 ms until the target is reached. There is no separate stop call;
                // the condition in the check ends the loop.
                mHandler.postDelayed(this, 50);
            }
        }
    };

    // raises the stream volume step by step until the target volume is reached
    private Runnable duckUpVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            // Mirror of the duck-down loop. Example: with current 3, target 7 and step 2, the
            // volume goes to 5 and then 7 and stops.
            if (mAudioManagerHelper.getCurrentVolume() < mAudioManagerHelper.getTargetVolume()) {
                mAudioManager.setStreamVolume(mStreamType,
                        mAudioManagerHelper.getCurrentVolume() + mAudioManagerHelper.getStepUpIncrement(), 0);
                mAudioManagerHelper.setCurrentVolume(mAudioManager.getStreamVolume(mStreamType));
                mHandler.postDelayed(this, 50);
            }
        }
    };

    /**
     * No-argument constructor that Android uses to create the service.
     */
    public RadioPlaybackService() {

    }

    /**
     * Only stores the context; onStartCommand overwrites mContext with the application context.
     */
    public RadioPlaybackService(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();


    }

    /**
     * All setup lives here, not in onCreate, so every start command re-registers the button
     * receiver and asks for audio focus again. The media session and player are built only once.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The setup below runs again on every start command; guards inside initMediaPlayers and
        // initRemoteControlClient keep their objects from being built twice.
        super.onStartCommand(intent, flags, startId);

        // init variables and vars
        mContext = getApplicationContext();
        mService = this;
        // A service's onStartCommand runs on the main thread, so this handler posts to the main
        // looper. Replacing it on each start leaves runnables posted to the old handler still
        // queued.
        mHandler = new Handler();
        mApp = ((MMApplication) getApplicationContext());
        // Other components reach the service through this application-held reference, because
        // onBind returns null.
        mApp.setRadioService(this);

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // initialize player
        initMediaPlayers();

        // get audio manager
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // init audio manager helper
        mAudioManagerHelper = new MusicManagerHelper();

        // gain audiofocus
        mAudioManagerHelper.setHasAudioFocus(requestAudioFocus());

        // init media button receiver component

        mMediaButtonReceiverComponent = new ComponentName(getPackageName(), HeadsetButtonsReceiver.class.getName());

        // add assets to remote control client
        mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiverComponent);

        initRemoteControlClient();

        // The kickstarter from MMApplication is stored as the PrepareServiceListener and is told
        // the service is running on every start command.
        setPrepareServiceListener(mApp.getRadioPlaybackKickstarter());

        getPrepareServiceListener().onServiceRunning(this);


        // keep the service running after it is killed
        return START_STICKY;
    }

    /**
     * Builds the remote control client and the headset-plug receiver on the first call only. Every
     * call then sets the playback state to PLAYING and sets the transport flags again.
     */
    public void initRemoteControlClient() {
        // The null check keeps the headset receiver from being registered twice; onDestroy
        // unregisters it.
        if (mRemoteControlClientCompat == null) {
            // build the PendingIntent for the remote control client
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);

            intent.setComponent(mMediaButtonReceiverComponent);

            // create and register the remote control client
            mRemoteControlClientCompat = new RemoteControlClientCompat(PendingIntent.getBroadcast(mContext, 0, intent, 0));

            RemoteControlHelper.registerRemoteControlClient(mAudioManager, mRemoteControlClientCompat);

            // Unplugging the headset stops the radio.
            mHeadsetPlugReceiver = new HeadsetPlugBroadcastReceiver();
            registerReceiver(mHeadsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }
        // Set to PLAYING whatever the player is actually doing, because this runs during setup and
        // not on state changes.
        mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
        // Lists previous, next, play, pause and stop as the keys the remote control supports.
        mRemoteControlClientCompat.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_STOP);
    }

    /**
     * The wake and Wi-Fi locks are taken only when a station plays, in playRadio. Any exception
     * here leaves the remaining setup steps undone.
     */
    private void initMediaPlayers() {
        // Any exception inside this block is swallowed. The player fields are then left null, and
        // a later exoPlayer call fails with a NullPointerException.
        try {
            // The player is built once; later start commands return here and keep the existing
            // session and player.
            if (exoPlayer != null) {
                return;
            }
            // Reached only while exoPlayer is null, so a session left by an earlier attempt whose
            // player build failed is released before it is replaced.
            if (mediaSession != null) {
                mediaSession.release();
            }
            // The session is tagged with the class simple name. transportControls comes from the
            // session's own controller.
            mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
            transportControls = mediaSession.getController().getTransportControls();

            mediaSession.setActive(true);
            // The session handles media buttons and transport controls itself, and routes them to
            // mediasSessionCallback.
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // The session metadata is fixed at build time: artist "...", and the app name as both
            // album and title.
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, getString(R.string.app_name))
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, getString(R.string.app_name))
                    .build());

            mediaSession.setCallback(mediasSessionCallback);

            // Factory with a bandwidth meter. It serves the SS and DASH chunk sources, HLS and
            // progressive non-RTMP streams.
            mediaDataSourceFactory = buildDataSourceFactory(true);
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();

            trackSelector = new DefaultTrackSelector(trackSelectionFactory);

            AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC);


            // The track selector wraps an adaptive selection factory, which is used when a stream
            // offers several variants.
            exoPlayer = new SimpleExoPlayer.Builder(mContext, new DefaultRenderersFactory(mContext)).setTrackSelector(trackSelector).build();
            // False means ExoPlayer does not manage audio focus. The service handles focus itself
            // through requestAudioFocus and audioFocusChangeListener.
            exoPlayer.setAudioAttributes(audioAttributes.build(), false);
            // Registers this service for the state and error callbacks that drive mPlayerStatus
            // and reconnects.
            exoPlayer.addListener(this);
            exoPlayer.addMetadataOutput(this);
        } catch (Exception e) {

        }

    }

    /**
     * Maps session transport commands to the service. Pause becomes a full stop, stop closes the
     * whole service, and play restarts the last station; play does nothing when no station has
     * been set.
     */
    private MediaSessionCompat.Callback mediasSessionCallback =
            new MediaSessionCompat.Callback() {
                @Override
                public void onPause() {
                    super.onPause();
                    pausePlayback();
                }

                @Override
                public void onStop() {
                    super.onStop();
                    stopAndClosePlayback();
                }

                @Override
                public void onPlay() {
                    super.onPlay();
                    playRadio(mRadio, mStreamType);
                }
            };

    /**
     * Initialize locks
     */
    private void initLocks() {
        // Each lock is created lazily, because locksRelease sets them to null after every stop, so
        // each play makes fresh ones.
        if (mWakeLock == null) {
            // lock the cpu
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rardiosWakeLock");
        }

        // The isHeld checks keep repeated playRadio calls from acquiring the same lock more than
        // once.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }

        // lock the wifi
        if (mWifiLock == null) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // WIFI_MODE_FULL keeps the Wi-Fi radio active while the screen is off, so the stream
            // keeps arriving.
            mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "rardiosLock");
        }

        if (!mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }
    }

    /**
     * Request andoid audio focus
     *
     * @return boolean true if can get audio focus, other wise false
     */
    private boolean requestAudioFocus() {
        // request audio focus
        int result = mAudioManager.requestAudioFocus(audioFocusChangeListener, mStreamType, AudioManager.AUDIOFOCUS_GAIN);

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // this app didn't get the audio focus so stop service
            mService.stopSelf();

            Toast.makeText(mContext, R.string.close_other_audio_apps, Toast.LENGTH_LONG).show();

            return false;
        }

        return true;
    }

    /**
     * Both transient losses, including the one that allows ducking, stop playback outright.
     * Regaining focus restarts only when the MMApplication try-play flag is set, and sendError and
     * a transient loss write that flag.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    mAudioManagerHelper.setHasAudioFocus(true);
                    // On regaining focus, playback resumes only if the stored try-play flag is
                    // true. Exceptions from startPlayback are swallowed.
                    if (MMApplication.getTryPlay(mContext)) {
                        try {
                            startPlayback();
                        } catch (Exception e) {

                        }
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    try {
                        // Records whether a stream was playing or still connecting at the moment
                        // of loss, so that a later gain resumes only in that case.
                        MMApplication.setTryPlay(mContext, isPlayingRadio() || isBufferingRadio());
                        stopPlayback();
                        mAudioManagerHelper.setHasAudioFocus(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // lost audio focus for an uncertain amount of time so just stop for good
                    MMApplication.getTryPlay(mContext);
                    // A permanent loss stops playback and marks the focus as lost. The try-play
                    // flag is not written in this branch.
                    stopPlayback();
                    mAudioManagerHelper.setHasAudioFocus(false);
                    break;
                default:
            }
        }
    };

    /**
     * Always builds the normal notification, with removeNotification false.
     */
    private Notification buildNotification(Radio radio) throws Exception {
        return buildJBNotification(radio, false);
    }

    /**
     * Update notification
     */
    public void updateNotification(Radio radio) {
        // A null radio leaves the current notification as it is. Otherwise a fresh notification is
        // built and posted under NOTIFICATION_ID, which replaces the foreground one; build
        // failures are only printed.
        if (radio != null) {
            try {
                Notification notification = buildJBNotification(radio, false);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mApp);
                notificationManager.notify(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the single-argument version, but passes removeNotification through to
     * buildJBNotification.
     */
    public void updateNotification(Radio radio, boolean removeNotification) {
        if (radio != null) {
            try {
                Notification notification = buildJBNotification(radio, removeNotification);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mApp);
                notificationManager.notify(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Uri getRadioDataSource(Radio radio) {
        // The station URL is used unchanged. Its extension or rtmp scheme later decides the media
        // source type in buildMediaSource.
        return Uri.parse(radio.getUrl());
    }

    @Override
    public IBinder onBind(Intent arg) {
        // The service cannot be bound. Callers reach it through the reference stored on
        // MMApplication.
        return null;
    }

    /**
     * Revive if kitkat kills it
     *
     * @param rootIntent
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // kitkat so restart
        Intent restartService = new Intent(this, KitKatFixActivity.class);

        // NEW_TASK is required because the activity is started from a Service context rather than
        // from an activity.
        restartService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(restartService);
    }

    private void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true without asking the system when the helper already records focus. When a request
     * is refused, two toasts show (one from requestAudioFocus and the one below), and stopSelf has
     * already been requested.
     */
    private boolean checkAndRequestAudioFocus() {
        if (!mAudioManagerHelper.hasAudioFocus()) {
            if (requestAudioFocus()) {
                return true;
            } else {
                Toast.makeText(mContext, R.string.unable_to_get_audio_focus, Toast.LENGTH_LONG).show();

                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Start playback
     *
     * @return boolean true if was started succesfully otherwise false
     */
    public boolean startPlayback() {
        // Returns false if focus cannot be obtained or if any step throws.
        try {
            if (checkAndRequestAudioFocus()) {


                try {
                    if (mStopTime != null) {
                        Date date = Calendar.getInstance().getTime();

                        // Absolute seconds since the last stop, taken modulo 60. Example: a stop
                        // 95 seconds ago gives 95 % 60 = 35, which is then compared with
                        // RESUME_MAX_TIME of 30.
                        long diff = Math.abs(mStopTime.getTime() - date.getTime()) / 1000 % 60;

                        if (diff < RESUME_MAX_TIME) {

                        } else if (diff == RESUME_MAX_TIME) {
                            // estuvo pausado 30 segundos exactos
                        } else {
                            // mas de 30 segundos
                        }
                    }
                } catch (Exception e) {
                    Log.d("Radio", "Start -> exception");
                }
                // Runs after the focus check whichever branch the comparison above took. It
                // replays mRadio with the last stream type.
                playRadio(mRadio, mStreamType);
                return true;

            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pause playback
     *
     * @return boolean always true
     */
    public boolean pausePlayback() {
        // A pause is the same full stop, so resuming prepares the stream again from its live
        // position.
        stopPlayback();
        return true;
    }

    /**
     * Stop playback
     *
     * @return boolean true if playback was stopped, otherwise false
     */
    public boolean stopPlayback() {
        // Cancelling the timer and clearing the reconnect marker means a user stop ends any retry
        // cycle, and the next error opens a fresh 60 second window.
        stopReconectTimeout();

        mTryingToReconnect = null;

        mStopTime = Calendar.getInstance().getTime();

        // Stopping the player triggers an IDLE state callback, which moves the status to STOPPED
        // unless it is still loading or reconnecting.
        exoPlayer.stop();

        // Both locks are released and set to null. The foreground state and the notification are
        // left in place.
        locksRelease();
        return true;
    }


    /**
     * Tells onDestroy whether the close was asked for through stopAndClosePlayback, which changes
     * how the CLOSED broadcast is sent.
     */
    private boolean stoppingManually = false;

    /**
     * Stop and close connection to player
     */
    public void stopAndClosePlayback() {
        // Set before stopSelf, so that onDestroy can read it when it runs.
        stoppingManually = true;
        stopSelf();
    }

    /**
     * Start playing a specific radio
     *
     * @param radio      Radio to play
     * @param streamType int audio stream type
     */
    public void playRadio(Radio radio, int streamType) {
        // Nothing happens for a null station, so the session's onPlay with no station is a no-op.
        if (radio == null) {
            return;
        }
        // When offline, only a toast is shown; no status change or broadcast is sent.
        if (!NetworkUtils.isConnected(mContext)) {
            showToast(getString(R.string.error_network_connection));
            return;
        } else {


            // The reconnect state is reset only when no station was set before. Replays from
            // sendError reuse mRadio, so they keep the open window.
            if (mRadio == null) {
                mTryingToReconnect = null;

                stopReconectTimeout();
            }

            if (checkAndRequestAudioFocus()) {

                // The locks are taken only after focus is confirmed, so a refused request does not
                // hold the CPU or Wi-Fi.
                initLocks();

                if (mRadio == null) {
                    mRadioImage = null;
                }

                mRadio = radio;
                mPlayed = true;
                mStreamType = streamType;

                // start service to go foreground
                mPlayerStatus = RADIO_STATE_CONNECTING;

                try {
                    // startForeground failures are swallowed, and the stream is prepared anyway.
                    startForeground(NOTIFICATION_ID, buildNotification(mRadio));
                } catch (Exception e) {

                }

                // Stops any previous stream before the new source is prepared, so switching
                // stations or retrying starts clean.
                exoPlayer.stop();

                // The empty override makes buildMediaSource infer the stream type from the URL
                // itself.
                MediaSource mediaSource = buildMediaSource(getRadioDataSource(getMediaPlayerRadio()), "");

                // A null source means the type was not supported; buildMediaSource has already
                // sent a non-retrying error.
                if (mediaSource != null) {
                    exoPlayer.prepare(mediaSource);
                    exoPlayer.setPlayWhenReady(true);
                }
            }

        }
    }


    /**
     * Load a specific radio without starting playback
     *
     * @param radio      Radio to load
     * @param streamType int audio stream type
     */
    public void loadRadio(Radio radio, int streamType) {

        // Clears the cached image only when no station was set before.
        if (mRadio == null) {
            mRadioImage = null;
        }

        mStreamType = streamType;

        mRadio = radio;
        // Stores the station without touching the player. mPlayed false makes the next
        // togglePlaybackState start it.
        mPlayed = false;
    }

    /**
     * Play or pause the radio
     *
     * @return
     */
    public boolean togglePlaybackState() {
        // ExoPlayer runs on the thread that built it; RadioPlayerFragment calls this from a background task.
        if (Looper.myLooper() != mHandler.getLooper()) {
            mHandler.post(this::togglePlaybackState);
            // The returned value is the status before the posted toggle runs, not its result.
            return isPlayingRadio();
        }
        boolean playing = true;

        // Stop only when a station was started and is reported as PLAYING. In every other case,
        // including while connecting, the station is played again.
        if (mPlayed) {
            if (isPlayingRadio()) {
                // pause playback
                stopPlayback();
            } else {
                // start playback
                playRadio(mRadio, mStreamType);
            }
        } else {
            playRadio(mRadio, mStreamType);
        }

        // Read right after the call. playRadio sets CONNECTING, so a freshly started station
        // reports false here until STATE_READY arrives.
        playing = isPlayingRadio();

        return playing;
    }

    /**
     * Determine if media player is prepared
     *
     * @return boolean
     */
    public boolean isMediaPlayerPrepared() {
        return mMediaPlayerPrepared;
    }

    /**
     * Check if radio is playing
     *
     * @return boolean true if playing, otherwise false
     */
    public boolean isPlayingRadio() {
        try {
            // A null status throws inside the try block and is reported as not playing.
            return mPlayerStatus.equals(RADIO_STATE_PLAYING);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isBufferingRadio() {
        try {
            // Both the connecting state set by playRadio and ExoPlayer's buffering state count as
            // buffering.
            return mPlayerStatus.equals(RADIO_STATE_CONNECTING) || mPlayerStatus.equals(RADIO_STATE_BUFFERING);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Get current playing radio
     *
     * @return Radio
     */
    public Radio getCurrentRadio() {
        return mRadio;
    }

    /**
     * Get current media player
     *
     * @return Radio
     */
    public Radio getMediaPlayerRadio() {
        // Returns the same station as getCurrentRadio; playRadio reads the stream URL through this
        // method.
        return mRadio;
    }

    /**
     * Get if track was changed by user
     */
    public boolean getTrackChangedByUser() {
        return mTrackChangedByUser;
    }

    /**
     * Get audio manager helper
     *
     * @return MusicManagerHelper
     */
    public MusicManagerHelper getAudioManagerHelper() {
        return mAudioManagerHelper;
    }

    /**
     * Get handler
     *
     * @return Handler
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Get headset plug receiver
     *
     * @return HeadsetPlugBroadcastReceiver
     */
    public HeadsetPlugBroadcastReceiver getHeadsetPlugReceiver() {
        return mHeadsetPlugReceiver;
    }

    /**
     * Set if media player is prepared
     *
     * @param state boolean
     */
    public void setIsMediaPlayerPrepared(boolean state) {
        mMediaPlayerPrepared = state;
    }

    /**
     * Get prepare service listener
     *
     * @return PrepareServiceListener
     */
    public PrepareServiceListener getPrepareServiceListener() {
        return mPrepareServiceListener;
    }

    /**
     * Set preprate service listener
     *
     * @param listener PrepareServiceListener
     */
    public void setPrepareServiceListener(RadioPlaybackKickstarter listener) {
        // The kickstarter is stored under the PrepareServiceListener type, so it must implement
        // that interface.
        mPrepareServiceListener = listener;
    }

    /**
     * Set current radio
     *
     * @param radio Radio
     */
    public void setCurrentRadio(Radio radio) {
        // Replaces the station without touching the player or mPlayed. The image is cleared only
        // when no station was set before.
        if (mRadio == null) {
            mRadioImage = null;
        }

        mRadio = radio;
    }

    @Override
    public void onDestroy() {
        // set playing status as closed, if playing status is updated correctly this won't be set otherwise this would get sent
        mPlayerStatus = RADIO_STATE_CLOSED;

        // A manual close broadcasts CLOSED without rebuilding the notification. Other closes also
        // rebuild it, showing the play icon, just before it is cancelled below.
        if (stoppingManually) {
            sendStateChanged(RADIO_STATE_CLOSED, false);
            stoppingManually = false;
        } else {
            sendStateChanged(RADIO_STATE_CLOSED, true);
        }

        // If unregistering throws, only the receiver reference is dropped, and the steps after the
        // catch still run.
        try {
            RemoteControlHelper.unregisterRemoteControlClient(mAudioManager, mRemoteControlClientCompat);

            unregisterReceiver(mHeadsetPlugReceiver);

        } catch (Exception e) {
            mHeadsetPlugReceiver = null;
        }

        // cancel notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel(NOTIFICATION_ID);

        if (exoPlayer != null) {
            // The player is released here and is not rebuilt unless a new service instance starts.
            exoPlayer.release();
            exoPlayer.removeListener(this);
        }

        // remove session
        mediaSession.release();

        // relase wake lock
        locksRelease();

        mAudioManagerHelper.setHasAudioFocus(false);

        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        // A new ComponentName with the same package and class matches the one registered in
        // onStartCommand.
        mAudioManager.unregisterMediaButtonEventReceiver(new ComponentName(getPackageName(), HeadsetButtonsReceiver.class.getName()));

        mAudioManager = null;
        mMediaButtonReceiverComponent = null;
        mRemoteControlClientCompat = null;

        // Clears the application's service reference and running flag, so callers stop routing to
        // this instance.
        mApp.setRadioService(null);
        mApp.setRadioIsServiceRunning(false);
        mApp = null;

    }

    /**
     * Build notification for jelly bean
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification buildJBNotification(Radio radio, boolean removeNotification) throws Exception {
        // notification channels are required from api 26
        String channelId = "";

        // Channels exist only from API 26. On older versions NotificationCompat ignores the empty
        // channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        }


        // A new builder is made on every call, so no content from a previous notification carries
        // over.
        mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId);
        mNotificationBuilder.setOngoing(true);
        mNotificationBuilder.setAutoCancel(false);
        mNotificationBuilder.setSmallIcon(R.drawable.ic_notification);
        mNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);


        // broadcast to LaunchNowPlayingReceiver when the notification is clicked
        Intent onNotificationClick = new Intent(mContext, LaunchNowPlayingReceiver.class);

        // All three PendingIntents use request code 0, but each targets a different receiver
        // class, so the system keeps them as separate intents.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, onNotificationClick, 0);

        mNotificationBuilder.setContentIntent(pendingIntentClick);

        // build up the notification layout
        RemoteViews notificationRemoteViewLayout = new RemoteViews(mContext.getPackageName(), R.layout.notification_radio_layout);

        // create pending intents
        //play or pause
        Intent onPlayClick = new Intent(mContext, PlayBroadcastReceiver.class);
        PendingIntent pendingPlayIntentClick = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, onPlayClick, 0);

        // broadcast to CloseServiceBroadcastReceiver when collapse is pressed
        Intent onCollapseClick = new Intent(mContext, CloseServiceBroadcastReceiver.class);
        PendingIntent pendingCollapseIntentClick = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, onCollapseClick, 0);


        // The spinner is driven by MMApplication's stored player state, while the play or pause
        // icon below is driven by this service's mPlayerStatus.
        if (MMApplication.getRadioPlayerState().equals(RADIO_STATE_BUFFERING) || MMApplication.getRadioPlayerState().equals(RADIO_STATE_CONNECTING)) {
            notificationRemoteViewLayout.setViewVisibility(R.id.notification_base_play, View.GONE);
            notificationRemoteViewLayout.setViewVisibility(R.id.notification_progress, View.VISIBLE);
        } else {
            notificationRemoteViewLayout.setViewVisibility(R.id.notification_base_play, View.VISIBLE);
            notificationRemoteViewLayout.setViewVisibility(R.id.notification_progress, View.INVISIBLE);
        }

        // Shows the pause icon whenever a stream is playing or on its way, so that tapping it
        // stops playback.
        if (mPlayerStatus.equals(RADIO_STATE_PLAYING) || mPlayerStatus.equals(RADIO_STATE_BUFFERING) || mPlayerStatus.equals(RADIO_STATE_CONNECTING)) {
            notificationRemoteViewLayout.setImageViewResource(R.id.notification_base_play, R.drawable.ic_player_pause);
        } else {
            notificationRemoteViewLayout.setImageViewResource(R.id.notification_base_play, R.drawable.ic_player_play);
        }

        // The title line shows the name of mRadio.
        notificationRemoteViewLayout.setTextViewText(R.id.notification_base_line_one, mRadio.getName());
        notificationRemoteViewLayout.setOnClickPendingIntent(R.id.notification_base_play, pendingPlayIntentClick);
        notificationRemoteViewLayout.setOnClickPendingIntent(R.id.notification_base_collapse, pendingCollapseIntentClick);

        mNotificationBuilder.setContent(notificationRemoteViewLayout);

        Notification notification = mNotificationBuilder.build();

        // Replaces the builder's flags outright with no-clear, ongoing and foreground-service.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_FOREGROUND_SERVICE;

        return notification;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        String NOTIFICATION_CHANNEL_ID = "RadioPlayer";

        String channelName = "RadioPlayer";
        // IMPORTANCE_LOW shows the notification without sound. Creating a channel with an existing
        // id again leaves a single channel, so calling this on every build is allowed.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        chan.setShowBadge(false);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        manager.createNotificationChannel(chan);

        return NOTIFICATION_CHANNEL_ID;
    }

    private void sendError(String error, boolean noConnection) {
        // if stream try to reconect
        if (mTryingToReconnect != null && mTryingToReconnect.get()) {
            if (mRadio != null && noConnection && NetworkUtils.isConnected(mContext)) {
                // Each connection error inside the window, while the network is up, re-prepares the
                // same radio straight away, so errors and retries repeat until the timer sets the
                // flag to false. The error broadcast is skipped on this path.
                playRadio(mRadio, mStreamType);
                return;
            }
        }

        // Any other path ends the reconnect window and reports the error.
        mTryingToReconnect = null;

        stopReconectTimeout();

        mPlayerStatus = RADIO_STATE_ERROR;

        Intent intent = new Intent(getPackageName());
        // The try-play flag becomes true only for connection errors, so a later gain of audio
        // focus resumes after a dropped stream but not after an unsupported type.
        MMApplication.setTryPlay(getApplicationContext(), noConnection);
        intent.putExtra(ERROR, error);
        intent.putExtra(RESULT, STREAM_ERROR);
        // The action is the package name, the same as for state broadcasts; receivers tell the two
        // apart by the RESULT extra.
        sendBroadcast(intent);

        // Rebuilds the notification so that the spinner and icon reflect the error state.
        updateNotification(getCurrentRadio());
    }

    /**
     * Send state changed intent with extra state change parameter
     *
     * @param stateChange String stream state
     * @param doUpdate    Boolean
     */
    private void sendStateChanged(String stateChange, boolean doUpdate) {
        // playback
        if (stateChange.equals(RADIO_STATE_CONNECTING)) {
            mPlayerStatus = RADIO_STATE_CONNECTING;
        } else if (stateChange.equals(RADIO_STATE_PLAYING)) {
            mPlayerStatus = RADIO_STATE_PLAYING;
        } else if (stateChange.equals(RADIO_STATE_STOPPED)) {
            mPlayerStatus = RADIO_STATE_STOPPED;
        } else if (stateChange.equals(RADIO_STATE_CLOSED)) {
            mPlayerStatus = RADIO_STATE_CLOSED;
        }

        // doUpdate false skips the notification rebuild but still sends the broadcast.
        if (doUpdate) {
            updateNotification(getCurrentRadio());
        }

        Intent intent = new Intent(getPackageName());
        intent.putExtra(STATECHANGE, stateChange);
        intent.putExtra(RESULT, STREAM_STATE_CHANGE);
        sendBroadcast(intent);
    }

    public String getPlayerStatus() {
        return mPlayerStatus;
    }

    /**
     * onServiceRunning is called with this instance at the end of every onStartCommand.
     */
    public interface PrepareServiceListener {
        public void onServiceRunning(RadioPlaybackService service);

        public void onServiceFailed(Exception exception);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // ExoPlayer states map onto the service strings: IDLE, ENDED and any other value become
        // STOPPED, BUFFERING stays BUFFERING and READY becomes PLAYING.
        switch (playbackState) {
            case Player.STATE_IDLE:
                mPlayerStatus = RADIO_STATE_STOPPED;
                break;
            case Player.STATE_BUFFERING:
                mPlayerStatus = RADIO_STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                mPlayerStatus = RADIO_STATE_PLAYING;
                // A stream that reaches READY ends any reconnect window and cancels its timer.
                mTryingToReconnect = null;

                stopReconectTimeout();
                break;
            case Player.STATE_ENDED:
                mPlayerStatus = RADIO_STATE_STOPPED;
                break;
            default:
                mPlayerStatus = RADIO_STATE_STOPPED;
                break;
        }

        // A provisional STOPPED is turned into BUFFERING while the player is still loading or
        // while a reconnect window is open, so retries show as buffering rather than stopped.
        if (mPlayerStatus.equals(RADIO_STATE_STOPPED)) {

            if (exoPlayer.isLoading()) {
                mPlayerStatus = RADIO_STATE_BUFFERING;
            } else {
                if (mTryingToReconnect != null && mTryingToReconnect.get()) {
                    mPlayerStatus = RADIO_STATE_BUFFERING;
                }

            }
        }
        // Every state callback broadcasts the status and rebuilds the notification.
        sendStateChanged(mPlayerStatus, true);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (error != null && error.getMessage() != null)
            Log.i("BSM", "onPlayerError" + error.getMessage());
        else
            Log.i("BSM", "onPlayerError");


        // Only the first error opens a window and starts the timer. Example: with errors at 0 s
        // and 20 s, both replay the station; the timer sets the flag to false at 60 s, so an error
        // at 70 s is broadcast and the window is cleared.
        if (mTryingToReconnect == null) {
            mTryingToReconnect = new AtomicBoolean(true);
            startReconectTimeout();
        }

        // noConnection true marks the error as retryable for sendError.
        sendError(mContext.getString(R.string.error_radio), true);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }


    // locks


    private void locksRelease() {
        // Setting both locks to null makes initLocks create new ones on the next play, instead of
        // acquiring again ones that were already released.
        if (mWifiLock != null) {
            mWifiLock.release();
            mWifiLock = null;
        }

        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    // setup exoplayer
    public void onLoadError(IOException error) {

    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // Without an override, the type comes from the URI, for example ".m3u8" for HLS or ".mpd"
        // for DASH. With an override, it comes from "." plus that extension.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_SS:
                // For SS and DASH the chunk source uses the metered factory, while the manifest
                // loader uses a factory built without a bandwidth meter.
                return listen(new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(uri));
            case C.TYPE_DASH:
                return listen(new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(uri));
            case C.TYPE_HLS:
                return listen(new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri));
            case C.TYPE_OTHER:
                if (uri.toString().contains("rtmp://")) {
                    RtmpDataSourceFactory rtmpFactory = new RtmpDataSourceFactory();
                    MediaSource videoSource = listen(new ProgressiveMediaSource.Factory(rtmpFactory,
                            new DefaultExtractorsFactory()).createMediaSource(uri));

                    return videoSource;
                } else {

                    // Other plain streams are read progressively, with the default extractors
                    // detecting the container format.
                    MediaSource videoSource = listen(new ProgressiveMediaSource.Factory(mediaDataSourceFactory,
                            new DefaultExtractorsFactory()).createMediaSource(uri));
                    return videoSource;

                }
            default: {
                // Any other type value is reported with noConnection false, so sendError does not
                // retry it.
                sendError(mContext.getString(R.string.error_radio), false);
                return null;
            }
        }
    }

    @Override
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    private MediaSource listen(MediaSource source) {
        // Load events for the source are delivered to this service on mHandler's thread.
        source.addEventListener(mHandler, this);
        return source;
    }

    //alternate builder based on if a media source requires a bandwidth usage meter or not
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        //this is a useless holder if no bandwidth meter is wanted by the media source
        DefaultBandwidthMeter bandwidthMeter = useBandwidthMeter ? (new DefaultBandwidthMeter()) : null;

        // Passes a null meter when metering is not wanted; the factories below accept null.
        return buildDataSourceFactory(bandwidthMeter);
    }

    /**
     * Returns a {@link DataSource.Factory}.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory handles local schemes itself and hands http and https to the
        // HTTP factory below.
        return new DefaultDataSourceFactory(mContext, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Returns a {@link HttpDataSource.Factory}.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The user agent is built from the app and this class's simple name, and the bandwidth
        // meter is shared with the outer factory.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getClass().getSimpleName()), bandwidthMeter);
    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }


    private void startReconectTimeout() {

        // clear timer
        stopReconectTimeout();

        // stop trying to reconnect after one minute
        final AtomicBoolean tryingToReconnect = mTryingToReconnect;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (tryingToReconnect != null) {
                    // Runs on the Timer's own thread. The atomic flag makes the false value
                    // visible to the main-thread checks in sendError and onPlayerStateChanged.
                    tryingToReconnect.set(false);
                }
            }
        }, 60000);
    }

    private void stopReconectTimeout() {
        try {
            // The timer is cancelled but not set to null; cancelling an already cancelled Timer
            // has no effect, so repeated calls are allowed.
            if (mTimer != null) {
                mTimer.cancel();
            }

        } catch (Exception e) {

        }

    }


}
