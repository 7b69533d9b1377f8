package com.dorraria.mimundo.event;

/**
 * Class created for event handling - <br />
 * Event fired when play status changes
 */
public class PlayerStatusChangedEvent {

    /**
     * Both ids stay null when the no-argument constructor is used, so subscribers must handle null
     * song ids.
     */
    private Integer mCurrentSongId, mLastPlayedSongId;


    public PlayerStatusChangedEvent(Integer currentSongId, Integer lastPlayedSong) {
        mCurrentSongId = currentSongId;
        mLastPlayedSongId = lastPlayedSong;
    }

    public PlayerStatusChangedEvent() {
    }

    public Integer getCurrentSongId() {
        return mCurrentSongId;
    }

    public Integer getLastPlayedSongId() {
        return mLastPlayedSongId;
    }
}
