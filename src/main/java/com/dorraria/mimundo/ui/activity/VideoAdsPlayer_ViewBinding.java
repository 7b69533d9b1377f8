/*
 * Binds VideoAdsPlayer's player, container and three button views from the layout. The skip,
 * show-ad and close buttons are wired through DebouncingOnClickListener to onClickOnSkip,
 * onClickAd and onClickOnClose. Each clickable view is stored both on the activity and in a field
 * of its own, so unbind can remove its listener after clearing the activity's fields. unbind then
 * passes control to the superclass.
 */
package com.dorraria.mimundo.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.dorraria.mimundo.R;

public class VideoAdsPlayer_ViewBinding extends BaseActivity_ViewBinding {
  private VideoAdsPlayer target;

  private View view7f0902fe;

  private View view7f0902fd;

  private View view7f0902fb;

  @UiThread
  public VideoAdsPlayer_ViewBinding(VideoAdsPlayer target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoAdsPlayer_ViewBinding(final VideoAdsPlayer target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with the quoted description, instead of
    // leaving the field null.
    target.mVideoPLayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoPLayer'", EasyVideoPlayer.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mVideoContainer'", RelativeLayout.class);
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.video_ads_btn_skip, "field 'mBtnSkip' and method 'onClickOnSkip'");
    target.mBtnSkip = Utils.castView(view, R.id.video_ads_btn_skip, "field 'mBtnSkip'", TextView.class);
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ads_btn_show_ad, "field 'mBtnShowAd' and method 'onClickAd'");
    target.mBtnShowAd = Utils.castView(view, R.id.video_ads_btn_show_ad, "field 'mBtnShowAd'", TextView.class);
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ads_btn_close, "field 'mBtnClose' and method 'onClickOnClose'");
    // mBtnClose is declared as a plain View, so no cast is needed.
    target.mBtnClose = view;
    view7f0902fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnClose();
      }
    });
  }

  @Override
  public void unbind() {
    VideoAdsPlayer target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPLayer = null;
    target.mVideoContainer = null;
    target.mBtnSkip = null;
    target.mBtnShowAd = null;
    target.mBtnClose = null;

    // Removing each listener drops its reference to the activity before the fields are set to
    // null.
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;

    super.unbind();
  }
}
