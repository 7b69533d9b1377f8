/*
 * Drives the wall screens end to end: the feed (likes, report, hide, refresh, country switch), the
 * new-post form with a gallery photo, and the photo-only gallery tab with its viewer. All three
 * tests sign in and open the wall through openWall, act through the UI helpers of
 * MemberScreensCase, then check both the views and what the server holds, read back through
 * messages and api. offline switches the connection so each failure path can be compared with the
 * working one.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorraria.mimundo.MemberScreensCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Photo;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.PhotosViewerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wall feed, new wall post, wall gallery. */
@Config(qualifiers = "w400dp-h1600dp")
public class WallJobsTest extends MemberScreensCase {

    /**
     * Signs in, starts MainActivity and taps the Muro menu entry; nothing here waits for the feed
     * to load, so each caller waits for a known post itself.
     */
    private MainActivity openWall() {
        signIn("ana@example.com", "premium123");
        MainActivity main = startMain();
        tapMenu(main, "Muro");
        return main;
    }

    /**
     * Reads a message's like count from the server's list rather than from the screen, so a test
     * can tell that a like was sent and not only drawn. Any exception is wrapped in an
     * AssertionError, so the method declares no checked exception and can sit inside a waitFor
     * condition. An id missing from the list also fails.
     */
    private int likesOf(int id) {
        try {
            for (JsonElement m : messages(null)) {
                if (m.getAsJsonObject().get("id").getAsInt() == id) return m.getAsJsonObject().get("likes").getAsInt();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no message " + id);
    }

    @Test
    public void wallFeedLikesHidesReportsAndFollowsTheCountry() throws Exception {
        MainActivity main = openWall();
        View wall = main.findViewById(R.id.fragment_container);
        waitFor(() -> findText(wall, "Can't wait for the show!") != null);
        List<String> shown = texts(wall);
        // Front row must come before the other post, and the Monterrey post stays hidden until the
        // country is switched to México at the end.
        assertTrue(shown.indexOf("Front row") < shown.indexOf("Can't wait for the show!"));
        assertFalse(shown.contains("¡Saludos desde Monterrey!"));

        // A like counts at once and only once, and reaches the server; one that can't reach it is
        // taken back.
        View front = row(wall, "Front row");
        TextView likes = front.findViewById(R.id.item_post_likes);
        assertEquals("0", likes.getText().toString());
        offline(true);
        click(front.findViewById(R.id.item_post_btn_like));
        waitFor(() -> "0".equals(likes.getText().toString()));
        offline(false);
        click(front.findViewById(R.id.item_post_btn_like));
        click(front.findViewById(R.id.item_post_btn_like));
        assertEquals("1", likes.getText().toString());
        // The label already reads 1; waiting on the server's count for the liked post shows the
        // like reached the server.
        waitFor(() -> likesOf(2) == 1);

        // Report without a connection fails with an error; with one, the server takes it.
        offline(true);
        click(row(wall, "Can't wait for the show!").findViewById(R.id.item_post_more));
        // Item 1 of the post menu is the report action; item 0, used further down, hides the post.
        chooseItem(1);
        assertTrue(dialogTexts().contains("¿Denunciar esta publicación?"));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialogTexts().contains("Ocurrió un error. Intenta de nuevo."));
        // Closes the error dialog before going back online, so the second report starts with no
        // dialog open.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        offline(false);
        click(row(wall, "Can't wait for the show!").findViewById(R.id.item_post_more));
        chooseItem(1);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Gracias. Revisaremos la publicación.".equals(ShadowToast.getTextOfLatestToast()));

        // Hide drops the row and keeps it out of a pull to refresh, which shows what is new.
        click(row(wall, "Front row").findViewById(R.id.item_post_more));
        chooseItem(0);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(findText(wall, "Front row"));
        // Another account posts in country 1 through the API, so the pull has something new to
        // show while the hidden post must stay hidden.
        api("POST", "/messages?country=1&access_token=token-diego", "{\"msg\":\"Primera fila otra vez\"}");
        pull(wall.findViewById(R.id.wall_refresh_layout));
        waitFor(() -> findText(wall, "Primera fila otra vez") != null);
        assertNull(findText(wall, "Front row"));
        assertTrue(findText(wall, "Can't wait for the show!") != null);

        // A country change reloads the feed for the new country.
        click(main.findViewById(R.id.drawer_country_container));
        tap(main.findViewById(R.id.drawer_countries_list), "México");
        waitFor(() -> findText(wall, "¡Saludos desde Monterrey!") != null);
        // The country 1 posts are gone, so the feed was replaced rather than appended to.
        assertNull(findText(wall, "Can't wait for the show!"));
    }

    @Test
    public void newWallPostNeedsTextOrPhotoAndUploadsThePhoto() throws Exception {
        MainActivity main = openWall();
        View screen = main.findViewById(R.id.fragment_container);
        waitFor(() -> findText(screen, "Front row") != null);
        click(screen.findViewById(R.id.wall_post_input));
        // Counted after the form opens and before any publish, so the closing check proves that
        // exactly one message was stored.
        int before = messages(null).size();

        // An empty form is refused with a toast; the before + 1 check at the end also shows that
        // this attempt stored nothing.
        click(screen.findViewById(R.id.wall_new_post_btn_publish));
        assertEquals("Escribe un mensaje o elige una foto.", ShadowToast.getTextOfLatestToast());

        // The user writes a text and picks a photo from the gallery.
        ((TextView) screen.findViewById(R.id.wall_new_post_message)).setText("Nos vemos en el estadio");
        click(screen.findViewById(R.id.wall_new_post_btn_take_picture));
        pickPhotoFromGallery(main);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wall_new_post_image_container).getVisibility());

        click(screen.findViewById(R.id.wall_new_post_btn_publish));
        // Both texts must be present, so the feed still holds the older posts once the new one is
        // added.
        waitFor(() -> findText(screen, "Nos vemos en el estadio") != null && findText(screen, "Front row") != null);
        assertEquals("Publicado.", ShadowToast.getTextOfLatestToast());
        // The first message is the new post; an img under the server's own /files/ path shows the
        // picked photo was uploaded first and its returned URL was posted.
        JsonObject post = messages(null).get(0).getAsJsonObject();
        assertEquals("Nos vemos en el estadio", post.get("msg").getAsString());
        assertTrue(post.get("img").getAsString().startsWith(server.url() + "/files/"));
        assertEquals(before + 1, messages(null).size());
    }

    @Test
    public void wallGalleryShowsOnlyPhotosAndOpensTheViewer() throws Exception {
        // Adds one more image-only post, because the gallery checks below need at least two
        // photos.
        api("POST", "/messages?country=1&access_token=token-diego", "{\"img\":\"https://media.example/wall/flags.jpg\"}");
        MainActivity main = openWall();
        tapTab(main, "Galería");
        // Galería is page 1 of the ViewPager.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        View gallery = page(main, WallGalleryFragment.class);
        RecyclerView grid = gallery.findViewById(R.id.wall_list);
        // The server's image-only list for the signed-in user's token is the expected grid
        // content; being shorter than all messages shows that text-only posts are left out.
        JsonArray photos = api("GET", "/messages?only_images=true&country=1&limit=100&access_token="
                + UserManager.getInstance(app).getAccessToken()).getAsJsonObject().getAsJsonArray("data");
        assertTrue(photos.size() > 1 && photos.size() < messages(null).size());
        // getChildCount counts only laid-out cells, so this relies on the tall 1600dp screen set
        // by @Config holding every photo.
        waitFor(() -> grid.getChildCount() == photos.size());

        click(grid.getChildAt(0).findViewById(R.id.item_post_image));
        // The tap must start PhotosViewerActivity with sharing off, the Muro title and the first
        // photo's URL.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotosViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertFalse(viewer.getBooleanExtra("isShareEnabled", true));
        assertEquals("Muro", viewer.getStringExtra("title"));
        assertEquals(photos.get(0).getAsJsonObject().get("img").getAsString(), ((Photo) viewer.getSerializableExtra("image")).getUrl());

        // A pull to refresh without a connection tells so and keeps the photos shown.
        offline(true);
        pull(gallery.findViewById(R.id.wall_refresh_layout));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogTexts().contains("Revisa tu conexión a internet."));
        // The failed refresh leaves the grid with as many cells as before.
        assertEquals(photos.size(), grid.getChildCount());
    }
}
