package com.dorraria.mimundo.ui.fragment.news;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.News;
import com.dorraria.mimundo.model.Story;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.MainScreenTestCase;
import com.dorraria.mimundo.ui.fragment.exclusive_content.StoriesFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import stubserver.ApiServer;
import stubserver.LinkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends MainScreenTestCase {

    /**
     * The news list shows a first page of ten, its spinner off once they came, and loads the
     * next one at its end; a news item opens its page and its share asks Branch for a link. With
     * no connection the list shows the network error; with the link service unreachable the share
     * says that it failed. The seed has two news of Argentina, fewer than a page, so this test
     * runs its own server with twelve more.
     */
    @Test
    public void newsListPagesOpensANewsAndSharesIt() throws Exception {
        ApiServer paged = pagedServer();
        String url = System.getProperty("mimundo.api.url");
        System.setProperty("mimundo.api.url", paged.url());
        ApiClient.resetUserToken(app);
        try {
            MainActivity main = startMain("ana@example.com", "premium123");
            offline(() -> {
                tapMenu(main, R.string.fragment_title_news);
                waitFor(() -> main.getString(R.string.error_network_connection).equals(dialogMessage()));
            });
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            RecyclerView list = main.findViewById(R.id.news_list);
            assertEquals(0, list.getAdapter().getItemCount());

            tapMenu(main, R.string.fragment_title_home);
            tapMenu(main, R.string.fragment_title_news);
            RecyclerView news = main.findViewById(R.id.news_list);
            waitFor(() -> news.getAdapter().getItemCount() == 10);
            // The answer came before the spinner's 100 ms, so the spinner stays off.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.news_refresh_layout)).isRefreshing());
            assertTrue(texts(news).contains("News 112"));
            news.scrollToPosition(9);
            waitFor(() -> news.getAdapter().getItemCount() == 14);
            news.scrollToPosition(13);
            idle();
            assertTrue(texts(news).contains("New single out now"));

            row(news, "Buenos Aires show confirmed").findViewById(R.id.item_news_show_more).performClick();
            idle();
            assertTrue(shown(main) instanceof NewsDetailFragment);
            assertEquals("Buenos Aires show confirmed", title(main));
            WebView page = (WebView) shown(main).getView();
            assertEquals("https://artist.example/news/2", shadowOf(page).getLastLoadedUrl());
            // Branch makes the share link; with its link service unreachable it makes none, and the
            // app says that sharing failed.
            ShadowToast.reset();
            links.stop();
            try {
                assertTrue(shadowOf(main).clickMenuItem(R.id.action_share));
                waitFor(() -> ShadowToast.getLatestToast() != null);
            } finally {
                links = LinkServer.start(URI.create(links.url()).getPort());
            }
            assertEquals(main.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("mimundo.api.url", url);
            ApiClient.resetUserToken(app);
            paged.stop();
        }
    }

    /**
     * A page that repeats a shown news or story drops it, whatever its id: ids are boxed, and
     * above 127 two boxes of one id are different objects.
     */
    @Test
    public void repeatedNewsAndStoriesAreDroppedWhateverTheirIds() throws Exception {
        assertEquals(1, unseen(new NewsFragment(), "mNews", News.class));
        assertEquals(1, unseen(new StoriesFragment(), "mStories", Story.class));
    }

    /** How many of a page with ids 300 and 301 the fragment keeps while it shows id 300. */
    private static int unseen(Fragment fragment, String shown, Class<?> type) throws Exception {
        Type list = TypeToken.getParameterized(List.class, type).getType();
        Field held = fragment.getClass().getDeclaredField(shown);
        held.setAccessible(true);
        held.set(fragment, new Gson().fromJson("[{\"id\":300}]", list));
        Method filter = fragment.getClass().getDeclaredMethod("filterRepeatedData", List.class);
        filter.setAccessible(true);
        return ((List<?>) filter.invoke(fragment, (Object) new Gson().fromJson("[{\"id\":300},{\"id\":301}]", list))).size();
    }

    private static ApiServer pagedServer() throws Exception {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of(System.getProperty("mimundo.seed",
                "stubs/server/seed.json")))).getAsJsonObject();
        for (int id = 101; id <= 112; id++) {
            JsonObject news = new JsonObject();
            news.addProperty("id", id);
            news.addProperty("title", "News " + id);
            news.addProperty("link", "https://artist.example/news/" + id);
            news.addProperty("created_at", "2025-04-01 10:00:00");
            news.addProperty("_country", 1);
            seed.getAsJsonArray("news").add(news);
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        return ApiServer.start(0, file);
    }
}
