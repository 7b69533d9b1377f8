/*
 * Hosts the fan club tabs: a ViewPager backed by FansClubPagerAdapter and a TabLayout that
 * TabLayoutMediator keeps in step with it. The toolbar gets a fixed title and a back arrow that
 * goes through the activity's back dispatcher.
 */
package com.ixrevik.mimundo.ui.fragments.contents.fansClub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentFansClubBinding
import fansclub.BaseFansClubFragment
import fansclub.FansClubPagerAdapter
import viewmodels.FansClubViewModel

class FansClubFragment : BaseFansClubFragment<FragmentFansClubBinding>() {

    private val viewModel by viewModels<FansClubViewModel>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentFansClubBinding {
        return FragmentFansClubBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.tvTitle.text = getString(2132017335)
        binding.toolbar.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.viewPager.adapter = FansClubPagerAdapter(this, 0)
        // attach() links tabs to pages, and the lambda names each tab by its position. Only
        // positions 0 to 2 get a title, so any further page the adapter provides would show an
        // empty label.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = when (position) {
                0 -> getString(2132017331)
                1 -> getString(2132017330)
                2 -> getString(2132017332)
                else -> ""
            }
        }.attach()
    }
}
