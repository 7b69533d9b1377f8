/*
 * Connects a ProfileFragment to the views inside a given root view. The constructor looks up each
 * required view by resource id and assigns it to a field of the fragment. For nine clickable views
 * it also installs a debouncing click listener that calls a fragment method. Those nine views are
 * kept in fields here so that unbind can detach their listeners later. unbind is the teardown step
 * and must be called once after the views are no longer used: it nulls every fragment view field
 * and removes the listeners, and a second call throws.
 */
package com.dorraria.mimundo.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.utilities.component.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ProfileFragment target;

  /**
   * Each ...ClickView field holds a view that received a click listener, so unbind can clear that
   * listener later. Views bound without a listener need no such field.
   */
  private View countryClickView;

  private View addressCountryClickView;

  private View stateClickView;

  private View pictureClickView;

  private View logoutClickView;

  private View subscribeClickView;

  private View saveClickView;

  private View infoClickView;

  private View upgradeClickView;

  /**
   * Binding stops at the first problem: a missing id makes findRequiredView throw, and a view of
   * the wrong class makes castView or findRequiredViewAsType throw. Fields assigned before that
   * point remain set on the fragment.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.profile_input_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.profile_input_lastname, "field 'mLastName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.profile_input_email, "field 'mEmail'", TextView.class);
    // For a view that is both a field and a click target, the raw view is fetched once, cast for
    // the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.profile_input_country, "field 'mCountry' and method 'onClickOnSelectCountry'");
    target.mCountry = Utils.castView(view, R.id.profile_input_country, "field 'mCountry'", EditText.class);
    countryClickView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so a quick double tap leads to a
    // single onClickOnSelectCountry call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSelectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_input_address_country, "field 'mAddressCountry' and method 'onClickOnSelectAddressCountry'");
    target.mAddressCountry = Utils.castView(view, R.id.profile_input_address_country, "field 'mAddressCountry'", TextView.class);
    addressCountryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSelectAddressCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_input_state, "field 'mState' and method 'onClickOnSelectState'");
    target.mState = Utils.castView(view, R.id.profile_input_state, "field 'mState'", TextView.class);
    stateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSelectState();
      }
    });
    target.mCity = Utils.findRequiredViewAsType(source, R.id.profile_input_city, "field 'mCity'", EditText.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.profile_input_address, "field 'mAddress'", EditText.class);
    target.mAddressNumber = Utils.findRequiredViewAsType(source, R.id.profile_input_address_number, "field 'mAddressNumber'", EditText.class);
    target.mFloor = Utils.findRequiredViewAsType(source, R.id.profile_input_floor, "field 'mFloor'", EditText.class);
    target.mZipCode = Utils.findRequiredViewAsType(source, R.id.profile_input_zip_code, "field 'mZipCode'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.profile_input_password, "field 'mPassword'", EditText.class);
    target.mPasswordContainer = Utils.findRequiredView(source, R.id.profile_password_container, "field 'mPasswordContainer'");
    view = Utils.findRequiredView(source, R.id.profile_picture_image, "field 'mPicture' and method 'onClickOnTakePicture'");
    target.mPicture = Utils.castView(view, R.id.profile_picture_image, "field 'mPicture'", CircleImageView.class);
    pictureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnTakePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_btn_logout, "field 'mBtnLogout' and method 'onClickOnLogout'");
    // mBtnLogout is typed as a plain View, so it is assigned directly without a cast; the same
    // holds for the other button fields below.
    target.mBtnLogout = view;
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_btn_subscribe, "field 'mBtnSubscribe' and method 'onClickOnSubscribe'");
    target.mBtnSubscribe = view;
    subscribeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_btn_save, "field 'mBtnSave' and method 'onClickOnSave'");
    target.mBtnSave = view;
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSave();
      }
    });
    target.mUserType = Utils.findRequiredViewAsType(source, R.id.profile_subscription_type, "field 'mUserType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_btn_info, "field 'mBtnInfo' and method 'onClickOnSubscriptionInfo'");
    target.mBtnInfo = view;
    infoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSubscriptionInfo();
      }
    });
    // The upgrade button and the subscribe button both call onClickOnSubscribe. Each still has its
    // own click-view field so that unbind clears both listeners.
    view = Utils.findRequiredView(source, R.id.profile_btn_upgrade, "field 'mBtnUpgrade' and method 'onClickOnSubscribe'");
    target.mBtnUpgrade = view;
    upgradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSubscribe();
      }
    });
    // From here on, views are bound as plain Views without listeners, so none of them gets a
    // click-view field or needs listener cleanup in unbind.
    target.mAddressProgress = Utils.findRequiredView(source, R.id.profile_input_address_country_progress, "field 'mAddressProgress'");
    target.mStateProgress = Utils.findRequiredView(source, R.id.profile_input_state_progress, "field 'mStateProgress'");
    target.mDividerCountry = Utils.findRequiredView(source, R.id.profile_country_divider, "field 'mDividerCountry'");
    target.mDividerAddressCountry = Utils.findRequiredView(source, R.id.profile_address_country_divider, "field 'mDividerAddressCountry'");
    target.mDividerState = Utils.findRequiredView(source, R.id.profile_state_divider, "field 'mDividerState'");
    target.mDividerAddress = Utils.findRequiredView(source, R.id.profile_address_divider, "field 'mDividerAddress'");
    target.mDividerAddressNumber = Utils.findRequiredView(source, R.id.profile_address_number_divider, "field 'mDividerAddressNumber'");
    target.mDividerFloor = Utils.findRequiredView(source, R.id.profile_floor_divider, "field 'mDividerFloor'");
    target.mDividerZipCode = Utils.findRequiredView(source, R.id.profile_zip_code_divider, "field 'mDividerZipCode'");
    target.mDividerCity = Utils.findRequiredView(source, R.id.profile_city_divider, "field 'mDividerCity'");
    target.mCameraIcon = Utils.findRequiredView(source, R.id.profile_picture_image_icon, "field 'mCameraIcon'");
    target.mSubscriptionContainer = Utils.findRequiredView(source, R.id.profile_subscription_container, "field 'mSubscriptionContainer'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any work. A second unbind
    // then finds null and throws IllegalStateException instead of touching the fragment again.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the old view hierarchy be released while the fragment object
    // lives on. Code in the fragment that reads these fields after unbind will see null.
    target.mFirstName = null;
    target.mLastName = null;
    target.mEmail = null;
    target.mCountry = null;
    target.mAddressCountry = null;
    target.mState = null;
    target.mCity = null;
    target.mAddress = null;
    target.mAddressNumber = null;
    target.mFloor = null;
    target.mZipCode = null;
    target.mPassword = null;
    target.mPasswordContainer = null;
    target.mPicture = null;
    target.mBtnLogout = null;
    target.mBtnSubscribe = null;
    target.mBtnSave = null;
    target.mUserType = null;
    target.mBtnInfo = null;
    target.mBtnUpgrade = null;
    target.mAddressProgress = null;
    target.mStateProgress = null;
    target.mDividerCountry = null;
    target.mDividerAddressCountry = null;
    target.mDividerState = null;
    target.mDividerAddress = null;
    target.mDividerAddressNumber = null;
    target.mDividerFloor = null;
    target.mDividerZipCode = null;
    target.mDividerCity = null;
    target.mCameraIcon = null;
    target.mSubscriptionContainer = null;

    // Each anonymous listener captures the fragment, so removing it drops the view's reference to
    // the fragment before the click-view field is cleared. These calls expect the constructor to
    // have completed; a click-view field left null would throw NullPointerException here.
    countryClickView.setOnClickListener(null);
    countryClickView = null;
    addressCountryClickView.setOnClickListener(null);
    addressCountryClickView = null;
    stateClickView.setOnClickListener(null);
    stateClickView = null;
    pictureClickView.setOnClickListener(null);
    pictureClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    subscribeClickView.setOnClickListener(null);
    subscribeClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    infoClickView.setOnClickListener(null);
    infoClickView = null;
    upgradeClickView.setOnClickListener(null);
    upgradeClickView = null;
  }
}
