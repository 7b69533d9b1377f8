/*
 * Configures a screen whose toolbar subtitle depends on the senderType navigation argument. The
 * back button, msg and pic views are wired to the base fragment's onBackPressed, onPrimaryClick
 * and onSecondaryClick handlers. The layout comes from PostWallBinding, which bindingInflater
 * supplies to the base fragment.
 */
package com.ixrevik.mimundo.ui.fragments.contents.wall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixrevik.mimundo.ui.fragments.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.PostWallBinding
import kotlinx.coroutines.launch
import viewmodel.PostWallViewModel
import wall.PostWallFragmentArgs

@AndroidEntryPoint
class PostWallFragment : BaseFragment<PostWallBinding>() {
    private val viewModel: PostWallViewModel by viewModels()
    private val args: PostWallFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // senderType 0 uses a fixed string, while 1 and 2 each format their own string with
        // senderName. Any other value leaves the subtitle as the layout set it.
        when(args.senderType) {
            0 -> binding.toolbar.secondTitle.text = getString(2132017505)
            1 -> binding.toolbar.secondTitle.text = getString(2132017506, args.senderName)
            2 -> binding.toolbar.secondTitle.text = getString(2132017507, args.senderName)
        }

        binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        binding.msg.setOnClickListener { onPrimaryClick() }
        binding.pic.setOnClickListener { onSecondaryClick() }

        viewLifecycleOwner.lifecycleScope.launch() {

        }
    }

    /**
     * PostWallBinding::inflate fits the (inflater, parent, attachToParent) shape the base fragment
     * uses to build its binding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PostWallBinding
        get() = PostWallBinding::inflate
}
