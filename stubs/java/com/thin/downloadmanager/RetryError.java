// Stand-in for ThinDownloadManager (not served): a small working replacement written from this
// app's callers. Thrown by RetryPolicy.retry() when no attempt is left.
package com.thin.downloadmanager;

public class RetryError extends Exception {
    public RetryError() {
        super("Maximum retry exceeded");
    }
}
