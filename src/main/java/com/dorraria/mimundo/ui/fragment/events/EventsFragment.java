/*
 * Shows a paged list of events for the app's country filter, with pull-to-refresh and loading of
 * more events on scroll. onCreateView binds the views, initUi registers the load-more row and the
 * refresh listener, and updateData(false) requests the first page. updateData asks the API for 10
 * events after a cursor taken from the last event held. Its callback then either replaces the rows
 * or appends only events not already held. mEvents and mHasNextPage are shared by the callbacks,
 * the load-more listener and the country-change handler, and a tap on a row records an analytics
 * view and opens the event's detail screen.
 */
package com.dorraria.mimundo.ui.fragment.events;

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
import com.dorraria.mimundo.item.ItemEvent;
import com.dorraria.mimundo.item.ItemEventsHeader;
import com.dorraria.mimundo.item.ItemLoadMore;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Event;
import com.dorraria.mimundo.model.ResponseEvents;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.dorraria.mimundo.utils.LoadMoreListener;
import com.mindorks.placeholderview.InfinitePlaceHolderView;
import com.squareup.otto.Subscribe;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventsFragment extends BaseFragment {

    /**
     * These fields are package-visible rather than private because EventsFragment_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.events_list)
    InfinitePlaceHolderView mPlaceHolderView;
    @BindView(R.id.events_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.events_empty_message)
    View mEmptyView;

    /**
     * Every event shown, in list order. The id of its last element is the cursor for the next
     * page, and a refresh swaps in a new list.
     */
    private List<Event> mEvents = new ArrayList<>();
    /**
     * The load-more row currently registered. It is removed before a page is appended, and a new
     * one is registered while more pages remain.
     */
    private ItemLoadMore mLoadMoreView;
    /**
     * Set from the response's nextResults count. While it is false, reaching the end of the list
     * requests nothing.
     */
    private boolean mHasNextPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        fragmentView = inflater.inflate(R.layout.fragment_events, container, false);;
        ButterKnife.bind(this, fragmentView);

        initUi();
        // The first page is requested on every view creation, so a recreated view reloads from the
        // start.
        updateData(false);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_tour));
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_events);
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
     * Loads one page of up to 10 events. Passing false reloads from the first page and replaces
     * the rows, and passing true fetches the page after the last held event and appends it.
     */
    private void updateData(final boolean loadingNextPage) {

        // A refresh starts from an empty list, so the cursor below stays null and the request
        // starts from the first page. The list held so far is kept for a failure to put back.
        final List<Event> previousEvents = mEvents;
        if (!loadingNextPage) mEvents = new ArrayList<>();

        // The spinner is posted with a 100 ms delay and both callbacks cancel it. A reply in 60 ms
        // never shows it, while one in 300 ms shows it from 100 ms until the reply hides it.
        final Handler spinnerHandler = new Handler();
        final Runnable showSpinner = new Runnable() {
            @Override public void run() {
                if(mRefreshLayout != null) mRefreshLayout.setRefreshing(true);
            }
        };
        spinnerHandler.postDelayed(showSpinner, 100);

        // A null cursor asks for the first page. With 10 events held, a next-page call sends the
        // id of the tenth.
        Integer next = null;
        if(loadingNextPage && !mEvents.isEmpty()){
            next = mEvents.get(mEvents.size()-1).getId();
        }

        ApiClient.getServiceClient(getActivity()).getEvents(
                UserManager.getInstance(getActivity()).getAccessToken(),
                next,
                10,
                ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
                new Callback<ResponseEvents>() {
                    @Override
                    public void success(ResponseEvents responseEvents, Response response) {

                        // The pending spinner is cancelled first and unconditionally, so it never
                        // appears over results already applied.
                        spinnerHandler.removeCallbacks(showSpinner);
                        if(isAlive()) {
                            if (responseEvents != null) {

                                if (responseEvents.getMeta() != null) {
                                    // For example, nextResults 0 clears the flag and tells the
                                    // list there is nothing more to load. A response with no meta
                                    // leaves the flag as it was.
                                    mHasNextPage = responseEvents.getMeta().getNextResults() > 0;
                                    if (!mHasNextPage && mPlaceHolderView != null) {
                                        mPlaceHolderView.noMoreToLoad();
                                    }
                                }

                                if (responseEvents.getData() != null && mPlaceHolderView != null) {

                                    // On a refresh the held list becomes the response's list and
                                    // every row is removed, so loadEvents sees an empty adapter
                                    // and adds the header first.
                                    if (!loadingNextPage) {
                                        mEvents = responseEvents.getData();
                                        mPlaceHolderView.removeAllViews();
                                        loadEvents(responseEvents.getData());
                                        mPlaceHolderView.getAdapter().notifyDataSetChanged();
                                    } else {
                                        // For a next page the load-more row is removed before new
                                        // rows are added. The batch is also filtered against held
                                        // ids, so an event repeated across pages appears once.
                                        mPlaceHolderView.removeView(mLoadMoreView);
                                        List<Event> filteredItems = filterRepeatedData(responseEvents.getData());
                                        mEvents.addAll(filteredItems);
                                        loadEvents(filteredItems);
                                    }

                                    if (mHasNextPage) {
                                        mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
                                        mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
                                    }

                                    // Marks this load finished so the list can trigger the next
                                    // one.
                                    mPlaceHolderView.loadingDone();
                                }
                            }

                            if(mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        spinnerHandler.removeCallbacks(showSpinner);
                        // A failed refresh puts back the list held before it, so the paging cursor
                        // still matches the rows on screen. This runs whether or not the fragment
                        // is alive.
                        if (!loadingNextPage) mEvents = previousEvents;
                        if(isAlive()) {
                            ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                            // Only a failed next page ends the list's loading state, which lets a
                            // later scroll retry. A failed refresh leaves the existing rows
                            // untouched.
                            if (loadingNextPage && mPlaceHolderView != null) mPlaceHolderView.loadingDone();
                            if(mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
    }

    /**
     * Appends one row per event in the batch, adding a header row first when the adapter is empty.
     * The alternate flag restarts with each batch, so a batch of 3 gives true, false, true.
     */
    private void loadEvents(List<Event> events) {

        if (mPlaceHolderView.getAdapter().getItemCount() == 0) mPlaceHolderView.addView(new ItemEventsHeader());

        // Visibility follows the whole list, not the batch passed in.
        if (mEvents.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        int i = 0;
        for (Event event : events) {
            mPlaceHolderView.addView(new ItemEvent(getActivity(), event, i%2 == 0, mOnClickOnEvent));
            i++;
        }
    }

    /**
     * Returns the new events whose ids match no held event, in their original order, comparing
     * every pair. Objects.equals counts two null ids as equal. With held ids 1 to 10 and a batch
     * of 10, 11 and 12, it returns 11 and 12.
     */
    private List<Event> filterRepeatedData(final List<Event> newEvents){
        List<Event> filteredEvents = new ArrayList<>();

        for (Event newEvent : newEvents) {
            boolean canAdd = true;
            for (Event currentEvent : mEvents) {
                if(Objects.equals(newEvent.getId(), currentEvent.getId())){
                    canAdd = false;
                }
            }
            if(canAdd) filteredEvents.add(newEvent);
        }

        return filteredEvents;
    }

    /**
     * On a country change the list reloads from the first page with the new filter. Any exception
     * is printed rather than thrown back to the bus.
     */
    @Subscribe
    public void onCountryChanged(CountryChangedEvent event){
        try{
            updateData(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Casts the clicked item to Event, records the view with its id and title, and opens
     * EventDetailFragment with the event stored under the "event" key.
     */
    private OnItemClickListenerPlus mOnClickOnEvent = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object o) {
            Event selectedEvent = (Event) o;
            AnalyticsManager.getInstance(getActivity()).trackViewItem(
                    selectedEvent.getId(),
                    selectedEvent.getTitle(),
                    getString(R.string.analytics_content_type_event));

            EventDetailFragment eventDetailFragment = new EventDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("event", selectedEvent);
            eventDetailFragment.setArguments(bundle);
            startFragment(eventDetailFragment, true);
        }
    };

    /**
     * Shared by every load-more row, this listener asks for the next page only while mHasNextPage
     * is set.
     */
    private LoadMoreListener mOnLoadNextPage = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if(mHasNextPage) updateData(true);
        }
    };

    @Override
    protected boolean isASubFragment() {
        return false;
    }
}
