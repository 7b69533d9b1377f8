/*
 * Receives Firebase messages and acts only on two topics, ignoring any other sender. A global
 * message posts a notification that opens MainActivity with a NotificationData built from the
 * message's "type" and "id" data. An update_config message first writes the live module's enabled
 * state into the stored ApplicationSettings, then posts a notification only if the message had a
 * notification body. Both notification paths build the same notification on the "Player" channel,
 * which is created on Android O and later. Each level swallows its own exceptions, so a failing
 * message is dropped without any trace.
 */
package com.dorraria.mimundo.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.model.ApplicationSettings;
import com.dorraria.mimundo.model.ContentType;
import com.dorraria.mimundo.model.NotificationData;
import com.dorraria.mimundo.model.UpdateConfigData;
import com.dorraria.mimundo.model.live.Config;
import com.dorraria.mimundo.model.live.LiveData;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class NotificationsFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = NotificationsFirebaseMessagingService.class.getSimpleName();

    /**
     * Runs for each incoming message; a null sender makes equals throw, and the catch drops that
     * message.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // The global branch reads the notification body, so a global message without a
            // notification part throws here and is dropped by the catch below.
            if (remoteMessage.getFrom().equals("/topics/global")) {
                showGlobalNotification(remoteMessage.getNotification().getBody(), remoteMessage.getData());
            } else if (remoteMessage.getFrom().equals("/topics/update_config")) {
                // A missing notification part is allowed here, so the settings update still
                // happens even when no notification follows.
                handleUpdateConfigNotification(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null, remoteMessage.getData());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * It shows a notification from a firebase message.
     * @param notificationMessage Text shown in the notification
     */
    private void showGlobalNotification(String notificationMessage, Map<String, String> data) {
        // Any failure while parsing or building silently drops this one notification.
        try {
            // First, parse data from the firebase message to create a NotificationData object
            String type = data.containsKey("type") ? data.get("type") : "";
            // A missing "id" becomes an empty string rather than null.
            String id = data.containsKey("id") ? data.get("id") : "";
            ContentType contentType = null;
            // Linear search for the ContentType whose getType() equals the incoming type; an
            // absent or unknown type, for example "" or "foo", leaves contentType null.
            for(ContentType ct : ContentType.values()) {
                if(type.equals(ct.getType())) {
                    contentType = ct;
                    break;
                }
            }

            // Null falls back to OTHER, so MainActivity always receives a non-null content type.
            NotificationData notificationData = new NotificationData(contentType == null ? ContentType.OTHER : contentType, id);

            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            mainActivityIntent.putExtra("notification", notificationData);

            // CLEAR_TOP with SINGLE_TOP closes any activities above an existing MainActivity and
            // hands it this intent, instead of stacking a new instance on top.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // nextInt(8999) + 1000 gives ids 1000 to 9998, so a new notification usually gets its
            // own slot. A repeated id replaces the earlier notification. The id is also the tap's
            // request code, so each notification keeps its own extras.
            int notificationId = new Random().nextInt(9999 - 1000) + 1000;
            // FLAG_UPDATE_CURRENT lets a PendingIntent that reuses an earlier request code carry
            // this message's extras instead of stale ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Stays empty below Android O, where the builder ignores channel ids.
            String channelId = "";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = createNotificationChannel();
            }

            // The message text appears both as the collapsed line and as the expanded BigTextStyle
            // text, so long bodies can be read in full.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(notificationMessage)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage))
                    .setColor(ContextCompat.getColor(this, R.color.notification_icon_color))
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Posting under an id that is already shown replaces that notification.
            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception ignored) {
        }
    }

    /**
     * It updates the application settings from a firebase message and shows a notification.
     * @param notificationMessage Text shown in the notification; null, from a message without a
     *                            notification part, shows none
     */
    private void handleUpdateConfigNotification(String notificationMessage, Map<String, String> data) {
        // Failures in settings access or notification building are swallowed, so a bad message
        // leaves settings or notification unchanged from that point on.
        try {
            // First, parse data from the firebase message to create an UpdateConfigData object
            String moduleString = data.containsKey("module") ? data.get("module") : "";
            // Stays "" when "data" is absent, is not valid JSON, or has no "active" key: a missing
            // key leaves params null, and the inner catch absorbs the NullPointerException from
            // getString.
            String statusString = "";
            try {
                JSONObject params;
                params = data.containsKey("data") ? new JSONObject(data.get("data")) : null;
                statusString = params.getString("active");
            } catch (Exception ignored) {}

            UpdateConfigData updateConfigData = new UpdateConfigData();
            updateConfigData.setModule(moduleString);
            updateConfigData.setStatus(statusString);

            // Only the LIVE module changes anything; every other module skips straight to the
            // notification step.
            switch(updateConfigData.getModule()) {
                default:
                    break;
                // Reads the stored settings, creates any missing LiveData or Config, sets both the
                // config's enabled flag and the live animation flag from the same active status,
                // and then writes the whole settings object back.
                case LIVE:
                    ApplicationSettings applicationSettings = ApplicationSettingsManager
                            .getInstance(getApplicationContext())
                            .getApplicationSettings();

                    LiveData liveData = applicationSettings.getLiveData();
                    if(liveData == null)
                        liveData = new LiveData();

                    Config config = liveData.getConfig();
                    if(config == null)
                        config = new Config();

                    config.setEnabled(updateConfigData.isActive());

                    liveData.setConfig(config);
                    applicationSettings.setLiveData(liveData);
                    applicationSettings.setAnimateLive(updateConfigData.isActive());
                    // The changed settings object is handed back to the manager so the new live
                    // state is stored through it.
                    ApplicationSettingsManager.getInstance(getApplicationContext()).setApplicationSettings(applicationSettings);
                    break;
            }

            // A config-only message, with no notification body, stops here after the settings
            // change.
            if (notificationMessage == null) return;

            // The content type is always LIVE with an empty id, regardless of the message data.
            NotificationData notificationData = new NotificationData(ContentType.LIVE, "");

            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            mainActivityIntent.putExtra("notification", notificationData);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Uses the same random id range, 1000 to 9998, as the global path, which also serves
            // as the request code.
            int notificationId = new Random().nextInt(9999 - 1000) + 1000;
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            String channelId = "";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = createNotificationChannel();
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(notificationMessage)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage))
                    .setColor(ContextCompat.getColor(this, R.color.notification_icon_color))
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception ignored) {
        }
    }

    /**
     * Registers the low-importance "Player" channel and returns its id; on Android O and later,
     * creating a channel id that already exists keeps the user's importance and sound settings, so
     * calling this for every notification is harmless. At low importance the channel plays no
     * sound, so the builder's setSound has no audible effect there. Badges are off, and public
     * lock-screen visibility shows the full notification content.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        String id = "Player";
        String name = "Player";
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        channel.setShowBadge(false);

        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
        return id;
    }
}
