/*
 * Robolectric tests of the TV guide against the API server: loading, grouped channels, the player
 * and the filter screen. The first test opens the guide once with the server out of reach and once
 * normally, then rebinds a group row to check that its channels are not repeated. It follows taps
 * into TVPlayerActivity through the Playlist in the "channel" extra. It then reads the server's
 * private db by reflection to see a streaming channel's play counted. The second test builds
 * TVFiltersActivity from the intent the main screen started and feeds its result back by hand,
 * then checks the selection that TVFiltersManager keeps.
 */
package com.dorraria.mimundo.ui.fragment.tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraria.mimundo.PlaybackScreensCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.TVFiltersManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Channel;
import com.dorraria.mimundo.model.Playlist;
import com.dorraria.mimundo.model.ResponseChannels;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The views helper reads the server field that the base case provides, so both tests run against
 * that one server.
 */
public class TvGuideJobsTest extends PlaybackScreensCase {

    /**
     * Without the server the TV guide reports no connection; then it shows the slider and the
     * server's video groups, each channel once; a tapped channel opens the player on a list of every channel from it;
     * a slide with a video plays alone; a streaming channel that plays is counted by the server.
     */
    @Test
    public void tvGuideChannelsOpenThePlayerWhichTracksTheChannel() throws Exception {
        signIn("diego@example.com", "member123");
        MainActivity activity = launch(MainActivity.class);
        // Opened directly: the menu lists the guide for cablesat and lmgplay only.
        AlertDialog error = withServerOutOfReach(activity::onClickOnTVGuide);
        assertEquals(activity.getString(R.string.error_network_connection), shadowOf(error).getMessage().toString());
        // The user tries again: home, then the guide.
        activity.onClickOnHome();
        activity.onClickOnTVGuide();
        // Idling runs the fragment transaction, so the list view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View list = activity.findViewById(R.id.list);
        waitFor(() -> findText(list, "Radio talk") != null);
        assertNotNull(findText(list, "Clips"));
        assertNotNull(findText(list, "Interviews"));
        // With no filter chosen, the filter label shows the select_category text; the second test
        // shows it naming the chosen group instead.
        assertEquals(activity.getString(R.string.select_category), text(activity.getWindow().getDecorView(), R.id.tv_guide_filter));
        // A group's row bound again shows its channels once.
        RecyclerView groups = (RecyclerView) list;
        // A payload change rebinds row 0 in place, and the 100 ms idle lets the nested list lay
        // out; it must still hold two channels, not a repeated set.
        groups.getAdapter().notifyItemChanged(0, "bound again");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, find(groups.findViewHolderForAdapterPosition(0).itemView, RecyclerView.class).getAdapter().getItemCount());

        // Tapping Backstage starts the player with every channel of its group in order, with the
        // tapped one at position 1.
        tap(list, "Backstage");
        Intent intent = lastStartedActivity(activity);
        Playlist playlist = (Playlist) intent.getSerializableExtra("channel");
        assertEquals(List.of(101, 102, 103), ids(playlist.getPlaylist()));
        assertEquals(1, playlist.getCurrentPosition());
        // Building the player from that same intent checks that it plays the channel at the
        // current position.
        VideoView video = find(Robolectric.buildActivity(TVPlayerActivity.class, intent).setup().get()
                .getWindow().getDecorView(), VideoView.class);
        assertEquals("https://media.example/videos/backstage.mp4", shadowOf(video).getVideoURIString());

        // A slide with a video yields a one-entry playlist whose current item is the slide's
        // stream URL.
        click(tappable(activity.findViewById(R.id.tv_guide_slider)));
        playlist = (Playlist) lastStartedActivity(activity).getSerializableExtra("channel");
        assertEquals(1, playlist.size());
        assertEquals("https://media.example/tv/live1.m3u8", playlist.current().getUrl());

        // A streaming channel (as the cablesat guide lists them) is counted when it plays.
        List<Channel> channels = new ArrayList<>();
        // Channels are fetched straight from the API with the signed-in user's access token, and a
        // failure throws inside the callback.
        ApiClient.getServiceClient(app).getChannels(UserManager.getInstance(app).getAccessToken(), new Callback<ResponseChannels>() {
            @Override
            public void success(ResponseChannels r, Response response) {
                channels.addAll(r.getData().getChannels());
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> !channels.isEmpty());
        // The play count for channel 2 is taken before the player opens at position 1 of the
        // fetched list, and the final wait requires exactly one more.
        int views = views(2);
        intent = new Intent(app, TVPlayerActivity.class).putExtra("channel", new Playlist(channels, 1));
        video = find(Robolectric.buildActivity(TVPlayerActivity.class, intent).setup().get().getWindow().getDecorView(), VideoView.class);
        assertEquals("https://media.example/tv/c2.m3u8", shadowOf(video).getVideoURIString());
        // The server updates the count on its own schedule, so the test polls instead of asserting
        // once.
        waitFor(() -> views(2) == views + 1);
    }

    /**
     * The filter screen lists the guide's groups; applying a selection reloads the guide with
     * only those groups and names them; closing after a toggle keeps the saved selection.
     */
    @Test
    public void tvFiltersNarrowTheGuide() {
        signIn("diego@example.com", "member123");
        MainActivity activity = launch(MainActivity.class);
        activity.onClickOnTVGuide();
        shadowOf(Looper.getMainLooper()).idle();
        View list = activity.findViewById(R.id.list);
        waitFor(() -> findText(list, "Radio talk") != null);
        // Both groups are listed before any filter is applied.
        assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount());

        click(activity.findViewById(R.id.tv_guide_filter));
        // The filter screen is built by hand from the intent the main screen started, because
        // Robolectric records that start without launching it.
        Intent request = lastStartedActivity(activity);
        TVFiltersActivity filters = Robolectric.buildActivity(TVFiltersActivity.class, request).setup().get();
        View rows = filters.findViewById(R.id.list);
        assertNotNull(findText(rows, "Clips"));
        tap(rows, "Interviews");
        click(filters.findViewById(R.id.tv_guide_filter_btn_apply));
        assertTrue(filters.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        // Applying saves only the tapped group, id 2, which is the Interviews row.
        assertEquals(List.of(2), TVFiltersManager.getInstance(app).getSelectedFilters());
        // The result is delivered by hand so that the main screen reloads the guide, and the wait
        // below then expects only one group left.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> ((RecyclerView) list).getAdapter().getItemCount() == 1);
        assertNotNull(findText(list, "Radio talk"));
        assertEquals("Interviews", text(activity.getWindow().getDecorView(), R.id.tv_guide_filter));

        click(activity.findViewById(R.id.tv_guide_filter));
        request = lastStartedActivity(activity);
        filters = Robolectric.buildActivity(TVFiltersActivity.class, request).setup().get();
        tap(filters.findViewById(R.id.list), "Clips");
        // Closing finishes with RESULT_CANCELED, so the Clips toggle is dropped and the saved
        // selection stays [2].
        click(filters.findViewById(R.id.tv_guide_filter_btn_close));
        assertTrue(filters.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filters).getResultCode());
        assertEquals(List.of(2), TVFiltersManager.getInstance(app).getSelectedFilters());
    }

    /**
     * Channel ids are kept in list order, so the assertion checks the order as well as the
     * members.
     */
    private static List<Integer> ids(List<Channel> channels) {
        List<Integer> ids = new ArrayList<>();
        for (Channel c : channels) ids.add(c.getId());
        return ids;
    }

    /** How many plays the stand-in server counted for streaming channel id. */
    private static int views(int id) {
        try {
            Field db = ApiServer.class.getDeclaredField("db");
            db.setAccessible(true);
            // The db object is read while holding the server's monitor, which only excludes server
            // code that synchronizes on the same object.
            synchronized (server) {
                for (JsonElement c : ((JsonObject) db.get(server)).getAsJsonArray("channels")) {
                    JsonObject channel = c.getAsJsonObject();
                    // A channel without _views counts as zero plays.
                    if (channel.get("id").getAsInt() == id) return channel.has("_views") ? channel.get("_views").getAsInt() : 0;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reached only when no channel in db has the given id.
        throw new AssertionError("no channel " + id);
    }
}
