/*
 * Connects RadioPlayerFragment's view fields and click handlers to views under a given root, and
 * undoes that wiring in unbind. The constructor looks up each id with Utils.findRequiredView,
 * which fails when the id is absent, and casts the typed fields. It then attaches
 * DebouncingOnClickListener instances that forward to the fragment's handler methods, keeping the
 * clickable views so unbind can detach their listeners.
 */
package com.dorraria.mimundo.ui.fragment.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

/**
 * target doubles as the bound flag: unbind sets it to null and treats a null target as a second
 * call.
 */
public class RadioPlayerFragment_ViewBinding implements Unbinder {
  private RadioPlayerFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View playPauseButtonView;
  private View minimizedPlayPauseView;
  private View minimizedCloseView;
  private View closeView;
  private View fullPlayerContainerView;
  private View arrowView;
  private View minimizedArrowView;

  public RadioPlayerFragment_ViewBinding(final RadioPlayerFragment target, View source) {
    this.target = target;

    target.mHeaderContainer = Utils.findRequiredView(source, R.id.player_header_container, "field 'mHeaderContainer'");
    target.mMinimizedPlayerContainer = Utils.findRequiredView(source, R.id.player_minimized_player_container, "field 'mMinimizedPlayerContainer'");
    View view;
    // One lookup serves both the mBtnPlayPause field and its click handler.
    view = Utils.findRequiredView(source, R.id.player_btn_play_pause, "field 'mBtnPlayPause' and method 'onClickOnMinimizedPlayPause'");
    target.mBtnPlayPause = Utils.castView(view, R.id.player_btn_play_pause, "field 'mBtnPlayPause'", ImageView.class);
    playPauseButtonView = view;
    // The debouncing listener filters a rapid second click, so a double tap does not toggle
    // playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnMinimizedPlayPause(p0);
      }
    });
    // The minimized icon field comes from the ..._icon id, while its click handler is attached to
    // minimized_player_btn_play_pause below, a different view; the handler then receives that view
    // for haptic feedback.
    target.mBtnMinimizedPlayPause = Utils.findRequiredViewAsType(source, R.id.minimized_player_btn_play_pause_icon, "field 'mBtnMinimizedPlayPause'", ImageView.class);
    target.mPlayerDivider = Utils.findRequiredView(source, R.id.player_divider, "field 'mPlayerDivider'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.player_radio_name, "field 'mTitle'", TextView.class);
    target.mMinimizedTitle = Utils.findRequiredViewAsType(source, R.id.minimized_player_radio_name, "field 'mMinimizedTitle'", TextView.class);
    target.mSongCover = Utils.findRequiredViewAsType(source, R.id.player_song_cover, "field 'mSongCover'", ImageView.class);
    target.mStreamingProgressBar = Utils.findRequiredViewAsType(source, R.id.player_progress, "field 'mStreamingProgressBar'", ProgressBar.class);
    target.mMinimizedStreamingProgressBar = Utils.findRequiredViewAsType(source, R.id.minimized_player_progress, "field 'mMinimizedStreamingProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.minimized_player_btn_play_pause, "method 'onClickOnMinimizedPlayPause'");
    minimizedPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnMinimizedPlayPause(p0);
      }
    });
    // Both close views, minimized and expanded, forward to the same onClickOnClosePlayer.
    view = Utils.findRequiredView(source, R.id.minimized_player_btn_close, "method 'onClickOnClosePlayer'");
    minimizedCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnClosePlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_btn_close, "method 'onClickOnClosePlayer'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnClosePlayer();
      }
    });
    // A click listener makes this container clickable, so its empty handler absorbs taps instead
    // of letting them reach views behind it.
    view = Utils.findRequiredView(source, R.id.player_full_container, "method 'onClickOnFullPlayerContainer'");
    fullPlayerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnFullPlayerContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_arrow, "method 'onClickOnMinimize'");
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnMinimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.minimized_player_arrow, "method 'onClickOnExpand'");
    minimizedArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnExpand();
      }
    });
  }

  @Override
  public void unbind() {
    RadioPlayerFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null; its helpers wrap view access in try/catch,
    // so late calls to them do nothing.
    target.mHeaderContainer = null;
    target.mMinimizedPlayerContainer = null;
    target.mBtnPlayPause = null;
    target.mBtnMinimizedPlayPause = null;
    target.mPlayerDivider = null;
    target.mTitle = null;
    target.mMinimizedTitle = null;
    target.mSongCover = null;
    target.mStreamingProgressBar = null;
    target.mMinimizedStreamingProgressBar = null;

    // Detaching the listeners drops the views' references to the target fragment.
    playPauseButtonView.setOnClickListener(null);
    playPauseButtonView = null;
    minimizedPlayPauseView.setOnClickListener(null);
    minimizedPlayPauseView = null;
    minimizedCloseView.setOnClickListener(null);
    minimizedCloseView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    fullPlayerContainerView.setOnClickListener(null);
    fullPlayerContainerView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    minimizedArrowView.setOnClickListener(null);
    minimizedArrowView = null;
  }
}
