/*
 * Bottom sheet offering delete, camera and gallery options for the image held by
 * SelectImageViewModel. The gallery button opens the system photo picker limited to images, and a
 * picked URI is passed to addImage. The camera button's enabled state follows the view model's
 * isCameraEnable flow while the view exists.
 */
package com.ixrevik.mimundo.ui.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevik.mimundo.R
import dagger.hilt.android.AndroidEntryPoint
import dialogs.BaseBottomSheetDialog
import kotlinx.coroutines.launch
import viewmodels.SelectImageViewModel

@AndroidEntryPoint
class SelectImageBottomSheetDialog : BaseBottomSheetDialog(R.layout.bottom_sheet_select_image) {

    private val viewModel: SelectImageViewModel by viewModels()

    /**
     * Registered in a property initializer so it exists before the fragment is created, which
     * registerForActivityResult requires. Cancelling the picker yields a null URI, and that case
     * changes nothing.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            viewModel.addImage(uri)
        }
    }

    override fun getLayoutHeight(): Int {
        return -2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.btn_opcion_borrar).setOnClickListener {
            viewModel.deleteImage()
        }
        view.findViewById<Button>(R.id.btn_opcion_camara).setOnClickListener {
        }
        view.findViewById<Button>(R.id.btn_opcion_galeria).setOnClickListener {
            imagePickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }

        // Scoped to the view lifecycle, so collection is cancelled with the view. requireView()
        // therefore always has a view while this coroutine runs.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isCameraEnable.collect { requireView().findViewById<Button>(R.id.btn_opcion_camara).isEnabled = it }
        }
    }
}
