/*
 * Shows a paged list of wall posts that have a valid image URL, with pull-to-refresh, infinite
 * scrolling and an empty-state message. updateData drives every load: a first-page load (creation,
 * refresh, country change) replaces mPosts and rebuilds the list, while a next-page load,
 * triggered through mOnLoadNextPage, appends only posts whose ids are not already held. mPosts and
 * mHasNextPage are shared between the network callbacks and the load-more listener. The last post
 * in mPosts is the paging cursor, and mHasNextPage decides whether a new load-more item is
 * installed after each page. Tapping an image opens it alone in a photo viewer.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.item.ItemLoadMore;
import com.dorraria.mimundo.item.ItemWallGalleryImage;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Photo;
import com.dorraria.mimundo.model.Post;
import com.dorraria.mimundo.model.ResponseWall;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.PhotosViewerActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.dorraria.mimundo.utils.LoadMoreListener;
import com.mindorks.placeholderview.InfinitePlaceHolderView;
import com.squareup.otto.Subscribe;
import com.utilities.listener.OnItemClickListenerPlus;
import com.utilities.util.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WallGalleryFragment extends BaseFragment {

    @BindView(value = R.id.wall_list)
    InfinitePlaceHolderView mPlaceHolderView;

    @BindView(value = R.id.wall_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(value = R.id.empty_message)
    View mEmptyView;

    /**
     * Current load-more item; it is removed when a next page arrives and a fresh one is installed
     * only while more pages remain.
     */
    private ItemLoadMore mLoadMoreView;

    /**
     * Every post shown, in display order; its last element's id is sent as the cursor for the next
     * page, so it must stay in the same order as the views.
     */
    private List<Post> mPosts = new ArrayList<>();

    /**
     * Starts false, so load-more does nothing until a response says more results exist.
     */
    private boolean mHasNextPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        super.onCreateView(inflater, container, savedInstanceState);

        fragmentView = inflater.inflate(R.layout.fragment_wall_gallery_tab, container, false);

        // Binding must happen before initUi and updateData, which both use the bound views.
        ButterKnife.bind(this, fragmentView);

        initUi();

        // Starts the first-page load as soon as the view exists; the result arrives asynchronously
        // in the callbacks of updateData.
        updateData(false);

        return fragmentView;
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    //property for setting the screen name for analytics.
    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_tab_gallery);
    }

    //Init the view elements and setting up the RecyclerView.
    private void initUi() {

        mPlaceHolderView.getLayoutManager();

        mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);

        // The same listener object is reused by every later load-more item, so paging always goes
        // through its mHasNextPage check.
        mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh is always a first-page load, which discards the held posts and
                // rebuilds the list.
                updateData(false);
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Intentionally adds no menu items.
    }

    /**
     * Prepare the DATA/Models for RecyclerView.
     *
     * @param isLoadNextPage boolean flag to check if it does paging or not.
     */
    private void updateData(final boolean isLoadNextPage) {

        // This will cause the progress bar to start spinning
        final Handler spinnerHandler = new Handler();
        // The spinner is shown only if the request takes longer than 100 ms; a callback arriving
        // sooner removes this runnable, so a response in 60 ms never flashes the spinner.
        final Runnable showSpinner = new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null){
                    mRefreshLayout.setRefreshing(true);
                }
            }
        };
        spinnerHandler.postDelayed(showSpinner, 100);

        // A null cursor asks for the first page; with posts held and paging requested, the last
        // post's id is passed, together with a page size of 10 and the current country filter.
        Integer lastPostID = null;
        if (isLoadNextPage && !mPosts.isEmpty()){
            lastPostID = mPosts.get(mPosts.size() -1).getId();
        }

        ApiClient.getServiceClient(getActivity()).getWallMessages(UserManager.getInstance(getActivity()).getAccessToken(),
                lastPostID, 10, null,true,
                ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(), new Callback<ResponseWall>() {
                    @Override
                    public void success(ResponseWall wall, Response response) {
                        spinnerHandler.removeCallbacks(showSpinner);

                        // Both callbacks check isAlive first, because the response can arrive
                        // after the fragment has gone and its views are no longer usable.
                        if (isAlive()) {
                            if (wall != null) {

                                if (wall.getMeta() != null){
                                    // For example, a meta block reporting 0 next results sets
                                    // mHasNextPage to false and tells the list there is nothing
                                    // more to load.
                                    mHasNextPage = wall.getMeta().getNextResults() > 0;

                                    if (!mHasNextPage && mPlaceHolderView != null){
                                        mPlaceHolderView.noMoreToLoad();
                                    }
                                }

                                if (wall.getData() != null && mPlaceHolderView != null) {
                                    if (!isLoadNextPage) {

                                        // A first-page load replaces mPosts with a new filtered
                                        // list, so loadPost sees an empty mPosts when nothing
                                        // valid came back and shows the empty message.
                                        mPosts = filterInvalidData(wall.getData());

                                        mPlaceHolderView.removeAllViews();

                                        // loadPost sorts the list in place, so mPosts itself ends
                                        // up in the sorted order, and its last element becomes the
                                        // next cursor.
                                        loadPost(mPosts);

                                        mPlaceHolderView.getAdapter().notifyDataSetChanged();
                                    } else {
                                        // The load-more item is taken out before appending, so new
                                        // posts go below existing ones instead of after the old
                                        // indicator.
                                        mPlaceHolderView.removeView(mLoadMoreView);
                                        List<Post> filteredPosts = filterInvalidData(wall.getData());
                                        // Posts already in mPosts are dropped so overlapping pages
                                        // do not add duplicate items.
                                        filteredPosts = filterRepeatedData(filteredPosts);

                                        loadPost(filteredPosts);

                                        // The batch is appended only after loadPost has sorted it,
                                        // keeping mPosts in the same order as the added views.
                                        mPosts.addAll(filteredPosts);
                                    }

                                    if (mHasNextPage) {
                                        mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);

                                        mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
                                    }

                                    // loadingDone is called after any data-bearing response so the
                                    // list can request a further page later.
                                    mPlaceHolderView.loadingDone();
                                }
                            }

                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        spinnerHandler.removeCallbacks(showSpinner);
                        if (isAlive()){
                            ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);

                            // Only a next-page load left the list waiting for loadingDone; a
                            // failed first-page load keeps whatever is already shown.
                            if (isLoadNextPage && mPlaceHolderView != null) {
                                mPlaceHolderView.loadingDone();
                            }

                            if (mRefreshLayout != null){
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    /**
     * Add the Item Models to the RecyclerView.
     *
     * @param posts
     */
    private void loadPost(final List<Post> posts) {

        // An empty batch shows the empty message only when no posts are held at all.
        if (posts == null || posts.isEmpty()) {
            // An empty batch while posts are held, such as an all-duplicate next page, leaves the
            // visible list as it is.
            if (mPosts.isEmpty()) {
                mPlaceHolderView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Sorting uses Post's own ordering and changes the caller's list, which matters because
        // updateData passes mPosts directly.
        Collections.sort(posts);

        for (Post post : posts) {
            mPlaceHolderView.addView(new ItemWallGalleryImage(getActivity(), post, mOnClickOnImage, mOnClickOnReport));
        }

        mPlaceHolderView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Only get the Posts with a valid Img URL.
     *
     * @param initialData
     * @return List of Posts with valid Img URLs.
     */
    private List<Post> filterInvalidData(List<Post> initialData){
        List<Post> filteredData = new ArrayList<>();

        for (Post post : initialData) {
            // Posts with no image or an image string that URLUtil does not accept as a URL are
            // dropped; the input list itself is left unchanged.
            if (post.getImage() != null
                    && URLUtil.isValidUrl(post.getImage())){

                filteredData.add(post);
            }
        }

        return filteredData;
    }

    /**
     * Get only the Posts that are not in the data the user already have.
     *
     * @param initialData
     * @return List of non repeated Posts.
     */
    private List<Post> filterRepeatedData(List<Post> initialData){
        List<Post> filteredData = new ArrayList<>();

        // Each incoming post is compared by id against every held post, so the cost grows with the
        // number of posts times the batch size.
        for (Post modelPost : initialData) {
            boolean addToData = true;

            for (Post post : mPosts) {
                if (modelPost.getId().equals(post.getId())){
                    addToData = false;
                }
            }

            if (addToData){
                filteredData.add(modelPost);
            }
        }

        return filteredData;
    }

    /**
     * Listener for the country change event; reloads the wall.
     *
     * @param event object that we send when it detects that the country has changed.
     */
    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        // Any exception thrown while starting the reload is printed instead of being passed back
        // to the event bus that delivered the event.
        try {
            updateData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Property interface that it helps us send a listener in the "ItemView"
    //in this case the items are in the RecyclerView adapter.
    private OnItemClickListenerPlus mOnClickOnImage = new OnItemClickListenerPlus(){
        @Override
        public void onClick(View view, Object object){
            Post post = (Post) object;

            // The viewer receives a one-photo album built from the post's id and image URL, with
            // the same photo passed as the one to show first.
            List<Photo> photos = new ArrayList<>();
            Photo photo = new Photo();
            photo.setId(post.getId());
            photo.setUrl(post.getImage());
            photos.add(photo);

            Intent intent = new Intent(getActivity(), PhotosViewerActivity.class);
            intent.putExtra("album", (Serializable)photos);
            intent.putExtra("isShareEnabled", false);
            intent.putExtra("title", getString(R.string.fragment_title_wall));
            intent.putExtra("image", photo);
            startActivity(intent);
        }
    };

    //Property interface that it helps us send a listener in the "ItemView"
    //in this case the items are in the RecyclerView adapter.
    private OnItemClickListenerPlus mOnClickOnReport = new OnItemClickListenerPlus(){
        @Override
        public void onClick(View view, Object object){
            Post post = (Post)object;
            DialogUtil.showDialogConfirm(getActivity(), getString(R.string.app_name),
                    getString(R.string.wall_report_dialog_message),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );
        }
    };

    private LoadMoreListener mOnLoadNextPage = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The list may ask for more even after the last page; the flag stops a request once
            // the server reported no further results.
            if (mHasNextPage) {
                updateData(true);
            }
        }
    };

}
