/*
 * Lists the fan clubs the current user is a member or owner of, fetched from the API and filtered
 * by the country setting, with pull-to-refresh and an empty-state view. updateData starts the
 * request and, when asked, schedules the refresh spinner through mRefreshHandler. Both callbacks
 * cancel that pending spinner and then touch views only while the fragment is alive and still
 * bound. loadFanClubs adds one ItemFanClub per club, all sharing a click listener that opens that
 * club's wall. A CountryChangedEvent reloads the list without the spinner.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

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

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyFanClubsFragment extends BaseFragment {

    @BindView(R.id.fanclubs_list) PlaceHolderView mPlaceHolderView;
    @BindView(R.id.fanclubs_refresh_layout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fanclubs_empty_message) View mEmptyView;

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; it only holds the
     * delayed spinner task, so the callbacks can cancel it.
     */
    private final Handler mRefreshHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);


        fragmentView = inflater.inflate(R.layout.fragment_fanclubs_list, container, false);
        ButterKnife.bind(this, fragmentView);

        initUi();
        // The first load asks for the spinner.
        updateData(true);

        return fragmentView;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_tab_my_fanclubs);
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    /**
     * Does not call super, so this fragment adds nothing to the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return;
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

    private void updateData(boolean showRefreshing) {

        if (showRefreshing) {

            // Turning the spinner on is posted 100 ms later on the main thread's looper instead of
            // being done directly.
            mRefreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The views may have been unbound in the meantime
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(true);
                    }
                }
            }, 100);

        }

        // Sends the user's access token, the MEMBER and OWNER status values joined into one
        // comma-separated string (MEMBER first), and the country filter from the settings.
        ApiClient.getServiceClient(getActivity()).getFanClubs( UserManager.getInstance(getActivity()).getAccessToken(),
                FanClubStatus.MEMBER.getStatus() + "," + FanClubStatus.OWNER.getStatus() ,
                ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
                new Callback<ResponseFanClubs>() {
                    @Override public void success(ResponseFanClubs responseFanClubs, Response response) {
                        // If the response arrives within 100 ms, the spinner task is cancelled
                        // before it runs and never appears; a null token removes every pending
                        // message on this handler.
                        mRefreshHandler.removeCallbacksAndMessages(null);

                        // After unbind the bound fields are null, so both checks guard against
                        // updating views that are gone.
                        if ( isAlive() && mPlaceHolderView != null && mRefreshLayout != null) {

                            // If data is null, the current list and empty view stay as they were,
                            // and only the spinner is stopped.
                            if (responseFanClubs.getData() != null) {

                                // Old items are removed first; without this, each refresh would
                                // add the clubs again after the previous ones.
                                mPlaceHolderView.removeAllViews();
                                loadFanClubs(responseFanClubs.getData());
                                mPlaceHolderView.getAdapter().notifyDataSetChanged();

                            }

                            mRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mRefreshHandler.removeCallbacksAndMessages(null);
                        if (isAlive()) {
                            // A network error is reported only while the fragment is alive, and
                            // the same check covers both error handling and the view updates
                            // below.
                            ErrorManager.handleError(MyFanClubsFragment.this.getActivity(), ErrorManager.ErrorType.NETWORK);

                            if (mPlaceHolderView != null && mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                                // Passing null switches to the empty state; items from an earlier
                                // load stay in the hidden list.
                                loadFanClubs(null);
                            }
                        }
                    }
                });
    }

    private void loadFanClubs(List<FanClub> fanclubs) {

        // A null or zero-length list takes the else branch, so an empty response shows the empty
        // message instead of a blank list.
        if (fanclubs != null && !fanclubs.isEmpty()) {
            for (FanClub fanclub : fanclubs) {
                mPlaceHolderView.addView(new ItemFanClub(MyFanClubsFragment.this.getActivity(), fanclub, mOnClickOnFanClub));
            }

            mEmptyView.setVisibility(View.GONE);
            mPlaceHolderView.setVisibility(View.VISIBLE);
        } else {
            mPlaceHolderView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }


    }

    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        try {
            // Exceptions are printed and swallowed here so they do not escape the bus delivery.
            updateData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clicked item's object is cast to FanClub, so every item using this listener must pass a
     * FanClub. The club is handed to a new FanClubWallFragment under ARG_FANCLUB.
     */
    private OnItemClickListenerPlus mOnClickOnFanClub = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object object) {

            FanClubWallFragment fragment = new FanClubWallFragment();
            Bundle args = new Bundle();
            args.putSerializable(FanClubWallFragment.ARG_FANCLUB, (FanClub)object);
            fragment.setArguments(args);
            startFragment(fragment,true);

        }
    };

}
