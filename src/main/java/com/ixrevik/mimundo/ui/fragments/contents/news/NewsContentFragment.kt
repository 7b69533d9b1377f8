/*
 * Shows one news item chosen by the id navigation argument. The id is written into the view
 * model's newsId before collection starts, and each non-null value of the view model's news flow
 * is rendered into the header and footer text views.
 */
package com.ixrevik.mimundo.ui.fragments.contents.news

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixrevik.mimundo.ui.fragments.base.BaseContentFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import news.NewsContentFragmentArgs
import viewmodel.NewsContentViewModel

@AndroidEntryPoint
class NewsContentFragment : BaseContentFragment() {
    private val viewModel: NewsContentViewModel by viewModels()
    private val args: NewsContentFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so coming back from the back stack sets the same id
        // again.
        viewModel.newsId.value = args.id

        // Collection is tied to the view lifecycle. It is suspended below STARTED and cancelled
        // when the view is destroyed, so binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            viewModel.news.collectLatest {
                // A null emission is skipped and leaves the previous text in place.
                it?.let {
                    // For example, news "N", author "A" and position "P" give "N | A | P". A blank
                    // author such as " " gives just "N", which drops the position as well.
                    val footer = if (it.author.isNotBlank()) {
                        "${it.news} | ${it.author} | ${it.authorPosition}"
                    }
                    else {
                        it.news
                    }
                    binding.tvHeader.text = it.header
                    binding.tvNewsFooter.text = footer
                }
            }
        }
    }
}
