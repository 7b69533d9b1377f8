// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
// A queue of HTTP downloads into files, per namespace: up to the concurrent limit run at once on the
// configured Downloader, when the network type allows (else they wait, checked every 5 s). A failed
// attempt is queued again up to the auto-retry limit (and, with retry on network gain, while offline).
// The list survives restarts (SharedPreferences, JSON); unfinished downloads resume. Events reach the
// listeners and the notification manager on the main thread. delete() also deletes the files of
// downloads removed earlier in this process.
package com.tonyodev.fetch2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

public class Fetch {
    private static FetchConfiguration defaultConfiguration;
    private static Fetch defaultInstance;

    private final FetchConfiguration config;
    private final SharedPreferences prefs;
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    private final Map<Integer, Download> removed = new HashMap<>();
    private final Set<Integer> running = new HashSet<>();
    private final Set<FetchListener> listeners = new LinkedHashSet<>();
    private final Runnable recheck = this::schedule;
    private NetworkType networkType;
    private boolean logging = true;

    public static final class Impl {
        private Impl() {
        }

        public static synchronized void setDefaultInstanceConfiguration(FetchConfiguration configuration) {
            defaultConfiguration = configuration;
        }

        public static synchronized Fetch getDefaultInstance() {
            if (defaultConfiguration == null) throw new IllegalStateException("Global Fetch Configuration not set");
            if (defaultInstance == null) defaultInstance = new Fetch(defaultConfiguration);
            return defaultInstance;
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    public static Fetch getDefaultInstance() {
        return Impl.getDefaultInstance();
    }

    private Fetch(FetchConfiguration config) {
        this.config = config;
        networkType = config.globalNetworkType;
        // Downloads are kept as one JSON string in SharedPreferences named after the namespace.
        // The library's Fetch keeps them in a SQLite database instead.
        prefs = config.context.getSharedPreferences("fetch2_" + config.namespace, Context.MODE_PRIVATE);
        List<Download> saved = new Gson().fromJson(prefs.getString("downloads", "[]"), new TypeToken<List<Download>>() {
        }.getType());
        for (Download d : saved) {
            if (d.status == Status.ADDED || d.status == Status.DOWNLOADING) d.status = Status.QUEUED;
            downloads.put(d.id, d);
        }
        schedule();
    }

    public synchronized Fetch enqueue(List<Request> requests, final Func<List<Pair<Request, Error>>> func) {
        final List<Pair<Request, Error>> result = new ArrayList<>();
        for (Request r : requests) {
            Download d = downloads.get(r.getId());
            boolean added = d == null;
            if (added) {
                d = new Download();
                d.id = r.getId();
                d.namespace = config.namespace;
                d.url = r.getUrl();
                d.file = r.getFile();
            } else if (d.status == Status.QUEUED || d.status == Status.DOWNLOADING
                    || (d.status == Status.COMPLETED && new File(d.file).exists())) {
                result.add(new Pair<>(r, Error.NONE));
                continue;
            }
            d.group = r.getGroupId();
            d.extras = r.getExtras();
            d.error = Error.NONE;
            d.attempts = 0;
            if (added) {
                downloads.put(d.id, d);
                removed.remove(d.id);
                event(d, (l, s) -> l.onAdded(s));
            }
            setStatus(d, Status.QUEUED, (l, s) -> l.onQueued(s, false));
            result.add(new Pair<>(r, Error.NONE));
        }
        save();
        schedule();
        if (func != null) ui.post(() -> func.call(result));
        return this;
    }

    public synchronized Fetch getDownloads(final Func<List<Download>> func) {
        final List<Download> list = new ArrayList<>();
        for (Download d : downloads.values()) list.add(d.copy());
        ui.post(() -> func.call(list));
        return this;
    }

    public synchronized Fetch hasActiveDownloads(boolean includeAddedDownloads, final Func<Boolean> func) {
        boolean active = false;
        for (Download d : downloads.values()) {
            active |= d.status == Status.QUEUED || d.status == Status.DOWNLOADING || (includeAddedDownloads && d.status == Status.ADDED);
        }
        final boolean result = active;
        ui.post(() -> func.call(result));
        return this;
    }

    public Fetch remove(int id) {
        return drop(Collections.singleton(id), false);
    }

    public Fetch delete(int id) {
        return drop(Collections.singleton(id), true);
    }

    public Fetch removeAll() {
        return drop(null, false);
    }

    public Fetch deleteAll() {
        return drop(null, true);
    }

    public Fetch removeGroup(int group) {
        return drop(idsOfGroup(group), false);
    }

    public Fetch deleteGroup(int group) {
        return drop(idsOfGroup(group), true);
    }

    public synchronized Fetch setGlobalNetworkType(NetworkType type) {
        networkType = type;
        schedule();
        return this;
    }

    public synchronized Fetch enableLogging(boolean enabled) {
        logging = enabled;
        return this;
    }

    public synchronized Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public synchronized Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    public synchronized Set<FetchListener> getListenerSet() {
        return new LinkedHashSet<>(listeners);
    }

    private synchronized Set<Integer> idsOfGroup(int group) {
        Set<Integer> ids = new HashSet<>();
        for (Download d : downloads.values()) if (d.group == group) ids.add(d.id);
        for (Download d : removed.values()) if (d.group == group) ids.add(d.id);
        return ids;
    }

    // ids null means every download.
    private synchronized Fetch drop(Set<Integer> ids, boolean deleteFile) {
        Set<Integer> all = new HashSet<>(downloads.keySet());
        if (deleteFile) all.addAll(removed.keySet());
        for (int id : ids != null ? ids : all) {
            Download d = downloads.remove(id);
            if (d == null) d = deleteFile ? removed.remove(id) : null;
            if (d == null) continue;
            if (deleteFile) {
                new File(d.file).delete();
                setStatus(d, Status.DELETED, (l, s) -> l.onDeleted(s));
            } else {
                removed.put(id, d);
                setStatus(d, Status.REMOVED, (l, s) -> l.onRemoved(s));
            }
        }
        save();
        schedule();
        return this;
    }

    private synchronized void schedule() {
        ui.removeCallbacks(recheck);
        boolean waiting = false;
        for (final Download d : downloads.values()) {
            if (running.size() >= config.concurrentLimit) break;
            if (d.status != Status.QUEUED || running.contains(d.id)) continue;
            if (!networkAllowed()) {
                waiting = true;
                break;
            }
            running.add(d.id);
            // A starting download reaches listeners as onProgress with an eta and speed of -1. The
            // library's Fetch announces a start through onStarted instead.
            setStatus(d, Status.DOWNLOADING, (l, s) -> l.onProgress(s, -1, -1));
            executor.execute(() -> run(d));
        }
        // Waiting downloads are found by polling every 5 s. The library's Fetch instead reacts to
        // connectivity changes reported by the system.
        if (waiting) ui.postDelayed(recheck, 5000);
    }

    private boolean networkAllowed() {
        ConnectivityManager cm = (ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) return false;
        return networkType != NetworkType.WIFI_ONLY || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void run(final Download d) {
        final long[] last = {SystemClock.elapsedRealtime(), d.downloaded};
        try {
            config.downloader.download(d.url, new File(d.file), (downloaded, total) -> {
                synchronized (Fetch.this) {
                    if (d.status != Status.DOWNLOADING || downloads.get(d.id) != d) return false;
                    d.downloaded = downloaded;
                    d.total = total;
                    long now = SystemClock.elapsedRealtime(), elapsed = now - last[0];
                    if (elapsed >= config.progressReportingInterval) {
                        final long speed = (downloaded - last[1]) * 1000 / Math.max(1, elapsed);
                        final long eta = total > 0 && speed > 0 ? (total - downloaded) * 1000 / speed : -1;
                        last[0] = now;
                        last[1] = downloaded;
                        event(d, (l, s) -> l.onProgress(s, eta, speed));
                    }
                    return true;
                }
            });
            synchronized (this) {
                if (d.status == Status.DOWNLOADING && downloads.get(d.id) == d) {
                    setStatus(d, Status.COMPLETED, (l, s) -> l.onCompleted(s));
                }
            }
        } catch (final IOException | RuntimeException e) {
            synchronized (this) {
                if (d.status == Status.DOWNLOADING && downloads.get(d.id) == d) failed(d, e);
            }
        } finally {
            synchronized (this) {
                running.remove(d.id);
                save();
                schedule();
            }
        }
    }

    private void failed(final Download d, final Exception e) {
        if (logging) Log.w("Fetch", "Download " + d.id + " failed", e);
        final boolean offline = !networkAllowed();
        if ((config.retryOnNetworkGain && offline) || d.attempts < config.autoRetryMaxAttempts) {
            if (!offline) d.attempts++;
            setStatus(d, Status.QUEUED, (l, s) -> l.onQueued(s, offline));
            return;
        }
        // Every failure is reduced to one of four Error values here. The library's Fetch reports
        // many more distinct Error values.
        d.error = e instanceof SocketTimeoutException ? Error.CONNECTION_TIMED_OUT
                : e instanceof UnknownHostException || e instanceof ConnectException ? Error.NO_NETWORK_CONNECTION
                : e instanceof IOException ? Error.REQUEST_NOT_SUCCESSFUL : Error.UNKNOWN;
        setStatus(d, Status.FAILED, (l, s) -> l.onError(s, s.error, e));
    }

    private interface Event {
        void send(FetchListener listener, Download snapshot);
    }

    private void setStatus(Download d, Status status, Event event) {
        d.status = status;
        event(d, event);
    }

    // Sends the event with the download as it is now to the listeners and the notification manager.
    private synchronized void event(Download d, final Event event) {
        final Download snapshot = d.copy();
        final List<FetchListener> targets = new ArrayList<>(listeners);
        ui.post(() -> {
            for (FetchListener l : targets) event.send(l, snapshot);
            if (config.notificationManager != null) config.notificationManager.postDownloadUpdate(snapshot);
        });
    }

    private synchronized void save() {
        prefs.edit().putString("downloads", new Gson().toJson(new ArrayList<>(downloads.values()))).apply();
    }
}
