/*
 * Checks that MainActivity downloads the home video named in the stored ApplicationSettings into
 * the app's files directory, and that a media player starts on the downloaded file. Videos are
 * first uploaded through FilesApiClient so the server can serve them. setHomeVideo writes a video
 * into the settings, and pausing and resuming the activity makes it look at them again.
 * downloaded() reads key 1 of the settings' last-downloaded map, and homeFile rebuilds the
 * expected file path. A ShadowMediaPlayer create listener collects every player made, so the test
 * can wait for one started on a given path.
 */
package com.dorraria.mimundo.ui.fragment;

import android.content.Intent;
import android.os.Looper;

import com.besmart.filesmanager.FilesApiClient;
import com.besmart.filesmanager.ResponseUploadPhoto;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.model.ApplicationSettings;
import com.dorraria.mimundo.model.Video;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.MainScreenTestCase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeVideoTest extends MainScreenTestCase {

    /**
     * The main screen downloads the home video of the country and home plays it; a new video
     * replaces the old file; a video that the server doesn't have leaves the stored one as it is.
     * The seed's home videos are not served by the stand-in server, so the videos here are files
     * uploaded to it.
     */
    @Test
    public void homePlaysTheVideoDownloadedForTheCountry() throws Exception {
        Intent intent = signIn("ana@example.com", "premium123");
        // The two uploads hold different bytes, so the assertions can tell which file ended up on
        // disk.
        String first = upload("clip.mp4", new byte[]{1, 2, 3}), second = upload("tour.mp4", new byte[]{4, 5});
        setHomeVideo(first);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is registered before the activity is built, so players created during setup
        // are captured too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();

        File firstFile = homeFile(1, first);
        // The download counts as done only when the settings record this URL for key 1. The file
        // is then checked byte for byte.
        waitFor(() -> first.equals(downloaded()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(firstFile.toPath()));
        DataSource source = DataSource.toDataSource(firstFile.getAbsolutePath());
        // Waits for any collected player whose data source is the downloaded file's path and whose
        // state is STARTED.
        waitFor(() -> players.stream().anyMatch(p -> source.equals(p.getDataSource())
                && p.getState() == ShadowMediaPlayer.State.STARTED));

        setHomeVideo(second);
        // Pause and resume make the activity compare the settings' video with the one it
        // downloaded. The new file must appear and the old file must be deleted.
        main.pause().resume();
        waitFor(() -> second.equals(downloaded()));
        File secondFile = homeFile(1, second);
        assertTrue(secondFile.exists());
        assertFalse(firstFile.exists());

        setHomeVideo(server.url() + "/files/missing.mp4");
        main.pause().resume();
        // Nothing changes state here, so there is nothing to poll. The test advances the main
        // looper 500 ms, sleeps for background work, and idles again before checking that the
        // record and file are untouched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, downloaded());
        assertTrue(secondFile.exists());

        // Another country from the drawer: home downloads its video and plays it at once.
        setHomeVideo(second);
        ApplicationSettings settings = ApplicationSettingsManager.getInstance(app).getApplicationSettings();
        // Country 2 is stored in the settings before CountryChangedEvent is posted, so handlers
        // reading the settings see the new country. The expected file is then home_2_ followed by
        // the file name.
        settings.setCountrySelected(2);
        ApplicationSettingsManager.getInstance(app).setApplicationSettings(settings);
        BusManager.getInstance().post(new CountryChangedEvent());
        DataSource mexico = DataSource.toDataSource(homeFile(2, second).getAbsolutePath());
        waitFor(() -> players.stream().anyMatch(p -> mexico.equals(p.getDataSource())
                && p.getState() == ShadowMediaPlayer.State.STARTED));
    }

    /** The file of a country's home video: home_, the country, _ and the URL's file name. */
    private File homeFile(int country, String url) {
        // Takes everything after the last '/', so a URL ending in /files/tour.mp4 with country 2
        // gives home_2_tour.mp4. A URL with no slash gives lastIndexOf -1, and the whole URL is
        // used.
        return new File(app.getFilesDir(), "home_" + country + "_" + url.substring(url.lastIndexOf('/') + 1));
    }

    private String downloaded() {
        Map<Integer, Video> videos = ApplicationSettingsManager.getInstance(app).getApplicationSettings()
                .getLastVideosDownloadeded();
        // Returns null when the map is missing or has no entry for key 1, so waitFor keeps polling
        // until a download is recorded.
        return videos != null && videos.get(1) != null ? videos.get(1).getUrl() : null;
    }

    private void setHomeVideo(String url) {
        ApplicationSettings settings = ApplicationSettingsManager.getInstance(app).getApplicationSettings();
        // Gson builds the Video from a JSON literal with id 1 and the given URL, which is spliced
        // in unescaped.
        settings.getHome().setVideo(new Gson().fromJson("{\"id\":1,\"url\":\"" + url + "\"}", Video.class));
        // Writes the settings back through the manager, so the activity reads the new video from
        // it.
        ApplicationSettingsManager.getInstance(app).setApplicationSettings(settings);
    }

    private String upload(String name, byte[] content) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), content);
        final String[] url = new String[1];
        // The upload reports through a callback. onFailure stores "failed", which ends the wait
        // and is returned to the caller as if it were a URL.
        FilesApiClient.uploadPhoto(app, null, file.getAbsolutePath(), new FilesApiClient.CallbackListener() {
            @Override
            public void onSuccess(ResponseUploadPhoto response) {
                url[0] = response.getUrl();
            }

            @Override
            public void onFailure() {
                url[0] = "failed";
            }
        });
        waitFor(() -> url[0] != null);
        return url[0];
    }
}
