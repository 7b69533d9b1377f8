/*
 * Shows a live screen made of a pull-to-refresh layout, a banner slider, an empty message and a
 * tappable video container. Each load runs on creation, on pull-to-refresh and on a country
 * change. It fetches live data for the current access token and country filter and stores it in
 * the shared application settings; loadVideo and loadBanner then read it back from there to toggle
 * the views. Tapping the video container opens a YouTube player activity when the stored config is
 * enabled and has a video id. Tapping a banner opens its external link in a WebViewFragment.
 */
package com.dorraria.mimundo.ui.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ApplicationSettings;
import com.dorraria.mimundo.model.Link;
import com.dorraria.mimundo.model.live.Banner;
import com.dorraria.mimundo.model.live.ResponseLive;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.YoutubeLivePlayerActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.dorraria.mimundo.ui.fragment.WebViewFragment;
import com.squareup.otto.Subscribe;

import ir.apend.slider.model.Slide;
import ir.apend.slider.ui.Slider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveFragment extends BaseFragment {

    @BindView(R.id.live_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.live_slider)
    Slider mSlider;
    @BindView(R.id.live_empty_message)
    View mEmptyMessage;
    @BindView(R.id.live_video_container)
    View mVideoContainer;

    /**
     * Slides are built from mBanners in the same order, so one slider position indexes both lists.
     */
    private ArrayList<Slide> mSlides;
    /**
     * Holds zero or one banner, picked at random from the live data, and is read by the slider
     * click listener.
     */
    private List<Banner> mBanners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_live, container, false);
        // Views must be bound before initUI and loadLive run, because both touch mRefreshLayout
        // and the load later reaches the slider.
        ButterKnife.bind(this, fragmentView);

        initUI();
        loadLive();

        return fragmentView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Calls hideLive() each time the options menu is created, then inflates menu_empty.
        hideLive();
        inflater.inflate(R.menu.menu_empty, menu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_live));
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_home);
    }

    private void initUI() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLive();
            }
        });
    }

    private void loadLive() {
        // The spinner is posted with a 100 ms delay and removed in both callbacks. A response that
        // arrives within 100 ms never shows it; a slower one shows it until setRefreshing(false).
        final Handler spinnerHandler = new Handler();
        final Runnable showSpinner = new Runnable() {
            @Override
            public void run() {
                // mRefreshLayout becomes null once the binding is unbound, so the delayed runnable
                // may find no view.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(true);
                }
            }
        };
        spinnerHandler.postDelayed(showSpinner, 100);
        ApiClient.getServiceClient(getActivity()).getLive(
                UserManager.getInstance(getActivity()).getAccessToken(),
                ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
                new Callback<ResponseLive>() {
                    @Override
                    public void success(ResponseLive responseLive, Response response) {
                        spinnerHandler.removeCallbacks(showSpinner);
                        // Results are applied only while isAlive() is true; otherwise the response
                        // is dropped.
                        if (isAlive()) {
                            try {
                                ApplicationSettings settings = ApplicationSettingsManager
                                        .getInstance(getActivity()).getApplicationSettings();
                                // Live data is written to the settings before loadVideo and
                                // loadBanner run, because both read it back from
                                // ApplicationSettingsManager rather than from responseLive.
                                settings.setLiveData(responseLive.getData());
                                ApplicationSettingsManager.getInstance(getActivity())
                                        .setApplicationSettings(settings);
                                loadVideo();
                                loadBanner();
                                mRefreshLayout.setRefreshing(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setRefreshing(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        spinnerHandler.removeCallbacks(showSpinner);
                        if (isAlive()) {
                            // Network failures go to ErrorManager as ErrorType.NETWORK, and the
                            // stored settings stay unchanged.
                            ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the video container only when live data has a config with the enabled flag set.
     * Missing live data, a missing config or a disabled flag shows the empty message and calls
     * hideLive().
     */
    private void loadVideo() {
        ApplicationSettings settings = ApplicationSettingsManager.getInstance(getActivity())
                .getApplicationSettings();
        if (settings.getLiveData() != null) {
            if (settings.getLiveData().getConfig() != null && settings.getLiveData().getConfig().isEnabled()) {
                mEmptyMessage.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
            } else {
                mEmptyMessage.setVisibility(View.VISIBLE);
                mVideoContainer.setVisibility(View.GONE);
                hideLive();
            }
        } else {
            mEmptyMessage.setVisibility(View.VISIBLE);
            mVideoContainer.setVisibility(View.GONE);
            hideLive();
        }
    }

    /**
     * Slides are rebuilt only when live data exists. Without live data, mBanners and mSlides keep
     * their previous values, so the listener and addSlides use the last built lists.
     */
    private void loadBanner() {
        ApplicationSettings settings = ApplicationSettingsManager.getInstance(getActivity())
                .getApplicationSettings();
        if (settings.getLiveData() != null) {
            mBanners = new ArrayList<>();
            List<Banner> banners = settings.getLiveData().getBanners();

            if (banners != null && !banners.isEmpty()) {

                // nextInt(size) returns 0 to size-1; with three banners it picks index 0, 1 or 2,
                // so one banner is shown per load.
                int randomIndex = new Random().nextInt(banners.size());
                mBanners.add(banners.get(randomIndex));

                mSlider.setVisibility(View.VISIBLE);

                mSlides = new ArrayList<>();

                for (Banner banner : mBanners) {
                    mSlides.add(
                            new Slide(
                                    banner.getId(),
                                    banner.getUrl(),
                                    getResources().getDimensionPixelSize(R.dimen.slider_image_corner),
                                    banner.getSkipSeconds()
                            ));
                }
            } else {
                // INVISIBLE rather than GONE keeps the slider's space in the layout.
                mSlider.setVisibility(View.INVISIBLE);
            }
        }

        mSlider.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes mBanners directly, which works because each slide came from
                // the banner at the same index; out-of-range positions and an empty list are
                // ignored.
                if (position >= 0 && mBanners != null && position < mBanners.size()) {
                    Link link = new Link();
                    link.setLink(mBanners.get(position).getExternalLink());
                    // Falls back to the live screen title when the banner has no title.
                    link.setTitle(mBanners.get(position).getTitle() != null ?
                            mBanners.get(position).getTitle() :
                            getString(R.string.fragment_title_live));

                    WebViewFragment fragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("link", link);
                    // The WebViewFragment is started as a subfragment with showLive set to false.
                    bundle.putBoolean("isSubfragment", true);
                    bundle.putSerializable("showLive", false);
                    fragment.setArguments(bundle);
                    startFragment(fragment, true);
                }
            }
        });

        mSlider.addSlides(mSlides);
    }

    @OnClick(R.id.live_video_container)
    public void onClickOnStartLive() {
        startYouTubeVideo();
    }

    private void startYouTubeVideo() {
        ApplicationSettings settings = ApplicationSettingsManager.getInstance(getActivity())
                .getApplicationSettings();
        // Needs live data, a config, the enabled flag and a video id. The id is checked for null
        // before isEmpty() is called on it.
        if (settings.getLiveData() != null && settings.getLiveData().getConfig() != null
                && settings.getLiveData().getConfig().isEnabled()
                && settings.getLiveData().getConfig().getYouTubeVideoId() != null
                && !settings.getLiveData().getConfig().getYouTubeVideoId().isEmpty()) {
            Intent intent = new Intent(getActivity(), YoutubeLivePlayerActivity.class);
            intent.putExtra("videoId", settings.getLiveData().getConfig().getYouTubeVideoId());
            startActivity(intent);
        } else {
            // If any part is missing, a video_error toast is shown instead of starting the player.
            Toast.makeText(getActivity(), getString(R.string.video_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        try {
            loadLive();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }
}
