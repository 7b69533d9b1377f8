// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

public class FetchConfiguration {
    final Context context;
    String namespace = "LibGlobalFetchLib";
    int concurrentLimit = 1;
    boolean retryOnNetworkGain;
    /**
     * The default transfer here goes through OkHttp, while Fetch2's own default downloader uses
     * HttpURLConnection.
     */
    Downloader downloader = new OkHttpDownloader(Downloader.FileDownloaderType.SEQUENTIAL);
    int autoRetryMaxAttempts;
    NetworkType globalNetworkType = NetworkType.ALL;
    long progressReportingInterval = 2000;
    DefaultFetchNotificationManager notificationManager;

    private FetchConfiguration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static class Builder {
        private final FetchConfiguration c;

        public Builder(Context context) {
            c = new FetchConfiguration(context);
        }

        public Builder setNamespace(String namespace) {
            c.namespace = namespace;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            c.concurrentLimit = Math.max(1, limit);
            return this;
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            c.retryOnNetworkGain = enabled;
            return this;
        }

        public Builder setHttpDownloader(Downloader downloader) {
            c.downloader = downloader;
            return this;
        }

        public Builder setAutoRetryMaxAttempts(int attempts) {
            c.autoRetryMaxAttempts = attempts;
            return this;
        }

        public Builder setGlobalNetworkType(NetworkType type) {
            c.globalNetworkType = type;
            return this;
        }

        public Builder setProgressReportingInterval(long millis) {
            c.progressReportingInterval = millis;
            return this;
        }

        public Builder setNotificationManager(DefaultFetchNotificationManager manager) {
            c.notificationManager = manager;
            return this;
        }

        public FetchConfiguration build() {
            // This returns the builder's own instance, so setters called after build still change
            // it, while Fetch2 builds a separate configuration.
            return c;
        }
    }
}
