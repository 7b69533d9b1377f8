/*
 * Checks the pre-login screen and the log-out flow under Robolectric. The first test looks at the
 * video background, the login fragment, the sliding panel's arrow and the empty-email validation.
 * The second signs in, starts MainActivity from the splash and marks a purchase token as pending.
 * It then logs out from the normal profile and again from an LMG Play profile fragment put in
 * directly. Each log-out must start PreLoginActivity in a fresh task and clear the user, the token
 * and the pending flag.
 */
package com.dorraria.mimundo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.inappbilling.InAppBillingManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.LoginFragment;
import com.dorraria.mimundo.ui.fragment.ProfileFragment;
import com.dorraria.mimundo.ui.fragment.ProfileLMGPlayFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pre-login screen and log out (profile, and the LMG Play profile started directly). */
public class PreLoginLogoutJobsTest extends SessionTestCase {

    @Test
    public void preLoginShowsVideoAndLoginPanel() {
        PreLoginActivity act = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        assertEquals(View.GONE, act.findViewById(R.id.login_background).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.prelogin_video).getVisibility());
        Fragment login = act.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
        assertTrue(login instanceof LoginFragment);

        SlidingUpPanelLayout panel = act.findViewById(R.id.login_sliding_up_panel);
        View arrow = act.findViewById(R.id.login_arrow);
        slide(panel, SlidingUpPanelLayout.PanelState.EXPANDED);
        // Expanded turns the arrow by 180 degrees and collapsed back to 0; the zero delta demands
        // exact values.
        assertEquals(180, arrow.getRotation(), 0);
        slide(panel, SlidingUpPanelLayout.PanelState.COLLAPSED);
        assertEquals(0, arrow.getRotation(), 0);

        // Logging in with no email is stopped at the field.
        act.findViewById(R.id.login_btn_login).performClick();
        assertEquals(act.getString(R.string.validation_email_field_required),
                String.valueOf(((EditText) act.findViewById(R.id.login_input_email)).getError()));
        // peek leaves the started-activity queue as it is, so this shows the rejected login
        // started nothing.
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }

    /** The user's swipe; the host draws no frames, so each step runs what a frame runs (computeScroll). */
    private static void slide(SlidingUpPanelLayout panel, SlidingUpPanelLayout.PanelState state) {
        // setPanelState only starts the slide; each wait step calls computeScroll to advance it
        // until the panel reports the target state.
        panel.setPanelState(state);
        waitFor(() -> {
            panel.computeScroll();
            return panel.getPanelState() == state;
        });
    }

    private MainActivity signedInMain() {
        signIn("bruno@example.com", "free12345");
        // Building the splash queues the MainActivity intent that nextStarted then reads.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        // A purchase waiting to be resent belongs to this user only.
        InAppBillingManager.getInstance(app).setShouldSendTokenToServer(true);
        return main;
    }

    private void logOutFrom(MainActivity main) {
        // The log-out button exists only once the profile fragment's view is built, hence the
        // wait.
        waitFor(() -> main.findViewById(R.id.profile_btn_logout) != null);
        main.findViewById(R.id.profile_btn_logout).performClick();
        Intent login = nextStarted();
        assertEquals(PreLoginActivity.class.getName(), login.getComponent().getClassName());
        // Both NEW_TASK and CLEAR_TASK must be set, so the login screen replaces the whole task
        // and Back cannot return to the main screen.
        assertTrue((login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(main.isFinishing());
        assertFalse(UserManager.getInstance(app).isLogged());
        // After log-out the stored token must be the empty string.
        assertEquals("", ApiClient.getUserToken(app));
        assertFalse(InAppBillingManager.getInstance(app).shouldSendTokenToServer());
    }

    @Test
    public void logOutFromProfileAndFromLmgPlayProfile() {
        MainActivity main = signedInMain();
        // The drawer's user picture opens the profile.
        main.findViewById(R.id.drawer_user_picture).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment);
        logOutFrom(main);

        MainActivity lmg = signedInMain();
        // The LMG Play profile is built by hand with the signed-in user as its user argument and
        // shown through changeFragment.
        ProfileLMGPlayFragment profile = new ProfileLMGPlayFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", UserManager.getInstance(app).getUser());
        profile.setArguments(args);
        lmg.changeFragment(profile, false);
        logOutFrom(lmg);
    }
}
