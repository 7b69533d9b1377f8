/*
 * Shows albums in a two-column grid and opens an album's song list when one is tapped. Albums come
 * from the view model's allAlbums flow and reach AlbumsAdapter only while the view is STARTED.
 * navigateToAlbum sends an album and song to another destination through a hand-built bundle
 * instead of a generated action class.
 */
package com.ixrevik.mimundo.ui.fragments.contents.music

import adapters.AlbumsAdapter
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
import androidx.recyclerview.widget.GridLayoutManager
import databinding.FragmentContentListBinding
import kotlinx.coroutines.launch
import models.AlbumItem
import music.BaseMusicAllAlbumsFragment
import viewmodels.MusicAllAlbumsViewModel

class MusicAllAlbumsFragment : BaseMusicAllAlbumsFragment<FragmentContentListBinding>() {

    private val viewModel by viewModels<MusicAllAlbumsViewModel>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentListBinding {
        return FragmentContentListBinding::inflate
    }

    override fun shouldShowMiniPlayer(): Boolean = true

    override fun onPlayerConnected(player: MediaController) {}
    /**
     * The ids are parsed with toInt, so non-numeric strings throw, and the destination reads the
     * bundle values back by their key names. For example, ("3", "17") yields albumId=3, songId=17
     * and isFromMiniPlayer=false; the flag is always false here.
     */
    override fun navigateToAlbum(albumId: String, songId: String) {
        val navController = findNavController()
        val parsedAlbumId = albumId.toInt()
        val parsedSongId = songId.toInt()
        val bundle = Bundle()
        bundle.putInt("albumId", parsedAlbumId)
        bundle.putInt("songId", parsedSongId)
        bundle.putBoolean("isFromMiniPlayer", false)
        navController.navigate(2131361889, bundle, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.tvTitle.text = getString(2132017183)
        binding.toolbar.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Two spans per row, so albums fill the list in pairs.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvList.layoutManager = layoutManager

        // A tap sends the album's id with isFavorite false under the same keys AlbumPlayFragment
        // reads through navArgs. For example, album 8 navigates with albumId=8 and
        // isFavorite=false.
        val adapter = AlbumsAdapter(
            onItemClick = { item: AlbumItem ->
                val bundle = Bundle()
                bundle.putInt("albumId", item.id)
                bundle.putBoolean("isFavorite", false)
                findNavController().navigate(2131361891, bundle, null)
            },
            allAlbums = false
        )
        binding.rvList.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.allAlbums.collect { albums ->
                    adapter.submitList(albums)
                }
            }
        }
    }
}
