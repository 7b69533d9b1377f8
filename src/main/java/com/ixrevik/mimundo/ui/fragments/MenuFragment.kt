/*
 * Menu screen that fills its RecyclerView with a MenuAdapter and obtains a MenuViewModel scoped to
 * this fragment. A coroutine is also started on the view lifecycle scope.
 */
package com.ixrevik.mimundo.ui.fragments

import adapters.MenuAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import databinding.FragmentMenuBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import viewmodels.MenuViewModel

@AndroidEntryPoint
class MenuFragment : BaseFragment<FragmentMenuBinding>() {

    private val viewModel: MenuViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MenuAdapter { }
        // A new adapter is created for each view, so a recreated view starts from an empty adapter
        // rather than reusing one bound to a destroyed RecyclerView.
        binding.recyclerViewMenu.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch { }
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMenuBinding {
        return FragmentMenuBinding::inflate
    }
}
