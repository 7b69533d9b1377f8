/*
 * Connects a ProfileLMGPlayFragment to the views under a root view, following the same pattern as
 * ProfileFragment_ViewBinding. The bound set is smaller: company, job and phone inputs with their
 * dividers take the place of the address fields. The constructor assigns each required view to a
 * fragment field and puts debouncing click listeners on seven views, keeping those seven views
 * here. unbind, called once at teardown, nulls the fragment fields and detaches the listeners, and
 * it throws if called again.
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

public class ProfileLMGPlayFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private ProfileLMGPlayFragment target;

  /**
   * Each ...ClickView field holds a view that received a listener, kept only so unbind can reset
   * that listener.
   */
  private View countryClickView;

  private View pictureClickView;

  private View logoutClickView;

  private View subscribeClickView;

  private View saveClickView;

  private View infoClickView;

  private View upgradeClickView;

  /**
   * A missing id or a view of the wrong class throws and stops binding, and fields assigned before
   * that point stay set on the fragment.
   */
  public ProfileLMGPlayFragment_ViewBinding(final ProfileLMGPlayFragment target, View source) {
    this.target = target;

    View view;
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.profile_input_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.profile_input_lastname, "field 'mLastName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.profile_input_email, "field 'mEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_input_country, "field 'mCountry' and method 'onClickOnSelectCountry'");
    target.mCountry = Utils.castView(view, R.id.profile_input_country, "field 'mCountry'", EditText.class);
    countryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSelectCountry();
      }
    });
    // These three inputs use signup_ ids rather than profile_ ids, so the layout under source must
    // contain those ids too, or binding throws here.
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.signup_input_company, "field 'mCompany'", EditText.class);
    target.mJob = Utils.findRequiredViewAsType(source, R.id.signup_input_job, "field 'mJob'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.signup_input_phone, "field 'mPhone'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.profile_input_password, "field 'mPassword'", EditText.class);
    target.mPasswordContainer = Utils.findRequiredView(source, R.id.profile_password_container, "field 'mPasswordContainer'");
    // The picture view is cast to CircleImageView for the field, while that same view receives the
    // click listener.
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
    // The upgrade and subscribe buttons both call onClickOnSubscribe, so the two buttons behave
    // the same on click.
    view = Utils.findRequiredView(source, R.id.profile_btn_upgrade, "field 'mBtnUpgrade' and method 'onClickOnSubscribe'");
    target.mBtnUpgrade = view;
    upgradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSubscribe();
      }
    });
    target.mDividerCountry = Utils.findRequiredView(source, R.id.profile_country_divider, "field 'mDividerCountry'");
    target.mPhoneDivider = Utils.findRequiredView(source, R.id.profile_phone_divider, "field 'mPhoneDivider'");
    target.mJobDivider = Utils.findRequiredView(source, R.id.profile_job_divider, "field 'mJobDivider'");
    target.mCompanyDivider = Utils.findRequiredView(source, R.id.profile_company_divider, "field 'mCompanyDivider'");
    target.mCameraIcon = Utils.findRequiredView(source, R.id.profile_picture_image_icon, "field 'mCameraIcon'");
    target.mSubscriptionContainer = Utils.findRequiredView(source, R.id.profile_subscription_container, "field 'mSubscriptionContainer'");
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields are reset, so a repeated unbind hits the null check
    // and throws instead of clearing again.
    ProfileLMGPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.mLastName = null;
    target.mEmail = null;
    target.mCountry = null;
    target.mCompany = null;
    target.mJob = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mPasswordContainer = null;
    target.mPicture = null;
    target.mBtnLogout = null;
    target.mBtnSubscribe = null;
    target.mBtnSave = null;
    target.mUserType = null;
    target.mBtnInfo = null;
    target.mBtnUpgrade = null;
    target.mDividerCountry = null;
    target.mPhoneDivider = null;
    target.mJobDivider = null;
    target.mCompanyDivider = null;
    target.mCameraIcon = null;
    target.mSubscriptionContainer = null;

    // Each listener is an anonymous class that captures the fragment, so removing it drops the
    // view's reference to the fragment. A click-view field left null by a failed constructor would
    // throw NullPointerException here.
    countryClickView.setOnClickListener(null);
    countryClickView = null;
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
