/*
 * Robolectric tests that drive the fan club screens of MainActivity in a tall 400x1600dp window
 * and check each visible outcome against the server through the base class's api call. Each test
 * signs a seeded user in with openFanClubs, waits for the asynchronously filled lists, then taps
 * rows, tabs and dialog buttons. The assertions read button labels, toasts and dialog texts, and
 * statusOf confirms the membership the server now records. The users cover an owner, a member and
 * a free user, so joining, premium refusal, wall posting, member administration and wall paging
 * are each seen from the right side.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraria.mimundo.MemberScreensCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My clubs / discover / join request, fan club wall and post, fan club admin. */
@Config(qualifiers = "w400dp-h1600dp")
public class FanClubJobsTest extends MemberScreensCase {

    /**
     * signIn has to run before startMain so the activity opens with the session; the menu tap then
     * shows the fan club pages that page() looks up.
     */
    private MainActivity openFanClubs(String email, String password) {
        signIn(email, password);
        MainActivity main = startMain();
        tapMenu(main, "Clubes de fans");
        return main;
    }

    /**
     * The subscribe button of a club row carries the membership state as its label ("Miembro",
     * "Entrar", "Pendiente"), so reading its text is how the tests see that state.
     */
    private static String button(View row) {
        return ((TextView) row.findViewById(R.id.item_fanclub_btn_subscribe)).getText().toString();
    }

    /** The status the server gives the signed-in user for club id. */
    private String statusOf(String token, int id) throws Exception {
        // Linear scan over the data array of GET /fanclubs; the method returns null when no club
        // in the list has that id.
        for (JsonElement club : api("GET", "/fanclubs?access_token=" + token).getAsJsonObject().getAsJsonArray("data")) {
            if (club.getAsJsonObject().get("id").getAsInt() == id) return club.getAsJsonObject().get("status").getAsString();
        }
        return null;
    }

    /**
     * Ana already belongs to La Banda de Ana and can join VIP Club through the confirm dialog;
     * Club México shows in neither list.
     */
    @Test
    public void myClubsAndDiscoverWithAJoinRequest() throws Exception {
        MainActivity main = openFanClubs("ana@example.com", "premium123");
        View mine = page(main, MyFanClubsFragment.class), discover = page(main, DiscoverFanClubsFragment.class);
        // Both lists fill asynchronously, so the test waits until each has the row it needs before
        // asserting.
        waitFor(() -> findText(mine, "La Banda de Ana") != null && findText(discover, "VIP Club") != null);
        assertEquals("Miembro", button(row(mine, "La Banda de Ana")));
        assertNull(findText(mine, "VIP Club"));
        assertNull(findText(discover, "Club México"));

        // The discover tab is brought to front before its rows are clicked.
        tapTab(main, "Descubrir");
        View vip = row(discover, "VIP Club");
        assertEquals("Entrar", button(vip));
        click(vip.findViewById(R.id.item_fanclub_btn_subscribe));
        assertTrue(dialogTexts().contains("¿Quieres unirte a VIP Club?"));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Pendiente".equals(button(row(discover, "VIP Club"))));
        // Club 2 is VIP Club, so the server must now hold Ana's request as pending.
        assertEquals("pending", statusOf("token-ana", 2));

        // A club already asked for offers nothing more.
        ShadowDialog.reset();
        // After the reset, a null latest dialog proves this second tap on a pending club opened no
        // dialog at all.
        click(row(discover, "VIP Club").findViewById(R.id.item_fanclub_btn_subscribe));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Bruno, a free user, gets no join dialog for the premium VIP Club, and the server keeps him a
     * non-member.
     */
    @Test
    public void premiumClubIgnoresAFreeUser() throws Exception {
        MainActivity main = openFanClubs("bruno@example.com", "free12345");
        View discover = page(main, DiscoverFanClubsFragment.class);
        waitFor(() -> findText(discover, "VIP Club") != null);
        tapTab(main, "Descubrir");
        // Clearing the dialog record first means the null check below can only pass if the tap
        // opened nothing.
        ShadowDialog.reset();
        click(row(discover, "VIP Club").findViewById(R.id.item_fanclub_btn_subscribe));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("non-member", statusOf("token-bruno", 2));
    }

    /**
     * Diego, a member of La Banda de Ana, opens its wall from the row button; he sees no admin
     * button, and a post from elsewhere is absent. His new post shows next to the old one and is
     * stored only under the club.
     */
    @Test
    public void fanClubWallShowsTheClubPostsAndTakesANewOne() throws Exception {
        MainActivity main = openFanClubs("diego@example.com", "member123");
        View mine = page(main, MyFanClubsFragment.class);
        waitFor(() -> findText(mine, "La Banda de Ana") != null);
        click(row(mine, "La Banda de Ana").findViewById(R.id.item_fanclub_btn_subscribe));
        View wall = main.findViewById(R.id.fragment_container);
        waitFor(() -> findText(wall, "Fan club meeting on Friday") != null);
        assertEquals("Muro de La Banda de Ana", ((TextView) wall.findViewById(R.id.fanclub_wall_header_title)).getText().toString());
        assertEquals(View.GONE, wall.findViewById(R.id.fanclub_wall_btn_admin).getVisibility());
        assertNull(findText(wall, "Can't wait for the show!"));

        // Tapping the input opens the writing form, whose toolbar title names the club.
        click(wall.findViewById(R.id.wall_post_input));
        assertEquals("Escribir en La Banda de Ana", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        ((TextView) wall.findViewById(R.id.wall_new_post_message)).setText("Llevo las banderas");
        click(wall.findViewById(R.id.wall_new_post_btn_publish));
        waitFor(() -> findText(wall, "Llevo las banderas") != null && findText(wall, "Fan club meeting on Friday") != null);
        assertEquals("Publicado.", ShadowToast.getTextOfLatestToast());
        // messages(1) reads club 1's posts from the server, and the new post must come first.
        assertEquals("Llevo las banderas", messages(1).get(0).getAsJsonObject().get("msg").getAsString());
        // The post must not appear among the posts read with no club, so it went to the club wall
        // only.
        for (JsonElement post : messages(null)) {
            assertTrue(!"Llevo las banderas".equals(post.getAsJsonObject().get("msg").getAsString()));
        }
    }

    /**
     * Ana, as owner, accepts and rejects requests and removes a member from the admin screen with
     * its members and requests tabs.
     */
    @Test
    public void ownerAcceptsRejectsAndRemovesMembers() throws Exception {
        // Eva's request is filed through the API before the app opens, so it is already there when
        // the requests tab loads.
        api("POST", "/fanclubs/1/subscribe?access_token=token-eva");
        MainActivity main = openFanClubs("ana@example.com", "premium123");
        View mine = page(main, MyFanClubsFragment.class);
        waitFor(() -> findText(mine, "La Banda de Ana") != null);
        click(row(mine, "La Banda de Ana").findViewById(R.id.item_fanclub_btn_subscribe));
        View screen = main.findViewById(R.id.fragment_container);
        // The admin button is looked up only after the wall has loaded it.
        waitFor(() -> screen.findViewById(R.id.fanclub_wall_btn_admin) != null);
        click(screen.findViewById(R.id.fanclub_wall_btn_admin));
        View members = page(main, FanClubMembersFragment.class), requests = page(main, FanClubRequestsFragment.class);
        waitFor(() -> findText(members, "Diego Member") != null && findText(requests, "Eva Unconfirmed") != null
                && findText(requests, "Bruno Free") != null);
        // Bruno is still a request here, not a member.
        assertNull(findText(members, "Bruno Free"));
        // Members rows keep their accept button hidden; only request rows offer it.
        assertEquals(View.GONE, row(members, "Diego Member").findViewById(R.id.item_fanclub_btn_accept_user).getVisibility());
        tapTab(main, "Solicitudes");

        // Without a connection the accept fails and the request stays.
        offline(true);
        click(row(requests, "Bruno Free").findViewById(R.id.item_fanclub_btn_accept_user));
        // Offline, the accept ends in the error dialog and Bruno's row stays, so the same row can
        // be accepted again once back online.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains("Ocurrió un error. Intenta de nuevo."));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        offline(false);
        // Accepted: the request leaves, and the members tab reloads with the new member.
        click(row(requests, "Bruno Free").findViewById(R.id.item_fanclub_btn_accept_user));
        waitFor(() -> findText(members, "Bruno Free") != null);
        assertNull(findText(requests, "Bruno Free"));
        assertEquals("Miembro agregado.", ShadowToast.getTextOfLatestToast());
        // The server's status for Bruno in club 1 confirms the accept.
        assertEquals("member", statusOf("token-bruno", 1));

        click(row(requests, "Eva Unconfirmed").findViewById(R.id.item_fanclub_btn_delete_user));
        assertTrue(dialogTexts().contains("¿Rechazar esta solicitud?"));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> findText(requests, "Eva Unconfirmed") == null);
        // Rejecting returns Eva to non-member on the server.
        assertEquals("non-member", statusOf("token-eva", 1));
        // No request is left, so the tab says so.
        assertEquals(View.VISIBLE, requests.findViewById(R.id.empty_message).getVisibility());

        // The members tab now holds Bruno, who is removed after the confirm dialog while Diego
        // stays.
        tapTab(main, "Miembros");
        click(row(members, "Bruno Free").findViewById(R.id.item_fanclub_btn_delete_user));
        assertTrue(dialogTexts().contains("¿Quitar a este miembro del club?"));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> findText(members, "Bruno Free") == null);
        assertEquals("Listo.", ShadowToast.getTextOfLatestToast());
        assertEquals("non-member", statusOf("token-bruno", 1));
        assertTrue(findText(members, "Diego Member") != null);
    }

    /**
     * Twelve posts put on VIP Club before opening show as a first page of ten, and scrolling to
     * the end of the loaded ones fetches the other two.
     */
    @Test
    public void clubWallLoadsTenPostsAtATime() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // Each post is created as Diego with fanclub_id 2, the VIP Club.
            api("POST", "/messages?access_token=token-diego", "{\"msg\":\"VIP " + i + "\",\"fanclub_id\":2}");
        }
        MainActivity main = openFanClubs("diego@example.com", "member123");
        View mine = page(main, MyFanClubsFragment.class);
        waitFor(() -> findText(mine, "VIP Club") != null);
        click(row(mine, "VIP Club").findViewById(R.id.item_fanclub_btn_subscribe));
        View wall = main.findViewById(R.id.fragment_container);
        waitFor(() -> findText(wall, "VIP 12") != null);
        // On VIP Club's wall Diego does see the admin button, unlike on La Banda de Ana.
        assertEquals(View.VISIBLE, wall.findViewById(R.id.fanclub_wall_btn_admin).getVisibility());
        RecyclerView list = wall.findViewById(R.id.wall_list);
        assertEquals(10, list.getAdapter().getItemCount());
        // Position 9 is the tenth and last loaded row; reaching it makes the list grow to 12, that
        // is 10 plus the remaining 2.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        waitFor(() -> findText(wall, "VIP 1") != null);
    }
}
