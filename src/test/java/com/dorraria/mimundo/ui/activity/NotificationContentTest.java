package com.dorraria.mimundo.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;

import com.dorraria.mimundo.model.ContentType;
import com.dorraria.mimundo.model.NotificationData;
import com.dorraria.mimundo.model.Video;
import com.dorraria.mimundo.radio.player.RadioPlaybackService;
import com.dorraria.mimundo.ui.fragment.events.EventDetailFragment;
import com.dorraria.mimundo.ui.fragment.exclusive_content.PhotosFragment;
import com.dorraria.mimundo.ui.fragment.music.MusicAlbumsFragment;
import com.dorraria.mimundo.ui.fragment.news.NewsDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationContentTest extends MainScreenTestCase {

    /**
     * A tapped notification opens its content over the main screen (news, event, photo album,
     * music album, free video), also one that the system showed with the message's data; premium
     * video and story send a free user to the subscription screen; an id that is not a number
     * opens nothing.
     */
    @Test
    public void notificationOpensItsContent() {
        signIn("bruno@example.com", "free12345");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                notification(ContentType.NEWS, "2")).setup();
        MainActivity main = controller.get();
        waitFor(() -> shown(main) instanceof NewsDetailFragment);
        assertEquals("Buenos Aires show confirmed", title(main));
        WebView page = (WebView) shown(main).getView();
        assertEquals("https://artist.example/news/2", shadowOf(page).getLastLoadedUrl());

        // Tapped in the system tray while the app was in the background: the message's data as extras.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("from", "/topics/global")
                .putExtra("type", "events").putExtra("id", "1"));
        waitFor(() -> shown(main) instanceof EventDetailFragment);
        assertEquals("Stadium night", title(main));
        controller.newIntent(notification(ContentType.ALBUM, "1"));
        waitFor(() -> shown(main) instanceof PhotosFragment);
        controller.newIntent(notification(ContentType.MUSIC_ALBUM, "1"));
        waitFor(() -> shown(main) instanceof MusicAlbumsFragment);
        // A music album other than the first is the one shown.
        controller.newIntent(notification(ContentType.MUSIC_ALBUM, "2"));
        waitFor(() -> "Second Wind".equals(((TextView) main.findViewById(R.id.music_album_title)).getText().toString()));

        controller.newIntent(notification(ContentType.VIDEO, "2"));
        assertEquals(SubscribeActivity.class.getName(), nextStarted().getComponent().getClassName());
        controller.newIntent(notification(ContentType.STORY, "2"));
        assertEquals(SubscribeActivity.class.getName(), nextStarted().getComponent().getClassName());
        controller.newIntent(notification(ContentType.VIDEO, "1"));
        Intent player = nextStarted();
        assertEquals(VideoViewerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Home clip", ((Video) player.getSerializableExtra("video")).getTitle());

        Object before = shown(main);
        controller.newIntent(notification(ContentType.NEWS, "dos"));
        idle();
        assertSame(before, shown(main));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A notification tapped after the user signed out closes the main screen and opens nothing (the live: the radio). */
    @Test
    public void notificationWhileSignedOutOpensNothing() {
        signIn("bruno@example.com", "free12345");
        UserManager.getInstance(app).resetUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, notification(ContentType.LIVE, "")).setup().get();
        idle();
        assertTrue(main.isFinishing());
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotEquals(new ComponentName(app, RadioPlaybackService.class), started.getComponent());
        }
    }

    /** The intent of the notification that the push service shows. */
    private Intent notification(ContentType type, String id) {
        return new Intent(app, MainActivity.class).putExtra(MainActivity.ARG_NOTIFICATION, new NotificationData(type, id))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
