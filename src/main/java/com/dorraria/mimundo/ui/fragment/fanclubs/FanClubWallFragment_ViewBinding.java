/*
 * Extends the wall base binding: the superclass binds its own views first, and then this class
 * binds the header title and the admin button. It attaches debounced click listeners that call
 * onClickOnManageFanClub and onPublishNewPost on the fragment. The views that carry listeners are
 * kept in their own fields so unbind can detach the listeners; unbind clears this class's
 * references first and calls super.unbind last.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.ui.fragment.wall.WallBaseFragment_ViewBinding;

public class FanClubWallFragment_ViewBinding extends WallBaseFragment_ViewBinding {
  private FanClubWallFragment target;

  private View mBtnAdminView;
  private View mWallPostInputView;

  public FanClubWallFragment_ViewBinding(final FanClubWallFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mFanClubTitle = Utils.findRequiredViewAsType(source, R.id.fanclub_wall_header_title, "field 'mFanClubTitle'", TextView.class);
    // The admin view is both a target field and a click target, which is why the description names
    // the field and the method.
    View view = Utils.findRequiredView(source, R.id.fanclub_wall_btn_admin, "field 'mBtnAdmin' and method 'onClickOnManageFanClub'");
    target.mBtnAdmin = view;
    mBtnAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnManageFanClub();
      }
    });
    // Only a listener is bound for this view; the target has no field for it, so
    // mWallPostInputView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.wall_post_input, "method 'onPublishNewPost'");
    mWallPostInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishNewPost();
      }
    });
  }

  @Override
  public void unbind() {
    FanClubWallFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanClubTitle = null;
    target.mBtnAdmin = null;

    mBtnAdminView.setOnClickListener(null);
    mBtnAdminView = null;
    mWallPostInputView.setOnClickListener(null);
    mWallPostInputView = null;

    super.unbind();
  }
}
