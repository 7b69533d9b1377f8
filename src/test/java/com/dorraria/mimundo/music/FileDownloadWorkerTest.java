/*
 * Builds FileDownloadWorker directly with hand-made WorkerParameters instead of through
 * WorkManager, runs its doWork on one background thread, and expects success once nothing is left
 * to download.
 */
package com.dorraria.mimundo.music;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dorraria.mimundo.AppTestCase;

import org.junit.Test;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;

public class FileDownloadWorkerTest extends AppTestCase {

    /**
     * The download keeper that the app enqueues (at start and after each music download) ends
     * once Fetch has nothing left to download.
     */
    @Test
    public void keeperEndsWhenNothingIsDownloading() throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        // The same single-thread executor is passed as the worker's background executor; the tag
        // is the one the app enqueues under, and the run attempt count is 1.
        FileDownloadWorker worker = new FileDownloadWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.singletonList("MusicDownloader"), new WorkerParameters.RuntimeExtras(), 1, background,
                null, null, null, null));
        // doWork blocks until it is done, so it runs on the executor while the test thread only
        // polls the future.
        Future<ListenableWorker.Result> result = background.submit(worker::doWork);
        waitFor(result::isDone, 30000);
        assertEquals(ListenableWorker.Result.success(), result.get());
        background.shutdown();
    }
}
