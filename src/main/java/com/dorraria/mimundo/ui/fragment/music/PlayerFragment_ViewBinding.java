/*
 * Connects PlayerFragment's full and minimized player views to its fields and routes their clicks
 * to its handler methods, all through debouncing listeners. Each clickable view is also kept in
 * its own field so unbind can remove its listener and then drop the reference. Some handlers serve
 * two views: onClickOnMinimizedPlayPause is wired to both play/pause buttons, and
 * onClickOnClosePlayer to both close buttons. unbind must follow the constructor exactly once; a
 * second call throws.
 */
package com.dorraria.mimundo.ui.fragment.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which marks the binding as released.
   */
  private PlayerFragment target;

  /**
   * These view fields exist only so unbind can detach the click listeners; each holds one
   * clickable view found in the constructor.
   */
  private View view7f090211;

  private View view7f090210;

  private View view7f090212;

  private View view7f090213;

  private View view7f0901af;

  private View view7f0901ae;

  private View view7f09020f;

  private View view7f090219;

  private View view7f09020e;

  private View view7f0901ad;

  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    // Reused across lookups; each clickable view is copied into its own field before the next
    // lookup overwrites this variable.
    View view;
    target.mHeaderContainer = Utils.findRequiredView(source, R.id.player_header_container, "field 'mHeaderContainer'");
    target.mMinimizedPlayerContainer = Utils.findRequiredView(source, R.id.player_minimized_player_container, "field 'mMinimizedPlayerContainer'");
    // The description names both the field and the click method, and it appears in the error if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.player_btn_play_pause, "field 'mBtnPlayPause' and method 'onClickOnMinimizedPlayPause'");
    // castView fails if this view is not an ImageView, so the layout must keep that type.
    target.mBtnPlayPause = Utils.castView(view, R.id.player_btn_play_pause, "field 'mBtnPlayPause'", ImageView.class);
    view7f090211 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnMinimizedPlayPause(p0);
      }
    });
    // The minimized play/pause icon is bound as a field only; clicks on the minimized player go
    // through minimized_player_btn_play_pause below.
    target.mBtnMinimizedPlayPause = Utils.findRequiredViewAsType(source, R.id.minimized_player_btn_play_pause_icon, "field 'mBtnMinimizedPlayPause'", ImageView.class);
    target.mPlayerDivider = Utils.findRequiredView(source, R.id.player_divider, "field 'mPlayerDivider'");
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mStreamingProgressBar = Utils.findRequiredViewAsType(source, R.id.player_progress, "field 'mStreamingProgressBar'", ProgressBar.class);
    target.mMinimizedStreamingProgressBar = Utils.findRequiredViewAsType(source, R.id.minimized_player_progress, "field 'mMinimizedStreamingProgressBar'", ProgressBar.class);
    target.mSeekbarIndicatorText = Utils.findRequiredViewAsType(source, R.id.player_seekbar_indicator_text, "field 'mSeekbarIndicatorText'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.player_duration, "field 'mDuration'", TextView.class);
    target.mSongTitle = Utils.findRequiredViewAsType(source, R.id.player_song, "field 'mSongTitle'", TextView.class);
    target.mAlbumTitle = Utils.findRequiredViewAsType(source, R.id.player_album, "field 'mAlbumTitle'", TextView.class);
    target.mMinimizedSongTitle = Utils.findRequiredViewAsType(source, R.id.minimized_player_song, "field 'mMinimizedSongTitle'", TextView.class);
    target.mMinimizedAlbumTitle = Utils.findRequiredViewAsType(source, R.id.minimized_player_album, "field 'mMinimizedAlbumTitle'", TextView.class);
    target.mSongCover = Utils.findRequiredViewAsType(source, R.id.player_song_cover, "field 'mSongCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.player_btn_next, "field 'mBtnNext' and method 'onClickOnNext'");
    // Next and previous are kept as plain View fields with no cast, so any view type works there.
    target.mBtnNext = view;
    view7f090210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_btn_prev, "field 'mBtnPrevious' and method 'onClickOnPrevious'");
    target.mBtnPrevious = view;
    view7f090212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnPrevious(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_btn_shuffle, "field 'mBtnShuffle' and method 'onClickOnShuffle'");
    target.mBtnShuffle = Utils.castView(view, R.id.player_btn_shuffle, "field 'mBtnShuffle'", ImageView.class);
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickOnShuffle takes no argument, so the clicked view is not passed on.
        target.onClickOnShuffle();
      }
    });
    // A second view routed to the same handler as the main play/pause button; it has no field of
    // its own.
    view = Utils.findRequiredView(source, R.id.minimized_player_btn_play_pause, "method 'onClickOnMinimizedPlayPause'");
    view7f0901af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnMinimizedPlayPause(p0);
      }
    });
    // The minimized close button and the full-player close button both call onClickOnClosePlayer.
    view = Utils.findRequiredView(source, R.id.minimized_player_btn_close, "method 'onClickOnClosePlayer'");
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnClosePlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_btn_close, "method 'onClickOnClosePlayer'");
    view7f09020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnClosePlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_full_container, "method 'onClickOnFullPlayerContainer'");
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnFullPlayerContainer();
      }
    });
    // The two arrows call opposite handlers: onClickOnMinimize here and onClickOnExpand below.
    view = Utils.findRequiredView(source, R.id.player_arrow, "method 'onClickOnMinimize'");
    view7f09020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnMinimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.minimized_player_arrow, "method 'onClickOnExpand'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnExpand();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field references are cleared first, while the listeners stay reachable through the view
    // fields until they are reset below.
    target.mHeaderContainer = null;
    target.mMinimizedPlayerContainer = null;
    target.mBtnPlayPause = null;
    target.mBtnMinimizedPlayPause = null;
    target.mPlayerDivider = null;
    target.mSeekbar = null;
    target.mStreamingProgressBar = null;
    target.mMinimizedStreamingProgressBar = null;
    target.mSeekbarIndicatorText = null;
    target.mDuration = null;
    target.mSongTitle = null;
    target.mAlbumTitle = null;
    target.mMinimizedSongTitle = null;
    target.mMinimizedAlbumTitle = null;
    target.mSongCover = null;
    target.mBtnNext = null;
    target.mBtnPrevious = null;
    target.mBtnShuffle = null;

    // Removing the listeners stops these views from holding the anonymous classes, which keep the
    // fragment reachable through the captured target.
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f09020f.setOnClickListener(null);
    view7f09020f = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
