/*
 * Checks the drawer's country picker and its link entries on the signed-in main screen. The first
 * test switches from Argentina to México while offline and expects the network-error dialog with
 * the old menu kept. It then retries online and checks that the menu titles, the stored country
 * filter and the open news list all follow the new country. The second test taps link entries and
 * reads the URL the WebView fragment loaded, with and without the access token appended.
 */
package com.dorraria.mimundo.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.ui.fragment.WebViewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuCountryAndLinksTest extends MainScreenTestCase {

    /**
     * Picking México in the drawer, first with no connection (retry
     * dialog), then on retry, reloads the menu links and the open news list for México; the
     * premium link of México sends a free user to the subscription screen.
     */
    @Test
    public void choosingACountryReloadsMenuAndListsForIt() {
        MainActivity main = startMain("bruno@example.com", "free12345");
        tapMenu(main, R.string.fragment_title_news);
        RecyclerView news = main.findViewById(R.id.news_list);
        // The Argentina item must be shown before the switch so that its later absence proves the
        // list reloaded.
        waitFor(() -> texts(news).contains("Buenos Aires show confirmed"));
        TextView selected = main.findViewById(R.id.drawer_selected_country);
        assertEquals("Argentina", selected.getText().toString());
        main.findViewById(R.id.drawer_country_container).performClick();
        LinearLayout countries = main.findViewById(R.id.drawer_countries_list);
        // The picker holds exactly one visible text, México, which is why the click below goes to
        // its first child.
        assertEquals(Collections.singletonList("México"), texts(countries));

        // Both the click and the wait for the error dialog run inside offline, so the request
        // fails; the address is restored before retry is pressed.
        offline(() -> {
            countries.getChildAt(0).findViewById(R.id.item_menu_title).performClick();
            waitFor(() -> main.getString(R.string.error_network_connection).equals(dialogMessage()));
        });
        // A failed switch keeps the old menu: the Argentina link is still listed.
        assertTrue(menuTitles(main).contains("Fan store"));
        // The positive button retries; the server is reachable again by now, so this attempt
        // succeeds.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> menuTitles(main).contains("Tienda México"));
        assertFalse(menuTitles(main).contains("Fan store"));
        assertEquals("México", selected.getText().toString());
        // The retry must also save the new country into application settings, not only change the
        // drawer label.
        assertEquals(Integer.valueOf(2), ApplicationSettingsManager.getInstance(app).getCountryFilter());
        waitFor(() -> texts(news).contains("Gira por México"));
        assertFalse(texts(news).contains("Buenos Aires show confirmed"));

        // This México link must start SubscribeActivity for the free user instead of opening a
        // page.
        tapMenu(main, "Tienda México");
        assertEquals(SubscribeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * A menu link opens its page in the main screen, with the user's access token added when
     * the link asks for it.
     */
    @Test
    public void menuLinksOpenTheirPagesWithTheTokenWhereAsked() {
        MainActivity main = startMain("bruno@example.com", "free12345");
        String token = UserManager.getInstance(app).getAccessToken();
        tapMenu(main, "Fan store");
        assertTrue(shown(main) instanceof WebViewFragment);
        assertEquals("Fan store", title(main));
        // The appended token is the one UserManager holds after sign-in; the Official site link
        // below gets no query added.
        assertEquals("https://store.example/ar?access_token=" + token, loaded(main));
        tapMenu(main, "Official site");
        assertEquals("Official site", title(main));
        assertEquals("https://artist.example", loaded(main));
    }

    private static String loaded(MainActivity main) {
        // The fragment's root view is cast to WebView, and its shadow reports the last URL loaded
        // into it.
        return shadowOf((WebView) shown(main).getView()).getLastLoadedUrl();
    }
}
