/*
 * Binds the four live-screen views into a LiveFragment and routes clicks on the video container to
 * onClickOnStartLive through a debouncing listener; unbind nulls the fields and detaches that
 * listener.
 */
package com.dorraria.mimundo.ui.fragment.live;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

import ir.apend.slider.ui.Slider;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Kept so unbind can still remove the click listener after target.mVideoContainer has been
   * nulled.
   */
  private View videoContainerView;

  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.live_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.live_slider, "field 'mSlider'", Slider.class);
    target.mEmptyMessage = Utils.findRequiredView(source, R.id.live_empty_message, "field 'mEmptyMessage'");
    // The same view fills the mVideoContainer field and carries the click handler, so the error
    // message for a missing id names both uses.
    View view = Utils.findRequiredView(source, R.id.live_video_container, "field 'mVideoContainer' and method 'onClickOnStartLive'");
    target.mVideoContainer = view;
    videoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnStartLive();
      }
    });
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mSlider = null;
    target.mEmptyMessage = null;
    target.mVideoContainer = null;

    videoContainerView.setOnClickListener(null);
    videoContainerView = null;
  }
}
