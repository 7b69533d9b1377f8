/*
 * Shows a swipeable cover flow of music albums, with the selected album's songs listed below, and
 * handles playing those songs and downloading them for offline use. Albums come from the
 * MusicManager's cached Music first and then from the API; loadAlbums wires the cover flow, copies
 * download status from the cache onto the fresh albums and writes them back to MusicManager.
 * Choosing a cover sets mCurrentAlbum, which loadAlbumData and updateSongs render. Song and album
 * download actions enqueue requests on the default Fetch instance, and fetchListener, attached
 * only between onResume and onPause, pushes each change into MusicManager and copies statuses back
 * through updateDownloadData. Event-bus handlers redraw rows on subscription or player changes and
 * reload albums when the country changes.
 */
package com.dorraria.mimundo.ui.fragment.music;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.event.PlayerStatusChangedEvent;
import com.dorraria.mimundo.event.SubscriptionChangedEvent;
import com.dorraria.mimundo.item.ItemAlbumSong;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.MusicManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Music;
import com.dorraria.mimundo.model.MusicAlbum;
import com.dorraria.mimundo.model.MusicCollection;
import com.dorraria.mimundo.model.MusicSong;
import com.dorraria.mimundo.model.ResponseMusicAlbums;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.mindorks.placeholderview.PlaceHolderView;
import com.squareup.otto.Subscribe;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Extras;
import com.tonyodev.fetch2core.Func;
import com.utilities.listener.OnItemClickListenerPlus;
import com.utilities.util.DialogUtil;
import com.utilities.util.NetworkUtils;
import com.utilities.util.PreferencesUtils;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * When given a MusicAlbum under ARG_ALBUM it opens on that album and reports itself as a sub
 * fragment; otherwise it opens on the first album.
 */
public class MusicAlbumsFragment extends BaseFragment {

    /**
     * Argument key whose value must be a Serializable MusicAlbum, since setArguments casts it to
     * one.
     */
    public static final String ARG_ALBUM = "album";
    /**
     * Default Fetch instance, assigned in onActivityCreated; every download handler and the resume
     * and pause hooks use it, so they rely on that having run.
     */
    private Fetch fetch;

    @BindView(R.id.music_albums_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.albums_list)
    PlaceHolderView mPlaceHolderView;
    @BindView(R.id.music_album_title)
    TextView mAlbumTitle;
    @BindView(R.id.music_album_year)
    TextView mAlbumYear;
    @BindView(R.id.music_album_artist)
    TextView mAlbumArtist;
    @BindView(R.id.music_download_album_switch)
    SwitchCompat downloadAlbumSwitch;
    @BindView(R.id.music_download_album_status)
    TextView downloadAlbumStatus;
    @BindView(R.id.coverflow)
    DiscreteScrollView mCoverFlow;
    @BindView(R.id.music_albums_coverflow_container)
    LinearLayout mCoverflowContainer;
    @BindView(R.id.music_albums_root_container)
    View mRootContainer;

    /**
     * Albums backing the cover flow, in dataset order; after an API load with one or two albums it
     * holds the first album object repeated.
     */
    private ArrayList<MusicAlbum> mMusicAlbums = new ArrayList<>();
    /**
     * Album requested through the arguments; it is matched against loaded albums by id, not by
     * reference.
     */
    private MusicAlbum mInitialAlbum;
    /**
     * Album whose header, download switch and song rows are currently shown; download actions use
     * its id as the Fetch group id.
     */
    private MusicAlbum mCurrentAlbum;
    /**
     * Songs of the current album in sorted order; row positions in mPlaceHolderView follow this
     * order, which onPlayerStatusChanged relies on.
     */
    private ArrayList<MusicSong> mMusicSongs = new ArrayList<>();
    private MusicAlbumsCoverAdapter mAdapter;
    /**
     * Wraps mAdapter so the cover flow scrolls endlessly; its adapter positions must be mapped
     * back with getRealPosition before indexing mMusicAlbums.
     */
    private InfiniteScrollAdapter<?> infiniteAdapter;
    /**
     * Kept so loadAlbums can detach the previous listener before attaching a new one on each
     * reload.
     */
    private DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> mItemChangedListener;
    /**
     * Set only by setArguments when an album is passed; returned by isASubFragment.
     */
    private boolean mIsSubFragment = false;


    /**
     * Song row tap: a non-premium user tapping a premium song without preview is sent to the
     * subscribe screen; otherwise the whole album is queued, filtered to what the user may play,
     * starting at the tapped song.
     */
    private OnItemClickListenerPlus mOnClickOnSong = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object o) {
            MusicSong song = (MusicSong) o;
            AnalyticsManager.getInstance(getActivity()).trackViewItem(song.getId(),
                                                                      song.getTitle(),
                                                                      getString(R.string.analytics_content_type_song));

            if (song.isPremium() && !UserManager.getInstance(getActivity()).isPremium()) {
                if (song.isPremium() && song.getPreviewTime() > 0) {
                    // Premium songs with a preview can still be played
                } else {
                    startActivity(new Intent(getActivity(), SubscribeActivity.class));
                    return;
                }
            }

            // Builds the playable queue: free songs, every song for a premium user, and premium
            // songs with a preview time above zero.
            List<MusicSong> songs = new ArrayList<>();
            int index = 0;

            for(MusicSong s : mMusicSongs) {
                if (s.getId().equals(song.getId())) {
                    // The index is taken before the song is appended, so it points at the tapped
                    // song inside the filtered queue. Example: A free, B premium without preview,
                    // C free; tapping C gives songs [A] when C is reached, so index 1, then [A,
                    // C]. If no id matches, index stays 0.
                    index = songs.size();
                }
                if (!s.isPremium() || UserManager.getInstance(getActivity()).getUser().isPremium() || (s.isPremium() && s.getPreviewTime() > 0)) {
                    songs.add(s);
                }

            }

            ((MainActivity) getActivity()).playSongs(songs, index);
        }
    };

    /**
     * Row action that only opens the subscribe screen.
     */
    private OnItemClickListenerPlus mOnClickOnSubscribe = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object o) {
            startActivity(new Intent(getActivity(), SubscribeActivity.class));
        }
    };

    /**
     * Song download toggle: a song already downloaded or queued is deleted after confirmation;
     * otherwise it is downloaded once the network checks pass.
     */
    private OnItemClickListenerPlus mOnClickOnDownloadSong = new OnItemClickListenerPlus() {
        @Override
        public void onClick(final View view, Object o) {

            final MusicSong song = (MusicSong)o;
            if (song.isDownloadedOrAddedToDownload()) {
                DialogUtil.showDialog(getActivity(),
                        getString(R.string.confirm_delete_downloaded_music_song_title),
                        getString(R.string.confirm_delete_downloaded_music_song),
                        getString(R.string.action_confirm),
                        getString(R.string.dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Looks up the Fetch download whose URL equals the song's and
                                // calls remove then delete on that first match only.
                                fetch.getDownloads(new Func<List<Download>>() {
                                    @Override
                                    public void call(List<Download> downloads) {
                                        for(Download download : downloads) {
                                            String url = download.getUrl();
                                            if (url.equals(song.getUrl())) {
                                                fetch.remove(download.getId());
                                                fetch.delete(download.getId());
                                                break;
                                            }
                                        }

                                        // Runs whether or not a matching Fetch download was found,
                                        // so MusicManager drops the song either way before
                                        // statuses are re-synced.
                                        MusicManager.getInstance(getActivity()).removeSongFromDownloads(song);
                                        updateDownloadData();
                                    }
                                });
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        false);

            } else {
                // Offline: an error is shown and nothing is enqueued or recorded.
                if (!NetworkUtils.isConnected(getActivity())) {
                    ErrorManager.showError(getActivity(), getString(R.string.error_network_connection));
                    return;
                }

                // On mobile data the user must confirm; accepting stores useMobileNetwork as true
                // before startSongDownload, which reads it to pick NetworkType.ALL instead of
                // WIFI_ONLY.
                if (!NetworkUtils.isConnectedWifi(getActivity())) {
                    DialogUtil.showDialog(getActivity(),
                            getString(R.string.confirm_download_without_wifi_title),
                            getString(R.string.confirm_download_without_wifi),
                            getString(R.string.dialog_accept),
                            getString(R.string.dialog_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    PreferencesUtils.setBooleanPrefrences(getActivity(),
                                            "useMobileNetwork", true, "MiMundoPreferences");

                                    startSongDownload(song);
                                    MusicManager.getInstance(getActivity()).addSongToDownloads(song);
                                    updateDownloadData();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    d.dismiss();
                                }
                            },
                            true);

                } else {
                    // On Wi-Fi the preference is stored as false, so startSongDownload restricts
                    // Fetch to WIFI_ONLY.
                    PreferencesUtils.setBooleanPrefrences(getActivity(),
                            "useMobileNetwork", false, "MiMundoPreferences");

                    startSongDownload(song);
                    MusicManager.getInstance(getActivity()).addSongToDownloads(song);
                    updateDownloadData();
                }
            }
        }
    };

    /**
     * Each status-changing callback hands the Download to MusicManager and then copies statuses
     * back into the shown albums and redraws the rows; added, queued, removed and deleted only
     * log.
     */
    private final FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onAdded(Download d) {
            Log.d("BSM", "onAdded");


        }

        @Override
        public void onQueued(Download d, boolean waitingNetwork) {
            Log.d("BSM", "onQueued");
        }

        @Override
        public void onCompleted(Download d) {
            MusicManager.getInstance(getActivity()).updateSongDownloadStatus(d);
            updateDownloadData();
        }

        @Override
        public void onError(Download d, com.tonyodev.fetch2.Error error, Throwable throwable) {
            // The parent call comes first, then the same status update as the other callbacks.
            super.onError(d, error, throwable);
            Log.d("BSM", "onError");
            MusicManager.getInstance(getActivity()).updateSongDownloadStatus(d);
            updateDownloadData();
        }

        @Override
        public void onProgress(Download d, long etaMilliSeconds, long downloadedBytesPerSecond) {
            MusicManager.getInstance(getActivity()).updateSongDownloadStatus(d);
            updateDownloadData();
        }

        @Override
        public void onPaused(Download d) {
            MusicManager.getInstance(getActivity()).updateSongDownloadStatus(d);
            updateDownloadData();
        }

        @Override
        public void onResumed(Download d) {
            MusicManager.getInstance(getActivity()).updateSongDownloadStatus(d);
            updateDownloadData();
        }

        @Override
        public void onCancelled(Download d) {
            MusicManager.getInstance(getActivity()).updateSongDownloadStatus(d);
            updateDownloadData();
        }

        @Override
        public void onRemoved(Download d) {
            Log.d("BSM", "onRemoved");
        }

        @Override
        public void onDeleted(Download d) {
            Log.d("BSM", "onDeleted");
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before initUi, which touches the bound layouts.
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_music_albums, container, false);
        ButterKnife.bind(this, fragmentView);
        initUi();
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Logging is turned off on the shared instance every time the activity is created.
        fetch = Fetch.Impl.getDefaultInstance();
        fetch.enableLogging(false);

        // For a user who is not premium, every download in Fetch is removed and deleted and
        // MusicManager's download records are reset, each time this runs.
        if (!UserManager.getInstance(getActivity()).isPremium()) {
            fetch.removeAll();
            fetch.deleteAll();
            MusicManager.getInstance(getActivity()).resetDownloads();
        }

        // Loads albums only after fetch is assigned, because loadAlbums can trigger code that
        // reads it.
        updateAlbums();
    }

    @Override
    public void setArguments(Bundle argument) {
        super.setArguments(argument);
        if (argument != null) {
            if (argument.containsKey(ARG_ALBUM)) {
                mIsSubFragment = true;
                mInitialAlbum = (MusicAlbum) argument.getSerializable(ARG_ALBUM);
            }
        }
    }

    @Override
    protected boolean isASubFragment() {
        return mIsSubFragment;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_music_albums);
    }

    /**
     * Adds no menu items and does not call super.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws every row first so play indicators reflect the player, then reattaches the
        // download listener.
        updatePlayerStatus();

        addDownloadListener();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaches the listener so no Fetch callback reaches the fragment while it is paused.
        removeDownloadListener();
    }

    /**
     * The listener is attached first; the snapshot then brings MusicManager up to date with every
     * download Fetch currently holds, including changes made while no listener was attached.
     */
    private void addDownloadListener() {
        fetch.addListener(fetchListener);
        fetch.getDownloads(new Func<List<Download>>(){
            @Override
            public void call(List<Download> downloads) {
                MusicManager.getInstance(getActivity()).updateSongsDownloadStatus(downloads);
            }
        });
    }

    private void removeDownloadListener() {
        // Only removes the listener when it is registered, so calling this without a prior add
        // changes nothing.
        if (fetch.getListenerSet().contains(fetchListener)) {
            fetch.removeListener(fetchListener);
        }
    }

    private void initUi() {
        mPlaceHolderView.getLayoutManager();
        // The song list sits inside another scrolling layout, so it does not scroll on its own.
        mPlaceHolderView.setNestedScrollingEnabled(false);
        // Refresh view
        mSwipeRefreshLayout.setEnabled(false);
    }

    /**
     * Cached albums are shown immediately; the API is then asked for fresh ones unless a cache was
     * shown and the device is offline.
     */
    private void updateAlbums() {
        try {

            boolean isAlbumsUpdated = false;
            Music music = MusicManager.getInstance(getActivity()).getMusic();
            if (music != null) {
                if (music.getAlbums() != null && !music.getAlbums().isEmpty()) {
                    mMusicAlbums = music.getAlbums();
                    loadAlbums(mMusicAlbums);
                    isAlbumsUpdated = true;
                }
            }

            // Cases: no cache → request even offline; cache and online → request; cache and
            // offline → nothing more. A request is sent only when the user is logged in.
            if (!isAlbumsUpdated || NetworkUtils.isConnected(getActivity())) {
                // The spinner is turned on 100 ms later, unless the response has arrived first or
                // no request is made. The null check covers the case where the views are no longer
                // bound by then.
                final Handler refreshHandler = new Handler();
                final Runnable showRefresh = new Runnable() {
                    @Override
                    public void run() {
                        if (null != mSwipeRefreshLayout) {
                            setRefreshing(true);
                        }
                    }
                };
                refreshHandler.postDelayed(showRefresh, 100);

                if (UserManager.getInstance(getActivity()).isLogged()) {
                    // The call passes the access token and the current country filter, so a
                    // country change yields a different album list.
                    ApiClient.getServiceClient(getActivity()).getMusicAlbums(UserManager.getInstance(getActivity()).getAccessToken(), ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(), new Callback<ResponseMusicAlbums>() {
                        @Override
                        public void success(ResponseMusicAlbums responseMusicAlbums, Response response) {
                            refreshHandler.removeCallbacks(showRefresh);
                            // The response can arrive after the fragment is gone; isAlive stops
                            // view updates then, and the spinner task has already been cancelled
                            // either way.
                            if (isAlive()) {
                                if (responseMusicAlbums.getData() != null) {
                                    // The response data is cast to ArrayList, so the API model
                                    // must return one.
                                    mMusicAlbums = (ArrayList<MusicAlbum>) responseMusicAlbums.getData();

                                    // Uses MusicAlbum's own ordering.
                                    Collections.sort(mMusicAlbums);

                                    // Repeat the first album until there are at least three
                                    if (mMusicAlbums.size() > 0 && mMusicAlbums.size() < 3) {
                                        while (mMusicAlbums.size() < 3) {
                                            // Example: [X] becomes [X, X, X], the same object
                                            // three times; [X, Y] becomes [X, Y, X]. An empty list
                                            // is left empty and not loaded.
                                            mMusicAlbums.add(mMusicAlbums.get(0));
                                        }
                                    }

                                    loadAlbums(mMusicAlbums);
                                    setRefreshing(false);
                                } else {
                                    // With no data the spinner is hidden and any albums already
                                    // shown remain.
                                    setRefreshing(false);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Cancels the delayed spinner before handling the error, so it cannot
                            // appear after failure.
                            refreshHandler.removeCallbacks(showRefresh);
                            if (isAlive()) {
                                setRefreshing(false);
                                ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                            }
                        }
                    });
                } else {
                    // Without a login no request is made and the pending spinner is cancelled;
                    // cached albums, if any, stay on screen.
                    refreshHandler.removeCallbacks(showRefresh);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Fills the header from mCurrentAlbum, hiding year, artist or title when absent, then sets the
     * download switch and status; does nothing when no album is selected.
     */
    private void loadAlbumData() {
        if (this.mCurrentAlbum != null) {
            if (this.mCurrentAlbum.getYear() != null) {
                mAlbumYear.setVisibility(View.VISIBLE);
                mAlbumYear.setText(String.valueOf(this.mCurrentAlbum.getYear()));
            } else {
                mAlbumYear.setVisibility(View.GONE);
            }

            if (this.mCurrentAlbum.getArtist()!= null) {
                mAlbumArtist.setVisibility(View.VISIBLE);
                mAlbumArtist.setText(this.mCurrentAlbum.getArtist());
            } else {
                mAlbumArtist.setVisibility(View.GONE);
            }

            if (this.mCurrentAlbum.getTitle() != null) {
                mAlbumTitle.setVisibility(View.VISIBLE);
                mAlbumTitle.setText(this.mCurrentAlbum.getTitle());
            } else {
                mAlbumTitle.setVisibility(View.GONE);
            }

            // The listener is detached before setChecked so reflecting the stored state does not
            // open the download or delete dialogs.
            downloadAlbumSwitch.setOnCheckedChangeListener(null);
            downloadAlbumSwitch.setChecked(mCurrentAlbum.isDownloaded());

            // Status rule: not downloaded → start download; downloaded with every song done →
            // downloaded; downloaded with any song pending → downloading. Example: 10 songs, 9
            // downloaded gives downloading.
            downloadAlbumStatus.setText(R.string.download_status_start_download);
            if (mCurrentAlbum.isDownloaded()) {
                downloadAlbumStatus.setText(R.string.download_status_downloaded);
                if (mCurrentAlbum.getSongs() != null) {
                    for (MusicSong song : mCurrentAlbum.getSongs()) {
                        if (!song.isDownloaded()) {
                            downloadAlbumStatus.setText(R.string.download_status_downloading);
                            break;
                        }
                    }
                }
            }

            // Checking asks for a premium account, a connection and, on mobile data, confirmation
            // before downloading the album; unchecking asks to delete the album's downloads.
            downloadAlbumSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (UserManager.getInstance(getActivity()).isPremium()) {
                            if (!NetworkUtils.isConnected(getActivity())) {
                                ErrorManager.showError(getActivity(), getString(R.string.error_network_connection));
                                return;
                            }

                            if (!NetworkUtils.isConnectedWifi(getActivity())) {
                                // Saved so Cancel can uncheck the switch silently and then
                                // reattach this same listener.
                                final CompoundButton.OnCheckedChangeListener listener = this;
                                DialogUtil.showDialog(getActivity(),
                                        getString(R.string.confirm_download_without_wifi_title),
                                        getString(R.string.confirm_download_without_wifi),
                                        getString(R.string.dialog_accept),
                                        getString(R.string.dialog_cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface d, int which) {
                                                PreferencesUtils.setBooleanPrefrences(getActivity(),
                                                        "useMobileNetwork", true, "MiMundoPreferences");

                                                // The album is marked and stored in MusicManager
                                                // before enqueueing, so statuses are synced first
                                                // and the Fetch callbacks find the album already
                                                // recorded.
                                                mCurrentAlbum.setDownload(true);
                                                MusicManager.getInstance(getActivity()).updateAlbumStatus(mCurrentAlbum, true);
                                                updateDownloadData();

                                                startDownloadAlbum();
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface d, int which) {
                                                downloadAlbumSwitch.setOnCheckedChangeListener(null);
                                                downloadAlbumSwitch.setChecked(false);
                                                downloadAlbumSwitch.setOnCheckedChangeListener(listener);
                                                d.dismiss();
                                            }
                                        },
                                        true);

                            } else {
                                PreferencesUtils.setBooleanPrefrences(getActivity(),
                                        "useMobileNetwork", false, "MiMundoPreferences");

                                mCurrentAlbum.setDownload(true);
                                MusicManager.getInstance(getActivity()).updateAlbumStatus(mCurrentAlbum, true);
                                updateDownloadData();

                                startDownloadAlbum();
                            }

                        } else {
                            // Non-premium users are sent to the subscribe screen instead of
                            // downloading.
                            startActivity(new Intent(getActivity(), SubscribeActivity.class));
                        }
                    } else {
                        final CompoundButton.OnCheckedChangeListener switchListener = this;
                        DialogUtil.showDialog(getActivity(),
                            getString(R.string.confirm_delete_downloaded_music_album_title),
                                getString(R.string.confirm_delete_downloaded_music_album),
                                getString(R.string.action_confirm),
                                getString(R.string.dialog_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int which) {
                                        // The group id is the album id, which both
                                        // startDownloadAlbum and startSongDownload set on their
                                        // requests, so this clears every download started from
                                        // this album, single songs included.
                                        fetch.removeGroup(mCurrentAlbum.getId());
                                        fetch.deleteGroup(mCurrentAlbum.getId());
                                        mCurrentAlbum.setDownload(false);
                                        MusicManager.getInstance(getActivity()).updateAlbumStatus(mCurrentAlbum, false);
                                        updateDownloadData();

                                        // Resets the status text, because startDownloadAlbum and
                                        // loadAlbumData are the only code here that set it to
                                        // downloading or downloaded.
                                        downloadAlbumStatus.setText(R.string.download_status_start_download);

                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int which) {
                                        // Cancel restores the checked state without firing this
                                        // listener again.
                                        downloadAlbumSwitch.setOnCheckedChangeListener(null);
                                        downloadAlbumSwitch.setChecked(true);
                                        downloadAlbumSwitch.setOnCheckedChangeListener(switchListener);
                                    }
                                },
                                false);
                    }
                }
            });

            // Tracked each time an album's data is loaded, i.e. on every selection.
            AnalyticsManager.getInstance(getActivity()).trackViewItem(this.mCurrentAlbum.getId(),
                                                                      this.mCurrentAlbum.getTitle(),
                                                                      getString(R.string.analytics_content_type_music_album));

        }
    }

    /**
     * Rebuilds the song rows for mCurrentAlbum; with no songs the list is only cleared.
     */
    private void updateSongs() {
        mPlaceHolderView.removeAllViews();

        if (this.mCurrentAlbum.getSongs() != null) {
            // Casts and keeps the album's own list, so the sort below reorders the album's songs
            // in place.
            this.mMusicSongs = (ArrayList<MusicSong>)this.mCurrentAlbum.getSongs();
            Collections.sort(this.mMusicSongs);

            int i = 0;
            for (MusicSong s : this.mMusicSongs) {
                // Each song gets a MusicCollection made from its album before the row is built.
                s.setAlbum(new MusicCollection(this.mCurrentAlbum));
                // The last argument is true for even rows (0, 2, 4…), alternating the row style.
                mPlaceHolderView.addView(new ItemAlbumSong(getActivity(), s, mOnClickOnSong, mOnClickOnSubscribe,  mOnClickOnDownloadSong, i % 2 == 0));
                i++;
            }
            mPlaceHolderView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Installs albums in the cover flow and selects one, then merges cached download flags and
     * song statuses into them and stores them as MusicManager's Music.
     */
    private void loadAlbums(ArrayList<MusicAlbum> albums) {
        this.mMusicAlbums = albums;

        if (this.mMusicAlbums != null && !this.mMusicAlbums.isEmpty()) {

            // Fresh adapters are built on every call, so the cover flow always reflects the passed
            // list.
            mAdapter = new MusicAlbumsCoverAdapter(this.mMusicAlbums);
            infiniteAdapter = InfiniteScrollAdapter.wrap(mAdapter);

            mCoverFlow.setAdapter(infiniteAdapter);
            mCoverFlow.setOrientation(DSVOrientation.HORIZONTAL);
            // Covers change in 150 ms and those off centre shrink to 80% of their size.
            mCoverFlow.setItemTransitionTimeMillis(150);

            mCoverFlow.setItemTransformer(new ScaleTransformer.Builder()
                    .setMinScale(.8f)
                    .build());


            // Without this, each reload would add another listener and selection would run several
            // times.
            if (mItemChangedListener != null) {
                mCoverFlow.removeItemChangedListener(mItemChangedListener);
            }
            mItemChangedListener = new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
                @Override
                public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                    if (isAlive()) {
                        // Maps the endless adapter position back to a dataset index; the range
                        // check skips positions that do not map into the list.
                        int positionInDataSet = infiniteAdapter.getRealPosition(adapterPosition);
                        if (positionInDataSet >= 0 && positionInDataSet < mMusicAlbums.size()) {
                            mCurrentAlbum = mMusicAlbums.get(positionInDataSet);
                            loadAlbumData();
                            updateSongs();
                        }
                    }
                }
            };
            mCoverFlow.addOnItemChangedListener(mItemChangedListener);

            // With an initial album passed in arguments, the coverflow is scrolled to that album
            // and it is selected; one not in the list leaves the selection to the coverflow.
            // Otherwise the first album is selected.
            if (mInitialAlbum == null && !this.mMusicAlbums.isEmpty()) {
                mCurrentAlbum = this.mMusicAlbums.get(0);
                loadAlbumData();
                updateSongs();
            } else if (mInitialAlbum != null) {
                // Matches by id and scrolls to the endless-adapter position nearest that dataset
                // index, then selects it without waiting for the change callback.
                for (int i = 0; i < this.mMusicAlbums.size(); i++) {
                    if (this.mMusicAlbums.get(i).getId().equals(mInitialAlbum.getId())) {
                        mCoverFlow.scrollToPosition(infiniteAdapter.getClosestPosition(i));
                        mCurrentAlbum = this.mMusicAlbums.get(i);
                        loadAlbumData();
                        updateSongs();
                        break;
                    }
                }
            }
        }

        // Uses the cached Music, or a new one when none is cached, to merge and store the albums.
        Music music = MusicManager.getInstance(getActivity()).getMusic();
        if (music == null) {
            music = new Music();
        }

        // For each shown album with a cached album of the same id, the downloaded flag and each
        // song's status are copied by song id. Example: cached song S downloaded, fresh S default
        // → fresh S becomes downloaded. Repeated entries of the same album object get the same
        // values again.
        if (music.getAlbums() != null) {
            for (MusicAlbum album : this.mMusicAlbums) {
                for (MusicAlbum dAlbum : music.getAlbums()) {
                    if (album.getId().equals(dAlbum.getId())) {
                        album.setDownload(dAlbum.isDownloaded());
                        for(MusicSong song : album.getSongs()) {
                            for(MusicSong dSong : dAlbum.getSongs()) {
                                if (song.getId().equals(dSong.getId())) {
                                    song.setStatus(dSong.getStatus());
                                }
                            }
                        }
                    }
                }
            }
        }

        // The fresh list replaces the cached albums, carrying the statuses just merged.
        music.setAlbums(this.mMusicAlbums);

        MusicManager.getInstance(getActivity()).setMusic(music);
    }

    @OnClick(R.id.music_albums_play_album)
    public void onClickOnPlay() {
        if (mMusicSongs != null && !mMusicSongs.isEmpty()) {
            List<MusicSong> songs = new ArrayList<>();
            for(MusicSong s : mMusicSongs) {
                if (!s.isPremium() || UserManager.getInstance(getActivity()).getUser().isPremium() || (s.isPremium() && s.getPreviewTime() > 0)) {
                    songs.add(s);
                }
            }

            if (!songs.isEmpty()) {
                ((MainActivity) getActivity()).playSongs(songs);
                AnalyticsManager.getInstance(getActivity()).trackPlayAlbum(this.mCurrentAlbum.getId(), this.mCurrentAlbum.getTitle());
            } else {
                startActivity(new Intent(getActivity(), SubscribeActivity.class));
            }
        }
    }

    /**
     * A subscription change can alter which rows are locked, so every row is redrawn.
     */
    @Subscribe
    public void onSubscriptionStatusChangedEvent(SubscriptionChangedEvent event) {
        try {
            if (isAlive()) {
                if (mPlaceHolderView != null && mPlaceHolderView.getAdapter() != null) {
                    mPlaceHolderView.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onPlayerStatusChanged(PlayerStatusChangedEvent event) {
        try {
            if (isAlive() && mPlaceHolderView != null && mPlaceHolderView.getAdapter() != null) {
                int i = 0;
                for (MusicSong s : mMusicSongs) {
                    if (event.getCurrentSongId() != null && event.getCurrentSongId().equals(s.getId())) {
                        mPlaceHolderView.getAdapter().notifyItemChanged(i);
                    }
                    if (event.getLastPlayedSongId() != null && event.getLastPlayedSongId().equals(s.getId())) {
                        mPlaceHolderView.getAdapter().notifyItemChanged(i);
                    }
                    i++;
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Redraws every song row so play state is current when the screen resumes.
     */
    private void updatePlayerStatus() {
        try {
            if (mPlaceHolderView != null && mPlaceHolderView.getAdapter() != null) {
                mPlaceHolderView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRefreshing(boolean refreshing) {
        // Enabled is switched together with the spinner, so the layout is only active while a
        // refresh is shown and pulling does nothing otherwise.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(refreshing);
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        try {
            updateAlbums();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDownloadAlbum() {
        // Reads the choice stored by the Wi-Fi check: true allows any network, otherwise Fetch
        // waits for Wi-Fi; this global setting also affects downloads already queued.
        boolean isMobileNetworkAllow = PreferencesUtils.getBooleanPrefrences(
                getActivity(),
                "useMobileNetwork",
                "MiMundoPreferences");
        fetch.setGlobalNetworkType(isMobileNetworkAllow ? NetworkType.ALL : NetworkType.WIFI_ONLY);

        List<MusicSong> songs = mCurrentAlbum.getSongs();
        List<Request> requests = new ArrayList<>();
        // One request per song not yet downloaded, saved at the song's file path, grouped under
        // the album id and carrying the title as an extra.
        for (MusicSong song : songs) {
            if (!song.isDownloaded()) {
                Request request = new Request(song.getUrl(), song.getFilePath(getActivity()));
                request.setGroupId(mCurrentAlbum.getId());

                Map<String, String> data = new HashMap<>();
                data.put("title", song.getTitle());
                Extras extras = new Extras(data);
                request.setExtras(extras);

                requests.add(request);
            }
        }

        // With nothing left to fetch the status reads downloaded; the empty list is still passed
        // to enqueue.
        if (requests.isEmpty()) {
            downloadAlbumStatus.setText(R.string.download_status_downloaded);
        } else {
            downloadAlbumStatus.setText(R.string.download_status_downloading);
        }

        // Once Fetch has accepted the requests, the application's background downloader is
        // started; the per-request results are not inspected.
        fetch.enqueue(requests, new Func<List<Pair<Request, com.tonyodev.fetch2.Error>>>() {
            @Override
            public void call(List<Pair<Request, com.tonyodev.fetch2.Error>> pairs) {
                ((MMApplication)getActivity().getApplication()).startBakcgroundDownloader();
            }
        });
    }

    private void startSongDownload(MusicSong song) {
        // Same network choice as for an album, applied globally before this song is queued.
        boolean isMobileNetworkAllow = PreferencesUtils.getBooleanPrefrences(
                getActivity(),
                "useMobileNetwork",
                "MiMundoPreferences");
        fetch.setGlobalNetworkType(isMobileNetworkAllow ? NetworkType.ALL : NetworkType.WIFI_ONLY);

        List<Request> requests = new ArrayList<>();
        // A song already downloaded or queued is skipped, so nothing is enqueued and the
        // background downloader is not started.
        if (!song.isDownloadedOrAddedToDownload()) {
            Request request = new Request(song.getUrl(), song.getFilePath(getActivity()));
            // Grouped under the current album's id, so deleting the album's downloads also removes
            // this song.
            request.setGroupId(mCurrentAlbum.getId());
            Map<String, String> data = new HashMap<>();
            data.put("title", song.getTitle());
            Extras extras = new Extras(data);
            request.setExtras(extras);
            requests.add(request);

            fetch.enqueue(requests, new Func<List<Pair<Request, com.tonyodev.fetch2.Error>>>() {
                @Override
                public void call(List<Pair<Request, com.tonyodev.fetch2.Error>> pairs) {
                    ((MMApplication)getActivity().getApplication()).startBakcgroundDownloader();
                }
            });
        }
    }

    /**
     * Copies each song status from MusicManager's cached albums onto the songs with the same ids
     * in mMusicAlbums, stopping at the first matching album and song, then redraws the list.
     */
    private void updateDownloadData() {
        Music music = MusicManager.getInstance(getActivity()).getMusic();
        if (music != null && music.getAlbums() != null && !music.getAlbums().isEmpty()) {
            for(MusicAlbum album : music.getAlbums()) {
                for(MusicAlbum currentAlbum : this.mMusicAlbums) {
                    if (album.getId().equals(currentAlbum.getId())) {
                        for(MusicSong song : album.getSongs()) {
                            for(MusicSong currentSong : currentAlbum.getSongs()) {
                                if (song.getId().equals(currentSong.getId())) {
                                    currentSong.setStatus(song.getStatus());
                                    break;
                                }
                            }
                        }
                        break;
                    }

                }
            }
        }

        // The list is refreshed even when no cached Music exists, so rows always re-read their
        // songs' state.
        this.mPlaceHolderView.refresh();
    }
}
