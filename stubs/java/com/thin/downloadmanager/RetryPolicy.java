// Stand-in for ThinDownloadManager (not served): a small working replacement written from this
// app's callers. Timeout of each attempt; after a timeout, retry() is asked for another.
package com.thin.downloadmanager;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    float getBackOffMultiplier();

    void retry() throws RetryError;
}
