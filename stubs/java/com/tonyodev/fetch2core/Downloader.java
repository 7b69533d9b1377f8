// Stand-in for Fetch2 (not served): a small working replacement written from this app's callers.
// Moves the bytes of one URL into a file.
package com.tonyodev.fetch2core;

import java.io.File;
import java.io.IOException;

public interface Downloader {
    enum FileDownloaderType { SEQUENTIAL, PARALLEL }

    interface Progress {
        // Returns false to stop the transfer.
        boolean onProgress(long downloaded, long total);
    }

    // Resumes a partial file when the server allows it; throws on any network or HTTP failure.
    void download(String url, File file, Progress progress) throws IOException;
}
