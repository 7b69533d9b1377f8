/*
 * Camera screen that requests its permissions each time its view is created. It keeps a
 * single-thread executor tied to the current view. The permission list is fixed once when the
 * class loads. onViewCreated replaces any executor left from an earlier view, and onDestroy shuts
 * down the last one.
 */
package com.ixrevik.mimundo.ui.fragments

import A.a0_2
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import databinding.FragmentCameraBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import viewmodels.CameraViewModel

@AndroidEntryPoint
class CameraFragment : BaseFragment<FragmentCameraBinding>() {

    private val viewModel: CameraViewModel by viewModels()

    companion object {
        // Built once per process from the device's SDK level. For example, an API 28 device
        // requests CAMERA and WRITE_EXTERNAL_STORAGE, while an API 29 device requests only CAMERA.
        private val REQUIRED_PERMISSIONS: Array<String> = ArrayList<String>().apply {
            add(android.Manifest.permission.CAMERA)
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.toTypedArray()
    }
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
    private var permissionHelper: a0_2? = null

    private lateinit var cameraExecutor: ExecutorService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including returning from the back stack. Permissions that
        // are already granted come back as granted without a prompt.
        permissionLauncher.launch(REQUIRED_PERMISSIONS)
        binding.svPhoto.setOnClickListener {
        }
        binding.btnTomarFoto.setOnClickListener {
        }
        // The isInitialized check skips the shutdown for the first view, when no executor has been
        // created yet.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { }
    }
    public override fun onDestroy() {
        super.onDestroy()
        // shutdown() lets queued tasks finish but rejects new ones. The executor is created per
        // view; each earlier one is shut down when the view is recreated, the last one here.
        cameraExecutor.shutdown()
    }
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCameraBinding {
        return FragmentCameraBinding::inflate
    }
}
