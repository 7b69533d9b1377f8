package com.dorraria.mimundo.radio.player;

/**
 * Audio-focus and volume state of the radio service: whether it holds audio focus, and the
 * current and target stream volume with the step sizes used to fade between them.
 */
public class MusicManagerHelper {
    private boolean mHasAudioFocus = false;
    private int mCurrentVolume = 0;
    private int mTargetVolume = 0;
    private int mStepDownIncrement = 1;
    private int mStepUpIncrement = 1;

    public boolean hasAudioFocus() {
        return mHasAudioFocus;
    }

    public void setHasAudioFocus(boolean hasAudioFocus) {
        mHasAudioFocus = hasAudioFocus;
    }

    public int getCurrentVolume() {
        return mCurrentVolume;
    }

    public void setCurrentVolume(int currentVolume) {
        mCurrentVolume = currentVolume;
    }

    public int getTargetVolume() {
        return mTargetVolume;
    }

    public int getStepDownIncrement() {
        return mStepDownIncrement;
    }

    public int getStepUpIncrement() {
        return mStepUpIncrement;
    }
}
