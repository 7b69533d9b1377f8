/*
 * Feeds hand-built RemoteMessages straight into the messaging service's onMessageReceived and
 * checks what Robolectric's NotificationManager shadow recorded. message builds the Bundle that a
 * push carries. tapOfOnlyNotification checks the single shown notification, clears it, and stores
 * its tap intent in the tap field, which the test then uses to open MainActivity as a real tap
 * would. Each check asserts a count, so notifications are cleared between checks.
 */
package com.dorraria.mimundo.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.SignedInCase;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.model.ContentType;
import com.dorraria.mimundo.model.NotificationData;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.fragment.exclusive_content.PhotosFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushNotificationsTest extends SignedInCase {

    /**
     * data holds keys and values in turn, key first; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static RemoteMessage message(String topic, String body, String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("from", topic);
        if (body != null) {
            // gcm.n.e set to 1 marks the message as having a notification part; with a null body
            // the message carries data only.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", body);
        }
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        return new RemoteMessage(bundle);
    }

    /** The one notification shown since the last call (then cleared), whose tap's content. */
    private NotificationData tapOfOnlyNotification(String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(text, shadowOf(shown.get(0)).getContentText());
        // Kept in a field so the caller can open MainActivity with exactly the intent the
        // notification would fire.
        tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Clearing here lets the next call expect a count of one again.
        manager.cancelAll();
        return (NotificationData) tap.getSerializableExtra(MainActivity.ARG_NOTIFICATION);
    }

    private Intent tap;

    /**
     * A message on the global topic shows a notification whose tap opens the album it
     * names, and each one still shown keeps its own; one without a notification part shows
     * nothing; update_config turns the live off and on, also by a message with data only, which
     * shows nothing.
     */
    @Test
    public void globalAndUpdateConfigMessages() {
        signIn("bruno@example.com", "free12345");
        launch(MainActivity.class);
        NotificationsFirebaseMessagingService service = Robolectric.setupService(NotificationsFirebaseMessagingService.class);

        service.onMessageReceived(message("/topics/global", "Nuevas fotos", "type", "image", "id", "1"));
        // Data only, so no notification is shown for the image message with id 3, and the count
        // checked below stays at one.
        service.onMessageReceived(message("/topics/global", null, "type", "image", "id", "3"));
        assertEquals(ContentType.ALBUM, tapOfOnlyNotification("Nuevas fotos").getContentType());
        // Main opened with the tap intent is expected to route to the photos screen for the album
        // that the message named.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PhotosFragment);
        assertNotNull(find(main, "Studio"));
        // Each notification still shown opens its own content, not the newest message's.
        service.onMessageReceived(message("/topics/global", "Nueva noticia", "type", "news", "id", "2"));
        service.onMessageReceived(message("/topics/global", "Nuevo show", "type", "events", "id", "1"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both notifications are shown at once; each is matched by its text to the type its own
        // message carried, news to NEWS and events to EVENT.
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            NotificationData content = (NotificationData) shadowOf(shown.contentIntent).getSavedIntent().getSerializableExtra(MainActivity.ARG_NOTIFICATION);
            assertEquals(shadowOf(shown).getContentText().equals("Nueva noticia") ? ContentType.NEWS : ContentType.EVENT, content.getContentType());
        }
        manager.cancelAll();

        ApplicationSettingsManager settings = ApplicationSettingsManager.getInstance(app);
        // Live starts out on, so turning it off below is a change the test can see.
        assertTrue(settings.isLiveOn());
        service.onMessageReceived(message("/topics/update_config", "Live", "module", "live_config", "data", "{\"active\":\"0\"}"));
        // Both the live flag and the settings' animateLive have to be off.
        assertFalse(settings.isLiveOn() || settings.getApplicationSettings().animateLive());
        assertEquals(ContentType.LIVE, tapOfOnlyNotification("Live").getContentType());
        service.onMessageReceived(message("/topics/update_config", "Live", "module", "live_config", "data", "{\"active\":\"1\"}"));
        assertTrue(settings.isLiveOn() && settings.getApplicationSettings().animateLive());
        assertEquals(ContentType.LIVE, tapOfOnlyNotification("Live").getContentType());
        // A data-only message still turns live off, and the manager records no notification for
        // it.
        service.onMessageReceived(message("/topics/update_config", null, "module", "live_config", "data", "{\"active\":\"0\"}"));
        assertFalse(settings.isLiveOn());
        assertEquals(0, shadowOf(manager).size());
    }
}
