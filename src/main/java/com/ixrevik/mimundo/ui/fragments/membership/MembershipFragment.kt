/*
 * Renders membership details for the user emitted by the view model. Each non-null user fills the
 * username, name, message, expiry, detail and birthday texts, then the membership string picks
 * which of the join and renew buttons, and possibly the cards, are shown. The toolbar icon and
 * subtitle are hidden, and back calls onBackPressed. Collection is bound to the view lifecycle, so
 * binding is only written while the view exists.
 */
package com.ixrevik.mimundo.ui.fragments.membership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevik.mimundo.R
import com.ixrevik.mimundo.ui.fragments.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.MembershipBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.MembershipViewModel

@AndroidEntryPoint
class MembershipFragment : BaseFragment<MembershipBinding>() {
    private val viewModel: MembershipViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.toolbar.primaryIcon as ImageView).visibility = View.GONE
        binding.toolbar.secondTitle.visibility = View.GONE
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        viewLifecycleOwner.lifecycleScope.launch() {
            viewModel.user.collectLatest {
                it?.let {
                    // hasBirthday only chooses the yes or no word inserted into the
                    // birthday_option format.
                    val birthdayTxt = if (it.hasBirthday()) {
                        requireContext().getString(R.string.yes)
                    }
                    else {
                        requireContext().getString(R.string.no)
                    }
                    binding.username.text = it.username
                    binding.name.text = it.getMembershipName()
                    // membership and username fill membership_msg positionally, in that order.
                    binding.msg.text = requireContext().getString(R.string.membership_msg, it.membership, it.username)
                    binding.vencimiento.text = it.venc
                    // regType, startTime and endTime fill membership_time positionally, so
                    // reordering them changes the text.
                    binding.detalle.text = requireContext().getString(R.string.membership_time, it.regType, it.startTime, it.endTime)
                    binding.bday.text = requireContext().getString(R.string.birthday_option, birthdayTxt)
                    // This is an exact, case-sensitive string match. Any other value, including
                    // one spelled slightly differently, goes to else and hides both buttons.
                    when(it.membership) {
                        "Todavia no sos Socio." -> {
                            // In this branch both membership cards are hidden and the join button
                            // is shown, while the renew button's visibility is left as it was.
                            binding.membresiaCard.visibility = View.GONE
                            binding.membresiaDetalleCard.visibility = View.GONE
                            binding.joinButton.visibility = View.VISIBLE
                            binding.joinButton.text = requireContext().getString(R.string.join_now)
                        }
                        "Full Membership Registration" -> {
                            // This branch shows the renew button and leaves the cards and the join
                            // button as they already are.
                            binding.renewButton.visibility = View.VISIBLE
                            binding.renewButton.text = requireContext().getString(R.string.renew_now)
                        }
                        else -> {
                            binding.joinButton.visibility = View.GONE
                            binding.renewButton.visibility = View.GONE
                        }
                    }
                }
            }
        }

    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MembershipBinding
        get() = MembershipBinding::inflate
}
