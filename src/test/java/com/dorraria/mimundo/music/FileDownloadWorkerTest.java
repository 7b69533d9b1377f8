package com.dorraria.mimundo.music;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorraria.mimundo.AppTestCase;
import com.dorraria.mimundo.app.MMApplication;

import org.junit.Test;

import java.util.List;

public class FileDownloadWorkerTest extends AppTestCase {

    /**
     * J50: the download keeper that the app enqueues (at start and after each music download) ends
     * once Fetch has nothing left to download.
     */
    @Test
    public void keeperEndsWhenNothingIsDownloading() throws Exception {
        // Keepers of earlier tests' applications share the work database: set them aside.
        WorkManager.getInstance(app).cancelAllWorkByTag("MusicDownloader").getResult().get();
        WorkManager.getInstance(app).pruneWork().getResult().get();
        ((MMApplication) app).startBakcgroundDownloader();
        waitFor(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag("MusicDownloader").get();
                return infos.size() == 1 && infos.get(0).getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 30000);
    }
}
