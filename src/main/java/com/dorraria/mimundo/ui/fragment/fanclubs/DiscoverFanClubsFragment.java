/*
 * Shows, as a pull-to-refresh list, the fan clubs for the chosen country in which the user is not
 * a member or has a pending request. Opening the screen and swiping reload everything with a
 * delayed spinner; a country change reloads without it. Tapping a club with non-member status asks
 * for confirmation. subscribeToFanClub then sends the request and, on success, marks the matching
 * club in mFanclubs as pending and redraws only that item. All loads share mRefreshHandler, so any
 * response cancels every pending spinner start.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.content.DialogInterface;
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
import com.dorraria.mimundo.item.ItemFanClub;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.FanClub;
import com.dorraria.mimundo.model.FanClubStatus;
import com.dorraria.mimundo.model.ResponseFanClubs;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.mindorks.placeholderview.PlaceHolderView;
import com.squareup.otto.Subscribe;
import com.utilities.listener.OnItemClickListenerPlus;
import com.utilities.util.DialogUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiscoverFanClubsFragment extends BaseFragment {

    @BindView(R.id.fanclubs_list)
    PlaceHolderView mPlaceHolderView;
    @BindView(R.id.fanclubs_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fanclubs_empty_message)
    View mEmptyView;

    /**
     * The list from the last successful load, null before the first one. subscribeToFanClub
     * searches it to find the item to redraw.
     */
    private List<FanClub> mFanclubs;

    /**
     * A single handler for the fragment, so removeCallbacksAndMessages(null) in a callback also
     * cancels spinner starts posted by earlier calls.
     */
    private final Handler mRefreshHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_fanclubs_list, container, false);

        ButterKnife.bind(this, fragmentView);
        initUi();
        // true shows the delayed spinner for the first load.
        updateData(true);

        return fragmentView;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_tab_discover_fanclubs);
    }

    private void initUi() {
        mPlaceHolderView.getLayoutManager();

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateData(true);
            }
        });
    }

    /**
     * When showRefresh is true, the spinner turns on 100 ms later, unless the response has arrived
     * first. The runnable checks for null because unbind may have cleared the view by then.
     */
    private void updateData(boolean showRefresh) {
        if (showRefresh) {
            mRefreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(true);
                    }
                }
            }, 100);
        }

        // Joins the non-member and pending statuses with a comma, so clubs the user already
        // belongs to are not requested.
        String statusFilter = FanClubStatus.NON_MEMBER.getStatus() + "," + FanClubStatus.PENDING.getStatus();

        ApiClient.getServiceClient(getActivity()).getFanClubs(
                UserManager.getInstance(getActivity()).getAccessToken(), statusFilter,
                ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
                new Callback<ResponseFanClubs>() {
                    @Override
                    public void success(ResponseFanClubs responseFanClubs, Response response) {
                        // Cancels any spinner start still waiting, so a fast response never shows
                        // the spinner.
                        mRefreshHandler.removeCallbacksAndMessages(null);
                        // The views may have been cleared by unbind, so both are checked along
                        // with isAlive.
                        if (isAlive() && mPlaceHolderView != null && mRefreshLayout != null) {
                            if (responseFanClubs.getData() != null) {
                                mFanclubs = responseFanClubs.getData();
                                mPlaceHolderView.removeAllViews();
                                loadFanClubs(responseFanClubs.getData());
                                mPlaceHolderView.getAdapter().notifyDataSetChanged();
                            }
                            // The spinner stops even when the data is null; in that case the old
                            // items stay.
                            mRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mRefreshHandler.removeCallbacksAndMessages(null);
                        if (isAlive()) {
                            ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);

                            if (mPlaceHolderView != null && mRefreshLayout != null ) {
                                mRefreshLayout.setRefreshing(false);

                                // Passing null hides the list and shows the empty message. The old
                                // items are hidden but not removed.
                                loadFanClubs(null);
                            }
                        }
                    }
                }
        );
    }

    private void loadFanClubs(List<FanClub> fanClubs) {
        // Unlike the video list, a null or empty list always switches to the empty message.
        if (fanClubs != null && !fanClubs.isEmpty()) {
            for (FanClub fanClub : fanClubs) {
                mPlaceHolderView.addView(
                        new ItemFanClub(getActivity(), fanClub, mOnClickOnFanClub)
                );
            }
            mEmptyView.setVisibility(View.GONE);
            mPlaceHolderView.setVisibility(View.VISIBLE);
        } else {
            mPlaceHolderView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void subscribeToFanClub(final FanClub fanClub) {
        // The dialog is dismissed in either callback, but only while the fragment is alive.
        showProgressDialog(R.string.loading);

        ApiClient.getServiceClient(getActivity()).subscribeToFanClub(
                UserManager.getInstance(getActivity()).getAccessToken(), fanClub.getId(), "",
                new Callback<FanClub>() {
                    @Override
                    public void success(FanClub fanClubResponse, Response response) {
                        if (isAlive()) {
                            dismissProgressDialog();
                            if (fanClubResponse != null) {
                                // pos counts the index in mFanclubs and is used as the adapter
                                // position; this matches because loadFanClubs adds one item per
                                // club in list order. For example, a club at index 2 redraws item
                                // 2. Ids are compared with equals.
                                int pos = 0;
                                for (FanClub listedFanClub : mFanclubs) {
                                    if (listedFanClub.getId().equals(fanClub.getId())) {
                                        // Marks the club pending only in the local list, so the
                                        // item redraws without a reload.
                                        listedFanClub.setStatus(FanClubStatus.PENDING.getStatus());
                                        mPlaceHolderView.getAdapter().notifyItemChanged(pos);
                                        break;
                                    }
                                    pos++;
                                }
                            } else {
                                // A successful call with no body is reported as an unknown error.
                                ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.UNKNOWN);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isAlive()) {
                            ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                            dismissProgressDialog();
                        }
                    }
                }
        );
    }

    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        try {
            // false reloads with the new country filter without scheduling the spinner.
            updateData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* Click events */

    private OnItemClickListenerPlus mOnClickOnFanClub = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object o) {
            // Only clubs with non-member status prompt; taps on pending clubs do nothing. The
            // message includes the club's title.
            if (o != null && o instanceof FanClub) {
                final FanClub fanClub = (FanClub) o;
                if (fanClub.getStatus() == FanClubStatus.NON_MEMBER) {
                    DialogUtil.showDialogConfirm(
                            getActivity(), getString(R.string.app_name), String.format(getString(R.string.fanclub_request_access), fanClub.getTitle()),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is sent only when the user confirms.
                                    subscribeToFanClub(fanClub);
                                }
                            }
                    );
                }
            }
        }
    };

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Do nothing.
    }
}
