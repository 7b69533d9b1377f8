/*
 * Opens the tour list in MainActivity, picks an event and checks EventDetailFragment for a premium
 * account and a free one. openEvent holds the shared path: sign in, open the tour from the menu,
 * wait for the list to load, check that one expected title is present and another is absent, tap
 * the row and idle until the detail fragment shows. The premium test claims a ticket twice and
 * reads each dialog's message. The free test follows the subscribe button through its dialog to
 * the SubscribeActivity intent.
 */
package com.dorraria.mimundo.ui.fragment.events;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.MainScreenTestCase;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EventsTest extends MainScreenTestCase {

    /**
     * The tour lists the country's events; an event shows its details, and an annual member
     * claims a ticket through its link; claiming again shows the server's reason.
     */
    @Test
    public void annualMemberClaimsATicketOnce() {
        MainActivity main = openEvent("ana@example.com", "premium123", "Stadium night");
        View fragment = shown(main).getView();
        assertTrue(texts(fragment).containsAll(java.util.Arrays.asList("Stadium night", "The big show of the year.",
                "Av. Siempre Viva 123, Buenos Aires")));
        // A premium member gets no subscribe button, and the timer container is visible.
        assertEquals(View.GONE, fragment.findViewById(R.id.event_detail_btn_subscribe).getVisibility());
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.event_detail_timer_container).getVisibility());

        fragment.findViewById(R.id.event_detail_link).performClick();
        // The first claim succeeds and shows the action_event_ticket text. Dismissing that dialog
        // makes the next wait read the dialog raised by the second claim, which shows the server's
        // refusal text.
        waitFor(() -> main.getString(R.string.action_event_ticket).equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        fragment.findViewById(R.id.event_detail_link).performClick();
        waitFor(() -> "You already have a ticket for this event".equals(dialogMessage()));
    }

    /**
     * A user without a subscription gets the subscribe button, whose dialog opens the
     * subscription screen with the monthly plan left out.
     */
    @Test
    public void userWithoutSubscriptionIsOfferedTheAnnualPlan() {
        MainActivity main = openEvent("bruno@example.com", "free12345", "Stadium night");
        View fragment = shown(main).getView();
        // Without a subscription the ticket link is hidden, and the subscribe button opens a
        // dialog instead.
        assertEquals(View.GONE, fragment.findViewById(R.id.event_detail_link).getVisibility());
        fragment.findViewById(R.id.event_detail_btn_subscribe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.subscribe_event_btn_subscribe).performClick();
        Intent subscribe = nextStarted();
        assertEquals(SubscribeActivity.class.getName(), subscribe.getComponent().getClassName());
        // The extra defaults to true when absent, so false here proves the dialog set it. Starting
        // the activity also closes the dialog.
        assertFalse(subscribe.getBooleanExtra("isMonthlySubscriptionEnabled", true));
        assertFalse(dialog.isShowing());
    }

    private MainActivity openEvent(String email, String password, String title) {
        MainActivity main = startMain(email, password);
        tapMenu(main, R.string.fragment_title_tour);
        RecyclerView list = main.findViewById(R.id.events_list);
        // The list loads asynchronously, so the wait stops once the title appears.
        waitFor(() -> texts(list).contains(title));
        assertTrue(texts(list).contains("Acoustic set"));
        assertFalse(texts(list).contains("Guadalajara"));
        row(list, title).findViewById(R.id.item_event_root_container).performClick();
        // Idling runs the fragment transaction started by the row click before the shown fragment
        // is checked.
        idle();
        assertTrue(shown(main) instanceof EventDetailFragment);
        return main;
    }
}
