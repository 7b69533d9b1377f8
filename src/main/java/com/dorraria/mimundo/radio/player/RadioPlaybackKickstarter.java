package com.dorraria.mimundo.radio.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.widget.Toast;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.model.Radio;

/**
 * Start and initialize Playback Service
 */
public class RadioPlaybackKickstarter implements RadioPlaybackService.PrepareServiceListener, NowPlayingActivityListener {

    /**
     * Used until initPlaybackService supplies a stream type.
     */
    private int mStreamType = AudioManager.STREAM_MUSIC;

    // Radio station to load or play
    private Radio mRadio;

    private boolean mPlayOnStart;

    // Context to initialize service
    private Context mContext;

    /**
     * Set only in initPlaybackService and onServiceRunning. onNowPlayingActivityReady reads it, so
     * one of those must run first.
     */
    private MMApplication mApp;


    public RadioPlaybackKickstarter(Context context) {
        mContext = context;
    }

    @Override
    public void onNowPlayingActivityReady() {
        // The running service's current listener is notified, and that may be a different
        // kickstarter than this one.
        if (!mApp.isRadioServiceRunning()) {
            startService();
        } else
            mApp.getRadioService().getPrepareServiceListener().onServiceRunning(mApp.getRadioService());
    }

    /**
     * Initializes the playback service accordingly, either directly, or via {@code startService}
     * it loads and probably plays the selected Radio station.
     *
     * @param context      Context to initialize the shared ApplicationInstance
     * @param radio to play
     * @param playOnStart  If true, immediately plays the radio station
     * @param streamType   Code of the desired audio stream type
     */
    public void initPlaybackService(Context context, Radio radio, boolean playOnStart, int streamType) {
        mApp = (MMApplication) context.getApplicationContext();
        mRadio = radio;
        mPlayOnStart = playOnStart;
        mStreamType = streamType;

        // A running service takes this instance as its listener and loads or plays the station
        // through onServiceRunning. Otherwise the service is started only to play; a station only
        // to load waits for the service to report itself through onServiceRunning.
        if (mApp.isRadioServiceRunning())
            onServiceRunning(mApp.getRadioService());
        else if (mPlayOnStart)
            startService();

    }

    private void startService() {
        Intent it = new Intent(mContext, RadioPlaybackService.class);

        // From Android O a background start must go through startForegroundService. The service
        // must then call startForeground soon, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mContext.startForegroundService(it);
        else
            mContext.startService(it);
    }

    @Override
    public void onServiceRunning(RadioPlaybackService service) {
        mApp = (MMApplication) mContext.getApplicationContext();
        mApp.setRadioIsServiceRunning(true);
        mApp.setRadioService(service);
        // This instance becomes the service's listener, so later ready calls are routed back here.
        mApp.getRadioService().setPrepareServiceListener(RadioPlaybackKickstarter.this);
        // playOnStart chooses between playing right away and only loading the station.
        if (mPlayOnStart)
            mApp.getRadioService().playRadio(mRadio, mStreamType);
        else
            mApp.getRadioService().loadRadio(mRadio, mStreamType);
    }

    @Override
    public void onServiceFailed(Exception e) {
        e.printStackTrace();
        Toast.makeText(mContext, R.string.unable_to_start_playback, Toast.LENGTH_SHORT).show();
    }
}
