package com.dorraria.mimundo.music;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorraria.mimundo.AppTestCase;

import org.junit.Test;

import java.util.List;


public class FileDownloadWorkerTest extends AppTestCase {

    /**
     * J50: the download keeper that the app enqueues at start ends once Fetch has nothing left to
     * download.
     */
    @Test
    public void keeperStartedWithTheAppEndsWhenNothingIsDownloading() {
        waitFor(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag("MusicDownloader").get();
                return !infos.isEmpty() && infos.stream().allMatch(info -> info.getState() == WorkInfo.State.SUCCEEDED);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 30000);
    }
}
