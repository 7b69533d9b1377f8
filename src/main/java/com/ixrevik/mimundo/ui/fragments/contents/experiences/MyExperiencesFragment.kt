/*
 * Lists the user's experiences in rvList and opens the details screen for a tapped item. Items
 * flow from the view model's myExperienceItems into ExperiencesAdapter only while the view is at
 * least STARTED. A tap passes the item's id to the details destination in a bundle.
 */
package com.ixrevik.mimundo.ui.fragments.contents.experiences

import adapters.ExperiencesAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.ixrevik.mimundo.R
import experiences.BaseMyExperiencesFragment
import kotlinx.coroutines.launch
import viewmodels.MyExperiencesViewModel

class MyExperiencesFragment : BaseMyExperiencesFragment() {

    private val viewModel by viewModels<MyExperiencesViewModel>()

    override fun getLayoutId(): Int {
        return 2132017482
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bundle is built by hand under the key "experienceId", which must equal the argument
        // name MyExperiencesDetailsFragment reads through navArgs. For example, tapping id 42
        // opens the details screen with experienceId = 42.
        val adapter = ExperiencesAdapter(
            onItemClick = { id: Int ->
                val bundle = Bundle()
                bundle.putInt("experienceId", id)
                findNavController().navigate(R.id.myExperiencesDetailsFragment, bundle)
            }
        )
        binding.rvList.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.myExperienceItems.collect { items ->
                    adapter.submitList(items)
                }
            }
        }
    }
}
