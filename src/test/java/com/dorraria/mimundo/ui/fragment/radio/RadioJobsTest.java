/*
 * Robolectric tests that drive the radio playback service three ways: from the drawer of a
 * signed-in main screen, as a bare service the system restarts, and through its broadcast
 * receivers. Results are read through the static radio state on MMApplication, the service's
 * foreground notification and the panel views. The drawer test starts music first, then gets each
 * requested service with startRequestedService before checking it. Closing only makes the service
 * stop itself, so the test calls onDestroy by hand before the closed state is checked. The
 * receiver test writes the private player status by reflection so that the receivers meet a stream
 * that counts as playing.
 */
package com.dorraria.mimundo.ui.fragment.radio;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

import com.dorraria.mimundo.PlaybackScreensCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.model.MusicSong;
import com.dorraria.mimundo.music.AudioPlaybackService;
import com.dorraria.mimundo.radio.player.RadioPlaybackService;
import com.dorraria.mimundo.radio.player.receiver.CloseServiceBroadcastReceiver;
import com.dorraria.mimundo.radio.player.receiver.LaunchNowPlayingReceiver;
import com.dorraria.mimundo.radio.player.receiver.PlayBroadcastReceiver;
import com.dorraria.mimundo.radio.player.receiver.StopBroadcastReceiver;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RadioJobsTest extends PlaybackScreensCase {

    /**
     * The drawer's radio stops the music and starts the radio service on the live stream
     * (the country's live config is on), with its foreground notification and the radio panel
     * open; play/pause while it connects starts it again; close stops the service, the state is
     * closed and the panel hides.
     */
    @Test
    public void radioFromTheMenuStartsAndStopsFromItsPanel() throws Exception {
        signIn("ana@example.com", "premium123");
        MainActivity activity = launch(MainActivity.class);
        MMApplication mm = (MMApplication) app;
        // A single song at index 0 is handed to initPlaybackService, so music is playing before
        // the radio opens and the test can see that the radio stops it.
        List<MusicSong> songs = List.of(new Gson().fromJson("{'id':1,'title':'Morning','url':'https://media.example/music/1-1.mp3'}", MusicSong.class));
        mm.getPlaybackKickstarter().initPlaybackService(app, songs, 0);
        AudioPlaybackService music = startRequestedService(AudioPlaybackService.class);
        assertTrue(music.isPlaying());

        clickMenu(activity, R.string.fragment_title_radio);
        // getService returning null right after the radio menu tap is how the test sees that the
        // music was stopped.
        assertNull(mm.getService());
        // The radio start is requested without blocking, so the test waits for a pending
        // started-service intent before turning it into a running service.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        RadioPlaybackService radio = startRequestedService(RadioPlaybackService.class);
        assertSame(radio, mm.getRadioService());
        assertTrue(mm.isRadioServiceRunning());
        // The station URL must equal the live config URL from the application settings, which ties
        // the radio to the country's live stream.
        assertEquals(ApplicationSettingsManager.getInstance(app).getApplicationSettings().getLiveData().getConfig().getUrl(),
                radio.getCurrentRadio().getUrl());
        assertEquals(activity.getString(R.string.app_name), radio.getCurrentRadio().getName());
        // Connecting and buffering are both accepted, because the test never waits for the stream
        // to reach playing.
        assertTrue(List.of(RadioPlaybackService.RADIO_STATE_CONNECTING, RadioPlaybackService.RADIO_STATE_BUFFERING)
                .contains(MMApplication.getRadioPlayerState()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(RadioPlaybackService.NOTIFICATION_ID));
        View panel = activity.findViewById(R.id.radio_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.player_container).getVisibility());
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, settlePanel(activity));

        // Not playing yet, so play/pause (run off the main thread) starts the stream again.
        List<Throwable> crashes = new ArrayList<>();
        // The previous default handler is saved and restored in finally, and meanwhile any
        // uncaught exception from the background play/pause is collected so that the empty-list
        // assertion can catch it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            click(panel.findViewById(R.id.player_btn_play_pause));
            // The condition only turns true after a fixed deadline, so waitFor acts as a
            // one-second pause that gives the background play/pause time to run or fail.
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
        assertTrue(List.of(RadioPlaybackService.RADIO_STATE_CONNECTING, RadioPlaybackService.RADIO_STATE_BUFFERING)
                .contains(MMApplication.getRadioPlayerState()));

        click(panel.findViewById(R.id.player_btn_close));
        // Robolectric only records stopSelf and does not destroy the service, which is why
        // onDestroy is called explicitly next.
        assertTrue(shadowOf(radio).isStoppedBySelf());
        // The system then ends the service.
        radio.onDestroy();
        // Idling lets main-thread work queued during shutdown run before the state, service
        // reference, notification and panel are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RadioPlaybackService.RADIO_STATE_CLOSED, MMApplication.getRadioPlayerState());
        assertNull(mm.getRadioService());
        assertNull(shadowOf(notifications).getNotification(RadioPlaybackService.NOTIFICATION_ID));
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, settlePanel(activity));
    }

    /**
     * The radio service that the system starts again holds no station and no wake lock, and play
     * leaves it stopped.
     */
    @Test
    public void restartedRadioWithoutAStationIgnoresPlay() {
        // Builds the service with start flags 0 and start id 1 and no station extra, which is how
        // a restart by the system arrives.
        RadioPlaybackService radio = Robolectric.buildService(RadioPlaybackService.class).create().startCommand(0, 1).get();
        assertNull(radio.getCurrentRadio());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // Passes if no wake lock was ever created or if the latest one was released.
        assertTrue(lock == null || !lock.isHeld());
        radio.togglePlaybackState();
        assertFalse(radio.isPlayingRadio());
    }

    /**
     * The radio's receivers (its notification and headset): play toggles the stream, launch
     * opens main while the radio runs, unplugging the headset stops it, close ends the service.
     */
    @Test
    public void radioReceiversToggleOpenAndClose() throws Exception {
        signIn("ana@example.com", "premium123");
        MainActivity activity = launch(MainActivity.class);
        clickMenu(activity, R.string.fragment_title_radio);
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        RadioPlaybackService radio = startRequestedService(RadioPlaybackService.class);
        // Clears earlier activity starts, so the later getNextStartedActivity returns the one the
        // launch receiver started.
        shadowOf(app).clearNextStartedActivities();
        // The stream can't reach the device's player here: it counts as playing, as it would.
        Field status = RadioPlaybackService.class.getDeclaredField("mPlayerStatus");
        status.setAccessible(true);
        status.set(radio, RadioPlaybackService.RADIO_STATE_PLAYING);

        assertTrue(MMApplication.isPlayingRadio());
        // The play receiver pauses a playing stream, and the stop receiver's intent after that
        // leaves the service connecting or buffering again.
        new PlayBroadcastReceiver().onReceive(app, new Intent());
        assertFalse(MMApplication.isPlayingRadio());
        new StopBroadcastReceiver().onReceive(app, new Intent());
        assertTrue(List.of(RadioPlaybackService.RADIO_STATE_CONNECTING, RadioPlaybackService.RADIO_STATE_BUFFERING)
                .contains(MMApplication.getRadioPlayerState()));
        new LaunchNowPlayingReceiver().onReceive(app, new Intent());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Status is set back to playing because the receivers above changed it, and the unplug
        // only stops a playing stream.
        status.set(radio, RadioPlaybackService.RADIO_STATE_PLAYING);
        // A headset plug broadcast whose state extra is 0 means the headset was unplugged; idling
        // the main looper delivers it to the registered receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MMApplication.isPlayingRadio());

        new CloseServiceBroadcastReceiver().onReceive(app, new Intent());
        assertTrue(shadowOf(radio).isStoppedBySelf());
    }
}
