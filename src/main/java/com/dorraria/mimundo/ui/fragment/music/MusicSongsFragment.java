/*
 * Shows a swipe-to-refresh list of popular songs, first from the Music object cached by
 * MusicManager and then from a network request filtered by the saved country, writing fresh
 * results back into that cache. loadSongs rebuilds one ItemSong row per song in the same order as
 * mMusicSongs, so list indexes and row positions stay aligned for later partial row updates. A tap
 * either opens SubscribeActivity or hands MainActivity a filtered play queue plus a start index.
 * updateSongs runs on view creation, on pull-to-refresh and on a country-change bus event.
 * Subscription and player events rebind existing rows.
 */
package com.dorraria.mimundo.ui.fragment.music;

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
import com.dorraria.mimundo.event.PlayerStatusChangedEvent;
import com.dorraria.mimundo.event.SubscriptionChangedEvent;
import com.dorraria.mimundo.item.ItemSong;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.MusicManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Music;
import com.dorraria.mimundo.model.MusicSong;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.mindorks.placeholderview.PlaceHolderView;
import com.squareup.otto.Subscribe;
import com.utilities.listener.OnItemClickListenerPlus;
import com.utilities.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MusicSongsFragment extends BaseFragment {

    @BindView(R.id.songs_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.songs_list)
    PlaceHolderView mPlaceHolderView;
    @BindView(R.id.songs_empty_message)
    View mEmptyView;

    /**
     * Songs currently shown; index i matches row i because loadSongs adds rows in this order. It
     * starts empty, so the player-event loop does nothing before the first load.
     */
    private List<MusicSong> mMusicSongs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        fragmentView = inflater.inflate(R.layout.fragment_music_songs, container, false);

        // Views must be bound before initUi and updateSongs run, since both read the bound fields.
        ButterKnife.bind(this, fragmentView);

        initUi();

        // Loads as soon as the view exists, showing cached songs at once if there are any.
        updateSongs();

        return fragmentView;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_music_populars);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Refresh player UI in case of changes
        updatePlayerStatus();
    }

    private void initUi() {

        mPlaceHolderView.getLayoutManager();

        // A pull gesture reruns the same load path used on first display.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateSongs();
            }
        });
    }

    private void updateSongs() {

        // Records whether the cache already filled the list, which decides whether a network call
        // is still needed.
        boolean isSongsDataLoaded = false;

        Music music = MusicManager.getInstance(getActivity()).getMusic();

        // The cache only counts when it holds a non-empty popular list; an empty list falls
        // through to the network.
        if (music != null && music.getPopularSongs() != null && !music.getPopularSongs().isEmpty()){
            isSongsDataLoaded = true;
            mMusicSongs = music.getPopularSongs();
            loadSongs(mMusicSongs);
        }

        // Requests whenever nothing is cached, even offline, so the failure path can report a
        // network error; with cache present it only requests when connected. Example: cache
        // present and offline skips the call and just stops the spinner.
        if (!isSongsDataLoaded || NetworkUtils.isConnected(getActivity())) {

            //Show the refresh indicator shortly after the request starts
            final Handler refreshHandler = new Handler();
            final Runnable showRefresh = new Runnable() {
                @Override
                public void run() {

                    if(mRefreshLayout != null) {

                        mRefreshLayout.setRefreshing(true);
                    }
                }
            };
            // Because of the 100 ms delay, a response arriving sooner cancels showRefresh in the
            // callback and the spinner never appears.
            refreshHandler.postDelayed(showRefresh, 100);

            // The token and country filter are read at call time, so after a country change this
            // picks up the new filter.
            ApiClient.getServiceClient(getActivity()).getPopularSongs(
                    UserManager.getInstance(getActivity()).getAccessToken(),
                    ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
                    new Callback<List<MusicSong>>() {
                @Override
                public void success(List<MusicSong> musicSongs, Response response) {

                    // The pending spinner is cancelled before the alive check, so the Runnable
                    // cannot fire later on a dead fragment.
                    refreshHandler.removeCallbacks(showRefresh);

                    // Skips all UI work when the fragment is no longer alive or its views have
                    // been cleared.
                    if(!isAlive() || mPlaceHolderView == null || mRefreshLayout == null){
                        return;
                    }

                    // A null body keeps the songs already shown; only the spinner is stopped.
                    if (musicSongs != null) {

                        mMusicSongs = musicSongs;

                        /* Cache information */
                        Music music = MusicManager.getInstance(getActivity()).getMusic();
                        // Reuses the cached Music when present, so this code changes only its
                        // popular list.
                        if(music == null){
                            music = new Music();
                        }
                        music.setPopularSongs(mMusicSongs);
                        MusicManager.getInstance(getActivity()).setMusic(music);
                        /* ******************** */

                        loadSongs(mMusicSongs);
                    }

                    mRefreshLayout.setRefreshing(false);
                }

                @Override
                public void failure(RetrofitError error) {

                    refreshHandler.removeCallbacks(showRefresh);

                    // Returns before touching views or showing the error when the fragment is no
                    // longer alive.
                    if (!isAlive()) return;

                    if(mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    // The list keeps whatever it showed before; only the error is reported.
                    ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                }
            });
        } else if (mRefreshLayout != null) {
            // With nothing to request, a spinner started by a pull gesture is stopped here.
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles taps on a song row; item is cast to MusicSong, so any other object type throws.
     */
    private OnItemClickListenerPlus mOnClickOnSong = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object item) {

            MusicSong musicSong = (MusicSong) item;

            //Tracker
            AnalyticsManager.getInstance(getActivity()).trackViewItem(musicSong.getId(), musicSong.getTitle(),getString(R.string.analytics_content_type_song));

            // Opens SubscribeActivity only for a premium song, a non-premium user and no preview
            // time; a premium song with previewTime > 0 is played as a preview.
            if(musicSong.isPremium() && !UserManager.getInstance(getActivity()).isPremium() &&
                    !(musicSong.isPremium() && musicSong.getPreviewTime() > 0)) {

                startActivity(new Intent(getActivity(), SubscribeActivity.class));

            } else {

                //Create a secure song list
                List<MusicSong> musicSongsSecuredList = new ArrayList<>();
                int songPosition = 0;
                // Builds the queue from the shown list, keeping free songs, previewable premium
                // songs, or every song for a premium user. Example: A free, B premium without
                // preview, C free, non-premium user taps C: A is added, B is skipped, C gets
                // songPosition 1, and the queue is A, C.
                for(MusicSong ms : mMusicSongs){

                    if(ms.getId().equals(musicSong.getId())){

                        // The position is taken before the add, so it is the tapped song's index
                        // in the filtered queue, not in mMusicSongs.
                        songPosition = musicSongsSecuredList.size();
                    }
                    if(!ms.isPremium() || UserManager.getInstance(getActivity()).getUser().isPremium() ||
                         (ms.isPremium() && ms.getPreviewTime() > 0)){

                        musicSongsSecuredList.add(ms);
                    }
                }

                ((MainActivity) getActivity()).playSongs(musicSongsSecuredList, songPosition);
            }
        }
    };

    /**
     * Handles the subscribe control inside a row; it always opens SubscribeActivity.
     */
    private OnItemClickListenerPlus mOnClickOnSubscribe = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object item) {

            startActivity(new Intent(getActivity(), SubscribeActivity.class));
        }
    };

    /**
     * Clears and rebuilds every row, so calling it again with the same list yields the same rows
     * rather than duplicates.
     */
    private void loadSongs(List<MusicSong> musicSongs) {

        if(mPlaceHolderView == null){
            return;
        }

        mPlaceHolderView.removeAllViews();

        // A null or empty list swaps the list for the empty-message view.
        if (musicSongs == null || musicSongs.isEmpty()) {

            mPlaceHolderView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);

        } else {

            int index = 0;
            for (MusicSong song : musicSongs) {

                // The last flag is true at even positions (0, 2, 4) and false at odd ones, so rows
                // alternate.
                mPlaceHolderView.addView(new ItemSong(getActivity(), song, mOnClickOnSong, mOnClickOnSubscribe, (index % 2 == 0)));

                index++;
            }

            mPlaceHolderView.getAdapter().notifyDataSetChanged();

            mEmptyView.setVisibility(View.GONE);
            mPlaceHolderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds every row after a subscription change; any exception is printed instead of reaching
     * the bus.
     */
    @Subscribe
    public void onSubscriptionStatusChangedEvent(SubscriptionChangedEvent event) {

        try {

            if(!isAlive() || mPlaceHolderView == null || mPlaceHolderView.getAdapter() == null) return;

            mPlaceHolderView.getAdapter().notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    /**
     * Rebinds only the rows of the current and last played song. It finds their positions by
     * walking mMusicSongs, which depends on the rows being in that order. If both ids name the
     * same song, that row is notified twice.
     */
    @Subscribe
    public void onPlayerStatusChanged(PlayerStatusChangedEvent playerStatusChangedEvent) {

        try {

            if(!isAlive() || mPlaceHolderView == null || mPlaceHolderView.getAdapter() == null) return;

            int index = 0;
            for(MusicSong musicSong : mMusicSongs){

                //Refresh the row of the current song
                if(playerStatusChangedEvent.getCurrentSongId() != null && playerStatusChangedEvent.getCurrentSongId().equals(musicSong.getId())){

                    mPlaceHolderView.getAdapter().notifyItemChanged(index);
                }

                //Refresh the row of the last played song
                if(playerStatusChangedEvent.getLastPlayedSongId() != null && playerStatusChangedEvent.getLastPlayedSongId().equals(musicSong.getId())) {

                    mPlaceHolderView.getAdapter().notifyItemChanged(index);
                }

                index++;
            }

        } catch (Exception e) { }
    }

    /**
     * Unlike the event handlers, this does no isAlive check; it only needs the list view and its
     * adapter.
     */
    private void updatePlayerStatus() {

        try {

            if(mPlaceHolderView == null || mPlaceHolderView.getAdapter() == null) return;

            mPlaceHolderView.getAdapter().notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads with the country filter now in settings; cached songs, if any, are shown first until
     * the response replaces them.
     */
    @Subscribe
    public void onCountryChanged(CountryChangedEvent countryChangedEvent){

        try {

            updateSongs();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty override, so this fragment inflates no menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
