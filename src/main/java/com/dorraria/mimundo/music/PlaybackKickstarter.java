package com.dorraria.mimundo.music;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.model.MusicSong;

import java.util.List;

/**
 * Starts the music service for a song list. Once the service runs it reports back through
 * onServiceRunning, and the service and the list are handed over to MMApplication.
 */
public class PlaybackKickstarter {

    private final Context mContext;
    private List<MusicSong> mSongs;
    private int mPosition;

    public PlaybackKickstarter(Context context) {
        mContext = context;
    }

    public void initPlaybackService(Context context, List<MusicSong> songs, int position) {
        MMApplication app = (MMApplication) context.getApplicationContext();
        mSongs = songs;
        mPosition = position;

        if (app.isServiceRunning() && app.getService() != null) {
            onServiceRunning(app.getService());
        } else {
            Intent intent = new Intent(mContext, AudioPlaybackService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                mContext.startForegroundService(intent);
            else
                mContext.startService(intent);
        }
    }

    /**
     * Called by the service at every start command, and here when it already runs.
     */
    public void onServiceRunning(AudioPlaybackService service) {
        MMApplication app = (MMApplication) mContext.getApplicationContext();
        app.setIsServiceRunning(true);
        app.setService(service);
        service.playSongs(mSongs, mPosition);
    }
}
