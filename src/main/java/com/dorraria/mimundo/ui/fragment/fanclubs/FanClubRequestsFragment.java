/*
 * Lists a fan club's pending join requests with the same paging, refresh and empty-view logic as
 * the members tab, adding an accept action to each row next to a confirmed delete. setArguments
 * stores the club, onCreateView binds the views and fetches the first page, and updateData asks
 * for ten users with pending status after the last loaded id. Accepting or deleting sends a
 * request, then removes the user from mUsers and the row at the same index and re-evaluates the
 * empty view. After an accept, a FanclubsStatusChangedEvent is posted on the bus, which makes the
 * members tab reload.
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
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.FanClub;
import com.dorraria.mimundo.model.FanClubStatus;
import com.dorraria.mimundo.model.RequestAddUserToFanClub;
import com.dorraria.mimundo.model.ResponseFanClubUsers;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.dorraria.mimundo.utils.LoadMoreListener;
import com.mindorks.placeholderview.InfinitePlaceHolderView;
import com.utilities.listener.OnItemClickListenerPlus;
import com.utilities.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FanClubRequestsFragment extends BaseFragment {

    @BindView(R.id.fanclubs_list)
    InfinitePlaceHolderView mPlaceHolderView;
    @BindView(R.id.fanclubs_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_message)
    View mEmptyView;

    /**
     * Set from the "fanclub" argument; it is needed before onCreateView, since every request uses
     * its id.
     */
    private FanClub mFanClub;
    private ItemLoadMore mLoadMoreView;
    /**
     * Pending users in row order; deleteUser and addUser remove the same index from both.
     */
    private List<User> mUsers = new ArrayList<>();
    /**
     * Set from each response's meta; it gates the load-more callback and whether a new load-more
     * row is attached.
     */
    private boolean mHasNextPage = false;


    /**
     * Triggered by the load-more row; ignored when the last response reported no further results.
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
            if (object != null && object instanceof User) {
                final User user = (User) object;
                // Deleting a request is confirmed first, with its own message; deleteUser runs
                // only from the dialog's listener.
                DialogUtil.showDialogConfirm(getActivity(), getString(R.string.app_name), getString(R.string.fanclub_delete_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteUser(user);
                    }
                });
            }
        }
    };

    private OnItemClickListenerPlus mOnClickOnAccept = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object object) {
            // Accepting has no confirmation step and calls the server at once.
            if (object != null && object instanceof User) {
                final User user = (User) object;
                addUser(user);
            }
        }
    };

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_tab_requests);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Empty
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reuses the members layout, which holds the same list, refresh layout and empty view ids.
        fragmentView = inflater.inflate(R.layout.fragment_fanclub_members, container, false);
        ButterKnife.bind(this, fragmentView);
        initUi();

        // The first page is requested after binding, since the response handler fills the bound
        // views.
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
        // First load-more row; later ones are attached only when a response reports another page.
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
        // A new Handler for each call, so each response cancels only the spinner post that its own
        // call made.
        final Handler handler = new Handler();
        // The spinner is switched on 100 ms later through a Handler, unless the response arrives
        // first. Unbind may have cleared the field by then, hence the null check.
        final Runnable showRefreshing = new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(true);
                }
            }
        };
        if (!loadingNextPage) {
            // Next-page loads never show the swipe spinner.
            handler.postDelayed(showRefreshing, 100);
        }

        // Next page starts after the last loaded user
        String lastId = null;
        if (loadingNextPage && !mUsers.isEmpty()) {
            // Example: with users a to j loaded, the next page asks for users after j; a refresh
            // or an empty list sends null and gets the first page.
            lastId = mUsers.get(mUsers.size() - 1).getId();
        }

        // Pending status selects join requests; the members tab makes the same call with member
        // status.
        final String status = FanClubStatus.PENDING.getStatus();
        ApiClient.getServiceClient(getActivity()).getFanClubUsers(
                UserManager.getInstance(getActivity()).getAccessToken(),
                mFanClub.getId(),
                status,
                lastId,
                10,
                new Callback<ResponseFanClubUsers>() {
                    @Override
                    public void success(ResponseFanClubUsers responseFanClubUsers, Response response) {
                        // Cancelled before the liveness check, so the spinner post is removed even
                        // when the response is then dropped.
                        handler.removeCallbacks(showRefreshing);
                        if(!isAlive()) {
                            return;
                        }

                        if (responseFanClubUsers.getMeta() != null) {
                            // Example: nextResults 2 keeps paging on; 0 turns it off and marks the
                            // list as fully loaded. Without meta the earlier value stays.
                            mHasNextPage = responseFanClubUsers.getMeta().getNextResults().intValue() > 0;

                            if (!mHasNextPage && mPlaceHolderView != null) {
                                mPlaceHolderView.noMoreToLoad();
                            }
                        }

                        // Null data or unbound views skip the list update, but the spinner is
                        // still stopped below.
                        if (responseFanClubUsers.getData() != null && mPlaceHolderView != null && mEmptyView != null) {
                            if (!loadingNextPage) {
                                //clear all
                                mUsers = responseFanClubUsers.getData();
                                // A refresh replaces the users and rebuilds all rows, which also
                                // drops the old load-more row.
                                mPlaceHolderView.removeAllViews();
                                loadUsers(responseFanClubUsers.getData());
                                mPlaceHolderView.getAdapter().notifyDataSetChanged();


                            } else {
                                //NOTIFY ONLY NEW DATA
                                mPlaceHolderView.removeView(mLoadMoreView);
                                // Only users whose id is not already in mUsers are appended, to
                                // both the list and the rows.
                                List<User> usersWithoutRepetedData = filterRepeatedData(responseFanClubUsers.getData());
                                mUsers.addAll(usersWithoutRepetedData);

                                loadUsers(usersWithoutRepetedData);
                            }


                            if (mHasNextPage) {
                                mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
                                mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
                            }

                            // Ends the list's loading state after a refresh or a next page.
                            mPlaceHolderView.loadingDone();

                            showEmptyViewWhenNoUsers();
                        }

                        // Hides the spinner if the delayed post already showed it.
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
                        // case is ended; the rows are unchanged on failure.
                        if (loadingNextPage && mPlaceHolderView != null) {
                            mPlaceHolderView.loadingDone();
                        }
                        handler.removeCallbacks(showRefreshing);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

    }

    //EMPTY VIEW
    private void showEmptyViewWhenNoUsers() {
        // Exactly one of the empty message and the list is visible; a null or empty mUsers shows
        // the message.
        if (mUsers == null || mUsers.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mPlaceHolderView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mPlaceHolderView.setVisibility(View.VISIBLE);
        }
    }

    private void loadUsers(List<User> usersWithoutRepetedData) {
        for (User user : usersWithoutRepetedData) {
            // Request rows get both the delete and the accept listener, while member rows get only
            // delete.
            mPlaceHolderView.addView(new ItemFanClubUser(getActivity(), user, false, mOnClickOnDelete, mOnClickOnAccept));
        }
    }

    /**
     * Compares ids with TextUtils.equals, so two null ids count as equal; repeats within newData
     * are kept. Example: shown ids {5, 6} and new ids {6, 7} give {7}.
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
     * Sends the same delete call as the members tab, here for a pending user, and on success drops
     * that user from the list and the rows.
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
                        for (User mUser : mUsers) {
                            // Removes the first matching id and the row at the same index, then
                            // stops, so the iterated list is not changed again.
                            if (mUser.getId().equals(user.getId())) {
                                mPlaceHolderView.removeView(cont);
                                mUsers.remove(cont);
                                break;
                            }
                            cont++;
                        }

                        // Deleting the last request brings up the empty message.
                        showEmptyViewWhenNoUsers();

                        DialogUtil.showToast(getActivity(), R.string.fanclub_delete_member_ok, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(!isAlive()) {
                            return;
                        }

                        dismissProgressDialog();
                        // On failure the progress dialog closes, an unknown error is reported and
                        // the request stays listed.
                        ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.UNKNOWN);
                    }
                }
        );

    }

    /**
     * Sends the user id in a RequestAddUserToFanClub; on success the user leaves this pending
     * list.
     */
    private void addUser(final User user) {
        showProgressDialog(R.string.loading);

        ApiClient.getServiceClient(getActivity()).addUserToFanClub(
                UserManager.getInstance(getActivity()).getAccessToken(),
                mFanClub.getId(),
                new RequestAddUserToFanClub(user.getId()),
                new Callback<Object>() {
                    @Override
                    public void success(Object object, Response response) {
                        if(!isAlive()) {
                            return;
                        }

                        dismissProgressDialog();

                        //DELETE FROM VIEW
                        int cont = 0;
                        // Same removal as in deleteUser: the first matching id, at the same index
                        // in mUsers and in the rows.
                        for (User mUser : mUsers) {
                            if (mUser.getId().equals(user.getId())) {
                                mPlaceHolderView.removeView(cont);
                                mUsers.remove(cont);
                                break;
                            }
                            cont++;
                        }

                        showEmptyViewWhenNoUsers();

                        DialogUtil.showToast(getActivity(), R.string.fanclub_add_member_ok, Toast.LENGTH_SHORT);

                        // Notifies bus subscribers such as the members tab, which then reloads and
                        // shows the newly added member.
                        BusManager.getInstance().post(new FanclubsStatusChangedEvent());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(!isAlive()) {
                            return;
                        }

                        dismissProgressDialog();
                        // On failure the request stays listed, so it can be accepted again.
                        ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.UNKNOWN);
                    }
                }
        );
    }

}
