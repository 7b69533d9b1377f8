/*
 * Shows a fan club's members in a paged list, with pull-to-refresh and a confirmed delete action
 * on each row. setArguments stores the club. onCreateView binds the views, installs the load-more
 * and refresh hooks in initUi and fetches the first page; later, reaching the load-more row, a
 * swipe or a FanclubsStatusChangedEvent calls updateData again. Each fetch asks the server for ten
 * users with member status after the last loaded id, then either replaces or extends mUsers and
 * the rows together, so both keep the same order. mHasNextPage, set from each response, decides
 * whether a new load-more row is attached.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.FanclubsStatusChangedEvent;
import com.dorraria.mimundo.item.ItemFanClubUser;
import com.dorraria.mimundo.item.ItemLoadMore;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.FanClub;
import com.dorraria.mimundo.model.FanClubStatus;
import com.dorraria.mimundo.model.ResponseFanClubUsers;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.dorraria.mimundo.utils.LoadMoreListener;
import com.mindorks.placeholderview.InfinitePlaceHolderView;
import com.squareup.otto.Subscribe;
import com.utilities.listener.OnItemClickListenerPlus;
import com.utilities.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FanClubMembersFragment extends BaseFragment {

    @BindView(R.id.fanclubs_list)
    InfinitePlaceHolderView mPlaceHolderView;
    @BindView(R.id.fanclubs_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_message)
    View mEmptyView;

    /**
     * Read from the "fanclub" argument; it must be set before onCreateView, since every request
     * here uses its id.
     */
    private FanClub mFanClub;
    private ItemLoadMore mLoadMoreView;
    /**
     * Users in the same order as the list rows; deleteUser relies on an index here matching a row
     * index.
     */
    private List<User> mUsers = new ArrayList<>();
    /**
     * True while the last response reported further results; it gates both the load-more callback
     * and the attaching of a new load-more row.
     */
    private boolean mHasNextPage = false;
    /**
     * One Handler shared by every fetch, so any response cancels all pending spinner posts, not
     * only the one its own call made.
     */
    private final Handler mRefreshHandler = new Handler();


    /**
     * Called by the load-more row; when no further page was reported the call does nothing.
     */
    private LoadMoreListener mOnLoadNextPage = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (mHasNextPage) {
                updateData(true);
            }
        }
    };

    private OnItemClickListenerPlus mOnClickOnDelete = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object object) {
            // deleteUser runs only from the listener given to the confirm dialog, not directly
            // from the row click.
            if (object != null && object instanceof User) {
                final User user = (User) object;
                DialogUtil.showDialogConfirm(getActivity(), getString(R.string.app_name), getString(R.string.fanclub_delete_member), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteUser(user);
                    }
                });
            }
        }
    };

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_tab_members);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Empty
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_fanclub_members, container, false);
        ButterKnife.bind(this, fragmentView);
        initUi();

        // The first page is requested only after binding, because the response handler fills the
        // bound list and empty view.
        updateData(false);

        return fragmentView;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);

        if (bundle != null && bundle.containsKey("fanclub")) {
            mFanClub = (FanClub) bundle.getSerializable("fanclub");
        }
    }

    @Override
    protected boolean isASubFragment() {
        return true;
    }

    private void initUi() {
        mPlaceHolderView.getLayoutManager();

        mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
        // Attaches the first load-more row; later ones are created only after a response reports
        // another page.
        mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);


        // A swipe reloads from the first page and replaces the whole list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateData(false);
            }
        });
    }

    private void updateData(final boolean loadingNextPage) {
        if (!loadingNextPage) {
            // The spinner appears only if no response has cancelled the post within 100 ms, so
            // fast loads do not flash it; next-page loads never show it.
            mRefreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(true);
                    }
                }
            }, 100);
        }

        // Next page starts after the last loaded user
        String lastId = null;
        // Example: with users a to j loaded, the next-page request passes j's id; a refresh or an
        // empty list passes null and gets the first page.
        if (loadingNextPage && !mUsers.isEmpty()) {
            lastId = mUsers.get(mUsers.size() - 1).getId();
        }

        // Only users with member status are asked for; the requests tab makes the same call with
        // pending status.
        final String status = FanClubStatus.MEMBER.getStatus();
        ApiClient.getServiceClient(getActivity()).getFanClubUsers(
                UserManager.getInstance(getActivity()).getAccessToken(),
                mFanClub.getId(),
                status,
                lastId,
                10,
                new Callback<ResponseFanClubUsers>() {
                    @Override
                    public void success(ResponseFanClubUsers responseFanClubUsers, Response response) {
                        // The response is dropped when the fragment is no longer alive, before any
                        // view is touched.
                        if(!isAlive()) {
                            return;
                        }

                        if (responseFanClubUsers.getMeta() != null) {
                            // Example: nextResults 3 sets mHasNextPage true; 0 sets it false and
                            // marks the list as fully loaded. Without meta the previous value
                            // stays.
                            mHasNextPage = responseFanClubUsers.getMeta().getNextResults().intValue() > 0;

                            if (!mHasNextPage && mPlaceHolderView != null) {
                                mPlaceHolderView.noMoreToLoad();
                            }
                        }

                        // Null data or already unbound views leave the list unchanged, but the
                        // spinner is still stopped below.
                        if (responseFanClubUsers.getData() != null && mPlaceHolderView != null && mEmptyView != null) {
                            if (!loadingNextPage) {
                                //clear all
                                mUsers = responseFanClubUsers.getData();
                                // A refresh replaces mUsers with the response list and rebuilds
                                // every row, which also drops the old load-more row.
                                mPlaceHolderView.removeAllViews();
                                loadUsers(responseFanClubUsers.getData());
                                mPlaceHolderView.getAdapter().notifyDataSetChanged();


                            } else {
                                //NOTIFY ONLY NEW DATA
                                mPlaceHolderView.removeView(mLoadMoreView);
                                // Only users whose id is not yet in mUsers are appended, to the
                                // list and to the rows alike.
                                List<User> usersWithoutRepetedData = filterRepeatedData(responseFanClubUsers.getData());
                                mUsers.addAll(usersWithoutRepetedData);

                                loadUsers(usersWithoutRepetedData);
                            }


                            if (mHasNextPage) {
                                mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
                                mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
                            }

                            // Ends the list's loading state after both a refresh and a next page.
                            mPlaceHolderView.loadingDone();

                            //EMPTY VIEW
                            if (mUsers == null || mUsers.isEmpty()) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mPlaceHolderView.setVisibility(View.GONE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                                mPlaceHolderView.setVisibility(View.VISIBLE);
                            }
                        }

                        // Cancels the delayed spinner post if it has not fired yet, then hides the
                        // spinner if it already showed.
                        mRefreshHandler.removeCallbacksAndMessages(null);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(!isAlive()) {
                            return;
                        }
                        ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                        // Only a next-page load leaves the list in its loading state, so only that
                        // case is ended here; the rows stay as they were.
                        if (loadingNextPage && mPlaceHolderView != null) {
                            mPlaceHolderView.loadingDone();
                        }
                        mRefreshHandler.removeCallbacksAndMessages(null);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

    }

    private void loadUsers(List<User> usersWithoutRepetedData) {
        for (User user : usersWithoutRepetedData) {
            // Member rows get the true flag and only a delete listener; the requests tab passes
            // false and adds an accept listener.
            mPlaceHolderView.addView(new ItemFanClubUser(getActivity(), user, true, mOnClickOnDelete, null));
        }
    }

    /**
     * Compares ids with TextUtils.equals, which treats two null ids as equal; repeats inside
     * newData itself are kept. Example: shown ids {1, 2, 3} and new ids {3, 4} give {4}.
     */
    private List<User> filterRepeatedData(List<User> newData) {
        List<User> usersWithoutRepetedData = new ArrayList<>();
        for (User newUser : newData) {
            boolean isNew = true;

            for (User user : mUsers) {
                if (TextUtils.equals(newUser.getId(), user.getId())) {
                    isNew = false;
                }
            }

            if (isNew) {
                usersWithoutRepetedData.add(newUser);
            }
        }
        return usersWithoutRepetedData;
    }


    /**
     * Shows a progress dialog, asks the server to remove the user from the club and, on success,
     * drops the matching entry and row.
     */
    private void deleteUser(final User user) {
        showProgressDialog(R.string.loading);

        ApiClient.getServiceClient(getActivity()).deleteUserFromFanClub(
                UserManager.getInstance(getActivity()).getAccessToken(),
                mFanClub.getId(),
                user.getId(),
                new Callback<Object>() {
                    @Override
                    public void success(Object object, Response response) {
                        if(!isAlive()) {
                            return;
                        }

                        dismissProgressDialog();

                        //DELETE FROM VIEW
                        int cont = 0;
                        // Removes only the first user with the same id, along with the row at that
                        // index, so rows and mUsers must share order; breaking right after the
                        // removal keeps the iterated list from being changed again.
                        for (User mUser : mUsers) {
                            if (mUser.getId().equals(user.getId())) {
                                mPlaceHolderView.removeView(cont);
                                mUsers.remove(cont);
                                break;
                            }
                            cont++;
                        }

                        DialogUtil.showToast(getActivity(), R.string.fanclub_delete_member_ok, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(!isAlive()) {
                            return;
                        }

                        dismissProgressDialog();
                        // On failure the progress dialog closes, an unknown error is reported and
                        // the row stays.
                        ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.UNKNOWN);
                    }
                }
        );

    }

    //EVENT
    @Subscribe
    public void onFanclubsStatusChanged(FanclubsStatusChangedEvent event) {
        try {

        // Otto calls this for each FanclubsStatusChangedEvent posted while the fragment is
        // registered on the bus; the requests tab posts one after accepting a user, and this
        // reloads the first page.
        updateData(false);

        } catch (Exception ex) {

        }
    }
}
