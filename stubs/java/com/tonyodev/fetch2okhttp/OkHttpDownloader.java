// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
// The transfer over OkHttp; both downloader types read the file in one sequential stream.
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader implements Downloader {
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    public OkHttpDownloader(FileDownloaderType fileDownloaderType) {
    }

    /**
     * Fetch2's Downloader has no such call, since its transfers go through execute with a server
     * request, so only callers of this stub use this path.
     */
    @Override
    public void download(String url, File file, Progress progress) throws IOException {
        long existing = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (existing > 0) request.header("Range", "bytes=" + existing + "-");
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
            boolean resumed = response.code() == 206;
            long downloaded = resumed ? existing : 0;
            long length = response.body().contentLength();
            long total = length < 0 ? -1 : downloaded + length;
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, resumed)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    if (!progress.onProgress(downloaded, total)) return;
                }
            }
            progress.onProgress(downloaded, downloaded);
        }
    }
}
