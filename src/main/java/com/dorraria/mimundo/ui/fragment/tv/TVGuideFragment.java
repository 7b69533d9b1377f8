/*
 * Shows the TV guide: a list of channel groups, with an optional image slider above it, refreshed
 * by swipe and after the filter screen returns RESULT_OK. updateData chooses a load path from the
 * app_id string. For "cablesat" it fetches groups and then channels, and copies stream URLs into
 * the grouped channels. Otherwise it may fetch slider images first and then fetches grouped
 * videos. Every successful load goes through loadGroups, which saves the full list as the filter
 * choices, keeps only the groups whose ids are selected, and shows a row for each group with
 * channels or else the empty message. Tapping a channel opens TVPlayerActivity with a playlist of
 * all channels shown.
 */
package com.dorraria.mimundo.ui.fragment.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.item.ItemTVGroup;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.TVFiltersManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Channel;
import com.dorraria.mimundo.model.Group;
import com.dorraria.mimundo.model.Playlist;
import com.dorraria.mimundo.model.ResponseChannels;
import com.dorraria.mimundo.model.ResponseGroups;
import com.dorraria.mimundo.model.ResponseSlider;
import com.dorraria.mimundo.model.Slider;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.mindorks.placeholderview.PlaceHolderView;
import com.smarteist.autoimageslider.SliderView;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TVGuideFragment extends BaseFragment {

    @BindView(R.id.list)
    PlaceHolderView mPlaceHolderView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_message)
    View mEmptyView;
    @BindView(R.id.tv_guide_filter)
    TextView filter;
    @BindView(R.id.tv_guide_slider)
    SliderView slider;

    /**
     * Holds the groups shown after filtering, which the channel click uses to build its playlist.
     * It is replaced only when filtering yields a non-empty list.
     */
    private List<Group> categories = new ArrayList<>();
    /**
     * Request code for the filter screen, matched in onActivityResult.
     */
    private int RC_CHANGE_FILTERS = 650;

    private OnItemClickListenerPlus onClickOnChannel = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object tag) {
            Channel channel = (Channel) tag;
            // Flatten all groups into one playlist without duplicates, starting at the clicked channel
            List<Channel> allChannels = new ArrayList<>();
            // i counts only the channels actually added, so startPosition is an index into the
            // deduplicated list. With groups A=[x,y] and B=[y,z], a click on z gives [x,y,z] and
            // startPosition 2. If no channel equals the clicked one, playback starts at 0.
            int i = 0;
            int startPosition = 0;
            for (Group group : categories) {
                if (group.getChannels() == null) {
                    continue;
                }
                for (Channel channelInGroup : group.getChannels()) {
                    if (!allChannels.contains(channelInGroup)) {
                        allChannels.add(channelInGroup);
                        if (channelInGroup.equals(channel)) {
                            startPosition = i;
                        }
                        i++;
                    }
                }
            }

            Playlist playlist = new Playlist(allChannels, startPosition);
            Intent intent = new Intent(getActivity(), TVPlayerActivity.class);
            // The extra named "channel" carries the whole playlist, not a single channel.
            intent.putExtra("channel", playlist);
            startActivity(intent);
        }
    };

    private OnItemClickListenerPlus onClickOnSlider = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object tag) {
            Slider slider = (Slider) tag;
            // A slider with a null or empty video URL does nothing on tap. Otherwise it plays as a
            // one-item playlist starting at index 0.
            if (slider.getVideoUrl() != null && !slider.getVideoUrl().isEmpty()) {
                Channel channel = new Channel(slider);
                List<Channel> allChannels = new ArrayList<>();
                allChannels.add(channel);

                Playlist playlist = new Playlist(allChannels, 0);
                Intent intent = new Intent(getActivity(), TVPlayerActivity.class);
                intent.putExtra("channel", playlist);
                startActivity(intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_tv_guide, container, false);
        // Views must be bound before initUi and updateData, because both use them.
        ButterKnife.bind(this, fragmentView);
        initUi();
        updateData();
        // The bool resource sets the first visibility. loadSlider can later hide the slider when
        // no images come back.
        if (getResources().getBoolean(R.bool.show_slider_tv_guide)) {
            slider.setVisibility(View.VISIBLE);
        } else {
            slider.setVisibility(View.GONE);
        }
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_tv_guide));
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_tv_guide);
    }

    private void initUi() {
        mPlaceHolderView.setNestedScrollingEnabled(false);
        mPlaceHolderView.getLayoutManager();
        // A swipe reruns the whole load, including the choice of path and the slider request.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateData();
            }
        });
    }

    private void updateData() {
        // The label shows the saved selection, or a prompt when the string is empty.
        String filtersString = TVFiltersManager.getInstance(getActivity()).getSelectedFiltersString();
        if (!filtersString.isEmpty()) {
            filter.setText(filtersString);
        } else {
            filter.setText(R.string.select_category);
        }

        // The spinner is turned on in a posted task, queued ahead of any response. The null check
        // covers views that were unbound in the meantime.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(true);
                }
            }
        });

        // The app_id string chooses both the requests made here and the row orientation in
        // loadGroups.
        if (getString(R.string.app_id).equals("cablesat")) {
            ApiClient.getServiceClient(getActivity()).getGroups(UserManager.getInstance(getActivity()).getAccessToken(), new Callback<ResponseGroups>() {
                @Override
                public void success(final ResponseGroups groupsResponse, Response response) {
                    if (isAlive()) {
                        // A null body stops the spinner and leaves the list unchanged.
                        if (groupsResponse != null) {
                            // Channels are requested only after groups arrive, because their URLs
                            // are merged into the group channels held in the final groupsResponse.
                            ApiClient.getServiceClient(getActivity()).getChannels(UserManager.getInstance(getActivity()).getAccessToken(), new Callback<ResponseChannels>() {
                                @Override
                                public void success(ResponseChannels responseChannels, Response response1) {
                                    if (isAlive()) {
                                        // Any exception thrown while merging or loading falls back
                                        // to loadGroups(null). filterData then returns null, so
                                        // the empty message is shown and null is saved as the
                                        // filter list.
                                        try {
                                            // Copy the stream URLs from the channel list into the grouped channels
                                            for (Group group : groupsResponse.getGroups()) {
                                                for (Channel channelGroup : group.getChannels()) {
                                                    for (Channel channelChannels : responseChannels.getData().getChannels()) {
                                                        // Channels are matched with Channel.equals and the
                                                        // first match wins. Grouped channels with no match
                                                        // keep their current URL.
                                                        if (channelGroup.equals(channelChannels)) {
                                                            channelGroup.setUrl(channelChannels.getUrl());
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            loadGroups(groupsResponse.getGroups());
                                        } catch (Exception e) {
                                            loadGroups(null);
                                        }
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (isAlive()) {
                                        ErrorManager.handleErrorWithAPIMessage(getActivity(), error, "");
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isAlive()) {
                        ErrorManager.handleErrorWithAPIMessage(getActivity(), error, "");
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            });
        } else {
            // With the slider on, grouped videos are requested only after the slider call
            // succeeds. A slider failure shows the error and stops the spinner without loading
            // groups.
            if (getResources().getBoolean(R.bool.show_slider_tv_guide)) {
                ApiClient.getServiceClient(getActivity()).getSliderImages(UserManager.getInstance(getActivity()).getAccessToken(), new Callback<ResponseSlider>() {
                    @Override
                    public void success(ResponseSlider responseSlider, Response response) {
                        if (isAlive()) {
                            loadSlider(responseSlider.getSliders());
                            // The spinner stays on here; updateVideoGroups turns it off once the
                            // videos come back.
                            updateVideoGroups();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isAlive()) {
                            ErrorManager.handleErrorWithAPIMessage(getActivity(), error, "");
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });
            } else {
                updateVideoGroups();
            }

        }

    }

    private void updateVideoGroups() {
        ApiClient.getServiceClient(getActivity()).getGroupedVideos(UserManager.getInstance(getActivity()).getAccessToken(), new Callback<ResponseGroups>() {
            @Override
            public void success(ResponseGroups groupsResponse, Response response) {
                if (isAlive()) {
                    // A null body leaves the list as is but still stops the spinner.
                    if (groupsResponse != null) {
                        try {
                            loadGroups(groupsResponse.getGroups());
                        } catch (Exception e) {
                            loadGroups(null);
                        }
                    }

                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAlive()) {
                    ErrorManager.handleErrorWithAPIMessage(getActivity(), error, "");
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void loadGroups(List<Group> groups) {
        // Rows are horizontal except for "cablesat", where ItemTVGroup gets false.
        boolean isHorizontal = true;
        if (getString(R.string.app_id).equals("cablesat")) {
            isHorizontal = false;
        }
        // The full, unfiltered list is saved as the filter choices, so the filter screen lists
        // every group and not only the ones shown.
        TVFiltersManager.getInstance(getActivity()).setFilters(groups);
        // The recycled view pool is cleared, so no row views from the previous load are reused for
        // the new rows.
        mPlaceHolderView.getRecycledViewPool().clear();
        mPlaceHolderView.removeAllViews();
        boolean isEmpty = true;
        List<Group> filteredCategories = filterData(groups);
        if (filteredCategories != null && !filteredCategories.isEmpty()) {
            categories = filteredCategories;
            for (Group group : filteredCategories) {
                // Groups with null or empty channels get no row. If none has channels, isEmpty
                // stays true and the empty message shows.
                if (group.getChannels() != null && !group.getChannels().isEmpty()) {
                    mPlaceHolderView.addView(new ItemTVGroup(getActivity(), group, isHorizontal, onClickOnChannel));
                    isEmpty = false;
                }
            }
        }

        if (!isEmpty) {
            mEmptyView.setVisibility(View.GONE);
            mPlaceHolderView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mPlaceHolderView.setVisibility(View.GONE);
        }
    }

    private void loadSlider(List<Slider> sliders) {
        if (sliders != null && !sliders.isEmpty()) {
            slider.setVisibility(View.VISIBLE);
            // A new adapter is created for each load and set on the slider before renewItems, so
            // the notify reaches the slider.
            SliderAdapter adapter = new SliderAdapter(getActivity(), onClickOnSlider);
            slider.setSliderAdapter(adapter);
            adapter.renewItems(sliders);
        } else {
            slider.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the groups whose id is among the saved filter ids, in server order. With groups
     * [3,5,8] and filters [8,3] the result is [3,8]. With no saved filters, or a null list, the
     * input list is returned as is.
     */
    private List<Group> filterData(List<Group> groups) {
        List<Group> filteredCategories = new ArrayList<>();
        List<Integer> filters = TVFiltersManager.getInstance(getActivity()).getSelectedFilters();
        // Saved filters that match no group give an empty list, and loadGroups then shows the
        // empty message.
        if (filters != null && !filters.isEmpty() && groups != null) {
            boolean isSelected;
            for (Group group : groups) {
                isSelected = false;
                for (Integer itemId : filters) {
                    // The numbers are compared, because == on two Integer objects would compare
                    // references.
                    if (group.getId().intValue() == itemId.intValue()) {
                        isSelected = true;
                        break;
                    }
                }
                if (isSelected) {
                    filteredCategories.add(group);
                }
            }
            return filteredCategories;
        } else {
            return groups;
        }
    }

    @OnClick(R.id.tv_guide_filter)
    public void onClickOnFilter() {
        Intent intent = new Intent(getActivity(), TVFiltersActivity.class);
        // The result comes back through onActivityResult under RC_CHANGE_FILTERS.
        startActivityForResult(intent, RC_CHANGE_FILTERS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Apply sets RESULT_OK. Closing the filter screen returns without reloading.
        if (requestCode == RC_CHANGE_FILTERS && resultCode == Activity.RESULT_OK) {
            updateData();
        }
    }
}
