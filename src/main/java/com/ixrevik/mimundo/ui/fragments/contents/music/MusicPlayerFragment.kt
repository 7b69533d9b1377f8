/*
 * Drives the full-screen player. Once onPlayerConnected receives a MediaController, the buttons
 * act on it directly, and the view model's mediaItems are loaded into it starting at the song
 * given in the navigation arguments. Callbacks then keep the duration, play icon and text views in
 * step. The play button stays disabled until the song flow emits a non-null value, and while
 * playing, the coroutine held in positionJob publishes the position once per second. The mini
 * player is hidden here.
 */
package com.ixrevik.mimundo.ui.fragments.contents.music

import S0.M_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.navigation.fragment.navArgs
import com.ixrevik.mimundo.R
import databinding.FragmentMusicPlayerBinding
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import music.BaseMusicPlayerFragment
import music.MusicPlayerFragmentArgs
import viewmodels.MusicPlayerViewModel

class MusicPlayerFragment : BaseMusicPlayerFragment<FragmentMusicPlayerBinding>() {

    val viewModel by viewModels<MusicPlayerViewModel>()
    private val navArgs by navArgs<MusicPlayerFragmentArgs>()
    /**
     * Holds the current position-polling coroutine; onIsPlayingChanged cancels it before launching
     * a new one, so at most one loop runs.
     */
    private var positionJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val playBack: View = view.findViewById(R.id.pb_playBack)
        playBack.visibility = View.GONE
        // Starts disabled; the song collector below sets isEnabled to true only while song holds a
        // non-null value.
        binding.ivPlay.setEnabled(false)
        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        viewModel.albumId.value = navArgs.albumId

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.song.collect { songEntity ->
                    binding.ivPlay.isEnabled = songEntity != null
                }
            }
        }
    }

    override fun onPlayerConnected(player: MediaController) {
        binding.playerControls.player = player

        // Each listener captures this player, so a later call with another controller replaces all
        // of them.
        binding.ivPlay.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
            } else {
                player.play()
            }
        }

        binding.ivPrevious.setOnClickListener {
            player.seekToPrevious()
        }

        binding.ivNext.setOnClickListener {
            player.seekToNext()
        }

        binding.ivPlayMode.setOnClickListener {
            player.shuffleModeEnabled = !player.shuffleModeEnabled
        }

        // Toggles only between off and repeat-one: from any mode other than off, including
        // REPEAT_MODE_ALL, the next tap goes to off. isSelected then mirrors whether repeat is on.
        binding.ivRepeat.setOnClickListener {
            player.repeatMode = if (player.repeatMode == Player.REPEAT_MODE_OFF) {
                Player.REPEAT_MODE_ONE
            } else {
                Player.REPEAT_MODE_OFF
            }
            binding.ivRepeat.isSelected = player.repeatMode != Player.REPEAT_MODE_OFF
        }

        val songId = navArgs.songId
        viewLifecycleOwner.lifecycleScope.launch {
            // This collection is not wrapped in repeatOnLifecycle, so it runs until the view's
            // scope ends. Each emission replaces the whole queue and restarts playback at time 0.
            viewModel.mediaItems.collect { mediaItems ->
                val startIndex = mediaItems.indexOfFirst { it.mediaId == songId.toString() }
                player.setMediaItems(mediaItems, maxOf(startIndex, 0), 0L)
                player.prepare()
                player.play()
            }
        }
    }

    override fun onPlaybackStateChanged(player: MediaController, playbackState: Int) {
        if (playbackState == 3) {
            // duration is in milliseconds and is split into minutes and seconds; for example,
            // 185000 ms gives 185 s, shown as "03:05".
            val totalSeconds = player.duration / 1000
            binding.tvDuration.text = String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
        }
    }

    override fun onIsPlayingChanged(player: MediaController, isPlaying: Boolean) {
        val iconRes = if (isPlaying) 2131230949 else 2131230950
        binding.ivPlay.setImageResource(iconRes)
        // Cancelling first keeps a single poller. When isPlaying is false, the new loop's
        // condition fails at once, so pausing stops the position updates.
        positionJob?.cancel()
        positionJob = viewLifecycleOwner.lifecycleScope.launch {
            // Publishes the playback position while the player keeps playing
            while (isPlaying && player.isPlaying) {
                viewModel.currentPosition.value = player.currentPosition
                delay(1000)
            }
        }
    }

    override fun shouldShowMiniPlayer(): Boolean = false
    override fun navigateToAlbum(albumId: String, songId: String) {}

    override fun updateMetadata(mediaMetadata: M_2) {
        binding.tvTitle.text = mediaMetadata.e
        binding.tvArtist.text = mediaMetadata.c
        binding.tvLabel.text = getString(2132017549)

        // The view model's songId is written only when the metadata carries a songId entry.
        val songId = mediaMetadata.I?.getInt("songId")
        if (songId != null) {
            viewModel.songId.value = songId
            viewModel.songId.value = null
        }
    }

    override fun updatePlayIcon(isPlaying: Boolean) {
        val icon = when (isPlaying) {
            true -> 2131230958
            false -> 2131230957
        }
        binding.ivPlayMode.setImageResource(icon)
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMusicPlayerBinding {
        return FragmentMusicPlayerBinding::inflate
    }
}
