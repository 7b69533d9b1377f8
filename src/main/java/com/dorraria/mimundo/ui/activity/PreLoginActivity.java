/*
 * Shows the login screen: a LoginFragment in a sliding-up panel, over either a muted looping video
 * or a fixed background image. A boolean resource chooses the background. onCreate sets the
 * background and loads the fragment. initUi keeps the fragment's arrow in step with the panel
 * state. The video is prepared only after the root container's first layout pass.
 */
package com.dorraria.mimundo.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dorraria.mimundo.BuildConfig;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.ui.fragment.LoginFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

public class PreLoginActivity extends BaseActivity {
	@BindView(R.id.login_sliding_up_panel)
	SlidingUpPanelLayout mSlidingPanel;
	@BindView(R.id.prelogin_video)
	ScalableVideoView mVideo;
	@BindView(R.id.prelogin_root_container)
	View mRootContainer;
	@BindView(R.id.login_background)
	ImageView mFixedBackground;

	/**
	 * Set in loadLoginFragment; the panel listener calls into it, so it must exist before the
	 * panel changes state.
	 */
	private LoginFragment mLoginFragment;

	@Override
	protected void initUi()
	{
		mSlidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset)
			{
			}

			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
										SlidingUpPanelLayout.PanelState newState)
			{
				// COLLAPSED gives false; every other panel state gives true.
				if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED)
				{
					mLoginFragment.changeArrowState(false);
				}
				else
				{
					mLoginFragment.changeArrowState(true);
				}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// When the resource is true the video plays and the fixed image is hidden; otherwise only
		// the image is shown.
		if (getResources().getBoolean(R.bool.show_prelogin_video))
		{
			startVideo();
			mFixedBackground.setVisibility(View.GONE);
		}
		else
		{
			mFixedBackground.setVisibility(View.VISIBLE);
		}

		loadLoginFragment();
	}

	@Override
	protected String getScreenName()
	{
		return getString(R.string.analytics_screen_name_prelogin);
	}

	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.activity_login;
	}

	private void loadLoginFragment()
	{
		mLoginFragment = new LoginFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace swaps out any fragment already in the container.
		fragmentTransaction.replace(R.id.login_fragment_container, mLoginFragment);
		fragmentTransaction.commit();
	}

	private void startVideo()
	{
		// Waits for layout so the video view has its final size before its scaling is applied.
		mRootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout()
			{
				// Removing the listener first makes this run once, so later layouts do not reload
				// the video.
				mRootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				try
				{
					mVideo.setRawData(R.raw.prelogin);
					// Muted and looping, so it plays as a silent background.
					mVideo.setVolume(0, 0);
					mVideo.setLooping(true);
					mVideo.setScalableType(BuildConfig.PRELOGIN_VIDEO_SCALABLE_TYPE);
					// Preparation is asynchronous; playback starts only once the player reports it
					// is ready.
					mVideo.prepare(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp)
						{
							mVideo.start();
						}
					});
				}
				catch (IOException e)
				{
					// If the raw video cannot be loaded the error is only printed, and the video
					// never starts.
					e.printStackTrace();
				}
			}
		});
	}
}
