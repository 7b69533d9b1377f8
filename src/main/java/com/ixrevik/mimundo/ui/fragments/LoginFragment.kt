/*
 * Login screen with username and password fields and three login buttons. Each button forwards its
 * tap to one LoginViewModel method: meLogin, fbLogin or gmLogin. A coroutine is also started on
 * the view lifecycle scope and listeners are attached to both text fields.
 */
package com.ixrevik.mimundo.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import databinding.FragmentLoginBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import viewmodels.LoginViewModel

@AndroidEntryPoint
class LoginFragment : BaseFragment<FragmentLoginBinding>() {

    /**
     * Scoped to this fragment, so the view model survives view recreation and is cleared only when
     * the fragment itself is destroyed.
     */
    private val viewModel: LoginViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { }
        binding.btnMeLogin.setOnClickListener {
            viewModel.meLogin()
        }
        binding.btnFbLogin.setOnClickListener {
            viewModel.fbLogin("mail", "password")
        }
        binding.btnGLogin.setOnClickListener {
            viewModel.gmLogin()
        }
        binding.etUsername.doAfterTextChanged { }
        binding.etPassword.doAfterTextChanged { }
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginBinding {
        return FragmentLoginBinding::inflate
    }

}
