/*
 * Shows a wall as a list. The type navigation argument picks the wall id written to the view
 * model, and each non-null list from its wallEntry flow replaces the adapter data. Entry taps call
 * onPrimaryClick with the entry id and sender taps call onSecondaryClick with the sender id. The
 * error text and refresh view both call onRefresh.
 */
package com.ixrevik.mimundo.ui.fragments.contents.wall

import adapters.WallAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixrevik.mimundo.ui.fragments.base.BaseListFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.WallViewModel
import wall.WallFragmentArgs

@AndroidEntryPoint
class WallFragment : BaseListFragment() {
    private val viewModel: WallViewModel by viewModels()
    private val args: WallFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The error text is made visible at the start, and nothing in this fragment hides it
        // again.
        binding.errorText.visibility = View.VISIBLE
        // Type 0 selects wall 0 and type 2 selects args.n. Any other type, such as 1, leaves
        // wallId as the view model already holds it.
        when (args.type) {
            0 -> viewModel.wallId.value = 0
            2 -> viewModel.wallId.value = args.n
        }

        // One listener is shared by both views so they refresh the same way.
        val refresh = View.OnClickListener { onRefresh() }

        binding.errorText.setOnClickListener(refresh)
        binding.refresh.setOnClickListener(refresh)

        val adapter = WallAdapter(
            { onPrimaryClick(it.id) },
            { sender -> onSecondaryClick(sender.id) }
        )

        binding.rcvWall.adapter = adapter

        // This collection runs from view creation until the view is destroyed, including while the
        // view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.wallEntry.collectLatest {
                it?.let {
                    adapter.dataList = it
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override val titleRes: Int
        get() = 0
}
