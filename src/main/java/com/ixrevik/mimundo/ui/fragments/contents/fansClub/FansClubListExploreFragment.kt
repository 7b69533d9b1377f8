/*
 * Supplies the explore variant of the fan club list: its own FansClubExploreViewModel, the EXPLORE
 * tab type and a layout id, each through an override the base class declares.
 */
package com.ixrevik.mimundo.ui.fragments.contents.fansClub

import androidx.fragment.app.viewModels
import fansclub.BaseFansClubListExploreFragment
import fansclub.FansClubListType
import viewmodels.FansClubExploreViewModel
import viewmodels.FansClubListViewModel

class FansClubListExploreFragment : BaseFansClubListExploreFragment() {

    private val viewModel by viewModels<FansClubExploreViewModel>()

    /**
     * The override compiles only because FansClubExploreViewModel is a FansClubListViewModel.
     */
    override fun getViewModel(): FansClubListViewModel = viewModel
    override fun getTabType(): FansClubListType = FansClubListType.EXPLORE
    override fun getLayoutId(): Int = 2132017332
}
