/*
 * Shows a subscription offer. Each non-null user from the view model formats the subscribe
 * button's label, and taps on that button and on the terms view go to onSubscribeClick and
 * onTermsClick. The toolbar subtitle is hidden, and the back button disables itself before
 * leaving.
 */
package com.ixrevik.mimundo.ui.fragments.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevik.mimundo.R
import com.ixrevik.mimundo.ui.fragments.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.SubscriptionBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.SubscriptionViewModel

@AndroidEntryPoint
class SubscriptionFragment : BaseFragment<SubscriptionBinding>() {
    private val viewModel: SubscriptionViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.secondTitle.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch() {
            viewModel.user.collectLatest { user ->
                user?.let {
                    // subscribe_separator receives loginText, fdate, ddate and cost, then the same
                    // four values again, so the format has eight positional slots filled in that
                    // order.
                    binding.subscribeButton.text =
                        requireContext().getString(R.string.subscribe_separator, it.loginText, it.fdate,it.ddate, it.cost, it.loginText, it.fdate,it.ddate, it.cost)
                }
            }
        }
        binding.toolbar.backButton.setOnClickListener {
            // Making the button unclickable first means a second tap during back navigation does
            // nothing. It is not re-enabled in this fragment.
            binding.toolbar.backButton.isClickable = false
            onBackPressed()
        }
        binding.subscribeButton.setOnClickListener { onSubscribeClick() }
        binding.terms.setOnClickListener { onTermsClick() }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SubscriptionBinding
        get() = SubscriptionBinding::inflate
}
