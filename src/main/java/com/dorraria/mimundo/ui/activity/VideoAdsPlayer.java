/*
 * Plays one video ad passed in the intent under ARG_VIDEO and returns RESULT_OK or RESULT_CANCELED
 * to the caller, depending on how it ends. Loading waits for the player container's first layout.
 * After that, onVideoProgressUpdate turns the skip button on once playback reaches the video's
 * skip seconds, and onStarted turns the show-ad button on when there is an external link.
 * Completion, a playback error, skip or close once skip is allowed, and opening the ad link all
 * end with RESULT_OK; back, or close before skip is allowed, ends with RESULT_CANCELED.
 * skipEnabled, showAdEnabled and mLaidOut are shared between the player callbacks and the click
 * handlers.
 */
package com.dorraria.mimundo.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.easyvideoplayer.EasyVideoProgressCallback;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.model.Link;
import com.dorraria.mimundo.model.live.Video;

public class VideoAdsPlayer extends BaseActivity implements EasyVideoCallback, EasyVideoProgressCallback {
    /**
     * Intent extra key; its value is read as a Serializable Video.
     */
    public static final String ARG_VIDEO = "video";

    @BindView(R.id.player)
    com.afollestad.easyvideoplayer.EasyVideoPlayer mVideoPLayer;

    @BindView(R.id.player_container)
    RelativeLayout mVideoContainer;

    @BindView(R.id.video_ads_btn_skip)
    TextView mBtnSkip;

    @BindView(R.id.video_ads_btn_show_ad)
    TextView mBtnShowAd;

    @BindView(R.id.video_ads_btn_close)
    View mBtnClose;

    private Video mVideo;

    /**
     * True once the skip threshold is reached. It also decides whether close counts as success or
     * cancel.
     */
    private boolean skipEnabled = false;
    /**
     * Set only in onStarted, so the ad link cannot be opened before playback begins.
     */
    private boolean showAdEnabled = false;
    /**
     * Becomes true after the container's first layout, and lets onResume reload the video after
     * onPause has reset the player.
     */
    private boolean mLaidOut = false;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_video_ads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Without this extra, mVideo stays null; loadVideo then throws and finishes the activity.
        if (bundle != null && bundle.containsKey(ARG_VIDEO)) {
            mVideo = (Video) bundle.getSerializable(ARG_VIDEO);
        }

        // The button views must already be bound when super.onCreate returns, since their layout
        // params are changed here. Landscape uses wider margins, while portrait uses normal
        // margins and removes the close button's right margin.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((RelativeLayout.LayoutParams) mBtnShowAd.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_big);
            ((RelativeLayout.LayoutParams) mBtnSkip.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_big);
            ((RelativeLayout.LayoutParams) mBtnClose.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_medium);
        } else {
            ((RelativeLayout.LayoutParams) mBtnShowAd.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_normal);
            ((RelativeLayout.LayoutParams) mBtnSkip.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_normal);
            ((RelativeLayout.LayoutParams) mBtnClose.getLayoutParams()).rightMargin = 0;
        }


        // The player source is set only after the container's first layout. The listener removes
        // itself so this happens once; later reloads go through onResume.
        mVideoContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mVideoContainer.removeOnLayoutChangeListener(this);
                mLaidOut = true;
                loadVideo();
            }
        });
    }

    @Override
    protected void initUi() {
    }

    /**
     * Load data on views
     */
    private void loadVideo() {
        // Any exception here, such as a null mVideo or URL, finishes the activity without
        // setResult, so the caller receives the default RESULT_CANCELED.
        try {
            mVideoPLayer.setProgressCallback(this);
            mVideoPLayer.setCallback(this);
            mVideoPLayer.setSource(Uri.parse(mVideo.getUrl()));

            AnalyticsManager.getInstance(this).trackViewItem(mVideo.getId(), mVideo.getTitle(), getString(R.string.analytics_content_type_video_ads));

            // A null skip value hides the skip button. A value of 0 or less enables skip at once;
            // any other value starts it disabled until onVideoProgressUpdate enables it.
            if (mVideo.getSkipSeconds() != null) {
                mBtnSkip.setVisibility(View.VISIBLE);
                if(mVideo.getSkipSeconds() <= 0){
                    mBtnSkip.setTextColor(ContextCompat.getColor(this, R.color.video_ad_skip_enabled_color));
                    skipEnabled = true;
                } else {
                    mBtnSkip.setTextColor(ContextCompat.getColor(this, R.color.video_ad_skip_disabled_color));
                    skipEnabled = false;
                }
            } else {
                mBtnSkip.setVisibility(View.GONE);
            }
            // The show-ad button first appears in the disabled colour; onStarted switches it to
            // the enabled colour and sets showAdEnabled.
            if(mVideo.getExternalLink() != null && !mVideo.getExternalLink().isEmpty()){
                mBtnShowAd.setVisibility(View.VISIBLE);
                mBtnShowAd.setTextColor(ContextCompat.getColor(this, R.color.video_ad_skip_disabled_color));
            } else {
                mBtnShowAd.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A playing video is paused so it can resume. Otherwise the player is reset, and onResume
        // calls loadVideo when the container has been laid out and the player is not prepared.
        if(mVideoPLayer.isPlaying()) {
            mVideoPLayer.pause();
        } else {
            mVideoPLayer.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPLayer != null) {
            // A prepared player, paused by onPause, simply resumes. An unprepared one is reloaded
            // only once layout has happened, because before that the layout listener will load it.
            if (mVideoPLayer.isPrepared()) {
                mVideoPLayer.start();
            } else if (mLaidOut) {
                loadVideo();
            }
        }
    }

    @Nullable
    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_video_detail);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same margin values as onCreate, so the buttons match the new orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((RelativeLayout.LayoutParams) mBtnShowAd.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_big);
            ((RelativeLayout.LayoutParams) mBtnSkip.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_big);
            ((RelativeLayout.LayoutParams) mBtnClose.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_medium);
        } else {
            ((RelativeLayout.LayoutParams) mBtnShowAd.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_normal);
            ((RelativeLayout.LayoutParams) mBtnSkip.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_normal);
            ((RelativeLayout.LayoutParams) mBtnClose.getLayoutParams()).rightMargin = 0;
        }

        // Requests a new layout so the changed margins take effect.
        mVideoContainer.requestLayout();
    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        // A playback error still reports RESULT_OK, the same as completion.
        finishVideoOk();
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        finishVideoOk();
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {
        try {
            if (!isFinishing()) {
                if(mVideo.getExternalLink() != null && !mVideo.getExternalLink().isEmpty()){
                    mBtnShowAd.setVisibility(View.VISIBLE);
                    mBtnShowAd.setTextColor(ContextCompat.getColor(this, R.color.video_ad_skip_enabled_color));
                    showAdEnabled = true;
                } else {
                    mBtnShowAd.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @OnClick(R.id.video_ads_btn_close)
    public void onClickOnClose() {
        // Close counts as success only after the skip threshold; before that it cancels, just like
        // back.
        if (skipEnabled) {
            finishVideoOk();
        } else {
            finishVideoCanceled();
        }
    }

    @OnClick(R.id.video_ads_btn_skip)
    public void onClickOnSkip() {
        // A tap before the threshold, or on a video with no skip value, does nothing.
        if (skipEnabled) {
            finishVideoOk();
        }
    }

    @Override
    public void onBackPressed() {
        finishVideoCanceled();
    }

    private void finishVideoOk() {
        setResult(RESULT_OK);
        finish();
        // Set after finish, the transition keeps the screen below in place with the hold animation
        // while this one slides out to the bottom.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    private void finishVideoCanceled() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onVideoProgressUpdate(int positionMilliseconds, int totalMilliseconds) {
        if (!isFinishing() && mVideo != null) {
            // Positions are in milliseconds, so skip seconds are multiplied by 1000. Example: with
            // 5 skip seconds, 4999 ms keeps skip disabled and 5000 ms enables it; a later position
            // below 5000, such as after a seek back, disables it again. Each branch changes the
            // colour only when the state actually flips.
            if (mVideo.getSkipSeconds() != null && positionMilliseconds >= mVideo.getSkipSeconds() * 1000) {
                if (mBtnSkip != null && !skipEnabled) {
                    mBtnSkip.setTextColor(ContextCompat.getColor(this, R.color.video_ad_skip_enabled_color));
                    skipEnabled = true;
                }
            } else {
                if (mBtnSkip != null && skipEnabled) {
                    mBtnSkip.setTextColor(ContextCompat.getColor(this, R.color.video_ad_skip_disabled_color));
                    skipEnabled = false;
                }
            }

        }
    }

    @OnClick(R.id.video_ads_btn_show_ad)
    public void onClickAd() {
        // The tap is ignored unless playback has started and the video has a non-empty external
        // link.
        if(showAdEnabled && mVideo != null && mVideo.getExternalLink() != null && !mVideo.getExternalLink().isEmpty()){
            Link link = new Link();
            link.setLink(mVideo.getExternalLink());
            // Falls back to a fixed string resource when the video has no title.
            link.setTitle(mVideo.getTitle() != null ? mVideo.getTitle() : getString(R.string.fragment_title_live));

            Intent intent = new Intent(VideoAdsPlayer.this, WebViewActivity.class);
            intent.putExtra("link", link);
            startActivity(intent);

            // The ad counts as watched once its link is opened, so the caller gets RESULT_OK while
            // the web view is shown.
            setResult(RESULT_OK);
            finish();
        }
    }
}
