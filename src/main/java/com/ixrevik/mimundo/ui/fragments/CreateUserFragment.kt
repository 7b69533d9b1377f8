/*
 * Sign-up form screen with five text fields, a privacy checkbox, a notification checkbox and two
 * user buttons. Each of these gets a listener in onViewCreated. The notification checkbox is the
 * only control here with behaviour of its own: it stays checked and shows an alert on every tap.
 * CreateUserViewModel is obtained scoped to this fragment.
 */
package com.ixrevik.mimundo.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.ixrevik.mimundo.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.FragmentCreateUserBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import viewmodels.CreateUserViewModel

@AndroidEntryPoint
class CreateUserFragment : BaseFragment<FragmentCreateUserBinding>() {

    private val viewModel: CreateUserViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.checkboxPrivacidad.setOnClickListener {
        }
        viewLifecycleOwner.lifecycleScope.launch { }
        binding.etNombre.doAfterTextChanged { }
        binding.etApellido.doAfterTextChanged { }
        binding.etMail.doAfterTextChanged { }
        binding.etPassword.doAfterTextChanged { }
        binding.etConfirmpassword.doAfterTextChanged { }
        binding.checkboxNotificaciones.setOnClickListener {
            (it as CheckBox).isChecked = true

            // show() builds and displays the dialog in one step. The negative button is its only
            // button, and pressing it dismisses the dialog.
            val wv = MaterialAlertDialogBuilder(requireContext())
                .setTitle(resources.getString(R.string.popup_notification_title))
                .setMessage(resources.getString(R.string.popup_notification_testo))
                .setNegativeButton(resources.getString(R.string.global_aceptar)) { dialog, which ->
                }
                .show()
        }
        // The same listener handles both user buttons
        val userButtonListener = View.OnClickListener { }
        binding.btnCreateUser.setOnClickListener(userButtonListener)
        binding.btnConfirmUser.setOnClickListener(userButtonListener)
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateUserBinding {
        return FragmentCreateUserBinding::inflate
    }

}
