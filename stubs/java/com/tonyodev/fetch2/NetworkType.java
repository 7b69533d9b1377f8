// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL, WIFI_ONLY
}
