package com.dorraria.mimundo.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorraria.mimundo.BuildConfig;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.event.HomeVideoDownloadedEvent;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.model.ApplicationSettings;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.squareup.otto.Subscribe;
import com.utilities.util.FileUtils;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.io.IOException;

/**
 * The root screen: it plays, muted and in a loop, the home video that MainActivity keeps downloaded
 * for the current country, and starts again when a new one has been downloaded.
 */
public class HomeFragment extends BaseFragment {

    private ScalableVideoView mVideo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mVideo = new ScalableVideoView(getActivity());
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(mVideo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fragmentView = root;
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_home));
    }

    @Override
    public void onResume() {
        super.onResume();
        playVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideo.stop();
    }

    @Subscribe
    public void onHomeVideoDownloaded(HomeVideoDownloadedEvent event) {
        playVideo();
    }

    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        // Plays the new country's video when it is stored; otherwise it is downloaded, and the
        // HomeVideoDownloadedEvent that follows plays it.
        playVideo();
        ((MainActivity) getActivity()).downloadHomeVideo();
    }

    /**
     * @return the downloaded home video of the current country, or null while there is none
     */
    File getHomeVideoFile() {
        ApplicationSettingsManager manager = ApplicationSettingsManager.getInstance(getActivity());
        ApplicationSettings settings = manager.getApplicationSettings();
        if (settings == null || settings.getHome() == null) return null;
        Integer countryId = manager.getCountryFilter() != null ? manager.getCountryFilter() : 0;
        File file = FileUtils.getOutputMediaFile(getActivity(), settings.getHome().getInternalFileName(countryId));
        return file != null && file.exists() ? file : null;
    }

    private void playVideo() {
        File file = getHomeVideoFile();
        if (file == null || !isAlive()) return;
        try {
            mVideo.setDataSource(file.getAbsolutePath());
            mVideo.setVolume(0, 0);
            mVideo.setLooping(true);
            mVideo.setScalableType(BuildConfig.HOME_VIDEO_SCALABLE_TYPE);
            mVideo.prepare(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVideo.start();
                }
            });
        } catch (IOException e) {
            // An unreadable file leaves the screen without video until the next download.
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_home);
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }
}
