/*
 * Hosts the app's main screen: a drawer menu, one content container whose fragment is swapped as
 * the user navigates, and a sliding bottom panel that shows either a music player or a radio
 * player. onCreate commits the start fragment chosen by the app_id string resource, attaches both
 * player fragments and then routes any push-notification extras in the launching intent;
 * onNewIntent routes later intents the same way. Routing ends in handleRootToContent, which
 * fetches the item by id over the API and opens a detail fragment, the video viewer or the
 * subscription screen. fragmentStack tracks the top content screen so menu taps can skip reopening
 * the screen already shown, and onResume starts a home-video download for the current country
 * filter when the cached copy is missing or out of date.
 */
package com.dorraria.mimundo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.event.HomeVideoDownloadedEvent;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Album;
import com.dorraria.mimundo.model.ApplicationSettings;
import com.dorraria.mimundo.model.ContentType;
import com.dorraria.mimundo.model.Event;
import com.dorraria.mimundo.model.Home;
import com.dorraria.mimundo.model.Link;
import com.dorraria.mimundo.model.MusicAlbum;
import com.dorraria.mimundo.model.MusicSong;
import com.dorraria.mimundo.model.News;
import com.dorraria.mimundo.model.NotificationData;
import com.dorraria.mimundo.model.Story;
import com.dorraria.mimundo.model.UpdateConfigData;
import com.dorraria.mimundo.model.Video;
import com.dorraria.mimundo.model.live.Config;
import com.dorraria.mimundo.model.live.LiveData;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.HomeFragment;
import com.dorraria.mimundo.ui.fragment.MenuFragment;
import com.dorraria.mimundo.ui.fragment.ProfileFragment;
import com.dorraria.mimundo.ui.fragment.ProfileLMGPlayFragment;
import com.dorraria.mimundo.ui.fragment.WebViewBaseFragment;
import com.dorraria.mimundo.ui.fragment.WebViewFragment;
import com.dorraria.mimundo.ui.fragment.augmented_reality.AugmentedRealityFragment;
import com.dorraria.mimundo.ui.fragment.events.EventDetailFragment;
import com.dorraria.mimundo.ui.fragment.events.EventsFragment;
import com.dorraria.mimundo.ui.fragment.exclusive_content.ContentFragment;
import com.dorraria.mimundo.ui.fragment.exclusive_content.PhotosFragment;
import com.dorraria.mimundo.ui.fragment.exclusive_content.StoryDetailFragment;
import com.dorraria.mimundo.ui.fragment.fanclubs.FanClubsContainerFragment;
import com.dorraria.mimundo.ui.fragment.live.LiveFragment;
import com.dorraria.mimundo.ui.fragment.music.MusicAlbumsFragment;
import com.dorraria.mimundo.ui.fragment.music.MusicFragment;
import com.dorraria.mimundo.ui.fragment.music.PlayerFragment;
import com.dorraria.mimundo.ui.fragment.news.NewsDetailFragment;
import com.dorraria.mimundo.ui.fragment.news.NewsFragment;
import com.dorraria.mimundo.ui.fragment.radio.RadioPlayerFragment;
import com.dorraria.mimundo.ui.fragment.tv.TVGuideFragment;
import com.dorraria.mimundo.ui.fragment.wall.WallContainerFragment;
import com.sothree.slidinguppanel.ScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.RetryError;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;
import com.utilities.util.FileUtils;
import com.utilities.util.NetworkUtils;
import com.utilities.util.PreferencesUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the drawer menu's listener, so each menu entry arrives in one of the onClickOn
 * methods below. Most of them swap the content fragment through changeFragment.
 */
public class MainActivity extends BaseActivity implements MenuFragment.DrawerMenuListener {

    /**
     * Intent extra key under which an already built NotificationData is passed. handleNewIntent
     * routes it and then removes the key, so a redelivered intent does not open the content a
     * second time.
     */
    public static final String ARG_NOTIFICATION = "notification";
    /**
     * Its value equals the literal "from" extra that handleNewIntent reads for topic push
     * messages.
     */
    public static final String ARG_NOTIFICATION_FROM_BACKGROUND = "from";

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.main_sliding_panel)
    SlidingUpPanelLayout mSlidingPanel;
    /**
     * Hosts the music PlayerFragment. showPlayer and showRadioPlayer toggle this view and
     * radioContainer, so only one player is visible inside the sliding panel at a time.
     */
    @BindView(R.id.player_container)
    View playerContainer;
    @BindView(R.id.radio_container)
    View radioContainer;

    // Fragment stack
    protected Stack<Fragment> fragmentStack = new Stack<>();

    // Drawer
    protected ActionBarDrawerToggle mDrawerToggle;
    /**
     * Looked up by id in initUi rather than created here, because the layout declares it. This
     * activity registers itself as its listener there.
     */
    protected MenuFragment mDrawerMenuFragment;

    /**
     * Created in onCreate. The slide listener, playSongs and onClickOnRadio all null-check these
     * two player fragments before use.
     */
    private PlayerFragment mPlayerFragment;
    private RadioPlayerFragment mRadioPlayerFragment;

    /**
     * When false, the toolbar navigation icon acts as back instead of opening the drawer.
     * setMenuEnabled keeps this flag, the drawer indicator and the drawer lock mode in step.
     */
    private boolean mIsMenuEnabled = true;

    /**
     * Scroll view registered by the current content through setScrollableView.
     * NestedScrollableViewHelper reads it so the sliding panel can tell whether the inner content
     * can still scroll before a drag moves the panel itself.
     */
    private NestedScrollView mScrollableView = null;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Created lazily by the first download that passes the checks in downloadHomeVideo, reused
     * afterwards, and released in onDestroy.
     */
    private ThinDownloadManager downloadManager;
    /**
     * True from enqueueing a home video until its complete or failed callback runs. Together with
     * mDownloadingCountryId it stops onResume from restarting a download that is already running
     * for the same country.
     */
    private boolean mIsDownloadingVideo = false;
    /**
     * Country filter of the most recently enqueued download; stays null until the first download
     * starts.
     */
    private Integer mDownloadingCountryId = null;
    private int mDownloadingVideoRequestId = -1;

    /**
     * Decides which player the panel's slide offset drives: true for music, false for radio.
     * Starts true, so the music player is the default target.
     */
    private boolean mIsPlayingMusic = true;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content fragment goes in first, before the players and before the intent is read, so
        // fragmentStack already holds one entry when the menu callbacks call peek on it.
        loadInitialFragment();
        loadPlayerFragment();
        loadRadioPlayerFragment();

        AnalyticsManager.getInstance(this).loadUserProperties();
        // Routes a notification that launched the activity. Intents that arrive while it is
        // already running come through onNewIntent instead.
        handleNewIntent(getIntent());

        // Written only when a connection exists at creation, so the stored value is the most
        // recent creation time that had network access.
        if(NetworkUtils.isConnected(this)){
            PreferencesUtils.setLongPrefrences(this, "lastTimeEnteredWithConnection", System.currentTimeMillis(), "MiMundoPreferences");
        }
        // The start-up chain stores the ping period (config time_keep_alive) just before main opens.
        initKeepAlive();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume. A change of country filter, or of the home video URL stored in
        // the settings, therefore leads to a new download the next time the screen returns.
        downloadHomeVideo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android hands a new intent here instead of recreating the activity when it is already
        // running, so the same routing as in onCreate applies.
        handleNewIntent(intent);
    }


    /**
     * Reads push extras in two shapes: a raw message identified by its "from" topic, and a
     * NotificationData serialized under ARG_NOTIFICATION. Both are checked, and each key is
     * removed once handled.
     */
    private void handleNewIntent(Intent intent) {
        Bundle data = intent.getExtras();
        if (data != null) {
            // notification received while the app was in background
            if (data.containsKey("from") && data.getString("from").equals("/topics/global")) {

                String contentType = data.containsKey("type") ? data.getString("type") : "";
                String contentId = data.containsKey("id") ? data.getString("id") : "";

                ContentType matchedType = null;
                for (ContentType type : ContentType.values()) {
                    if (contentType.equals(type.getType())) {
                        matchedType = type;
                        break;
                    }
                }
                // A type with no match, including a missing one, falls back to ContentType.OTHER.
                // handleRootToContent has no case for OTHER, so for a logged-in user nothing
                // opens.
                handleRootToContent(new NotificationData(matchedType == null ? ContentType.OTHER : matchedType, contentId));
                intent.removeExtra("from"); // removing extra to make sure the same notification won't be handled again
            }
            else if (data.containsKey("from") && data.getString("from").equals("/topics/update_config")) {
                try {
                    String module = data.containsKey("module") ? data.getString("module") : "";
                    String status = data.containsKey("data") ? data.getString("data") : "";
                    // A missing data extra, invalid JSON or JSON without "active" all leave status
                    // as an empty string instead of aborting the update.
                    if (status != null) {
                        try {
                            JSONObject objData = new JSONObject(status);
                            status = objData.getString("active");
                        } catch (Exception ex) {
                            status = "";
                        }
                    } else {
                        status = "";
                    }

                    UpdateConfigData updateConfigData = new UpdateConfigData();
                    updateConfigData.setModule(module);
                    updateConfigData.setStatus(status);
                    // getModule is switched on as an enum, and only LIVE is acted on. For any
                    // other module the extra is still removed below and nothing else changes.
                    switch (updateConfigData.getModule()) {
                        case LIVE: {
                            // LiveData and Config are created when absent so the enabled flag can
                            // always be written, then the whole settings object is saved back
                            // through the manager.
                            ApplicationSettings applicationSettings = ApplicationSettingsManager
                                    .getInstance(getApplicationContext()).getApplicationSettings();

                            LiveData liveData = applicationSettings.getLiveData();
                            if (liveData == null) {
                                liveData = new LiveData();
                            }
                            Config config = liveData.getConfig();
                            if (config == null) {
                                config = new Config();
                            }
                            config.setEnabled(updateConfigData.isActive());
                            liveData.setConfig(config);
                            applicationSettings.setLiveData(liveData);

                            applicationSettings.setAnimateLive(updateConfigData.isActive()); // configuration for displaying the live animation

                            ApplicationSettingsManager
                                    .getInstance(getApplicationContext())
                                    .setApplicationSettings(applicationSettings);

                            // Opens the live screen, or the radio on builds with show_radio set,
                            // right after the new flag is stored, through the same routing used
                            // for content notifications.
                            handleRootToContent(new NotificationData(ContentType.LIVE, ""));

                        }
                        break;
                    }
                    intent.removeExtra("from"); // removing extra to make sure the same notification won't be handled again

                }
                catch (Exception ex) { }
            }
        }
        // Checked independently of the "from" branches above, so an intent carrying both forms is
        // routed twice, once for each.
        if (data != null && data.containsKey(ARG_NOTIFICATION)) {
            handleRootToContent((NotificationData) data.getSerializable(ARG_NOTIFICATION));
            intent.removeExtra(ARG_NOTIFICATION);
        }
    }

    /**
     * The start screen depends on the app_id string resource: "cablesat" and "lmgplay" open the TV
     * guide, "arjona" opens music, and any other value opens home. Each branch commits the same
     * way and pushes onto fragmentStack.
     */
    private void loadInitialFragment() {
        if (getString(R.string.app_id).equals("cablesat") ||
                getString(R.string.app_id).equals("lmgplay")) {
            TVGuideFragment tvGuideFragment = new TVGuideFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, tvGuideFragment);
            // With this entry on the back stack, onBackPressed sees a count of 1 on the start
            // screen and finishes the activity instead of popping to an empty container.
            transaction.addToBackStack(null);
            transaction.commit();
            fragmentStack.push(tvGuideFragment);
        } else if (getString(R.string.app_id).equals("arjona")) {
            MusicFragment musicFragment = new MusicFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, musicFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            fragmentStack.push(musicFragment);
        } else {
            HomeFragment homeFragment = new HomeFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, homeFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            fragmentStack.push(homeFragment);
        }
    }

    @Override
    protected void initUi() {
        // The toggle ties the toolbar's drawer icon to the drawer. Its open and closed callbacks
        // refresh the options menu and resync the icon state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Refresh display options (if necessary) after drawer is closed
                invalidateOptionsMenu();
                syncState();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Refresh display options (if necessary) after drawer is opened
                invalidateOptionsMenu();
                syncState();
            }
        };

        // Set drawerToggle
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // The menu fragment is part of the layout, so it is found by id instead of being committed
        // in a transaction.
        mDrawerMenuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.main_drawer_fragment);
        mDrawerMenuFragment.setDrawerMenuListener(this);

        // Replaces the toggle's default click handling so the icon can act as back while
        // setMenuEnabled(false) is in effect.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsMenuEnabled) {
                    openMenu();
                } else {
                    onBackPressed();
                }
            }
        });

        // Replaces the panel's own scroll detection with the helper below, which knows about the
        // scroll view registered in mScrollableView.
        mSlidingPanel.setScrollableViewHelper( new NestedScrollableViewHelper());

        mSlidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Only the player currently shown receives the slide offset; the other one is held
                // at 0 so it stays hidden while the panel moves.
                if (mIsPlayingMusic) {
                    if (mPlayerFragment != null) {
                        mPlayerFragment.setVisibilityPercentage(slideOffset);
                    }
                    if (mRadioPlayerFragment != null) {
                        mRadioPlayerFragment.setVisibilityPercentage(0.f);
                    }
                } else {
                    if (mPlayerFragment != null) {
                        mPlayerFragment.setVisibilityPercentage(0.f);
                    }
                    if (mRadioPlayerFragment != null) {
                        mRadioPlayerFragment.setVisibilityPercentage(slideOffset);
                    }
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }
        });
    }

    /**
     * Tells the sliding panel how far the inner content is scrolled, so a drag moves the panel
     * only once that content has reached its edge.
     */
    public class NestedScrollableViewHelper extends ScrollableViewHelper {
        @Override
        public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
            if (mScrollableView != null && mScrollableView instanceof NestedScrollView) {
                // Sliding up, it reports the distance already scrolled from the top; sliding down,
                // it reports the distance still left before the bottom of the content.
                if (isSlidingUp) {
                    return mScrollableView.getScrollY();
                } else {
                    NestedScrollView nsv = mScrollableView;
                    View contentView = nsv.getChildAt(0);
                    // Example: child bottom 1500, view height 600 and scrollY 700 give 1500 - (600
                    // + 700) = 200 pixels still below the visible area.
                    return (contentView.getBottom() - (nsv.getHeight() + nsv.getScrollY()));
                }
            } else {
                // Without a registered NestedScrollView, the panel's own vertical scroll offset is
                // reported instead.
                return mSlidingPanel.getScrollY();
            }
        }
    }

    /**
     * The music player goes into player_container without a back stack entry, so back never
     * removes it.
     */
    private void loadPlayerFragment() {
        // Create new fragment transaction
        mPlayerFragment = new PlayerFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.player_container, mPlayerFragment);
        transaction.commit();
    }

    /**
     * The radio player is committed the same way into its own container, also without a back stack
     * entry.
     */
    private void loadRadioPlayerFragment() {
        // Create new fragment transaction
        mRadioPlayerFragment = new RadioPlayerFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.radio_container, mRadioPlayerFragment);
        transaction.commit();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the drawer icon adjusts to the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);

        // Landscape hides the toolbar container, and any other orientation shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mToolbarContainer.setVisibility(View.GONE);
        } else {
            mToolbarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two modes. animFromRight slides the new fragment in and adds a back stack entry, leaving
     * fragmentStack unchanged. Otherwise it fades in, replaces without a back stack entry, and
     * swaps the top of fragmentStack so it names the new screen. In both modes the drawer is
     * closed afterwards.
     */
    public void changeFragment(Fragment fragment, boolean animFromRight) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animFromRight) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.fragment_container, fragment);
            // The back stack entry lets back return to the previous screen with the reverse slide
            // animations.
            transaction.addToBackStack(null);
        } else {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            transaction.replace(R.id.fragment_container, fragment);
            // Pop then push keeps fragmentStack at the same depth. pop throws EmptyStackException
            // on an empty stack, so a start fragment must already have been pushed.
            fragmentStack.pop();
            fragmentStack.push(fragment);
        }
        transaction.commit();
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    public void openMenu() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    public void closeMenu() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onClickOnHome() {
        // Each of these menu callbacks checks the top of fragmentStack and does nothing when that
        // screen is already showing; otherwise it fades the new screen in without adding to the
        // back stack.
        if (!(fragmentStack.peek() instanceof HomeFragment)) {
            changeFragment(new HomeFragment(), false);
        }
    }

    @Override
    public void onClickOnNews() {
        if (!(fragmentStack.peek() instanceof NewsFragment)) {
            changeFragment(new NewsFragment(), false);
        }
    }

    @Override
    public void onClickOnEvents() {
        if (!(fragmentStack.peek() instanceof EventsFragment)) {
            changeFragment(new EventsFragment(), false);
        }
    }

    @Override
    public void onClickOnWall() {
        if (!(fragmentStack.peek() instanceof WallContainerFragment)) {
            changeFragment(new WallContainerFragment(), false);
        }
    }

    @Override
    public void onClickOnFanClubs() {
        if (!(fragmentStack.peek() instanceof FanClubsContainerFragment)) {
            changeFragment(new FanClubsContainerFragment(), false);
        }
    }

    @Override
    public void onClickOnAugmentedReality() {
        if (!(fragmentStack.peek() instanceof AugmentedRealityFragment)) {
            changeFragment(new AugmentedRealityFragment(), false);
        }
    }

    @Override
    public void onClickOnContent() {
        if (!(fragmentStack.peek() instanceof ContentFragment)) {
            changeFragment(new ContentFragment(), false);
        }
    }

    @Override
    public void onClickOnWebview(Link link) {
        // Premium links send non-premium users to the subscription screen. Unlike the other
        // entries there is no top-of-stack check, so tapping a link always opens a fresh web view.
        if (link.isPremium() && !UserManager.getInstance(this).isPremium()) {
            startActivity(new Intent(this, SubscribeActivity.class));
        } else {
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("link", link);
            webViewFragment.setArguments(bundle);

            changeFragment(webViewFragment, false);
        }
    }

    @Override
    public void onClickOnMusic() {
        if (!(fragmentStack.peek() instanceof MusicFragment)) {
            changeFragment(new MusicFragment(), false);
        }
    }

    @Override
    public void onClickOnRadio() {
        // Stop music if playing.
        MMApplication.stopAndClosePlayer();

        // After a half-second delay the radio player is shown, the panel is expanded and the
        // drawer is closed. Playback starts only if the radio is not already playing, so a second
        // tap does not restart it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRadioPlayer();
                mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                closeMenu();

                if (mRadioPlayerFragment != null && !MMApplication.isPlayingRadio()) {
                    mRadioPlayerFragment.playRadio();
                }
            }
        }, 500);
    }

    @Override
    public void onClickOnProfile() {
        // The "lmgplay" app_id gets its own profile fragment; both variants receive the current
        // user under the "user" argument. The profile always reopens, since there is no
        // top-of-stack check.
        if (getString(R.string.app_id).equals("lmgplay")) {
            ProfileLMGPlayFragment profileFragment = new ProfileLMGPlayFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", UserManager.getInstance(this).getUser());
            profileFragment.setArguments(bundle);

            changeFragment(profileFragment, false);
        } else {
            ProfileFragment profileFragment = new ProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", UserManager.getInstance(this).getUser());
            profileFragment.setArguments(bundle);

            changeFragment(profileFragment, false);
        }
    }

    @Override
    public void onClickOnLive() {
        if (!(fragmentStack.peek() instanceof LiveFragment)) {
            changeFragment(new LiveFragment(), false);
        }
    }

    @Override
    public void onClickOnTVGuide() {
        if (!(fragmentStack.peek() instanceof TVGuideFragment)) {
            changeFragment(new TVGuideFragment(), false);
        }
    }

    /**
     * Locking the drawer closed also blocks swipe-open. Hiding the indicator pairs with the
     * navigation click handler in initUi, so the icon then acts as back.
     */
    public void setMenuEnabled(boolean enabled) {
        mIsMenuEnabled = enabled;

        mDrawerToggle.setDrawerIndicatorEnabled(enabled);
        if (enabled) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onBackPressed() {
        // A web view fragment in the content container gets the first chance to consume back by
        // moving through its own page history.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null && fragment instanceof WebViewBaseFragment) {
            boolean usedBack = ((WebViewBaseFragment) fragment).goBack();
            if (usedBack) {
                return;
            }
        }

        // The start fragment's entry is never popped: with only one entry left, back finishes the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to whichever fragment currently occupies the content container, if
        // any.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by content that hosts a NestedScrollView. Passing null sends the helper back to the
     * panel's own scroll offset.
     */
    public void setScrollableView(NestedScrollView scrollableView) {
        mScrollableView = scrollableView;
    }

    public void playSongs(List<MusicSong> songs) {
        // Starts playback from the first song in the list.
        playSongs(songs, 0);
    }

    public void playSongs(List<MusicSong> songs, int position) {
        // The call is ignored if the player fragment has not been created yet.
        if (mPlayerFragment != null) {
            mPlayerFragment.playSongs(songs, position);
        }
    }

    public void hidePlayer() {
        if (mSlidingPanel != null) {
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    public void setPlayerCollapsed() {
        if (mSlidingPanel != null) {
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    public void setPlayerExpanded() {
        if (mSlidingPanel != null) {
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Switches the panel to music: sets the flag read by the slide listener, shows the music
     * container, hides the radio one as INVISIBLE so it keeps its layout space, and collapses the
     * panel.
     */
    public void showPlayer() {
        if (mSlidingPanel != null) {
            mIsPlayingMusic = true;
            playerContainer.setVisibility(View.VISIBLE);
            radioContainer.setVisibility(View.INVISIBLE);
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    public void showRadioPlayer() {
        if (mSlidingPanel != null) {
            // Mirror of showPlayer for the radio. The flag set to false makes the slide listener
            // drive the radio player instead.
            mIsPlayingMusic = false;
            radioContainer.setVisibility(View.VISIBLE);
            playerContainer.setVisibility(View.INVISIBLE);
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * A logged-out user causes the activity to finish instead of opening anything. Id-based types
     * call the API with the access token and, on success, open the item only while the activity is
     * not finishing; premium albums, videos and stories send non-premium users to the subscription
     * screen. API failures are ignored.
     */
    private void handleRootToContent(NotificationData data) {
        try {
            if (!UserManager.getInstance(this).isLogged()) {
                finish();
                return;
            }

            ContentType type = data.getContentType();
            switch (type) {
                case EVENT:
                    // parseInt on an empty or non-numeric id throws NumberFormatException. The
                    // outer catch prints it, so nothing opens.
                    ApiClient.getServiceClient(this).getEventById(UserManager.getInstance(this).getAccessToken(),
                            Integer.parseInt(data.getContentId()), new Callback<Event>() {
                                @Override
                                public void success(Event event, Response response) {
                                    // The response arrives later, so the isFinishing check avoids
                                    // starting fragment transactions once the activity is closing.
                                    if (event != null && !isFinishing()) {
                                        AnalyticsManager.getInstance(MainActivity.this).trackViewItem(event.getId(), event.getTitle(), getString(R.string.analytics_content_type_event));

                                        Fragment f = new EventDetailFragment();
                                        Bundle b = new Bundle();
                                        b.putSerializable("event", event);
                                        f.setArguments(b);
                                        changeFragment(f, true);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                }
                            });
                    break;
                case ALBUM:
                    ApiClient.getServiceClient(this).getAlbumById(UserManager.getInstance(this).getAccessToken(),
                            Integer.parseInt(data.getContentId()), new Callback<Album>() {
                                @Override
                                public void success(Album album, Response response) {
                                    if (album != null && !isFinishing()) {
                                        if (album.isPremium() && !UserManager.getInstance(MainActivity.this).isPremium()) {
                                            startActivity(new Intent(MainActivity.this, SubscribeActivity.class));
                                        } else {
                                            PhotosFragment f = new PhotosFragment();
                                            Bundle b = new Bundle();
                                            b.putSerializable("album", album);
                                            f.setArguments(b);
                                            changeFragment(f, true);
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                }
                            });
                    break;
                case NEWS:
                    ApiClient.getServiceClient(this).getNewsById(UserManager.getInstance(this).getAccessToken(),
                            Integer.parseInt(data.getContentId()), new Callback<News>() {
                                @Override
                                public void success(News news, Response response) {
                                    if (news != null && !isFinishing()) {
                                        AnalyticsManager.getInstance(MainActivity.this).trackViewItem(news.getId(), news.getTitle(), getString(R.string.analytics_content_type_news));

                                        Fragment f = new NewsDetailFragment();
                                        Bundle b = new Bundle();
                                        b.putSerializable("news", news);
                                        f.setArguments(b);
                                        changeFragment(f, true);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                }
                            });
                    break;
                case VIDEO:
                    ApiClient.getServiceClient(this).getVideoById(UserManager.getInstance(this).getAccessToken(),
                            Integer.parseInt(data.getContentId()), new Callback<Video>() {
                                @Override
                                public void success(Video video, Response response) {
                                    if (video != null && !isFinishing()) {
                                        if (video.isPremium() && !UserManager.getInstance(MainActivity.this).isPremium()) {
                                            startActivity(new Intent(MainActivity.this, SubscribeActivity.class));
                                        } else {
                                            // Videos open in a separate activity rather than in
                                            // the content container.
                                            Intent intent = new Intent(MainActivity.this, VideoViewerActivity.class);
                                            intent.putExtra("video", video);
                                            startActivity(intent);
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                }
                            });
                    break;
                case MUSIC_ALBUM:
                    ApiClient.getServiceClient(this).getMusicAlbumById(UserManager.getInstance(this).getAccessToken(),
                            Integer.parseInt(data.getContentId()), new Callback<MusicAlbum>() {
                                @Override
                                public void success(MusicAlbum musicAlbum, Response response) {
                                    if (musicAlbum != null && !isFinishing()) {
                                        Fragment f = new MusicAlbumsFragment();
                                        Bundle b = new Bundle();
                                        b.putSerializable("album", musicAlbum);
                                        f.setArguments(b);
                                        changeFragment(f, true);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                }
                            });
                    break;
                case LIVE: {
                    // With show_radio false the live screen opens in the content container;
                    // otherwise the radio player is shown instead.
                    if (!getResources().getBoolean(R.bool.show_radio)) {
                        changeFragment(new LiveFragment(), true);
                    } else {
                        onClickOnRadio();
                    }
                }
                break;
                case STORY:
                    ApiClient.getServiceClient(this).getStoryById(UserManager.getInstance(this).getAccessToken(),
                            Integer.parseInt(data.getContentId()), new Callback<Story>() {
                                @Override
                                public void success(Story story, Response response) {
                                    if (story != null && !isFinishing()) {
                                        if (story.isPremium() && !UserManager.getInstance(MainActivity.this).isPremium()) {
                                            startActivity(new Intent(MainActivity.this, SubscribeActivity.class));
                                        } else {
                                            AnalyticsManager.getInstance(MainActivity.this).trackViewItem(story.getId(), story.getTitle(), getString(R.string.analytics_content_type_song));

                                            Fragment f = new StoryDetailFragment();
                                            Bundle b = new Bundle();
                                            b.putSerializable("story", story);
                                            f.setArguments(b);
                                            changeFragment(f, true);
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                }
                            });
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * It will download the video from home given the actual country of the user.
     * The downloaded video will be available from File
     */
    public void downloadHomeVideo() {
        Home homeData = ApplicationSettingsManager.
                getInstance(this).getApplicationSettings().getHome();
        HashMap<Integer, Video> downloadedVideo = ApplicationSettingsManager.
                getInstance(this).getApplicationSettings().getLastVideosDownloadeded();
        // A null country filter is treated as country 0, so the cache map is always looked up with
        // an integer key.
        final Integer countryID = ApplicationSettingsManager.
                getInstance(this).getCountryFilter() != null ? ApplicationSettingsManager.
                getInstance(this).getCountryFilter() : 0;
        // Only a download already running for this same country blocks a new one; a different
        // country always may start.
        boolean isDownloadingSameCountryVideo = mDownloadingCountryId != null && countryID.equals(mDownloadingCountryId);

        // Proceeds when no same-country download is running, the home video has a non-empty URL,
        // and the cache has no entry for this country or one whose URL differs. Example: cache
        // holds country 3 with URL A and home now lists URL B, so a download starts; with URL A
        // again, nothing happens.
        if ((!isDownloadingSameCountryVideo || !mIsDownloadingVideo) && (homeData != null && homeData.getVideo() != null
                && homeData.getVideo().getUrl() != null &&
                !homeData.getVideo().getUrl().isEmpty()) && (downloadedVideo == null
                || (downloadedVideo != null && downloadedVideo.get(countryID) == null)
                || (downloadedVideo != null && downloadedVideo.get(countryID) != null
                && !downloadedVideo.get(countryID).getUrl().equals(homeData.getVideo().getUrl()))
        )) {

            // Starting a download cancels any earlier queued ones, so only the latest country's
            // request can complete.
            mDownloadingCountryId = countryID;
            if (downloadManager == null) {
                downloadManager = new ThinDownloadManager();
            } else {
                downloadManager.cancelAll();
            }

            final Uri downloadUri = Uri.parse(homeData.getVideo().getUrl());
            // Destination path is built from the home data's internal file name for this country.
            Uri destinationUri = Uri.parse(FileUtils.getOutputMediaFile(this,
                    homeData.getInternalFileName(countryID)).getAbsolutePath());
            // Captured for the callback. At completion this map from before the download is
            // updated and saved, not one re-read from the settings.
            final HashMap<Integer, Video> lastVideosDownloaded = downloadedVideo;
            // Fixed policy: a 5000 ms timeout and a count of 5 returned on every call, after which
            // retry gives up. A multiplier of 1.0 keeps the timeout from growing between attempts.
            RetryPolicy retryPolicy = new RetryPolicy() {
                // Counts retry calls on this request only. The sixth call pushes attempts to 6,
                // which exceeds 5, and throws RetryError.
                private int attempts = 0;

                @Override
                public int getCurrentTimeout() {
                    return 5000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 5;
                }

                @Override
                public float getBackOffMultiplier() {
                    return 1.0f;
                }

                @Override
                public void retry() throws RetryError {
                    attempts++;
                    if (attempts > getCurrentRetryCount()) {
                        throw new RetryError();
                    }
                }
            };
            DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                    .setRetryPolicy(retryPolicy)
                    .setDestinationURI(destinationUri)
                    .setPriority(DownloadRequest.Priority.HIGH)
                    .setStatusListener(new DownloadStatusListenerV1() {
                        @Override
                        public void onDownloadComplete(DownloadRequest downloadRequest) {
                            // delete the existing file

                            if (lastVideosDownloaded != null && lastVideosDownloaded.get(countryID) != null) {
                                File countryFile = FileUtils.getInternalMediaFilePath(MainActivity.this, lastVideosDownloaded.get(countryID).getInternalFileName(countryID));
                                if (countryFile != null && FileUtils.exists(countryFile.getAbsolutePath()))
                                    FileUtils.delete(countryFile.getAbsoluteFile());
                            }

                            ApplicationSettings applicationSettings = ApplicationSettingsManager
                                    .getInstance(MainActivity.this).getApplicationSettings();

                            HashMap<Integer, Video> lastVideosDownloadeded = lastVideosDownloaded;
                            if (lastVideosDownloadeded == null) {
                                lastVideosDownloadeded = new HashMap<>();
                            }

                            // The cache entry stores the whole Video, so its URL is what the next
                            // downloadHomeVideo call compares against.
                            lastVideosDownloadeded.put(countryID, homeData.getVideo());
                            applicationSettings.setLastVideosDownloadeded(lastVideosDownloadeded);

                            // update the application settings with the new data
                            ApplicationSettingsManager
                                    .getInstance(MainActivity.this).setApplicationSettings(applicationSettings);

                            mIsDownloadingVideo = false;
                            // Posted on the bus so subscribers learn that a new home video file is
                            // ready.
                            BusManager.getInstance().post(new HomeVideoDownloadedEvent());
                        }

                        @Override
                        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                            // Only the flag is reset and the cache is left untouched, so the next
                            // onResume tries the download again.
                            mIsDownloadingVideo = false;
                        }

                        @Override
                        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

                        }
                    });
            //start downloading
            mIsDownloadingVideo = true;
            mDownloadingVideoRequestId = downloadManager.add(downloadRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelKeepAliveTimer();

        if (downloadManager != null) {
            // The manager exists only if a download was ever started, hence the null check.
            downloadManager.release();
        }
        // Cleared together with releasing the manager so no download is reported as running
        // afterwards.
        mIsDownloadingVideo = false;
    }
}
