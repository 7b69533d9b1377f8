/*
 * Lists news items in the base list fragment's RecyclerView and opens one through openNews with
 * its id when tapped. Each non-null list from the view model's news flow replaces the adapter data
 * wholesale.
 */
package com.ixrevik.mimundo.ui.fragments.contents.news

import adapters.NewsAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevik.mimundo.ui.fragments.base.BaseListFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import viewmodel.NewsViewModel

@AndroidEntryPoint
class NewsFragment : BaseListFragment() {
    private val viewModel: NewsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click lambda receives the tapped item and passes on only its id.
        val adapter = NewsAdapter({ openNews(it.id) })
        binding.rcvWall.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.news.collectLatest {
                it?.let {
                    adapter.dataList = it
                    // The whole list is redrawn because the data is swapped without diffing.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * String resource id that this fragment supplies to the base list fragment as its title.
     */
    override val titleRes: Int
        get() = 2132017343
}
