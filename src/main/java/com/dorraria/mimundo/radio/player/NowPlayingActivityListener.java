package com.dorraria.mimundo.radio.player;

/**
 * Implemented by {@link RadioPlaybackKickstarter} to synchronize service and UI
 * once the now playing screen is ready.
 */
public interface NowPlayingActivityListener {
    /**
     * RadioPlaybackKickstarter starts the service here, or reports the running service to its
     * listener.
     */
    void onNowPlayingActivityReady();
}
