/*
 * Drives the signed-in main screen through its navigation drawer under Robolectric and checks
 * which fragment fills the fragment container after each step. The one test signs in with
 * startMain, then taps drawer entries by title. It opens an event detail from the tour list, goes
 * back with the toolbar button, opens the profile from the drawer picture and presses Back. All
 * steps share one activity in a fixed order, so each check depends on the fragment the previous
 * step left shown.
 */
package com.dorraria.mimundo.ui.activity;

import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.ui.fragment.HomeFragment;
import com.dorraria.mimundo.ui.fragment.ProfileFragment;
import com.dorraria.mimundo.ui.fragment.augmented_reality.AugmentedRealityFragment;
import com.dorraria.mimundo.ui.fragment.events.EventDetailFragment;
import com.dorraria.mimundo.ui.fragment.events.EventsFragment;
import com.dorraria.mimundo.ui.fragment.exclusive_content.ContentFragment;
import com.dorraria.mimundo.ui.fragment.fanclubs.FanClubsContainerFragment;
import com.dorraria.mimundo.ui.fragment.music.MusicFragment;
import com.dorraria.mimundo.ui.fragment.news.NewsFragment;
import com.dorraria.mimundo.ui.fragment.wall.WallContainerFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainNavigationTest extends MainScreenTestCase {

    /**
     * After sign-in the main screen shows home; each drawer entry opens its section (radio its
     * player), the section already shown is kept as it is, the header picture opens the profile; a
     * detail screen locks the drawer and the toolbar button goes back; Back on a section closes the
     * app.
     */
    @Test
    public void drawerOpensSectionsAndDetailScreensGoBack() {
        MainActivity main = startMain("bruno@example.com", "free12345");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(menuTitles(main).containsAll(Arrays.asList("Official site", "Fan store")));
        // The bar is dark, and its drawer icon light.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Luminance runs from 0 to 1, so above 0.5 counts as light; the cast fails if the
        // navigation icon is not a DrawerArrowDrawable.
        assertTrue(Color.luminance(((DrawerArrowDrawable) toolbar.getNavigationIcon()).getColor()) > 0.5f);

        // With the menu enabled the toolbar button starts opening the drawer.
        final int[] drawerState = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        // Read right after the click, the drawer is still SETTLING, which shows the button began
        // opening it while home stays shown.
        navigationButton(main).performClick();
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        assertTrue(shown(main) instanceof HomeFragment);
        tapMenu(main, R.string.fragment_title_news);
        assertTrue(shown(main) instanceof NewsFragment);
        Fragment news = shown(main);
        // Tapping the entry of the section already shown must keep the same fragment instance,
        // hence assertSame rather than an instanceof check.
        tapMenu(main, R.string.fragment_title_news);
        assertSame(news, shown(main));

        // entries and sections are parallel arrays: tapping entries[i] must leave a fragment of
        // exactly class sections[i], since getClass equality rejects subclasses; both must keep
        // the same length and order.
        int[] entries = {R.string.fragment_title_content, R.string.fragment_title_wall,
                R.string.fragment_title_fanclubs, R.string.fragment_title_music,
                R.string.fragment_title_augmented_reality, R.string.fragment_title_home, R.string.fragment_title_tour};
        Class<?>[] sections = {ContentFragment.class, WallContainerFragment.class, FanClubsContainerFragment.class,
                MusicFragment.class, AugmentedRealityFragment.class, HomeFragment.class, EventsFragment.class};
        for (int i = 0; i < entries.length; i++) {
            tapMenu(main, entries[i]);
            assertEquals(sections[i], shown(main).getClass());
        }
        // Switching sections must not pile up the back stack: after all these taps it still holds
        // one entry.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        // Radio opens the radio player over the section.
        tapMenu(main, R.string.fragment_title_radio);
        // Advances the main looper by half a second so delayed posts due by then have run before
        // the visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, main.findViewById(R.id.radio_container).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.player_container).getVisibility());
        // Radio opens over the section without replacing it: the tour list shown last stays in the
        // container.
        assertTrue(shown(main) instanceof EventsFragment);

        // A detail screen: the drawer is locked and the toolbar button is Back.
        RecyclerView list = main.findViewById(R.id.events_list);
        // The list may still be empty right after the tap, so the lookup waits until more than one
        // row is laid out.
        waitFor(() -> list.getChildCount() > 1);
        // The click goes to the root container of the row whose visible texts include the event
        // name.
        row(list, "Stadium night").findViewById(R.id.item_event_root_container).performClick();
        idle();
        assertTrue(shown(main) instanceof EventDetailFragment);
        assertEquals("Stadium night", title(main));
        // While a detail screen is shown the drawer stays locked closed at the start edge; going
        // back must unlock it again.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        navigationButton(main).performClick();
        idle();
        assertTrue(shown(main) instanceof EventsFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));

        main.findViewById(R.id.drawer_user_picture).performClick();
        idle();
        assertTrue(shown(main) instanceof ProfileFragment);
        // Back on a top-level section finishes the activity instead of returning to the previous
        // section.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Takes the first ImageButton child of the toolbar as its navigation button and fails the test
     * when there is none.
     */
    private static View navigationButton(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }
}
