/*
 * Shows the details screen for one experience. It hides the toolbar's action and title and sends
 * the back arrow through the activity's back dispatcher. It then hands the experienceId from its
 * navigation arguments to its view model. The base class gets the layout binding through the
 * factory returned by getBindingInflater.
 */
package com.ixrevik.mimundo.ui.fragments.contents.experiences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import databinding.FragmentMyExperiencesDetailsBinding
import experiences.BaseMyExperiencesDetailsFragment
import experiences.MyExperiencesDetailsFragmentArgs
import kotlinx.coroutines.launch
import viewmodels.MyExperienceDetailsViewModel

class MyExperiencesDetailsFragment : BaseMyExperiencesDetailsFragment<FragmentMyExperiencesDetailsBinding>() {

    private val viewModel by viewModels<MyExperienceDetailsViewModel>()
    private val navArgs by navArgs<MyExperiencesDetailsFragmentArgs>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyExperiencesDetailsBinding {
        return FragmentMyExperiencesDetailsBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.ivAction.visibility = View.GONE
        binding.toolbar.tvTitle.visibility = View.GONE
        binding.toolbar.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The id is read under the argument name experienceId, which is the same bundle key
        // MyExperiencesFragment writes when an item is tapped. It is written into the view model
        // again each time the view is created.
        viewModel.experienceId.value = navArgs.experienceId

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

            }
        }
    }
}
