/*
 * Shows the music list with a search box, a favourites shortcut and the mini player. Items from
 * the view model's items flow feed MusicItemsAdapter while the view is STARTED. Every edit in
 * etSearch and every keyboard search action passes the text to viewModel.search. The public
 * onFavoriteClick and onAddToPlaylistClick route an AlbumItem by its type, either to a fixed
 * destination or to one that carries the item's id.
 */
package com.ixrevik.mimundo.ui.fragments.contents.music

import adapters.MusicItemsAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.session.MediaController
import androidx.navigation.fragment.findNavController
import databinding.FragmentContentListBinding
import directions.MusicFragmentDirections
import kotlinx.coroutines.launch
import models.AlbumItem
import music.ActionMusicToPlayer
import music.BaseMusicFragment
import navigation.navigateTo
import viewmodels.MusicViewModel

class MusicFragment : BaseMusicFragment<FragmentContentListBinding>() {

    private val viewModel by viewModels<MusicViewModel>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentListBinding {
        return FragmentContentListBinding::inflate
    }

    override fun shouldShowMiniPlayer(): Boolean = true

    override fun onPlayerConnected(player: MediaController) {}
    /**
     * Both ids are parsed with toInt, so a non-numeric string throws NumberFormatException before
     * any navigation happens.
     */
    override fun navigateToAlbum(albumId: String, songId: String) {
        val navController = findNavController()
        navController.navigate(ActionMusicToPlayer(albumId.toInt(), songId.toInt(), true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.tvTitle.text = getString(2132017481)
        binding.searchContainer.setVisibility(View.VISIBLE)
        binding.tvSectionTitle.text = getString(2132017518)

        binding.toolbar.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Opens the same destination id that album taps use, but with isFavorite true and no
        // albumId in the bundle.
        binding.toolbar.ivAction.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isFavorite", true)
            findNavController().navigate(2131361891, bundle, null)
        }

        // Hides the keyboard as soon as the list is scrolled
        binding.rvList.setOnScrollChangeListener { scrolledView, _, _, _, _ ->
            val inputMethodManager = scrolledView.context.getSystemService(InputMethodManager::class.java)
            // getSystemService may return null, hence the safe call; flag 0 asks for no special
            // hide behaviour.
            inputMethodManager?.hideSoftInputFromWindow(scrolledView.windowToken, 0)
        }

        val adapter = MusicItemsAdapter(this)
        binding.rvList.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect { items ->
                    adapter.submitList(items)
                }
            }
        }

        // Searches on every edit, so typing "rock" one letter at a time issues four searches: "r",
        // "ro", "roc" and "rock".
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.search(s.toString())
            }
        })
        // The search key repeats the current text as a query and returns true, which consumes the
        // event. Any other action returns false and is left to default handling.
        binding.etSearch.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.search(textView.text.toString())
                true
            } else {
                false
            }
        }
    }

    /**
     * Items whose type is 1 go to a fixed destination with no arguments. Any other type opens the
     * album destination with its id and isFavorite false; for example, type 0 with id 4 sends
     * albumId=4.
     */
    fun onFavoriteClick(item: AlbumItem) {
        if (item.type == 1) {
            findNavController().navigateTo(2131361894, null)
        } else {
            val navController = findNavController()
            val bundle = Bundle()
            bundle.putInt("albumId", item.id)
            bundle.putBoolean("isFavorite", false)
            navController.navigate(2131361891, bundle, null)
        }
    }

    /**
     * Uses the same type split as onFavoriteClick. For other types, the generated directions carry
     * the item's id to the add-to-playlist action.
     */
    fun onAddToPlaylistClick(item: AlbumItem) {
        if (item.type == 1) {
            findNavController().navigateTo(2131361894, null)
        } else {
            findNavController().navigate(MusicFragmentDirections.actionMusicFragmentToAddToPlaylist(item.id))
        }
    }
}
