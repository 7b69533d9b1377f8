/*
 * Shows a paged news list for the current country filter, with pull-to-refresh. updateData asks
 * for ten items per call. A full reload replaces the list and its rows. A next-page load sends the
 * id of the last held item as the cursor, drops items whose id is already held, and appends the
 * rest. The response's meta decides whether a load-more row is put back at the end. Tapping a row
 * logs the view and opens a detail fragment with the item as its argument. A country change event
 * reloads from the first page.
 */
package com.dorraria.mimundo.ui.fragment.news;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.item.ItemLoadMore;
import com.dorraria.mimundo.item.ItemNews;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.News;
import com.dorraria.mimundo.model.ResponseNews;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.dorraria.mimundo.utils.LoadMoreListener;
import com.mindorks.placeholderview.InfinitePlaceHolderView;
import com.squareup.otto.Subscribe;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.news_list)
    InfinitePlaceHolderView mPlaceHolderView;
    @BindView(R.id.news_refresh_layout)
    SwipeRefreshLayout      mRefreshLayout;

    private ItemLoadMore          mLoadMoreView;
    /**
     * The items held for the shown rows. The id of its last element is the cursor for the next
     * page.
     */
    private List<News>            mNews        = new ArrayList<>();
    /**
     * Set from the response meta and checked by the load-more listener before it asks for another
     * page.
     */
    private boolean               mHasNextPage = false;
    /**
     * Holds the delayed runnable that starts the refresh spinner, so the response callbacks can
     * cancel it.
     */
    private final Handler         mHandler     = new Handler();
    private OnItemClickListenerPlus mOnClickOnNews                 = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object data) {
            // The row's data is cast to News and passed on as the argument of the detail fragment.
            News news = (News) data;

            //track event
            AnalyticsManager.getInstance(getActivity()).trackViewItem(
                    news.getId(),
                    news.getTitle(),
                    getString(R.string.analytics_content_type_news)
            );

            NewsDetailFragment newsDetailFragment = new NewsDetailFragment();

            Bundle args = new Bundle();
            args.putSerializable(NewsDetailFragment.ARG_NEWS, news);
            newsDetailFragment.setArguments(args);
            startFragment(newsDetailFragment, true);
        }
    };
    private LoadMoreListener mOnLoadNextPage = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Load-more triggers are ignored once the last response reported no further results.
            if (mHasNextPage) {
                updateData(true);
            }
        }
    };

    //region FRAGMENT LIFECYCLE ----------
    //---------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_news, container, false);
        // Binding must run before initUi, which uses the bound list and refresh views.
        ButterKnife.bind(this, fragmentView);

        initUi();

        // The first load is a full reload with no cursor.
        updateData(false);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Always call base class.
        super.onActivityCreated(savedInstanceState);

        setTitle(getString(R.string.fragment_title_news));
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_news);
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    //endregion FRAGMENT LIFECYCLE ----------
    //---------------------------------------------------

    //region INTERFACE ----------
    //---------------------------------------------------

    private void initUi() {

        mPlaceHolderView.getLayoutManager();

        mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
        mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from the first page and replaces the current rows.
                updateData(false);
            }
        });
    }

    //endregion INTERFACE ----------
    //---------------------------------------------------

    //region DATA ----------
    //---------------------------------------------------

    private void updateData(final boolean loadingNextPage) {
        // Only full reloads show the spinner. It starts 100 ms later, and both callbacks clear
        // pending runnables, so a reply within 100 ms means the spinner never shows.
        if (!loadingNextPage) {

            // Showing refresh animation before making http call
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(true);
                    }
                }
            }, 100);
        }

        Integer nextPage = null;
        // Stays null for a reload or an empty list. For example, if the last held item has id 57,
        // the request sends 57 as the cursor with a page size of 10.
        if (loadingNextPage && !mNews.isEmpty()) {
            nextPage = mNews.get(mNews.size() - 1).getId();
        }

        //perform request ot get a list of news
        ApiClient.getServiceClient(getActivity()).getNews(
                UserManager.getInstance(getActivity()).getAccessToken(), nextPage, 10, ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
                new Callback<ResponseNews>() {
                    @Override
                    public void success(ResponseNews responseNews, Response response) {
                        // When isAlive is false the whole response is ignored, so no views are
                        // touched.
                        if (isAlive()) {
                            if (responseNews != null) {

                                if (responseNews.getMeta() != null) {
                                    // A next-results count of 0 gives false, and the list is told
                                    // there is nothing more to load.
                                    mHasNextPage = responseNews.getMeta().getNextResults() > 0;

                                    if (mPlaceHolderView != null && !mHasNextPage) {
                                        mPlaceHolderView.noMoreToLoad();
                                    }
                                }

                                if (responseNews.getNews() != null && mPlaceHolderView != null) {

                                    List<News> filteredNews;

                                    if (!loadingNextPage) {
                                        // mNews becomes the response's own list, and loadNews
                                        // sorts that same list in place, so mNews ends up in
                                        // sorted order too.
                                        mNews = responseNews.getNews();
                                        mPlaceHolderView.removeAllViews();
                                        filteredNews = responseNews.getNews();
                                        loadNews(filteredNews);
                                        mPlaceHolderView.getAdapter().notifyDataSetChanged();
                                    } else {
                                        // The old load-more row is removed before appending, so
                                        // new rows do not land after it.
                                        mPlaceHolderView.removeView(mLoadMoreView);

                                        // Items already held are dropped by id. For example, if
                                        // ids 1 to 10 are held and the reply has 9 to 18, only 11
                                        // to 18 are added.
                                        filteredNews = filterRepeatedData(responseNews.getNews());
                                        mNews.addAll(filteredNews);
                                        loadNews(filteredNews);

                                    }

                                    if (mHasNextPage) {
                                        // A new load-more row is made each time, because the
                                        // previous one was removed or replaced.
                                        mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
                                        mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
                                    }

                                    mPlaceHolderView.loadingDone();

                                }
                            }

                            // Clears every pending runnable on this handler, including the delayed
                            // spinner start.
                            mHandler.removeCallbacksAndMessages(null);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }

                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isAlive()) {
                            // On failure, the shown items and the paging state stay as they were;
                            // a next-page load is marked finished.
                            ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);

                            // Only a next-page load needs loadingDone here, because only that path
                            // has the list waiting on a page.
                            if (loadingNextPage && mPlaceHolderView != null) {
                                mPlaceHolderView.loadingDone();
                            }

                            mHandler.removeCallbacksAndMessages(null);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    private void loadNews(List<News> news) {
        // Sorts the given list in place by News's natural order, then appends one row per item
        // after the rows already shown.
        Collections.sort(news);
        for (News mainNew : news) {
            mPlaceHolderView.addView(new ItemNews(getActivity(), mainNew, mOnClickOnNews));
        }
    }

    /**
     * Compares each incoming id against every held id with Objects.equals, so two null ids count
     * as equal. It returns a new list and leaves the input unchanged.
     */
    private List<News> filterRepeatedData(List<News> news) {
        List<News> filteredList = new ArrayList<>();

        for (News responseNew : news) {
            boolean isUnique = true;

            for (News mainNew : mNews) {
                if (Objects.equals(responseNew.getId(), mainNew.getId())) {
                    isUnique = false;
                }
            }

            if (isUnique) {
                filteredList.add(responseNew);
            }
        }

        return filteredList;
    }

    //endregion DATA ----------
    //---------------------------------------------------

    //region EVENT BUS ----------
    //---------------------------------------------------

    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        // A country change reloads from the first page. Any exception thrown while starting the
        // request is printed and swallowed.
        try {
            updateData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion EVENT BUS ----------
    //---------------------------------------------------
}
