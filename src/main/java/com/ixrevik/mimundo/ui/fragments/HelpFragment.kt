/*
 * Help screen that hides the header's start, end and logo views. It shows a page in a WebView with
 * JavaScript enabled and wide-viewport overview scaling. The URL comes from HelpViewModel.uiState:
 * each emitted state loads its page and then calls errorShown.
 */
package com.ixrevik.mimundo.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import databinding.FragmentHelpBinding
import dagger.hilt.android.AndroidEntryPoint
import viewmodels.HelpViewModel

@AndroidEntryPoint
class HelpFragment : BaseFragment<FragmentHelpBinding>() {

    private val viewModel: HelpViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerMain.headerStart.visibility = View.GONE
        binding.headerMain.headerEnd.visibility = View.GONE
        (binding.headerMain.headerLogo as ImageView).visibility = View.GONE
        binding.wvHelpform.webChromeClient = object : WebChromeClient() {}
        // Setting a WebViewClient keeps page navigation inside this WebView instead of handing
        // links to an external browser.
        binding.wvHelpform.webViewClient = object : WebViewClient() {}
        binding.wvHelpform.settings.javaScriptEnabled = true
        // Together with useWideViewPort, this zooms the page out so its full width fits the view.
        binding.wvHelpform.settings.loadWithOverviewMode = true
        binding.wvHelpform.settings.useWideViewPort = true

        // launchWhenStarted pauses the coroutine while the view lifecycle is below STARTED and
        // cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect {
                binding.wvHelpform.loadUrl(it.page)
                viewModel.errorShown()
            }
        }
    }
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHelpBinding {
        return FragmentHelpBinding::inflate
    }
}
