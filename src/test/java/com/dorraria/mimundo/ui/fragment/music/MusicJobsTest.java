/*
 * Robolectric tests of the music screens and of AudioPlaybackService. Taps on album and popular
 * song lists ask for the service, startRequestedService brings it up, and the tests then read the
 * current song, position and playing state. Play counts are checked on the server, the sliding
 * player panel's state through settlePanel, and the notification's actions and headset buttons as
 * other controls. The users set what they may hear: a free user gets previews or the subscription
 * screen for premium songs, and a premium user hears them whole. Stored music in MusicManager also
 * serves the screens offline.
 */
package com.dorraria.mimundo.ui.fragment.music;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.dorraria.mimundo.PlaybackScreensCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.managers.MusicManager;
import com.dorraria.mimundo.model.Music;
import com.dorraria.mimundo.model.MusicSong;
import com.dorraria.mimundo.music.AudioPlaybackService;
import com.dorraria.mimundo.receiver.HeadsetButtonsReceiver;
import com.dorraria.mimundo.receiver.PlayPauseBroadcastReceiver;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MusicJobsTest extends PlaybackScreensCase {

    /**
     * Two songs for direct service use: a free one with id 1 and a premium one with id 3 whose
     * preview runs from 00:45 to 01:15, thirty seconds.
     */
    private static final String SONGS = "[{'id':1,'title':'Morning','url':'https://media.example/music/1-1.mp3','premium':0},"
            + "{'id':3,'title':'Tailwind','url':'https://media.example/music/2-1.mp3','premium':1,'start_preview':'00:45','end_preview':'01:15'}]";

    /**
     * The drawer opens music; the albums come from the server, padded to three covers and
     * stored; a tapped song plays through the music service, is reported to the server and shows in
     * the player panel; the next album's "play" plays its songs from the first.
     */
    @Test
    public void albumsFromTheMenuPlayATappedSongAndAWholeAlbum() {
        // Bruno, a free user, is enough here since Noon and the first song of album 2 play without
        // restriction.
        signIn("bruno@example.com", "free12345");
        MainActivity activity = launch(MainActivity.class);
        clickMenu(activity, R.string.fragment_title_music);
        waitFor(() -> activity.findViewById(R.id.albums_list) != null
                && findText(activity.findViewById(R.id.albums_list), "Noon") != null);
        View albums = activity.findViewById(R.id.music_albums_root_container);
        assertEquals("First Light", text(albums, R.id.music_album_title));
        assertEquals("2019", text(albums, R.id.music_album_year));
        // Three albums end up in MusicManager's stored music after the screen loads.
        assertEquals(3, MusicManager.getInstance(app).getMusic().getAlbums().size());

        // The server's play count for song 2 is read before the tap so the wait below can demand
        // exactly one more.
        int plays = server.plays(2);
        tap(albums, "Noon");
        // The service started for the tap is the same instance the application hands out.
        AudioPlaybackService service = startRequestedService(AudioPlaybackService.class);
        assertSame(service, ((MMApplication) app).getService());
        assertTrue(service.isPlaying());
        assertEquals(2, (int) service.getCurrentSong().getId());
        // The play is reported, and the popular songs count it.
        waitFor(() -> server.plays(2) == plays + 1);
        View player = activity.findViewById(R.id.player_container);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, settlePanel(activity));
        assertEquals("Noon", text(player, R.id.player_song));
        assertEquals("First Light", text(player, R.id.player_album));

        nextAlbum(albums);
        waitFor(() -> "Second Wind".equals(text(albums, R.id.music_album_title)));
        click(albums.findViewById(R.id.music_albums_btn_play));
        waitFor(() -> service.isPlaying());
        // The album's play button starts at song 3, Tailwind, the first song of album 2.
        assertEquals(3, (int) service.getCurrentSong().getId());
        assertEquals("Tailwind", text(player, R.id.player_song));
    }

    /**
     * The songs tab lists the popular songs in the server's order and stores them; a free
     * user's tap on a premium song plays its preview, which stops when the preview time is over.
     */
    @Test
    public void popularSongsPlayTheTappedOneAsAPreviewForAFreeUser() {
        signIn("bruno@example.com", "free12345");
        MainActivity activity = launch(MainActivity.class);
        // The first opening runs with the server out of reach; the resulting dialog carries the
        // network error and no songs are listed.
        AlertDialog error = withServerOutOfReach(() -> clickMenu(activity, R.string.fragment_title_music));
        assertEquals(activity.getString(R.string.error_network_connection), shadowOf(error).getMessage().toString());
        assertNull(findText(activity.findViewById(R.id.songs_list), "Noon"));
        // The user tries again: home, then music.
        clickMenu(activity, R.string.fragment_title_home);
        clickMenu(activity, R.string.fragment_title_music);
        // Opens the Songs tab by clicking the parent of the tab's label text.
        click((View) findText(activity.findViewById(R.id.tabs), activity.getString(R.string.music_songs)).getParent());
        View songs = activity.findViewById(R.id.songs_list);
        waitFor(() -> findText(songs, "Crosswind") != null);
        List<Integer> ids = new ArrayList<>();
        for (MusicSong song : MusicManager.getInstance(app).getMusic().getPopularSongs()) ids.add(song.getId());
        // Stored popular songs keep the server's order 2, 3, 1, 4.
        assertEquals(List.of(2, 3, 1, 4), ids);

        tap(songs, "Tailwind");
        AudioPlaybackService service = startRequestedService(AudioPlaybackService.class);
        assertEquals(3, (int) service.getCurrentSong().getId());
        assertTrue(service.isPlaying());
        int position = service.getCurrentPosition();
        // A preview starting at 00:45 puts the position at 45000 ms, allowing under a second of
        // progress.
        assertTrue(position >= 45000 && position < 46000);
        // Idling 31 s passes the 30 s preview window, so playback stops and the position returns
        // to 45000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(service.isPlaying());
        assertEquals(45000, service.getCurrentPosition());
    }

    /**
     * The player panel's buttons, the notification's actions and the headset buttons drive
     * the music service; the notification opens the app; its close ends the service and hides the
     * player; closing the panel ends the service.
     */
    @Test
    public void playerPanelNotificationAndHeadsetControlTheMusic() throws Exception {
        // Ana plays Morning, song 1, and expands the panel through its arrow.
        signIn("ana@example.com", "premium123");
        MainActivity activity = launch(MainActivity.class);
        clickMenu(activity, R.string.fragment_title_music);
        waitFor(() -> activity.findViewById(R.id.albums_list) != null
                && findText(activity.findViewById(R.id.albums_list), "Morning") != null);
        tap(activity.findViewById(R.id.albums_list), "Morning");
        AudioPlaybackService service = startRequestedService(AudioPlaybackService.class);
        View player = activity.findViewById(R.id.player_container);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, settlePanel(activity));
        click(player.findViewById(R.id.minimized_player_arrow));
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, settlePanel(activity));

        // Next moves from Morning (1) to Noon (2), and previous returns to 1.
        click(player.findViewById(R.id.player_btn_next));
        waitFor(() -> service.isPlaying() && "Noon".equals(text(player, R.id.player_song)));
        click(player.findViewById(R.id.player_btn_prev));
        waitFor(() -> service.isPlaying() && service.getCurrentSong().getId() == 1);
        click(player.findViewById(R.id.player_btn_play_pause));
        assertFalse(service.isPlaying());
        click(player.findViewById(R.id.minimized_player_btn_play_pause));
        assertTrue(service.isPlaying());
        click(player.findViewById(R.id.player_btn_shuffle));
        assertTrue(service.isShuffle());
        // The second click turns shuffle off again so the skips below follow the list order.
        click(player.findViewById(R.id.player_btn_shuffle));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(AudioPlaybackService.NOTIFICATION_ID);
        assertEquals("Morning", notification.extras.getString(Notification.EXTRA_TITLE));
        // Notification actions 1, 2 and 0 act as pause, next and previous, as the waits after each
        // one show.
        notification.actions[1].actionIntent.send();
        waitFor(() -> !service.isPlaying());
        notification.actions[2].actionIntent.send();
        waitFor(() -> service.isPlaying() && service.getCurrentSong().getId() == 2);
        notification.actions[0].actionIntent.send();
        waitFor(() -> service.isPlaying() && service.getCurrentSong().getId() == 1);
        // A media-next key down sent to HeadsetButtonsReceiver skips to song 2, and the
        // notification is rebuilt with its title.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, HeadsetButtonsReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        waitFor(() -> service.isPlaying() && service.getCurrentSong().getId() == 2);
        notification = shadowOf(notifications).getNotification(AudioPlaybackService.NOTIFICATION_ID);
        assertEquals("Noon", notification.extras.getString(Notification.EXTRA_TITLE));

        notification.contentIntent.send();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The delete intent makes the service stop itself; the test then calls onDestroy as the
        // system would, and the panel hides.
        notification.deleteIntent.send();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The system then ends the service, and the music player goes with it.
        service.onDestroy();
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, settlePanel(activity));

        tap(activity.findViewById(R.id.albums_list), "Morning");
        AudioPlaybackService again = startRequestedService(AudioPlaybackService.class);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, settlePanel(activity));
        // The panel's close button clears the application's service and marks it not running.
        click(player.findViewById(R.id.player_btn_close));
        assertNull(((MMApplication) app).getService());
        assertFalse(((MMApplication) app).isServiceRunning());
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, settlePanel(activity));
        // A play/pause broadcast after closing must not start the closed service playing again.
        app.sendBroadcast(new Intent(app, PlayPauseBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isPlaying());
    }

    /**
     * The service plays a song list from the given song, skips both ways around the
     * list, goes on to the next song when one ends and stops after the last; a premium user hears
     * a premium song whole; closing ends the service and its notification.
     */
    @Test
    public void songListPlaysSkipsAndStops() {
        // Ana is premium, so Tailwind plays from its beginning and keeps playing past its 30 s
        // preview.
        signIn("ana@example.com", "premium123");
        List<MusicSong> songs = new Gson().fromJson(SONGS, new TypeToken<List<MusicSong>>() { }.getType());
        MMApplication mm = (MMApplication) app;
        // Index 1 of the two-song list starts the service on id 3.
        mm.getPlaybackKickstarter().initPlaybackService(app, songs, 1);
        AudioPlaybackService service = startRequestedService(AudioPlaybackService.class);
        assertTrue(mm.isServiceRunning());
        assertEquals(3, (int) service.getCurrentSong().getId());
        assertTrue(service.isPlaying());
        assertTrue(service.getCurrentPosition() < 45000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(service.isPlaying());

        // Next from the last song wraps to id 1, and previous from id 1 wraps back to id 3.
        service.skipToNextTrack();
        waitFor(() -> service.isPlaying() && service.getCurrentSong().getId() == 1);
        service.skipToPreviousTrack();
        waitFor(() -> service.isPlaying() && service.getCurrentSong().getId() == 3);
        service.skipToPreviousTrack();
        waitFor(() -> service.isPlaying() && service.getCurrentSong().getId() == 1);
        // Idling 181 s lets song 1 end and playback moves to song 3; after another 181 s the last
        // song ends and playback stops there without wrapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        waitFor(() -> service.isPlaying() && service.getCurrentSong().getId() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertFalse(service.isPlaying());
        assertEquals(3, (int) service.getCurrentSong().getId());

        // Closing playback clears the service from the application and removes its notification.
        service.stopAndClosePlayback();
        assertNull(mm.getService());
        assertFalse(mm.isServiceRunning());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(AudioPlaybackService.NOTIFICATION_ID));
    }

    /**
     * Offline: stored albums and popular songs show without the server; a free user's tap
     * on a premium song without preview opens the subscription screen, and the queue leaves it out
     * while the tapped song still plays.
     */
    @Test
    public void offlineStoredMusicKeepsLockedSongsOutOfTheQueue() {
        signIn("bruno@example.com", "free12345");
        MainActivity activity = launch(MainActivity.class);
        // The template builds songs A to D with ids 11 to 14 in that order, only B premium and
        // none with a preview; the same list is both the album and the popular songs.
        String song = "{'title':'%s','id':%d,'order':'00%d','premium':%d,'url':'https://media.example/o/%d.mp3'}";
        String songs = "[" + String.format(song, "A", 11, 1, 0, 11) + "," + String.format(song, "B", 12, 2, 1, 12) + ","
                + String.format(song, "C", 13, 3, 0, 13) + "," + String.format(song, "D", 14, 4, 0, 14) + "]";
        MusicManager.getInstance(app).setMusic(new Gson().fromJson(
                "{'albums':[{'id':9,'title':'Offline','songs':" + songs + "}],'popularSongs':" + songs + "}", Music.class));
        // With no active network, opening music must show the stored album and no error dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickMenu(activity, R.string.fragment_title_music);
        View albums = activity.findViewById(R.id.albums_list);
        assertEquals("Offline", text(activity.findViewById(R.id.music_albums_root_container), R.id.music_album_title));
        assertEquals(View.VISIBLE, row(albums, "B").findViewById(R.id.item_song_btn_subscribe).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Tapping premium B, which has no preview, opens SubscribeActivity instead of playing.
        tap(albums, "B");
        assertEquals(SubscribeActivity.class.getName(), lastStartedActivity(activity).getComponent().getClassName());
        tap(albums, "C");
        // Playing C queues only the free songs, so skipping runs C, D, then wraps to A, leaving B
        // out.
        AudioPlaybackService service = startRequestedService(AudioPlaybackService.class);
        assertEquals("C", service.getCurrentSong().getTitle());
        service.skipToNextTrack();
        assertEquals("D", service.getCurrentSong().getTitle());
        service.skipToNextTrack();
        assertEquals("A", service.getCurrentSong().getTitle());

        // Tapping C in the songs list while it plays keeps C as the current song.
        tap(activity.findViewById(R.id.songs_list), "C");
        assertEquals("C", service.getCurrentSong().getTitle());
    }
}
