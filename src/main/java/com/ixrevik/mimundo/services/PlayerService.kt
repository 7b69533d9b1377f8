/*
 * Media service that builds a single ExoPlayer set up for music playback, wraps it in a
 * MediaSession on create, returns that session to every controller and releases both on destroy.
 */
package com.ixrevik.mimundo.services

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

class PlayerService: MediaSessionService() {

    private var player: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()
        val exoPlayer = ExoPlayer.Builder(this)
            .setAudioAttributes(audioAttributes, false)
            .build()
        player = MediaSession.Builder(this, exoPlayer)
            .build()
    }

    /**
     * Returns null before onCreate and after onDestroy, because the field is only set between the
     * two.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = player

    override fun onDestroy() {
        player?.run{
            // Inside run, this is the session, so its ExoPlayer is released before the session
            // itself.
            this.player.release()
            this.release()
        }
        player = null
        super.onDestroy()
    }

}
