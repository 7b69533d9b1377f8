/*
 * Lists stories from the API in an endless-scroll list with pull-to-refresh. A full refresh, from
 * creation, a swipe or a country change, replaces the whole list; a load-more request sends the
 * order value of the last held story as a cursor and appends only stories whose ids are new. The
 * server's meta count of further results decides whether a load-more footer is shown again.
 * Tapping a story opens a StoryDetailFragment, and its subscribe action opens SubscribeActivity. A
 * subscription change only redraws the existing items.
 */
package com.dorraria.mimundo.ui.fragment.exclusive_content;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.dorraria.mimundo.item.ItemStory;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ResponseStories;
import com.dorraria.mimundo.model.Story;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;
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

public class StoriesFragment extends BaseFragment {
    @BindView(R.id.stories_list)
    InfinitePlaceHolderView mPlaceHolderView;
    @BindView(R.id.stories_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * The footer item that triggers onLoadMore; a new instance is set as the resolver after each
     * load that reports more pages.
     */
    private ItemLoadMore mLoadMoreView;
    /**
     * Kept in display order, so its last element supplies the cursor for the next page.
     */
    private List<Story> mStories = new ArrayList<>();
    /**
     * Gates mOnLoadNextPage; stays unchanged when a response has no meta.
     */
    private boolean mHasNextPage = false;
    /**
     * Runs the delayed spinner start on the main thread, so the callbacks can cancel it.
     */
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());

    /**
     * Left empty, so this screen adds no menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        fragmentView = inflater.inflate(R.layout.fragment_stories,
                container, false);
        ButterKnife.bind(this, fragmentView);
        initUi();
        updateData(false);

        return fragmentView;
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_stories);
    }

    private void initUi() {
        mPlaceHolderView.getLayoutManager();
        mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
        mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);

        // A swipe always does a full reload, never a next page.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateData(false);
            }
        });
    }

    /**
     * With loadingNextPage false the list is replaced; with true the new page is appended after
     * removing duplicates.
     */
    private void updateData(final boolean loadingNextPage) {
        if (!loadingNextPage) {
            // The spinner starts only after 100 ms, and every callback cancels that post, so a
            // quick reply never shows it or switches it back on after it was turned off.
            mRefreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(true);
                    }
                }
            }, 100);
        }

        String lastVisibleStoryOrder = null;
        // A first page or refresh sends a null cursor; a next page sends the order of the last
        // held story, for example "42" if the list ends with a story whose order is "42".
        if (loadingNextPage && !mStories.isEmpty()) {
            lastVisibleStoryOrder = mStories.get(mStories.size() - 1).getOrder();
        }

        // Each request asks for 10 stories with the user's access token and the current country
        // filter.
        ApiClient.getServiceClient(getActivity()).getStories(UserManager.getInstance(getActivity()).getAccessToken(), lastVisibleStoryOrder, 10, ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(), new Callback<ResponseStories>() {
            @Override
            public void success(ResponseStories response, Response response2) {
                // Results arriving while isAlive() is false are dropped entirely, spinner state
                // included.
                if (isAlive()) {
                    if (response != null) {
                        if (response.getMeta() != null) {
                            // For example, a nextResults of 0 ends paging and tells the list there
                            // is no more to load.
                            mHasNextPage = response.getMeta().getNextResults() > 0;

                            if (!mHasNextPage && mPlaceHolderView != null) {
                                mPlaceHolderView.noMoreToLoad();
                            }
                        }

                        if (response.getData() != null) {
                            if (mPlaceHolderView != null) {
                                if (!loadingNextPage) {
                                    // A refresh takes the response list itself, sorts it and
                                    // rebuilds every item, so earlier pages are discarded.
                                    mStories = response.getData();
                                    Collections.sort(mStories);
                                    mPlaceHolderView.removeAllViews();
                                    loadStories(response.getData());
                                    mPlaceHolderView.getAdapter().notifyDataSetChanged();
                                } else {
                                    // The old footer is removed before appending, so the new items
                                    // are not placed after it.
                                    mPlaceHolderView.removeView(mLoadMoreView);
                                    List<Story> filteredStories = filterRepeatedData(response.getData());
                                    // Only the new page is sorted; it is appended after the
                                    // existing stories without re-sorting the whole list.
                                    Collections.sort(filteredStories);
                                    mStories.addAll(filteredStories);
                                    loadStories(filteredStories);
                                }

                                // Setting a fresh footer keeps scrolling able to request the
                                // following page.
                                if (mHasNextPage) {
                                    mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
                                    mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
                                }

                                // Called on both paths, so the list leaves its loading state even
                                // when no page follows.
                                mPlaceHolderView.loadingDone();
                            }
                        }
                    }

                    mRefreshHandler.removeCallbacksAndMessages(null);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAlive()) {
                    // On failure the paging state is left as it was; the spinner stops, and a
                    // next-page load is marked finished, which drops its footer.
                    ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);

                    if (loadingNextPage && mPlaceHolderView != null) {
                        mPlaceHolderView.loadingDone();
                    }

                    mRefreshHandler.removeCallbacksAndMessages(null);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void loadStories(List<Story> stories) {
        for (Story post : stories) {
            mPlaceHolderView.addView(new ItemStory(getActivity(), post, mOnClickOnStory, mOnClickOnSubscribe));
        }
    }

    /**
     * Compares each new story against every held story by id, so the cost grows with both list
     * sizes; for held ids {1, 2, 3} and a page {3, 4, 5} it returns [4, 5]. Objects.equals also
     * counts two null ids as the same story.
     */
    private List<Story> filterRepeatedData(List<Story> newPosts) {
        List<Story> filteredPosts = new ArrayList<>();

        for (Story newPost : newPosts) {
            boolean isNew = true;

            for (Story post : mStories) {
                if (Objects.equals(newPost.getId(), post.getId())) {
                    isNew = false;
                }
            }

            if (isNew) {
                filteredPosts.add(newPost);
            }
        }

        return filteredPosts;
    }

    /**
     * A footer can still fire after paging ended; the flag check turns that into a no-op.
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
     * Opens the detail screen as a new fragment, passing the story as a serializable argument
     * after logging the view.
     */
    private OnItemClickListenerPlus mOnClickOnStory = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object data) {
            Story story = (Story) data;

            AnalyticsManager.getInstance(getActivity()).trackViewItem(story.getId(), story.getTitle(), getString(R.string.analytics_content_type_song));

            StoryDetailFragment fragment = new StoryDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable(StoryDetailFragment.ARG_STORY, story);
            fragment.setArguments(args);

            startFragment(fragment, true);
        }
    };

    private OnItemClickListenerPlus mOnClickOnSubscribe = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object data) {
            startActivity(new Intent(getActivity(), SubscribeActivity.class));
        }
    };

    /**
     * An Otto subscriber; it redraws the current items without fetching, and any exception is
     * printed and swallowed.
     */
    @Subscribe
    public void onSubscriptionStatusChangedEvent(SubscriptionChangedEvent event) {
        try {
            if (isAlive() && mPlaceHolderView != null && mPlaceHolderView.getAdapter() != null) {
                mPlaceHolderView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A country change reloads from the first page, since the request reads the country filter
     * each time.
     */
    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        try {
            updateData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
