/*
 * Shows a paged, sorted list of photo albums for the country filter, fetched only for a logged-in
 * user, with pull-to-refresh and loading of more albums on scroll. onCreateView binds the views,
 * initUi registers the load-more row and the refresh listener, and updateData(false) requests the
 * first page. updateData asks for 10 albums after the order value of the last album held. It then
 * replaces or appends rows, dropping albums already held and sorting each batch. mAlbums and
 * mHasNextPage are shared by the callbacks, the load-more listener and the bus handlers. Taps open
 * an album's photos or the subscribe screen.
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
import com.dorraria.mimundo.item.ItemAlbum;
import com.dorraria.mimundo.item.ItemLoadMore;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Album;
import com.dorraria.mimundo.model.ResponsePhotosAlbums;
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

public class AlbumsFragment extends BaseFragment {

    @BindView(R.id.albums_list)
    InfinitePlaceHolderView mPlaceHolderView;
    @BindView(R.id.albums_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.albums_empty_message)
    View mEmptyView;

    /**
     * Albums held, in display order. The last one's order value is the next-page cursor, and the
     * list is replaced only when a first-page response succeeds.
     */
    private List<Album> mAlbums =  new ArrayList<>();
    private ItemLoadMore mLoadMoreView;
    /**
     * Set from nextResults in each response. Load-more requests are ignored while it is false.
     */
    private boolean mHasNextPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        fragmentView = inflater.inflate(R.layout.fragment_photos_albums, container, false);
        ButterKnife.bind(this, fragmentView);

        initUi();
        updateData(false);

        return fragmentView;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_photos_detail);
    }

    private void initUi(){
        mPlaceHolderView.getLayoutManager();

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
     * Loads up to 10 albums. Passing false reloads the first page and replaces the rows, and
     * passing true appends the page after the last held album.
     */
    private void updateData(final boolean loadingNextPage) {

        try {
            // The spinner shows only for a first-page load, not when paging in more, and not once
            // the response has arrived.
            final Handler refreshHandler = new Handler();
            final Runnable showRefreshing = new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) mRefreshLayout.setRefreshing(true);
                }
            };
            // Logged-out users get no request, so no delayed spinner is scheduled for them.
            if (!loadingNextPage && UserManager.getInstance(getActivity()).isLogged()) {
                refreshHandler.postDelayed(showRefreshing, 100);
            }

            // The cursor is a string from getOrder, not an id. Because each batch is sorted before
            // it is appended, the cursor comes from the last album of the most recent sorted
            // batch.
            String next = null;
            if (loadingNextPage && !mAlbums.isEmpty()) {
                next = mAlbums.get(mAlbums.size() - 1).getOrder();
            }

            if (UserManager.getInstance(getActivity()).isLogged()) {
                ApiClient.getServiceClient(getActivity()).getAlbums(
                        UserManager.getInstance(getActivity()).getAccessToken(),
                        next,
                        10,
                        ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
                        new Callback<ResponsePhotosAlbums>() {
                            @Override
                            public void success(ResponsePhotosAlbums responsePhotosAlbums, Response response) {
                                refreshHandler.removeCallbacks(showRefreshing);

                                // Any exception while applying the response is logged and the
                                // loading state is reset.
                                try {
                                    if (isAlive()) {

                                        // A response with no meta leaves mHasNextPage as it was.
                                        if (responsePhotosAlbums.getMeta() != null) {
                                            mHasNextPage = responsePhotosAlbums.getMeta().getNextResults() > 0;
                                            if (!mHasNextPage && mPlaceHolderView != null) {
                                                mPlaceHolderView.noMoreToLoad();
                                            }
                                        }

                                        if (responsePhotosAlbums.getData() != null && mPlaceHolderView != null) {

                                            if (!loadingNextPage) {
                                                // The first-page list is sorted by Album's own
                                                // ordering before its rows are built, and every old
                                                // row is removed first.
                                                mAlbums = responsePhotosAlbums.getData();
                                                Collections.sort(mAlbums);
                                                mPlaceHolderView.removeAllViews();
                                                loadAlbums(responsePhotosAlbums.getData());
                                                mPlaceHolderView.getAdapter().notifyDataSetChanged();
                                            } else {
                                                // Only the new batch is sorted, after held ids are
                                                // dropped. Ordering therefore holds within each
                                                // page, and pages are appended one after another.
                                                mPlaceHolderView.removeView(mLoadMoreView);
                                                List<Album> filteredItems = filterRepeatedData(responsePhotosAlbums.getData());
                                                Collections.sort(filteredItems);
                                                mAlbums.addAll(filteredItems);
                                                loadAlbums(filteredItems);
                                            }

                                            // A fresh load-more resolver is registered only while
                                            // more pages remain.
                                            if (mHasNextPage) {
                                                mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
                                                mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
                                            }

                                            mPlaceHolderView.loadingDone();
                                        }

                                        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    if (mPlaceHolderView != null) mPlaceHolderView.loadingDone();
                                    if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                refreshHandler.removeCallbacks(showRefreshing);

                                // mAlbums is replaced only on success, so a failed refresh has no
                                // list to restore. Only a failed next page ends the list's loading
                                // state.
                                if (isAlive()) {
                                    ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                                    if (loadingNextPage && mPlaceHolderView != null) mPlaceHolderView.loadingDone();
                                    if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                                }
                            }
                        }
                );
            } else if (mRefreshLayout != null) {
                // When logged out, the spinner is stopped and the rows already shown stay as they
                // are.
                mRefreshLayout.setRefreshing(false);
            }
        }catch (Exception e){}
    }

    /**
     * Adds one row per album. A null or empty batch with no albums loaded hides the list and
     * shows the empty message instead.
     */
    private void loadAlbums(List<Album> albums) {

        // A refresh that returns no albums has already set mAlbums to an empty list, so the second
        // branch shows the empty message. A next page that adds nothing while albums are held
        // changes no visibility.
        if (albums != null && !albums.isEmpty()) {
            for (Album album : albums) {
                mPlaceHolderView.addView(new ItemAlbum(getActivity(), album, mOnClickOnAlbum, mOnClickOnSubscribe));
            }

            mEmptyView.setVisibility(View.GONE);
            mPlaceHolderView.setVisibility(View.VISIBLE);
        } else if (mAlbums == null || mAlbums.isEmpty()) {
            mPlaceHolderView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onSubscriptionStatusChangedEvent(SubscriptionChangedEvent event){
        try{
            if(isAlive()) {
                if(mPlaceHolderView != null && mPlaceHolderView.getAdapter() != null)
                    mPlaceHolderView.getAdapter().notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onCountryChanged(CountryChangedEvent event){
        try{
            updateData(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the new albums whose ids match no held album, in their original order, and two null
     * ids count as equal under Objects.equals. With held ids 1 to 10 and a batch of 9, 10 and 11,
     * only 11 is kept.
     */
    private List<Album> filterRepeatedData(final List<Album> newAlbums){
        List<Album> filteredAlbums = new ArrayList<>();

        for (Album newAlbum : newAlbums) {
            boolean canAdd = true;
            for (Album currentAlbum : mAlbums) {
                if(Objects.equals(newAlbum.getId(), currentAlbum.getId())){
                    canAdd = false;
                }
            }
            if(canAdd) filteredAlbums.add(newAlbum);
        }

        return filteredAlbums;
    }

    /**
     * Opens PhotosFragment with the clicked album stored under the "album" key.
     */
    private OnItemClickListenerPlus mOnClickOnAlbum = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object o) {
            PhotosFragment photosFragment = new PhotosFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("album", (Album)o);
            photosFragment.setArguments(bundle);
            startFragment(photosFragment, true);
        }
    };

    private LoadMoreListener mOnLoadNextPage = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if(mHasNextPage) updateData(true);
        }
    };

    /**
     * Opens SubscribeActivity from an album row. The view and item passed in are not used.
     */
    private OnItemClickListenerPlus mOnClickOnSubscribe = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object o) {
            startActivity(new Intent(getActivity(), SubscribeActivity.class));
        }
    };

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    /**
     * Adds no menu items and does not call the superclass.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    }
}
