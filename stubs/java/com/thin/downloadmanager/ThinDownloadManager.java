// Stand-in for ThinDownloadManager (not served): a small working replacement written from this
// app's callers. Requests run one at a time, highest priority first, over HttpURLConnection into the
// destination file; a timed-out attempt is retried while the request's RetryPolicy allows. Results
// reach the status listener on the main thread; a cancelled request reports nothing.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * When a request has no RetryPolicy, this stub gives up on the first timeout and uses a fixed 20 s
 * timeout. The library's DownloadRequest instead starts with a default retry policy. Failures that
 * are not HTTP errors report code 0 here, while the library reports its own DownloadManager error
 * constants.
 */
public class ThinDownloadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>());
    private final Set<DownloadRequest> requests = ConcurrentHashMap.newKeySet();
    private int nextId = 1;

    public int add(final DownloadRequest request) {
        final int id = nextId++;
        requests.add(request);
        executor.execute(new Task(request, id));
        return id;
    }

    public void cancelAll() {
        for (DownloadRequest r : requests) r.cancelled = true;
        requests.clear();
        executor.getQueue().clear();
    }

    public void release() {
        cancelAll();
        executor.shutdownNow();
    }

    private final class Task implements Runnable, Comparable<Task> {
        final DownloadRequest request;
        final int id;

        Task(DownloadRequest request, int id) {
            this.request = request;
            this.id = id;
        }

        @Override
        public int compareTo(Task o) {
            int p = o.request.priority.compareTo(request.priority);
            return p != 0 ? p : Integer.compare(id, o.id);
        }

        @Override
        public void run() {
            if (request.cancelled) return;
            File file = new File(request.destinationUri.getPath());
            while (true) {
                try {
                    download(file);
                    if (!request.cancelled) post(true, 0, null);
                    break;
                } catch (SocketTimeoutException e) {
                    try {
                        if (request.retryPolicy == null) throw new RetryError();
                        request.retryPolicy.retry();
                    } catch (RetryError re) {
                        fail(file, 0, re.getMessage());
                        break;
                    }
                } catch (HttpError e) {
                    fail(file, e.code, e.getMessage());
                    break;
                } catch (IOException | RuntimeException e) {
                    fail(file, 0, String.valueOf(e.getMessage()));
                    break;
                }
                if (request.cancelled) break;
            }
            if (request.cancelled) file.delete();
            requests.remove(request);
        }

        private void download(File file) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            int timeout = request.retryPolicy != null ? request.retryPolicy.getCurrentTimeout() : 20000;
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            try {
                int code = c.getResponseCode();
                if (code / 100 != 2) throw new HttpError(code, c.getResponseMessage());
                final long total = c.getContentLengthLong();
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n, last = -1;
                    while ((n = in.read(buffer)) != -1) {
                        if (request.cancelled) return;
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : -1;
                        if (progress != last) {
                            last = progress;
                            final long downloaded = done;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!request.cancelled && request.statusListener != null)
                                        request.statusListener.onProgress(request, total, downloaded, progress);
                                }
                            });
                        }
                    }
                }
            } finally {
                c.disconnect();
            }
        }

        private void fail(File file, int code, String message) {
            file.delete();
            if (!request.cancelled) post(false, code, message);
        }

        private void post(final boolean ok, final int code, final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.cancelled || request.statusListener == null) return;
                    if (ok) request.statusListener.onDownloadComplete(request);
                    else request.statusListener.onDownloadFailed(request, code, message);
                }
            });
        }
    }

    private static final class HttpError extends IOException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
