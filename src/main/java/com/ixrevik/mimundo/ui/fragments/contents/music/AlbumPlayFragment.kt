/*
 * Shows an album's songs, with previous, next and shuffle buttons that all go through the view
 * model. The album id and favourite flag come from navigation arguments and are written into the
 * view model before the song list is collected. Songs then reach MusicItemsAdapter only while the
 * view is STARTED. The mini player stays visible, and navigateToAlbum opens the player destination
 * with numeric ids.
 */
package com.ixrevik.mimundo.ui.fragments.contents.music

import adapters.MusicItemsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.session.MediaController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.FragmentAlbumPlayBinding
import kotlinx.coroutines.launch
import music.ActionAlbumPlayToPlayer
import music.AlbumPlayFragmentArgs
import music.BaseAlbumPlayFragment
import viewmodels.AlbumPlayViewModel

class AlbumPlayFragment : BaseAlbumPlayFragment<FragmentAlbumPlayBinding>() {

    val viewModel by viewModels<AlbumPlayViewModel>()
    private val navArgs by navArgs<AlbumPlayFragmentArgs>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlbumPlayBinding =
        FragmentAlbumPlayBinding::inflate

    override fun shouldShowMiniPlayer(): Boolean = true

    override fun onPlayerConnected(player: MediaController) {}
    /**
     * Both ids arrive as strings and are parsed with toInt. For example, "12" becomes 12, while a
     * non-numeric string such as "abc" throws NumberFormatException.
     */
    override fun navigateToAlbum(albumId: String, songId: String) {
        findNavController().navigate(ActionAlbumPlayToPlayer(albumId.toInt(), songId.toInt(), true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.albumId.value = navArgs.albumId
        viewModel.isFavorite.value = navArgs.isFavorite

        val adapter = MusicItemsAdapter(this)
        binding.rvSongs.adapter = adapter

        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // These three buttons never touch a MediaController; each click only calls into the view
        // model, unlike the player screen's buttons.
        binding.ivPrevious.setOnClickListener {
            viewModel.playPrevious()
        }

        binding.ivNext.setOnClickListener {
            viewModel.playNext()
        }

        binding.ivShuffle.setOnClickListener {
            viewModel.shuffle()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels this collection when the view drops below STARTED and
                // starts it again on the next start, so the adapter receives no lists while the
                // screen is stopped.
                viewModel.songs.collect { songs ->
                    adapter.submitList(songs)
                }
            }
        }
    }
}
