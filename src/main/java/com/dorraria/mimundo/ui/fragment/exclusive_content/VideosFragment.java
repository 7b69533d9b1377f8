/*
 * Shows a pull-to-refresh list of videos from the API, filtered by the user's country setting, and
 * loads further pages when the list's load-more item is reached. A full reload comes from opening
 * the screen, a swipe or a country change, and replaces mVideos and every list item. A page load
 * asks for videos after the last listed video's order value and appends only videos whose id is
 * not already in mVideos. mHasNextPage comes from the last response's meta and decides whether a
 * load-more item is put back after each response. Tapping a video opens the viewer, and the
 * subscribe action opens the subscription screen.
 */
package com.dorraria.mimundo.ui.fragment.exclusive_content;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.event.SubscriptionChangedEvent;
import com.dorraria.mimundo.item.ItemLoadMore;
import com.dorraria.mimundo.item.ItemVideo;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ResponseVideos;
import com.dorraria.mimundo.model.Video;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;
import com.dorraria.mimundo.ui.activity.VideoViewerActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.dorraria.mimundo.utils.LoadMoreListener;
import com.mindorks.placeholderview.InfinitePlaceHolderView;
import com.squareup.otto.Subscribe;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideosFragment extends BaseFragment {

    /**
     * VideosFragment_ViewBinding fills these three fields and sets them to null on unbind, so code
     * that can run after unbind checks them for null first.
     */
    @BindView(R.id.videos_list)
    InfinitePlaceHolderView mPlaceHolderView;
    @BindView(R.id.videos_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.videos_empty_message)
    View mEmptyView;

    /**
     * Every video now listed. A full reload replaces it and a page load appends to it; its last
     * element gives the cursor for the next page.
     */
    private List<Video> mVideos = new ArrayList<>();
    /**
     * The load-more item now set as the list's resolver, kept so it can be removed from the list
     * once its page arrives or fails.
     */
    private ItemLoadMore mLoadMoreView;
    /**
     * True only while the last response's meta reported nextResults above 0; a response without
     * meta leaves it unchanged. It gates mOnLoadNextPage and whether a new load-more item is
     * installed.
     */
    private boolean mHasNextPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_videos, container, false);

        // Binding must come before initUi and updateData, because both use the bound views.
        ButterKnife.bind(this, fragmentView);
        initUi();
        // false means a full reload, which also schedules the delayed spinner.
        updateData(false);

        return fragmentView;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_videos);
    }

    private void initUi() {

        mPlaceHolderView.getLayoutManager();

        // First resolver. Each response that reports more results replaces it with a new
        // ItemLoadMore.
        mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
        mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateData(false);
            }
        });

    }

    /**
     * loadingNextPage chooses between replacing the whole list and appending one page of up to 10
     * videos.
     */
    private void updateData(final boolean loadingNextPage) {
        // The spinner is turned on 100 ms later unless the response has arrived first. The runnable
        // checks for null because unbind may have cleared the view by then.
        final Handler refreshHandler = new Handler();
        final Runnable showRefreshing = new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(true);
                }
            }
        };
        // Only full reloads use the pull spinner; a page load already shows the load-more item.
        if (!loadingNextPage) {
            refreshHandler.postDelayed(showRefreshing, 100);
        }

        // A null order asks for the first page. For a page load with an empty mVideos it also
        // stays null, so the first page is fetched again and goes through the duplicate filter.
        String order = null;
        if (loadingNextPage) {
            if (!mVideos.isEmpty()) {
                order = mVideos.get(mVideos.size() - 1).getOrder();
            }
        }

        // Sends the access token, the order cursor, a page size of 10 and the current country
        // filter.
        ApiClient.getServiceClient(getActivity()).getVideos(
                UserManager.getInstance(getActivity()).getAccessToken(),
                order, 10,
                ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
                new Callback<ResponseVideos>() {
                    @Override
                    public void success(ResponseVideos responseVideos, Response response) {
                        // Cancels the pending spinner start, so a response that arrives within 100
                        // ms never shows the spinner.
                        refreshHandler.removeCallbacks(showRefreshing);
                        // The response can arrive after the fragment is gone, so nothing is
                        // touched unless it is still alive.
                        if (isAlive()) {
                            if (responseVideos.getMeta() != null) {
                                // For example, nextResults 0 gives false, and the list is told
                                // that nothing more will load.
                                mHasNextPage = responseVideos.getMeta().getNextResults() > 0;
                                if (!mHasNextPage && mPlaceHolderView != null) {
                                    mPlaceHolderView.noMoreToLoad();
                                }
                            }

                            if (responseVideos.getData() != null && mPlaceHolderView != null) {
                                if (!loadingNextPage) {
                                    // Full reload: the new list becomes mVideos and is sorted by
                                    // Video's natural order.
                                    mVideos = responseVideos.getData();
                                    Collections.sort(mVideos);
                                    // Clears the old items first, so a reload does not show each
                                    // video twice.
                                    mPlaceHolderView.removeAllViews();
                                    loadVideos(responseVideos.getData());
                                    mPlaceHolderView.getAdapter().notifyDataSetChanged();
                                } else {
                                    // Removes the load-more item that asked for this page, so it
                                    // does not stay between the old and new videos.
                                    mPlaceHolderView.removeView(mLoadMoreView); //remove load more... spinner
                                    // For example, if mVideos holds ids 1 to 10 and the page
                                    // returns 10 to 19, only 11 to 19 are kept. Only this page is
                                    // sorted; videos already shown do not move.
                                    List<Video> data = filterRepeatedData(responseVideos.getData());
                                    Collections.sort(data);
                                    mVideos.addAll(data);
                                    loadVideos(data);
                                }

                                // The previous load-more item was removed, so without a new
                                // resolver reaching the end would never ask for another page.
                                if (mHasNextPage) {
                                    mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
                                    mPlaceHolderView.setLoadMoreResolver(mLoadMoreView); //Required in case we want to load more data
                                }
                                // Marks the current load as finished, so the list can trigger the
                                // next one.
                                mPlaceHolderView.loadingDone();
                            }

                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a failed page load, the load-more item is removed and then put back
                        // only if more results were reported, so the user can retry by reaching
                        // the end again. A failed full reload leaves the shown list as it is.
                        refreshHandler.removeCallbacks(showRefreshing);
                        if (isAlive()) {
                            ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                            if (loadingNextPage && mPlaceHolderView != null) {
                                mPlaceHolderView.removeView(mLoadMoreView);
                                if (mHasNextPage) {
                                    mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
                                    mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
                                }
                                mPlaceHolderView.loadingDone();
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Called from the load-more item; it does nothing unless the last response reported more
     * results.
     */
    private LoadMoreListener mOnLoadNextPage = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (mHasNextPage) {
                updateData(true);
            }
        }
    };

    /**
     * Adds one item per video. A null or empty list, while no video is shown, hides the list and
     * shows the empty message.
     */
    private void loadVideos(List<Video> videos) {
        if (videos != null && !videos.isEmpty()) {
            for (Video video : videos) {
                mPlaceHolderView.addView(
                        new ItemVideo(getActivity(), video, mOnClickOnVideos, mOnClickOnSubscribe)
                );
            }
            mEmptyView.setVisibility(View.GONE);
            mPlaceHolderView.setVisibility(View.VISIBLE);
        } else if (mVideos.isEmpty()) {
            mPlaceHolderView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps each video from the response whose id matches no video in mVideos, in the response's
     * order. Videos repeated within the response itself are not removed.
     */
    private List<Video> filterRepeatedData(List<Video> data) {
        List<Video> filteredData = new ArrayList<>();
        for (Video videoNew : data) {
            boolean isNew = true;
            for (Video videoOld : mVideos) {
                if (videoNew.getId() == videoOld.getId()) {
                    isNew = false;
                }
            }
            if (isNew) {
                filteredData.add(videoNew);
            }
        }
        return filteredData;
    }

    @Subscribe
    public void onSubscriptionStatusChangedEvent(SubscriptionChangedEvent event) {
        try {
            // Redraws every item so that it shows the new subscription state without fetching
            // again. Any exception is printed and not passed on.
            if (isAlive() && mPlaceHolderView != null && mPlaceHolderView.getAdapter() != null) {
                mPlaceHolderView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        try {
            // The country filter is read again inside updateData, so this full reload uses the new
            // country.
            updateData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* Click events */

    private OnItemClickListenerPlus mOnClickOnVideos = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object o) {
            Intent viewerIntent = new Intent(getActivity(), VideoViewerActivity.class);
            // The clicked item object is cast to Video and passed to the viewer under the key
            // "video".
            viewerIntent.putExtra("video", (Video) o);
            startActivity(viewerIntent);
        }
    };

    private OnItemClickListenerPlus mOnClickOnSubscribe = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object o) {
            startActivity(new Intent(getActivity(), SubscribeActivity.class));
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Do nothing.
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }


}
