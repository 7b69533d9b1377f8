// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
// Posts one notification per download (id = download id) on each update; the hooks below shape it.
package com.tonyodev.fetch2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.File;

public abstract class DefaultFetchNotificationManager {
    private static final String DEFAULT_CHANNEL = "fetch2_downloads";

    private final Context context;
    private final NotificationManager notificationManager;
    private boolean channelsCreated;

    public DefaultFetchNotificationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public abstract Fetch getFetchInstanceForNamespace(String namespace);

    public String getDownloadNotificationTitle(Download download) {
        return new File(download.getFile()).getName();
    }

    public void createNotificationChannels(Context context, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(DEFAULT_CHANNEL) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public String getChannelId(int groupId, Context context) {
        return DEFAULT_CHANNEL;
    }

    public boolean shouldCancelNotification(DownloadNotification downloadNotification) {
        Status s = downloadNotification.getStatus();
        return s == Status.REMOVED || s == Status.DELETED || s == Status.CANCELLED;
    }

    public long getNotificationTimeOutMillis() {
        return 10000L;
    }

    public String getSubtitleText(Context context, DownloadNotification n) {
        if (n.isCompleted()) return "Download complete";
        if (n.isFailed()) return "Download failed";
        if (n.isQueued()) return "Queued";
        if (n.isDownloading()) return n.getProgress() >= 0 ? "Downloading " + n.getProgress() + "%" : "Downloading";
        return n.getStatus() == Status.PAUSED ? "Paused" : "";
    }

    /**
     * Only the icon, title, text, progress, group and queued timeout are set, and no group summary
     * notification is ever posted. The library's default manager also adds action buttons to
     * pause, resume, cancel or retry a download.
     */
    public void updateNotification(NotificationCompat.Builder builder, DownloadNotification n, Context context) {
        builder.setSmallIcon(n.isDownloading() ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(n.getTitle())
                .setContentText(getSubtitleText(context, n))
                .setOngoing(n.isOnGoingNotification())
                .setOnlyAlertOnce(true)
                .setGroup(String.valueOf(n.getGroupId()));
        if (n.isFailed() || n.isCompleted()) {
            builder.setProgress(0, 0, false);
        } else {
            builder.setProgress(n.getProgressIndeterminate() ? 0 : 100, Math.max(0, n.getProgress()), n.getProgressIndeterminate());
        }
        if (n.isQueued()) builder.setTimeoutAfter(getNotificationTimeOutMillis());
    }

    void postDownloadUpdate(Download download) {
        if (notificationManager == null) return;
        if (!channelsCreated) {
            createNotificationChannels(context, notificationManager);
            channelsCreated = true;
        }
        DownloadNotification n = new DownloadNotification(download, getDownloadNotificationTitle(download));
        if (shouldCancelNotification(n)) {
            notificationManager.cancel(n.getNotificationId());
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId(n.getGroupId(), context));
        updateNotification(builder, n, context);
        notificationManager.notify(n.getNotificationId(), builder.build());
    }
}
