/*
 * Supplies the active variant of the fan club list: its own FansClubActiveViewModel, the ACTIVE
 * tab type and a layout id, each through an override the base class declares.
 */
package com.ixrevik.mimundo.ui.fragments.contents.fansClub

import androidx.fragment.app.viewModels
import fansclub.BaseFansClubListActiveFragment
import fansclub.FansClubListType
import viewmodels.FansClubActiveViewModel
import viewmodels.FansClubListViewModel

class FansClubListActiveFragment : BaseFansClubListActiveFragment() {

    private val viewModel by viewModels<FansClubActiveViewModel>()

    /**
     * The override compiles only because FansClubActiveViewModel is a FansClubListViewModel.
     */
    override fun getViewModel(): FansClubListViewModel = viewModel
    override fun getTabType(): FansClubListType = FansClubListType.ACTIVE
    override fun getLayoutId(): Int = 2132017331
}
