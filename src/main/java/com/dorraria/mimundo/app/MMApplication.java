/*
 * Sets up the app process and then serves as a shared registry for playback. When the process
 * starts, it configures fonts, the Facebook SDK, the image loader, Branch and the Firebase topics,
 * then builds the Fetch download configuration and queues a background download job. Other
 * components register the music and radio services, their running flags and the player fragments
 * here through setters, and read them back through getters. The static radio helpers read that
 * same state to decide whether to play, stop or toggle live radio. Each of those helpers that
 * starts or stops radio also records a "try" flag in the RADIO preferences.
 */
package com.dorraria.mimundo.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.model.ApplicationSettings;
import com.dorraria.mimundo.model.Radio;
import com.dorraria.mimundo.music.AudioPlaybackService;
import com.dorraria.mimundo.music.FileDownloadWorker;
import com.dorraria.mimundo.music.PlaybackKickstarter;
import com.dorraria.mimundo.radio.player.RadioPlaybackKickstarter;
import com.dorraria.mimundo.radio.player.RadioPlaybackService;
import com.dorraria.mimundo.ui.fragment.music.PlayerFragment;
import com.dorraria.mimundo.ui.fragment.radio.RadioPlayerFragment;
import com.facebook.FacebookSdk;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.DownloadNotification;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Extras;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;
import com.utilities.util.PreferencesUtils;

import org.jetbrains.annotations.NotNull;

import io.branch.referral.Branch;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import static java.util.concurrent.TimeUnit.DAYS;

public class MMApplication extends Application {

    /**
     * Set in the constructor, so it is available as soon as the framework creates the Application
     * object, even before onCreate. Every static helper below calls getInstance() and dereferences
     * the result without a null check.
     */
    private static MMApplication _instance;
    private AudioPlaybackService mService;
    private PlaybackKickstarter mPlaybackKickstarter;
    /**
     * Callers set this flag through setIsServiceRunning, separately from mService, so the flag and
     * the service reference can disagree. The helpers below therefore check both.
     */
    private boolean mIsServiceRunning = false;

    private RadioPlaybackService mRadioService;
    private RadioPlaybackKickstarter mRadioPlaybackKickstarter;
    private boolean mIsRadioServiceRunning = false;

    /**
     * Static, but only filled in by onCreate, so getSharedPreferences() returns null if it is
     * called before then.
     */
    private static SharedPreferences mSharedPreferences;

    private PlayerFragment mNowPlayingFragment;
    private RadioPlayerFragment mRadioPlayerFragment;
    private LocalBroadcastManager mLocalBroadcastManager;

    public MMApplication() {
        _instance = this;
    }

    public static MMApplication getInstance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCalligraphy();
        initFacebook();
        initImageLoader();
        initBranch();
        initFirebase();
        // Both kickstarters and the player preferences are created after the SDK setup. Code that
        // calls getPlaybackKickstarter() or getRadioPlaybackKickstarter() before onCreate has run
        // gets null.
        mPlaybackKickstarter = new PlaybackKickstarter(getApplicationContext());
        // The file name is the app_name string with "playerpreferences" appended. For example, an
        // app name of "Radio" gives the file "Radioplayerpreferences".
        mSharedPreferences = getSharedPreferences(getString(R.string.app_name) + "playerpreferences", Context.MODE_PRIVATE);
        mRadioPlaybackKickstarter = new RadioPlaybackKickstarter(getApplicationContext());

        // Runs last so that the Fetch configuration is built from the stored network preference
        // before the background download worker is queued.
        initDownloadManager();
    }

    /**
     * Builds the default Fetch setup. It runs one download at a time through a sequential OkHttp
     * downloader, retries a download automatically up to 3 times, resumes when the network comes
     * back, and reports progress every 5000 ms. When useMobileNetwork is true any network is
     * allowed; when it is false downloads wait for Wi-Fi.
     */
    private void initDownloadManagerConfig(final boolean useMobileNetwork) {
        FetchConfiguration fetchConfiguration =
                new FetchConfiguration.Builder(this)
                        .setDownloadConcurrentLimit(1)
                        .enableRetryOnNetworkGain(true)
                        .setHttpDownloader(new OkHttpDownloader(Downloader.FileDownloaderType.SEQUENTIAL))
                        .setAutoRetryMaxAttempts(3)
                        .setGlobalNetworkType(useMobileNetwork ? NetworkType.ALL : NetworkType.WIFI_ONLY)
                        .setProgressReportingInterval(5000L)
                        .setNotificationManager(new DefaultFetchNotificationManager(this) {

                            @NotNull
                            @Override
                            public Fetch getFetchInstanceForNamespace(@NotNull String namespace) {
                                // Every namespace resolves to the same default instance, so
                                // notification actions always act on the downloads configured
                                // here.
                                return Fetch.Impl.getDefaultInstance();
                            }

                            @NotNull
                            @Override
                            public String getDownloadNotificationTitle(@NotNull Download download) {
                                // Uses the "title" extra that was attached to the download. If
                                // that extra is missing, it falls back to the library's default
                                // title.
                                Extras extras = download.getExtras();
                                return extras.getString("title", super.getDownloadNotificationTitle(download));
                            }

                            @Override
                            public void createNotificationChannels(@NotNull Context context, @NotNull NotificationManager notificationManager) {
                                // Notification channels exist only on API 26 and above, so on
                                // older devices nothing is created.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                    // getChannelId returns this same app_id string whatever the
                                    // group, so every download notification shares this one
                                    // low-importance channel.
                                    final String channelId = context.getString(R.string.app_id);
                                    final NotificationChannel tempChannel = notificationManager.getNotificationChannel(channelId);

                                    // The channel is created only the first time. If a channel
                                    // with this id already exists, its settings are left as they
                                    // are.
                                    if (tempChannel == null) {
                                        final String channelName = MMApplication.this.getString(R.string.music_download_channel_name);
                                        notificationManager.createNotificationChannel(
                                                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
                                    }
                                }
                            }

                            @NotNull
                            @Override
                            public String getChannelId(
                                    int groupId,
                                    @NotNull Context context
                            ) {
                                return context.getString(R.string.app_id);
                            }

                            @Override
                            public boolean shouldCancelNotification(@NotNull DownloadNotification downloadNotification) {
                                // Notifications for cancelled, completed and removed downloads are
                                // dismissed. Every other status defers to the library's default
                                // rule.
                                if (downloadNotification.getStatus() == Status.CANCELLED
                                        || downloadNotification.getStatus() == Status.COMPLETED
                                        || downloadNotification.getStatus()
                                        == Status.REMOVED)
                                    return true;
                                else
                                    return super.shouldCancelNotification(downloadNotification);
                            }

                            @Override
                            public void updateNotification(@NotNull NotificationCompat.Builder builder, @NotNull DownloadNotification download, @NotNull Context context) {
                                final int smallIcon = download.isDownloading() ? android.R.drawable.stat_sys_download :
                                        android.R.drawable.stat_sys_download_done;
                                builder
                                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                        .setSmallIcon(smallIcon)
                                        .setContentTitle(download.getTitle())
                                        .setContentText(getSubtitleText(context, download))
                                        .setOngoing(download.isOnGoingNotification())
                                        .setGroup(String.valueOf(download.getGroupId()))
                                        .setGroupSummary(false);
                                // For a finished or failed download, calling setProgress(0, 0,
                                // false) removes the progress bar from the notification.
                                if (download.isFailed() || download.isCompleted()) {
                                    builder.setProgress(0, 0, false);
                                } else {
                                    final boolean indeterminate = download.getProgressIndeterminate();
                                    // An indeterminate download gets max 0, which shows a
                                    // spinner-style bar. Otherwise progress is shown as a
                                    // percentage out of 100, and a negative progress value is
                                    // clamped to 0. For example, progress 42 gives a bar at
                                    // 42/100, and progress -1 gives 0/100.
                                    final int max = download.getProgressIndeterminate() ? 0 : 100;
                                    final int progress = download.getProgress() >= 0 ? download.getProgress() : 0;
                                    builder.setProgress(max, progress, indeterminate);
                                }
                                // A queued notification expires after the library's timeout. All
                                // others get a 360-day timeout, which in practice keeps them until
                                // shouldCancelNotification dismisses them.
                                if (download.isQueued()) {
                                    builder.setTimeoutAfter(getNotificationTimeOutMillis());
                                } else {
                                    builder.setTimeoutAfter(DAYS.toMillis(360));
                                }
                            }
                        })
                        .build();
        // Registers this configuration as the default, so later Fetch.Impl.getDefaultInstance()
        // calls, including the one in getFetchInstanceForNamespace, use it.
        Fetch.Impl.setDefaultInstanceConfiguration(fetchConfiguration);
    }

    private void initDownloadManager() {
        // Reads the "useMobileNetwork" key from the "MiMundoPreferences" file. That value chooses
        // between any network and Wi-Fi only in the configuration built next.
        final boolean useMobileNetwork = PreferencesUtils.getBooleanPrefrences(MMApplication.this, "useMobileNetwork", "MiMundoPreferences");
        initDownloadManagerConfig(useMobileNetwork);
        startBakcgroundDownloader();
    }

    /**
     * Queues one run of FileDownloadWorker with empty input data and no constraints, tagged
     * "MusicDownloader". The request is a plain enqueue rather than a unique one, so each call
     * adds another request.
     */
    public void startBakcgroundDownloader() {
        Data data = new Data.Builder()
                .build();
// Create a Constraints object that defines when the task should run
        Constraints constraints = new Constraints.Builder()
                .build();
// ...then create a OneTimeWorkRequest
        WorkRequest downloadWorkRequest =
                new OneTimeWorkRequest.Builder(FileDownloadWorker.class)
                        .setConstraints(constraints).addTag("MusicDownloader")
                        .setInputData(data)
                        .build();
        WorkManager.getInstance().enqueue(downloadWorkRequest);

    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_lato_regular))
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    //Constants
    public static final String NEW_QUEUE_ORDER = "NewQueueOrder";
    public static final String UPDATE_EQ_FRAGMENT = "UpdateEQFragment";
    public static final String SERVICE_STOPPING = "ServiceStopping";
    public static final String UPDATE_UI_BROADCAST = ".player.NEW_SONG_UPDATE_UI";
    public static final String INIT_PAGER = "InitPager";
    public static final String UPDATE_PAGER_POSTIION = "UpdatePagerPosition";
    public static final String UPDATE_BUFFERING_PROGRESS = "UpdateBufferingProgress";
    public static final String UPDATE_PLAYBACK_CONTROLS = "UpdatePlabackControls";
    public static final String UPDATE_PLAYER_STATUS = "UpdatePlayerStatus";
    public static final String UPDATE_SEEKBAR_DURATION = "UpdateSeekbarDuration";
    public static final String HIDE_STREAMING_BAR = "HideStreamingBar";
    public static final String SHOW_STREAMING_BAR = "ShowStreamingBar";
    public static final String SHOW_AUDIOBOOK_TOAST = "AudiobookToast";

    public void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // Image loader threads run at priority 3 (normal 5 minus 2), below the UI thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO order loads the most recently requested images first, which favours what is on
        // screen now over images scrolled past.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Decoded images held in memory and written to the disk cache are limited to 480x800. The
        // null argument means the disk copies get no extra post-processing.
        config.memoryCacheExtraOptions(480, 800);
        config.diskCacheExtraOptions(480, 800, null);
        // The memory cache may use up to 25% of the app's available heap.
        config.memoryCacheSizePercentage(25);
        ImageLoader.getInstance().init(config.build());
    }

    private void initFirebase() {
        // Subscribes this device to the "global" and "update_config" push topics on every process
        // start.
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        FirebaseMessaging.getInstance().subscribeToTopic("update_config");
    }

    private void initBranch() {
        // The system property mimundo.branch.url points Branch at another link service (https only).
        String url = System.getProperty("mimundo.branch.url");
        if (url != null)
            Branch.setAPIUrl(url);
        // Called after the optional URL override, so the instance created here uses the overridden
        // URL when one is set.
        Branch.getAutoInstance(this);
    }

    public AudioPlaybackService getService() {
        return mService;
    }

    public void setService(AudioPlaybackService service) {
        mService = service;
    }

    public RadioPlaybackService getRadioService() {
        return mRadioService;
    }

    public void setRadioService(RadioPlaybackService service) {
        mRadioService = service;
    }

    public boolean isServiceRunning() {
        return mIsServiceRunning;
    }

    public void setIsServiceRunning(boolean isServiceRunning) {
        mIsServiceRunning = isServiceRunning;
    }

    public PlaybackKickstarter getPlaybackKickstarter() {
        return mPlaybackKickstarter;
    }

    public boolean isRadioServiceRunning() {
        return mIsRadioServiceRunning;
    }

    public void setRadioIsServiceRunning(boolean isServiceRunning) {
        mIsRadioServiceRunning = isServiceRunning;
    }

    public RadioPlaybackKickstarter getRadioPlaybackKickstarter() {
        return mRadioPlaybackKickstarter;
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * Pairs the arrays by index, so tags[i] gets extraValues[i] as its extra. extraValues must be
     * at least as long as tags or an ArrayIndexOutOfBoundsException is thrown, and any extra
     * values are ignored. For example, tags {"a","b"} with values {"1","2"} gives extras a=1 and
     * b=2. The broadcast goes only to receivers registered with LocalBroadcastManager in this
     * process.
     */
    public void broadcastUpdateUICommand(String[] tags, String[] extraValues) {
        Intent updateUICommand = new Intent(UPDATE_UI_BROADCAST);
        for (int i = 0; i < tags.length; i++) {
            updateUICommand.putExtra(tags[i], extraValues[i]);
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.sendBroadcast(updateUICommand);
    }


    public void setNowPlayingFragment(PlayerFragment nowPlayingFragment) {
        mNowPlayingFragment = nowPlayingFragment;
    }

    public void setNowRadioPlayerFragment(RadioPlayerFragment nowPlayingFragment) {
        mRadioPlayerFragment = nowPlayingFragment;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are loaded before any
        // initializer touches classes stored in them.
        MultiDex.install(this);
    }

    /**
     * commit() writes synchronously and returns only after the write completes, so getTryPlay sees
     * the new value right away.
     */
    public static void setTryPlay(Context context, boolean tryPlay) {
        SharedPreferences s = context.getSharedPreferences("RADIO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putBoolean("try", tryPlay);
        editor.commit();
    }

    public static boolean getTryPlay(Context context) {
        SharedPreferences s = context.getSharedPreferences("RADIO", Context.MODE_PRIVATE);
        // Returns false if the flag has never been written.
        return s.getBoolean("try", false);
    }

    /**
     * Returns true only when all four checks pass: a current radio is present (which already
     * requires the running flag and the service), the flag is set, the service is present, and the
     * service reports that it is playing.
     */
    public static boolean isPlayingRadio() {
        MMApplication context = MMApplication.getInstance();
        return (MMApplication.getCurrentRadio() != null && context.isRadioServiceRunning() && context.getRadioService() != null && context.getRadioService().isPlayingRadio());
    }

    /**
     * If a service is present and has a current radio, this flips that radio on or off on the
     * music stream and records the matching try flag. Without such a service, it can only start
     * playback, through play() with the radio from getRadio. It never stops anything in that case.
     */
    public static void toggleRadio() {

        MMApplication context = MMApplication.getInstance();
        if (context.getRadioService() != null && context.getRadioService().getCurrentRadio() != null) {
            Radio entry = context.getRadioService().getCurrentRadio();
            if (isPlayingRadio() == false && entry != null) {
                context.getRadioService().playRadio(entry, AudioManager.STREAM_MUSIC);
                setTryPlay(context, true);
            } else {
                context.getRadioService().stopPlayback();
                setTryPlay(context, false);
            }
        } else {
            Radio entry = getRadio(context);
            if (isPlayingRadio() == false && entry != null) {
                play(entry);
            }
        }


    }

    /**
     * Uses the live-data URL from the application settings when that config exists and is enabled.
     * Any exception while reading the settings is swallowed, and every other case falls back to
     * the radio_url resource. As a result the returned Radio is never null, and its name is always
     * app_name.
     */
    public static Radio getRadio(Context context) {
        Radio entry = null;
        try {
            final ApplicationSettings settings = ApplicationSettingsManager.getInstance(MMApplication.getInstance()).getApplicationSettings();
            if (settings.getLiveData() != null && settings.getLiveData().getConfig() != null) {
                if (settings.getLiveData().getConfig().isEnabled()) {
                    entry =
                            new Radio(
                                    settings.getLiveData().getConfig().getUrl(),
                                    MMApplication.getInstance().getString(R.string.app_name)
                            );
                }
            }

        } catch (Exception ex) {
        }
        if (entry == null) {
            entry = new Radio(MMApplication.getInstance().getString(R.string.radio_url), MMApplication.getInstance().getString(R.string.app_name));
        }
        return entry;
    }


    public static Radio getCurrentRadio() {
        MMApplication context = MMApplication.getInstance();
        // Returns null when the running flag is false or no service is registered, even if a
        // service object exists elsewhere.
        if (context.isRadioServiceRunning() && context.getRadioService() != null) {
            return context.getRadioService().getCurrentRadio();
        } else {
            return null;
        }
    }

    public static void play(Radio entry) {
        RadioPlaybackKickstarter kickstarter = MMApplication.getInstance().getRadioPlaybackKickstarter();
        // Starts the radio service through the kickstarter. The try flag is then set to true right
        // away, without waiting to learn whether playback actually starts.
        kickstarter.initPlaybackService(getInstance(), entry, true, AudioManager.STREAM_MUSIC);
        setTryPlay(getInstance(), true);
    }

    public static void stop() {
        MMApplication context = MMApplication.getInstance();
        if (context.getRadioService() != null) {
            context.getRadioService().stopPlayback();
        }
        // The try flag is cleared even when no radio service is registered.
        setTryPlay(context, false);
    }

    /**
     * Any exception from the music service is swallowed. Unlike the radio helpers, this method
     * leaves the try flag untouched.
     */
    public static void stopAndClosePlayer() {
        try {
            if (MMApplication.getInstance().getService() != null) {
                MMApplication.getInstance().getService().stopAndClosePlayback();
            }
        } catch (Exception ex) {
        }

    }

    public static void stopAndCloseRadioPlayer() {
        try {
            if (MMApplication.getInstance().getRadioService() != null) {
                MMApplication.getInstance().getRadioService().stopAndClosePlayback();
            }
            // This line sits inside the try block, so if stopAndClosePlayback throws, the
            // exception is swallowed and the try flag keeps its previous value.
            setTryPlay(MMApplication.getInstance(), false);
        } catch (Exception ex) {
        }

    }

    public  static String getRadioPlayerState() {
        MMApplication context = MMApplication.getInstance();
        // RADIO_STATE_CLOSED is returned whenever the service is not running, absent, or reports
        // no status.
        if (context.isRadioServiceRunning() && context.getRadioService() != null && context.getRadioService().getPlayerStatus() != null) {
            return context.getRadioService().getPlayerStatus();
        } else {
            return RadioPlaybackService.RADIO_STATE_CLOSED;
        }

    }
}
