// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
package com.tonyodev.fetch2;

public enum Error {
    NONE, UNKNOWN, REQUEST_NOT_SUCCESSFUL, CONNECTION_TIMED_OUT, NO_NETWORK_CONNECTION
}
