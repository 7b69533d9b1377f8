// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
// What a download's notification shows.
package com.tonyodev.fetch2;

/**
 * Reads every value live from the wrapped Download, so a progress of -1 makes it indeterminate and
 * ADDED counts as queued.
 */
public class DownloadNotification {
    private final Download download;
    private final String title;

    DownloadNotification(Download download, String title) {
        this.download = download;
        this.title = title;
    }

    public int getNotificationId() {
        return download.getId();
    }

    public Status getStatus() {
        return download.getStatus();
    }

    public String getTitle() {
        return title;
    }

    public int getGroupId() {
        return download.getGroup();
    }

    public int getProgress() {
        return download.getProgress();
    }

    public boolean getProgressIndeterminate() {
        return download.getProgress() < 0;
    }

    public boolean isDownloading() {
        return getStatus() == Status.DOWNLOADING;
    }

    public boolean isQueued() {
        return getStatus() == Status.QUEUED || getStatus() == Status.ADDED;
    }

    public boolean isCompleted() {
        return getStatus() == Status.COMPLETED;
    }

    public boolean isFailed() {
        return getStatus() == Status.FAILED;
    }

    public boolean isOnGoingNotification() {
        return isDownloading() || isQueued();
    }
}
