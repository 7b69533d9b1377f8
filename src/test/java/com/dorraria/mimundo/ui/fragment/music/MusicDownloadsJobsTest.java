/*
 * Robolectric tests of music downloads built on the Fetch library, as seen by a premium and a free
 * user. Before each test newFetch clears Fetch's static default instance so the test's own
 * application gets a fresh one. Each test seeds stored music in MusicManager, opens the music
 * screen, toggles song icons and the album switch, answers the confirm dialogs through accept, and
 * checks three things. These are the stored album and song state read by storedAlbum and
 * storedSong, the Fetch queue read by downloads and urls, and the labels on screen.
 */
package com.dorraria.mimundo.ui.fragment.music;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.dorraria.mimundo.PlaybackScreensCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.MusicManager;
import com.dorraria.mimundo.model.Music;
import com.dorraria.mimundo.model.MusicAlbum;
import com.dorraria.mimundo.model.MusicSong;
import com.dorraria.mimundo.music.AudioPlaybackService;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;
import com.google.gson.Gson;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.Status;
import com.utilities.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two address constants are the first two songs of album 1, named by album and song number,
 * the same pattern the queued downloads below use.
 */
public class MusicDownloadsJobsTest extends PlaybackScreensCase {

    private static final String MORNING = "https://media.example/music/1-1.mp3";
    private static final String NOON = "https://media.example/music/1-2.mp3";

    @Before
    public void newFetch() throws Exception {
        // One Fetch a process on a device; here each test's application gets its own.
        Field instance = Fetch.class.getDeclaredField("defaultInstance");
        // setAccessible lets reflection write the field whatever its access modifier; setting it
        // to null drops the instance bound to the previous test's application.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A song downloaded before plays from its file and is deleted from its icon; the next
     * album's switch (on mobile data, after the user agrees) queues its songs in Fetch under the
     * album, the songs' statuses follow their downloads to the end (the seed's song addresses are
     * not served, so today they fail), and the switch off removes the album's downloads after the
     * user agrees (a cancel keeps them).
     */
    @Test
    public void premiumUserPlaysADownloadedSongAndDownloadsAnAlbum() throws Exception {
        signIn("ana@example.com", "premium123");
        MainActivity activity = launch(MainActivity.class);
        // An empty file at DownloadList/1-1.mp3 matches album 1, song 1, the local path the
        // played-source assertion expects.
        File file = new File(app.getFilesDir(), "DownloadList/1-1.mp3");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        // Stored music marks song 1 of album 1 COMPLETED before the music screen opens; the Gson
        // input uses single quotes.
        MusicManager.getInstance(app).setMusic(new Gson().fromJson("{'albums':[{'id':1,'title':'First Light','songs':"
                + "[{'id':1,'title':'Morning','url':'" + MORNING + "','status':'COMPLETED'}]}]}", Music.class));
        List<DataSource> played = new ArrayList<>();
        // Each data source given to the media player is recorded, and every one reports a 180000
        // ms length, so the last entry shows where the tapped song was read from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(180000, 0);
        });
        clickMenu(activity, R.string.fragment_title_music);
        View albums = activity.findViewById(R.id.music_albums_root_container);
        waitFor(() -> findText(albums, "Noon") != null);
        tap(albums, "Morning");
        startRequestedService(AudioPlaybackService.class);
        // The song plays from the local file's path, not from its MORNING address.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), played.get(played.size() - 1));
        click(row(albums, "Morning").findViewById(R.id.item_song_download_status_icon));
        accept(activity.getString(R.string.confirm_delete_downloaded_music_song));
        // Deleting the song's download clears its stored status to null.
        assertNull(storedSong(1, 1).getStatus());

        nextAlbum(albums);
        waitFor(() -> findText(albums, "Crosswind") != null);
        click(albums.findViewById(R.id.music_download_album_switch));
        accept(activity.getString(R.string.confirm_download_without_wifi));
        // Accepting the no-wifi question stores useMobileNetwork as true in MiMundoPreferences.
        assertTrue(PreferencesUtils.getBooleanPrefrences(app, "useMobileNetwork", "MiMundoPreferences"));
        assertEquals(activity.getString(R.string.download_status_downloading), text(albums, R.id.music_download_album_status));
        assertTrue(storedAlbum(2).isDownloaded());
        List<Download> downloads = downloads();
        // Album 2's two songs are queued in order; each download's group is the album id 2, its
        // extras carry the song title, and its file goes under DownloadList.
        assertEquals(List.of("https://media.example/music/2-1.mp3", "https://media.example/music/2-2.mp3"), urls(downloads));
        assertEquals(2, downloads.get(0).getGroup());
        assertEquals("Tailwind", downloads.get(0).getExtras().getString("title", null));
        assertEquals(new File(app.getFilesDir(), "DownloadList/2-1.mp3").getPath(), downloads.get(0).getFile());
        // Waits up to 30000 ms until every download has ended as COMPLETED or FAILED; an empty
        // queue would pass at once.
        waitFor(() -> {
            for (Download d : downloads()) {
                if (d.getStatus() != Status.COMPLETED && d.getStatus() != Status.FAILED) return false;
            }
            return true;
        }, 30000);
        for (Download d : downloads()) {
            // Url 2-1.mp3 belongs to song 3 and 2-2.mp3 to song 4, and each stored status must
            // equal its download's final status.
            assertEquals(d.getStatus(), storedSong(2, d.getUrl().endsWith("2-1.mp3") ? 3 : 4).getStatus());
        }
        assertEquals(View.GONE, row(albums, "Tailwind").findViewById(R.id.item_song_download_progress).getVisibility());

        // Cancel on the delete question keeps the album on, and asks nothing more.
        click(albums.findViewById(R.id.music_download_album_switch));
        // Cancelling the delete question must leave the switch checked and close the dialog
        // without a second one.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(((CompoundButton) albums.findViewById(R.id.music_download_album_switch)).isChecked());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        click(albums.findViewById(R.id.music_download_album_switch));
        accept(activity.getString(R.string.confirm_delete_downloaded_music_album));
        assertFalse(storedAlbum(2).isDownloaded());
        // Confirmed removal empties the Fetch queue and resets the album status label.
        assertTrue(downloads().isEmpty());
        assertEquals(activity.getString(R.string.download_status_start_download), text(albums, R.id.music_download_album_status));
    }

    /**
     * For a free user: the stored downloads are wiped when music opens, the album switch leads
     * to the subscription, premium songs have no download icon; a free song downloads alone, and
     * without connection it reports the error and queues nothing.
     */
    @Test
    public void freeUserDownloadsOnlySingleFreeSongs() {
        signIn("bruno@example.com", "free12345");
        MainActivity activity = launch(MainActivity.class);
        // Album 1 is stored as downloaded with a COMPLETED song, so the asserts below can show the
        // wipe that opening music does for a free user.
        MusicManager.getInstance(app).setMusic(new Gson().fromJson("{'albums':[{'id':1,'downloaded':true,'songs':"
                + "[{'id':1,'url':'" + MORNING + "','status':'COMPLETED'}]}]}", Music.class));
        clickMenu(activity, R.string.fragment_title_music);
        View albums = activity.findViewById(R.id.music_albums_root_container);
        waitFor(() -> findText(albums, "Noon") != null);
        assertFalse(storedAlbum(1).isDownloaded());
        assertNull(storedSong(1, 1).getStatus());

        click(albums.findViewById(R.id.music_download_album_switch));
        // For a free user the album switch starts SubscribeActivity instead of downloading.
        assertEquals(SubscribeActivity.class.getName(), lastStartedActivity(activity).getComponent().getClassName());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the offline check.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what the app sees as no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(row(albums, "Noon").findViewById(R.id.item_song_download_status_icon));
        assertEquals(activity.getString(R.string.error_network_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(downloads().isEmpty());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(row(albums, "Noon").findViewById(R.id.item_song_download_status_icon));
        // Back online, the single song still goes through the mobile-data question before it is
        // queued.
        accept(activity.getString(R.string.confirm_download_without_wifi));
        assertEquals(List.of(NOON), urls(downloads()));
        // The lone download is grouped under album 1, Noon's album.
        assertEquals(1, downloads().get(0).getGroup());
        assertNotNull(storedSong(1, 2).getStatus());

        nextAlbum(albums);
        waitFor(() -> findText(albums, "Tailwind") != null);
        // Premium songs show a subscribe button in place of the download icon.
        assertEquals(View.GONE, row(albums, "Tailwind").findViewById(R.id.item_song_download_status_icon).getVisibility());
        assertEquals(View.VISIBLE, row(albums, "Tailwind").findViewById(R.id.item_song_btn_subscribe).getVisibility());
    }

    /** The latest dialog shows message; the user accepts it. */
    private static void accept(String message) {
        // Fails the test if the latest dialog carries a different message before pressing its
        // positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Throws AssertionError naming the id when no stored album matches.
     */
    private MusicAlbum storedAlbum(int id) {
        for (MusicAlbum album : MusicManager.getInstance(app).getMusic().getAlbums()) if (album.getId() == id) return album;
        throw new AssertionError("no album " + id);
    }

    private MusicSong storedSong(int album, int id) {
        for (MusicSong song : storedAlbum(album).getSongs()) if (song.getId() == id) return song;
        throw new AssertionError("no song " + id);
    }

    private static List<Download> downloads() {
        List<List<Download>> out = new ArrayList<>();
        // getDownloads answers through a callback; idling the main looper lets it run, and get(0)
        // takes the single list it delivered.
        Fetch.Impl.getDefaultInstance().getDownloads(out::add);
        shadowOf(Looper.getMainLooper()).idle();
        return out.get(0);
    }

    /**
     * Keeps the downloads' order, so list equality also checks queue order.
     */
    private static List<String> urls(List<Download> downloads) {
        List<String> urls = new ArrayList<>();
        for (Download d : downloads) urls.add(d.getUrl());
        return urls;
    }
}
