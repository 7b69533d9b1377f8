// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
// A callback with one result, called on the main thread.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
