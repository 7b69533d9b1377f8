/*
 * Hosts the navigation graph and connects asynchronously to the media session of PlayerService.
 * onCreate inflates the layout and checks that the navigation host container exists before setting
 * it as content. It then requests the messaging token and starts building a MediaController on a
 * background future. The finished controller is stored only if the activity is still alive, and
 * onDestroy stops and releases whatever controller was stored.
 */
package com.ixrevik.mimundo.ui

import android.content.ComponentName
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.ixrevik.mimundo.R
import com.ixrevik.mimundo.services.PlayerService
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import viewmodels.MainViewModel

@AndroidEntryPoint
class MainActivity : AppCompatActivity() {

    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The layout must contain the navigation host container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment) == null) {
            // Fails early with the resource name, so a layout without the container crashes here
            // with a clear message rather than at the NavHostFragment cast below.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment))
        }
        // The cast assumes the layout root is a ConstraintLayout; any other root throws
        // ClassCastException.
        setContentView(view as ConstraintLayout)

        // This lookup only resolves after setContentView has attached the fragment container,
        // which is why it comes after that call.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        FirebaseMessaging.getInstance().token.addOnSuccessListener { }

        // REPRODUCIR EN EL SERVICIO
        val sessionToken = SessionToken(applicationContext, ComponentName(applicationContext, PlayerService::class.java))
        val controllerFuture = MediaController.Builder(applicationContext, sessionToken).buildAsync()
        controllerFuture.addListener({
            // get() does not block here because the listener only runs after the future has
            // completed; if the connection failed, get() throws instead of returning.
            val controller = controllerFuture.get()
            // The build can finish after onDestroy has already run, so a late controller is
            // released here instead of being stored and never released.
            if (isDestroyed) controller.release() else mediaController = controller
        }, ContextCompat.getMainExecutor(applicationContext))
    }

    override fun onDestroy() {
        super.onDestroy()

        // The null-safe calls cover destruction before the connection completed, when
        // mediaController is still null.
        mediaController?.stop()
        mediaController?.release()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Written only by the listener above, which runs on the main executor, the same thread that
     * runs onDestroy.
     */
    private var mediaController: MediaController? = null
}
