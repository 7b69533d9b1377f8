// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
// The state of one download; listeners get copies.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

public class Download implements Cloneable {
    int id;
    String namespace;
    String url;
    String file;
    int group;
    Extras extras;
    Status status = Status.ADDED;
    Error error = Error.NONE;
    long downloaded;
    long total = -1;
    transient int attempts;

    public int getId() {
        return id;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public int getGroup() {
        return group;
    }

    public Extras getExtras() {
        return extras;
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }

    // Percent done, or -1 while the size is unknown.
    public int getProgress() {
        if (status == Status.COMPLETED) return 100;
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    Download copy() {
        try {
            return (Download) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
