package com.utilities.component;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Shows the progress bar while an image loads and hides it when the load ends in any way.
 */
public class ImageLoadingListenerWithProgressBar implements ImageLoadingListener {

	/**
	 * When the loaded image fades in. ONLY_FIRST_TIME: the first time a URI is shown in this
	 * process, not when it comes back later (e.g. from the memory cache).
	 */
	public enum AnimationTime {
		ONLY_FIRST_TIME
	}

	private static final int FADE_IN_MILLIS = 500;
	private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

	private final ProgressBar progressBar;
	private final AnimationTime animationTime;
	private final boolean hideImageWhileLoading;

	/**
	 * With hideImageWhileLoading the target view is invisible until the load ends.
	 */
	public ImageLoadingListenerWithProgressBar(ProgressBar progressBar, AnimationTime animationTime, boolean hideImageWhileLoading) {
		this.progressBar = progressBar;
		this.animationTime = animationTime;
		this.hideImageWhileLoading = hideImageWhileLoading;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		setProgressVisibility(View.VISIBLE);
		if (hideImageWhileLoading && view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		onLoadingEnded(view);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		onLoadingEnded(view);
		if (view != null && loadedImage != null && animationTime == AnimationTime.ONLY_FIRST_TIME
				&& imageUri != null && displayedImages.add(imageUri)) {
			FadeInBitmapDisplayer.animate(view, FADE_IN_MILLIS);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		onLoadingEnded(view);
	}

	private void onLoadingEnded(View view) {
		setProgressVisibility(View.GONE);
		if (hideImageWhileLoading && view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	private void setProgressVisibility(int visibility) {
		if (progressBar != null) {
			progressBar.setVisibility(visibility);
		}
	}
}
