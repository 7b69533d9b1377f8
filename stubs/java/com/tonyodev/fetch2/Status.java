// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
package com.tonyodev.fetch2;

public enum Status {
    ADDED, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED
}
