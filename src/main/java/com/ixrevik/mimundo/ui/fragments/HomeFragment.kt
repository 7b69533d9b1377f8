/*
 * Home screen that plays the onboarding video bundled as a raw resource in a VideoView, starting
 * as soon as the view is created. A MediaController is attached and anchored to the video, but it
 * is set to GONE, so no playback controls are shown.
 */
package com.ixrevik.mimundo.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import base.BaseFragment
import com.ixrevik.mimundo.R
import databinding.FragmentHomeBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The android.resource form addresses the raw file by package name and numeric resource
        // ID. The context is attached while the view is being created, so the package name is
        // filled in.
        val videoUri: Uri = Uri.parse("android.resource://${context?.packageName}/${R.raw.onboardingvideo}")
        binding.videoView.setVideoURI(videoUri)
        val mediaController = MediaController(requireContext())
        binding.videoView.setMediaController(mediaController)
        mediaController.setAnchorView(binding.videoView)
        mediaController.setVisibility(View.GONE)
        binding.videoView.setOnPreparedListener { }
        // start() may run before preparation finishes; VideoView begins playback once the media is
        // prepared.
        binding.videoView.start()
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding {
        return FragmentHomeBinding::inflate
    }
}
