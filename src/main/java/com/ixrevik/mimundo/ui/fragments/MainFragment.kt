/*
 * Main screen that pairs a five-page ViewPager2 with a bottom navigation bar. The bar is first
 * bound to the NavController. Its item listener is then replaced with one that maps each menu item
 * to a page index from 0 to 4 and returns true, so the tapped item shows as selected. Selecting
 * the home item at the end moves the pager to page 2.
 */
package com.ixrevik.mimundo.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import com.ixrevik.mimundo.R
import databinding.FragmentMainBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import pager.MainPagerAdapter

@AndroidEntryPoint
class MainFragment : BaseFragment<FragmentMainBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MainPagerAdapter(this, 1)
        binding.viewPager.adapter = adapter
        val navController = findNavController()
        // The setOnItemSelectedListener call below replaces the listener installed here, so item
        // taps switch pager pages instead of navigating.
        binding.bottomNavigationView.setupWithNavController(navController)

        // Page 1 is shown first without animation. The selection at the end of this method then
        // moves the pager to page 2.
        binding.viewPager.setCurrentItem(1, false)
        // Keeps up to four pages on each side of the current one, so with five pages every page
        // stays created once it has been shown.
        binding.viewPager.offscreenPageLimit = 4

        // A null tint list shows the menu icons in their own colours instead of a single tint.
        binding.bottomNavigationView.itemIconTintList = null

        viewLifecycleOwner.lifecycleScope.launch { }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})

        binding.bottomNavigationView.setOnItemSelectedListener {
           when (it.itemId) {
               R.id.menubar_deploy -> binding.viewPager.currentItem = 0
               R.id.menubar_summary -> binding.viewPager.currentItem = 1
               R.id.menubar_home -> binding.viewPager.currentItem = 2
               R.id.menubar_history -> binding.viewPager.currentItem = 3
               R.id.menubar_exchange -> binding.viewPager.currentItem = 4
           }
           // Returning true marks the tapped item as selected in the bar.
           true
       }

        // This triggers the listener above: menubar_home sets the pager to item 2.
        binding.bottomNavigationView.selectedItemId = R.id.menubar_home

    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMainBinding {
        return FragmentMainBinding::inflate
    }
}
