/*
 * Terms screen ahead of a purchase. The checkbox state is forwarded to the view model's
 * onTermsChecked, and lButton passes the current activity and a Play Billing client to the view
 * model's launchBilling. The client is built here with a purchases listener that only writes a
 * debug log, so purchase updates reaching that listener are not otherwise acted on in this
 * fragment.
 */
package com.ixrevik.mimundo.ui.fragments.subscription

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ixrevik.mimundo.ui.fragments.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.SubscriptionTermsBinding
import subscription.SubscriptionTermsAndConditionsFragmentArgs
import viewmodel.SubscriptionTermsViewModel

@AndroidEntryPoint
class SubscriptionTermsAndConditionsFragment : BaseFragment<SubscriptionTermsBinding>() {
    private val viewModel: SubscriptionTermsViewModel by viewModels()
    private val args: SubscriptionTermsAndConditionsFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.secondTitle.visibility = View.GONE
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        // Every toggle, both on and off, is sent to the view model.
        binding.termsCheckBox.setOnCheckedChangeListener { _: CompoundButton?, ischecked: Boolean ->
            viewModel.onTermsChecked(ischecked)
        }
        val purchasesUpdatedListener =
            PurchasesUpdatedListener { _, _ ->
                Log.d("SubscriptionTermsAndConditionsFragment", "ACA")
            }
        // A new client is built on every view creation, with enablePendingPurchases set before
        // build as the billing library expects.
        val billingClient = BillingClient.newBuilder(requireContext())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        binding.lButton.setOnClickListener {
            // requireActivity throws if the fragment is detached. A tap only arrives while the
            // view is shown, and at that point an activity is attached.
            viewModel.launchBilling(requireActivity(), billingClient)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SubscriptionTermsBinding
        get() = SubscriptionTermsBinding::inflate
}
