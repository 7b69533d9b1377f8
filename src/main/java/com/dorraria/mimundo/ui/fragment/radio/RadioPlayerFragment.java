/*
 * Drives a radio player panel that has both a minimized bar and an expanded header, and keeps
 * their play/pause icons and streaming progress bars in step with the app's radio playback
 * service. Service state reaches the fragment in two ways. One is a broadcast receiver, live from
 * onStart to onStop, whose stream error and state change messages call updateButtons on the UI
 * thread. The other is direct queries to the MMApplication object in onResume and in the click
 * handlers. setVisibilityPercentage takes a fraction of how far the panel is expanded and
 * cross-fades the two containers, while play/pause clicks swap the icons at once and toggle
 * playback off the UI thread.
 */
package com.dorraria.mimundo.ui.fragment.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.model.Radio;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;

public class RadioPlayerFragment extends BaseFragment {
    public interface NowPlayingActivityListener {
        void onNowPlayingActivityReady();
    }

    @BindView(R.id.player_header_container)
    View mHeaderContainer;

    private MMApplication mApp;
    private NowPlayingActivityListener mNowPlayingActivityListener;

    /**
     * Expansion fraction passed to the first setVisibilityPercentage call, used from then on as
     * the collapsed position; null until that first call.
     */
    private Float mInitVisibility = null;
    /**
     * Set while the panel is past the 0.1 threshold, so the fullscreen analytics screen is tracked
     * once per expansion rather than on every intermediate percentage.
     */
    private boolean mIsFullscreenMode = false;

    @BindView(R.id.minimized_player_btn_play_pause_icon)
    ImageView mBtnMinimizedPlayPause;

    @BindView(R.id.player_btn_play_pause)
    ImageView mBtnPlayPause;

    @BindView(R.id.player_minimized_player_container)
    View mMinimizedPlayerContainer;

    @BindView(R.id.player_divider)
    View mPlayerDivider;

    @BindView(R.id.player_radio_name)
    TextView mTitle;

    @BindView(R.id.minimized_player_radio_name)
    TextView mMinimizedTitle;

    @BindView(R.id.player_song_cover)
    ImageView mSongCover;

    @BindView(R.id.player_progress)
    ProgressBar mStreamingProgressBar;

    @BindView(R.id.minimized_player_progress)
    ProgressBar mMinimizedStreamingProgressBar;

    private Handler mHandler = new Handler();


    // Reacts to stream errors and state changes broadcast by the radio service
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the broadcast extras to carry a "result" string; both branches post to
            // runOnUiThread because updateButtons changes views.
            Bundle bundle = intent.getExtras();
            if(bundle.getString("result").equals("stream_error")){
                final String error = getResources().getString(R.string.error_radio);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        updateButtons();
                    }

                });
            } else if (bundle.getString("result").equals("stream_state_change")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateButtons();
                    }
                });

            }
        }
    };

    private Radio radio;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_radio_player, container, false);
        // Binding has to come before initUi and loadCurrentPlayerStatus, which both touch the
        // bound views.
        ButterKnife.bind(this, fragmentView);

        // The application object holds the radio service and the playback kickstarter that the
        // rest of this class relies on.
        mApp = (MMApplication) getActivity().getApplicationContext();
        // Makes the hardware volume keys adjust the music stream, the same stream that
        // initPlayback passes to the service.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        initUi();
        loadCurrentPlayerStatus();

        return fragmentView;
    }

    private void initUi(){
        mBtnMinimizedPlayPause.setHapticFeedbackEnabled(true);
        mBtnPlayPause.setHapticFeedbackEnabled(true);
        // SRC_IN tints only the drawable's opaque pixels, so the progress shape keeps its outline
        // in the new colour.
        mStreamingProgressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.player_progress_background), PorterDuff.Mode.SRC_IN);
        // Bars start GONE; hideStreamingBar later uses INVISIBLE, so once shown they keep their
        // layout space.
        mStreamingProgressBar.setVisibility(View.GONE);
        mMinimizedStreamingProgressBar.setVisibility(View.GONE);
    }

    private void initPlayback() {
        // Starts the playback service for the radio that MMApplication.getRadio returns, on the
        // music stream.
        mApp.getRadioPlaybackKickstarter().initPlaybackService(getActivity(), MMApplication.getRadio(getActivity()), true, AudioManager.STREAM_MUSIC);
    }



    /**
     * While connecting or buffering, both buttons are disabled and dimmed to 70% so a tap cannot
     * toggle playback mid-connect; exceptions are swallowed, so a call after the views are unbound
     * does nothing.
     */
    private void showStreamingBar(){
        try {
            mBtnPlayPause.setEnabled(false);
            mBtnMinimizedPlayPause.setEnabled(false);
            mBtnPlayPause.setAlpha(0.7f);
            mBtnMinimizedPlayPause.setAlpha(0.7f);
            mStreamingProgressBar.setVisibility(View.VISIBLE);
            mMinimizedStreamingProgressBar.setVisibility(View.VISIBLE);
        } catch(Exception e){}
    }

    /**
     * Restores both buttons to enabled and full opacity and hides the bars.
     */
    private void hideStreamingBar(){
        try {
            mBtnPlayPause.setEnabled(true);
            mBtnMinimizedPlayPause.setEnabled(true);
            mBtnPlayPause.setAlpha(1f);
            mBtnMinimizedPlayPause.setAlpha(1f);
            mStreamingProgressBar.setVisibility(View.INVISIBLE);
            mMinimizedStreamingProgressBar.setVisibility(View.INVISIBLE);
        } catch(Exception e){}
    }

    /**
     * Only when the service is running and actually playing does this set the titles and ask
     * MainActivity to show the player, so a fragment recreated during playback comes up visible.
     */
    private void loadCurrentPlayerStatus() {
        if(mApp.isRadioServiceRunning() && mApp.getRadioService().isPlayingRadio()){
            loadRadioData(radio);
            ((MainActivity)getActivity()).showRadioPlayer();
        }
    }

    /**
     * Refreshes titles and buttons only if the radio service is running; otherwise it does
     * nothing.
     */
    private void updatePlayerStatus() {
        if(mApp.isRadioServiceRunning()){
            loadRadioData(radio);
            updateButtons();
        }
    }

    /**
     * Maps the stored state string to views: connecting or buffering shows the progress bars;
     * error, stopped and playing hide them and set the icon from the service without animation;
     * closed also hides the player. A null or unknown state leaves the views as they are.
     */
    public void updateButtons(){
        try{
            String state = MMApplication.getRadioPlayerState();
            if(state != null) {
                if(state.equals("radio_state_connecting") ||
                        state.equals("radio_state_buffering")){
                    showStreamingBar();
                } else if(state.equals("radio_state_error")){
                    hideStreamingBar();
                    setPlayPauseButton(false);
                } else if(state.equals("radio_state_stopped")){
                    hideStreamingBar();
                    setPlayPauseButton(false);
                } else if(state.equals("radio_state_playing")){
                    hideStreamingBar();
                    setPlayPauseButton(false);
                } else if(state.equals("radio_state_closed")){
                    hideStreamingBar();
                    setPlayPauseButton(false);
                    ((MainActivity) getActivity()).hidePlayer();
                }
            }
        } catch (Exception e){}
    }


    /**
     * The first value seen becomes the collapsed baseline. With a baseline of 0, the value 0.05
     * falls in the middle branch and gives the minimized bar alpha 1 - 0.5 = 0.5, and 0.1 gives
     * alpha 0. The value 0.4 takes the last branch: header alpha 0.4, minimized bar hidden.
     */
    public void setVisibilityPercentage(float percentage){
        try {
            if (mInitVisibility == null)
                mInitVisibility = percentage;

            // Exact float comparison, so only a value identical to the baseline takes this branch.
            if (percentage == mInitVisibility) {
                mIsFullscreenMode = false;
                mHeaderContainer.setAlpha(0f);
                mMinimizedPlayerContainer.setAlpha(1f);
                // bringToFront puts the visible container on top so it, not the faded one,
                // receives touches.
                mMinimizedPlayerContainer.bringToFront();

            } else if (percentage <= 0.1) {
                mIsFullscreenMode = false;
                mHeaderContainer.setAlpha(0f);
                mMinimizedPlayerContainer.setAlpha(Math.max(0, 1f - (10 * percentage)));
                mMinimizedPlayerContainer.bringToFront();

            } else {

                // Tracks the screen only on the transition into fullscreen, not on every later
                // call while expanded.
                if (!mIsFullscreenMode) {
                    AnalyticsManager analyticsManager = AnalyticsManager.getInstance(getActivity());
                    analyticsManager.trackScreen(getString(R.string.analytics_screen_name_player_fullscreen));
                }

                mIsFullscreenMode = true;
                mHeaderContainer.setAlpha(percentage);
                mMinimizedPlayerContainer.setAlpha(0f);
                mHeaderContainer.bringToFront();

            }

            // The divider is hidden only at exactly 1, fully expanded; the getVisibility checks
            // skip redundant setVisibility calls during a drag.
            if (percentage == 1 && mPlayerDivider.getVisibility() != View.INVISIBLE)
                mPlayerDivider.setVisibility(View.INVISIBLE);
            else if (percentage != 1 && mPlayerDivider.getVisibility() != View.VISIBLE)
                mPlayerDivider.setVisibility(View.VISIBLE);



        }catch(Exception e){}
    }

    /**
     * Bound to both play/pause views and ignored while the service is not running. The icons are
     * swapped from the current isPlayingRadio value before the toggle runs, so they change at
     * once; updateButtons may later reset them from the reported state.
     */
    @OnClick({R.id.player_btn_play_pause, R.id.minimized_player_btn_play_pause})
    public void onClickOnMinimizedPlayPause(View v) {
        if (mApp.isRadioServiceRunning()) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

            if (mApp.getRadioService().isPlayingRadio()) {
                animatePauseToPlay(mBtnPlayPause, true);
                animatePauseToPlay(mBtnMinimizedPlayPause, true);

            } else {
                animatePlayToPause(mBtnPlayPause, true);
                animatePlayToPause(mBtnMinimizedPlayPause, true);
            }

            // togglePlaybackState runs on a background thread; the checks are repeated there
            // because the service may stop between the click and the task running.
            AsyncTask<Void, Void, Void> togglePlaybackTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    if(mApp != null && mApp.isRadioServiceRunning() && mApp.getRadioService() != null){
                        mApp.getRadioService().togglePlaybackState();
                    }

                    return null;
                }
            };

            togglePlaybackTask.execute();
        }
    }

    @OnClick({R.id.player_btn_close, R.id.minimized_player_btn_close})
    public void onClickOnClosePlayer() {
        // Stops the service first, then asks MainActivity to hide the panel; nothing happens when
        // the service is not running.
        if (mApp.isRadioServiceRunning()) {
            mApp.getRadioService().stopAndClosePlayback();
            ((MainActivity) getActivity()).hidePlayer();
        }
    }

    @OnClick(R.id.player_full_container)
    public void onClickOnFullPlayerContainer() {

    }

    /**
     * Sets both titles to the app name; the radio argument is not read.
     */
    private void loadRadioData(Radio radio) {
        try {
            mTitle.setText(getString(R.string.app_name));
            mMinimizedTitle.setText(getString(R.string.app_name));
        } catch (Exception e) {
            //Ignored
        }

    }

    /**
     * Chooses the icon from the service's live isPlayingRadio, not from the state string: playing
     * shows the pause icon, otherwise the play icon.
     */
    private void setPlayPauseButton(boolean animate){
        try {
            if (mApp.isRadioServiceRunning()) {
                if(mApp.getRadioService().isPlayingRadio()){
                    animatePlayToPause(mBtnPlayPause, animate);
                    animatePlayToPause(mBtnMinimizedPlayPause, animate);
                } else {
                    animatePauseToPlay(mBtnPlayPause, animate);
                    animatePauseToPlay(mBtnMinimizedPlayPause, animate);
                }
            }
        } catch(Exception e){
            //Ignore
        }
    }


    /**
     * Two 150 ms steps: scale to 0 around the centre, swap to the pause drawable, then scale back
     * to 1, about 300 ms in all. This only happens when animate is true and the SDK is above
     * KitKat; otherwise the drawable is swapped at once.
     */
    private void animatePlayToPause(final ImageView button, boolean animate) {
        if(button == null) return;
        if (animate && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

            // The pivot is half the current width and height, read now; an unmeasured button of
            // size 0 pivots from its corner.
            final ScaleAnimation scaleIn = new ScaleAnimation(0f, 1f, 0f, 1f, button.getWidth()/2, button.getHeight()/2);
            scaleIn.setDuration(150);
            scaleIn.setInterpolator(new DecelerateInterpolator());

            ScaleAnimation scaleOut = new ScaleAnimation(1f, 0f, 1f, 0f, button.getWidth()/2, button.getHeight()/2);
            scaleOut.setDuration(150);
            scaleOut.setInterpolator(new AccelerateInterpolator());
            scaleOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(button != null) {
                        button.setImageResource(R.drawable.ic_player_pause);
                        button.setPadding(0, 0, 0, 0);
                        // scaleIn starts only after scaleOut ends, so the new drawable appears
                        // while the button is at zero size.
                        button.startAnimation(scaleIn);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            scaleIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(button != null) {
                        // Resets view scale to 1 once the scale-in finishes.
                        button.setScaleX(1f);
                        button.setScaleY(1f);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            button.startAnimation(scaleOut);


        } else if(button != null) {
            button.setImageResource(R.drawable.ic_player_pause);
            button.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Mirror of animatePlayToPause, ending on the play drawable instead of the pause drawable.
     */
    private void animatePauseToPlay(final ImageView button, boolean animate) {
        if(button == null) return;

        if (animate && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

            final ScaleAnimation scaleIn = new ScaleAnimation(0f, 1f, 0f, 1f, button.getWidth()/2, button.getHeight()/2);
            scaleIn.setDuration(150);
            scaleIn.setInterpolator(new DecelerateInterpolator());

            ScaleAnimation scaleOut = new ScaleAnimation(1f, 0f, 1f, 0f, button.getWidth()/2, button.getHeight()/2);
            scaleOut.setDuration(150);
            scaleOut.setInterpolator(new AccelerateInterpolator());
            scaleOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(button != null) {
                        button.setImageResource(R.drawable.ic_player_play);
                        button.setPadding(0, 0, 0, 0);
                        button.startAnimation(scaleIn);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            scaleIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(button != null) {
                        button.setScaleX(1f);
                        button.setScaleY(1f);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            button.startAnimation(scaleOut);


        } else if(button != null) {
            button.setImageResource(R.drawable.ic_player_play);
            button.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // Shows the player when the radio service has a current radio. Otherwise it hides the
            // player if the other service is not running or has no current song, and it leaves the
            // player alone when that service has a song.
            if (mApp.isRadioServiceRunning() && mApp.getRadioService().getCurrentRadio() != null) {
                updateButtons();
                ((MainActivity) getActivity()).showRadioPlayer();
            } else if(!mApp.isServiceRunning() || mApp.getService().getCurrentSong() == null) {
                ((MainActivity)getActivity()).hidePlayer();
            }
        } catch(Exception e){}
    }

    @Override
    public void onPause() {
        super.onPause();

        // The fragment's registration in MMApplication is cleared only when the activity is
        // finishing, so an ordinary pause keeps it.
        if (getActivity().isFinishing()) {
            mApp.setNowRadioPlayerFragment(null);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The filter's action is the package name, so only broadcasts sent with that action
        // arrive. Pairing registration with onStop means updates come only while started, and each
        // unregister has a matching register.
        getActivity().registerReceiver(mReceiver, new IntentFilter(getActivity().getPackageName()));
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(mReceiver);
        super.onStop();
    }

    public NowPlayingActivityListener getNowPlayingActivityListener() {
        return mNowPlayingActivityListener;
    }

    public void setNowPlayingActivityListener(NowPlayingActivityListener nowPlayingActivityListener) {
        mNowPlayingActivityListener = nowPlayingActivityListener;
    }

    /**
     * Public entry point that starts radio playback through initPlayback.
     */
    public void playRadio() {
        initPlayback();
    }

    /**
     * Collapsing is delegated to MainActivity, which owns the panel's expanded state.
     */
    @OnClick(R.id.player_arrow)
    public void onClickOnMinimize(){
        ((MainActivity) getActivity()).setPlayerCollapsed();
    }

    @OnClick(R.id.minimized_player_arrow)
    public void onClickOnExpand(){
        ((MainActivity) getActivity()).setPlayerExpanded();
    }
}
