/*
 * Shows the list of entries tied to the n navigation argument, which is written to the view
 * model's repliedId. Each non-null list from the entries flow replaces the WallAdapter data. The
 * error text and refresh view share one onRefresh listener.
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
import viewmodel.WallRepliedViewModel
import wall.WallRepliedFragmentArgs

@AndroidEntryPoint
class WallRepliedFragment : BaseListFragment() {
    private val viewModel: WallRepliedViewModel by viewModels()
    private val args: WallRepliedFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subtitle comes from a fixed string resource, separate from the titleRes given to the
        // base class below.
        binding.secondTitle.text = getString(2132017558)

        binding.errorText.visibility = View.VISIBLE

        viewModel.repliedId.value = args.n

        val refresh = View.OnClickListener { onRefresh() }
        binding.errorText.setOnClickListener(refresh)
        binding.refresh.setOnClickListener(refresh)

        // The first lambda handles entry taps and does nothing. The second ignores the sender it
        // receives and calls onReplyClick.
        val adapter = WallAdapter(
            { },
            { onReplyClick() }
        )
        binding.rcvWall.adapter = adapter

        // This collects for the whole view lifecycle, not only while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.entries.collectLatest {
                it?.let {
                    adapter.dataList = it
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override val titleRes: Int
        get() = 2132017556
}
