/*
 * Shows a user's profile and, for the signed-in user, lets them edit and save it. setArguments
 * decides whether the profile is the user's own. onCreateView binds the views and builds the form
 * validator, and onActivityCreated builds the image picker. onResume fills the form from mUser
 * and, for one's own profile, refreshes it from the server by fetching the user and then the
 * country list. Saving runs validation first, then uploads a newly picked picture if there is one,
 * then sends the update built from the form. Logout stops playback and returns to the login
 * screen.
 */
package com.dorraria.mimundo.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.besmart.filesmanager.FilesApiClient;
import com.besmart.filesmanager.ResponseUploadPhoto;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.event.SubscriptionChangedEvent;
import com.dorraria.mimundo.event.UserDataChangedEvent;
import com.dorraria.mimundo.inappbilling.SubscriptionType;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Country;
import com.dorraria.mimundo.model.RequestUpdateUser;
import com.dorraria.mimundo.model.ResponseCountries;
import com.dorraria.mimundo.model.State;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.PreLoginActivity;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;
import com.dorraria.mimundo.ui.dialog.SubscriptionInfoDialog;
import com.facebook.FacebookSdk;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sithagi.countrycodepicker.CountryPicker;
import com.sithagi.countrycodepicker.CountryPickerListener;
import com.squareup.otto.Subscribe;
import com.utilities.component.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RuntimePermissions
public class ProfileLMGPlayFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Argument key for a Serializable User to display. If it is missing, or it names the stored
     * user's id, the fragment treats the profile as the user's own.
     */
    public static final String ARG_USER = "user";

    private static final int REQUEST_CODE_TAKE_PICTURE = 100;

    /**
     * The user being shown. Server responses, a successful save, or the stored user as a fallback
     * replace it.
     */
    private User mUser = null;
    /**
     * Worked out in setArguments and defaults to true. It decides whether the edit menu appears,
     * whether tokens are copied into a refreshed user, and whether onResume refreshes from the
     * server.
     */
    private boolean mIsOwnProfile = true;

    protected Validator mValidator;

    @BindView(R.id.profile_input_name)
    @Order(1)
    @NotEmpty(messageResId = R.string.validation_field_required)
    EditText mFirstName;

    @BindView(R.id.profile_input_lastname)
    @Order(2)
    @NotEmpty(messageResId = R.string.validation_field_required)
    EditText mLastName;

    @BindView(R.id.profile_input_email)
    @Order(3)
    @Email(messageResId = R.string.validation_email_field_required)
    TextView mEmail;

    @BindView(R.id.signup_input_company)
    @Order(4)
    @NotEmpty(messageResId = R.string.validation_field_required)
    EditText mCompany;

    @BindView(R.id.signup_input_job)
    @Order(5)
    @NotEmpty(messageResId = R.string.validation_field_required)
    EditText mJob;

    /**
     * Tapping it opens the country picker. Its text comes from the user's country name or from the
     * picker's choice.
     */
    @BindView(R.id.profile_input_country)
    EditText mCountry;

    @BindView(R.id.signup_input_phone)
    EditText mPhone;

    @BindView(R.id.profile_phone_divider)
    View mPhoneDivider;

    @BindView(R.id.profile_job_divider)
    View mJobDivider;

    @BindView(R.id.profile_company_divider)
    View mCompanyDivider;

    @BindView(R.id.profile_country_divider)
    View mDividerCountry;

    /**
     * No Saripaar rule is attached here. onValidationSucceeded checks the length by hand, and
     * leaving edit mode clears the text.
     */
    @BindView(R.id.profile_input_password)
    EditText mPassword;

    @BindView(R.id.profile_picture_image)
    CircleImageView mPicture;

    @BindView(R.id.profile_btn_save)
    View mBtnSave;

    @BindView(R.id.profile_btn_logout)
    View mBtnLogout;

    @BindView(R.id.profile_btn_subscribe)
    View mBtnSubscribe;

    @BindView(R.id.profile_btn_info)
    View mBtnInfo;

    @BindView(R.id.profile_btn_upgrade)
    View mBtnUpgrade;

    @BindView(R.id.profile_picture_image_icon)
    View mCameraIcon;

    @BindView(R.id.profile_subscription_container)
    View mSubscriptionContainer;

    /**
     * Only set when the own-profile menu is inflated. It stays null for other users' profiles,
     * which is why setProfileEditable checks it before changing the icon.
     */
    private MenuItem mBtnEdit;

    /**
     * While true, onResume neither reloads the fields nor refreshes from the server, so unsaved
     * edits are not overwritten.
     */
    private boolean mIsEditing;

    /**
     * URL returned by the photo upload. getUserFromForm sends it only when it is non-null.
     */
    private String mPictureURL;

    /**
     * Absolute path of the compressed picked picture. When it is non-null, saving goes through the
     * upload before the user update.
     */
    private String mPicturePath;

    @BindView(R.id.profile_subscription_type)
    TextView mUserType;

    @BindView(R.id.profile_password_container)
    View mPasswordContainer;

    private List<State> mStates;
    private State mSelectedState;
    /**
     * Country from mCountries whose sortname matches the user's address country code, ignoring
     * case. It is sent back as the address country code.
     */
    private Country mSelectedAddressCountry;
    private List<Country> mCountries;

    /**
     * Set only by the country picker listener, together with mSelectedCountryCode. Until the
     * picker is used, both are null and are sent as null in the update request.
     */
    private String mSelectedCountryName = null;
    private String mSelectedCountryCode = null;


    /**
     * Created in onActivityCreated. The gallery, camera and onActivityResult paths all rely on it
     * already existing.
     */
    private EasyImage easyImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initUi, because setProfileEditable touches the bound views
        // straight away.
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_profile_lmg_play, container, false);

        ButterKnife.bind(this, fragmentView);

        initUi();

        // The validator reads the annotated fields of this fragment, so it is created once the
        // views are bound.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        return fragmentView;
    }

    /**
     * Worked out from the argument user against the stored user's id. For example, if the
     * arguments carry a user with the same id as the stored one, mIsOwnProfile becomes true. A
     * null or absent user also gives true.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null && args.containsKey(ARG_USER)) {
            mUser = (User) args.getSerializable(ARG_USER);
        }

        if (mUser != null && !mUser.getId().equals(UserManager.getInstance(getActivity()).getUser().getId())) {
            mIsOwnProfile = false;
        } else {
            mIsOwnProfile = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_profile));
        
        // The picker instance is kept in a field because onActivityResult needs the same instance
        // to decode the result.
        easyImage = new EasyImage.Builder(getActivity())
                .build();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_profile);
    }

    /**
     * One's own profile replaces the base menu with the edit menu and hides the live control.
     * Other profiles keep the base class menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mIsOwnProfile) {
            hideLive();
            inflater.inflate(R.menu.menu_profile, menu);
            mBtnEdit = menu.findItem(R.id.action_edit);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit action toggles edit mode, and the item is still passed to the base class
        // afterwards.
        if (item.getItemId() == R.id.action_edit) {
            onClickOnEditProfile();
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick({R.id.profile_btn_subscribe, R.id.profile_btn_subscribe_hidden})
    public void onClickOnSubscribe() {
        Intent intent = new Intent(getActivity(), SubscribeActivity.class);
        startActivity(intent);
    }

    /**
     * The screen always starts read-only, and the subscription area is always visible.
     */
    private void initUi() {
        setProfileEditable(false);
        mSubscriptionContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Chains two requests: first the user, then the country list. The single progress dialog is
     * dismissed at whichever callback ends the chain. Each callback checks isAlive so that it does
     * nothing once the fragment is gone. If the user request fails, the stored user is shown
     * instead.
     */
    private void updateUserData() {
        if (mUser != null) {
            showProgressDialog(R.string.loading);
            ApiClient.getServiceClient(getActivity()).getUser(getString(R.string.app_id), UserManager.getInstance(getActivity()).getAccessToken(), mUser.getId(), new Callback<User>() {
                @Override
                public void success(User newUser, Response response) {
                    if (isAlive()) {
                        // For one's own profile setUser replaces the stored user with newUser, so
                        // the access token and device token are copied over from the stored user
                        // first and the stored copy keeps them.
                        if (mIsOwnProfile) {
                            newUser.setAccessToken(UserManager.getInstance(getActivity()).getAccessToken());
                            newUser.setDeviceToken(UserManager.getInstance(getActivity()).getUser().getDeviceToken());
                            UserManager.getInstance(getActivity()).setUser(newUser);
                        }
                        // The fresh user replaces mUser before the country request, so the country
                        // match below uses the server's address code.
                        mUser = newUser;

                        //get country list
                        ApiClient.getServiceClient(getActivity()).getCountries(new Callback<ResponseCountries>() {
                            @Override
                            public void success(ResponseCountries response2, Response response3) {
                                if (isAlive()) {
                                    mCountries = response2.getData().getCountries();

                                    // Matches ignoring case, so an address code "us" selects a
                                    // country whose sortname is "US". The loop stops at the first
                                    // match, and no match leaves the previous selection in place.
                                    if (mUser.getAddressCountryCode() != null && !mUser.getAddressCountryCode().isEmpty()) {
                                        for (Country country : mCountries) {
                                            if (country.getSortname().toLowerCase().equals(mUser.getAddressCountryCode().toLowerCase())) {
                                                mSelectedAddressCountry = country;
                                                break;
                                            }
                                        }
                                    }

                                    dismissProgressDialog();
                                    loadUserData();

                                    loadUserData();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (isAlive()) {
                                    dismissProgressDialog();
                                    // Without countries the form is still filled from the user
                                    // that was just fetched, and only the address country match is
                                    // skipped.
                                    Toast.makeText(getActivity(), getString(R.string.error_countries), Toast.LENGTH_LONG).show();
                                    loadUserData();
                                }
                            }
                        });
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isAlive()) {
                        dismissProgressDialog();
                        mUser = UserManager.getInstance(getActivity()).getUser();
                        loadUserData();
                    }
                }
            });
        }
    }

    /**
     * Copies mUser into the views. Optional fields such as email, phone, job and company are
     * hidden, together with their dividers, when they are null or empty. The subscription buttons
     * follow the premium state.
     */
    private void loadUserData() {
        try {
            if (mUser != null) {
                mFirstName.setText(mUser.getName());
                mLastName.setText(mUser.getLastname());
                mCountry.setText(mUser.getCountryName()!=null?mUser.getCountryName():"");

                if (mUser.hasPicture()) {
                    ImageLoader.getInstance().displayImage(mUser.getImg(), mPicture, mUserDisplayImageOptions);
                }

                if (mUser.getEmail() != null && !mUser.getEmail().isEmpty()) {
                    mEmail.setText(mUser.getEmail());
                    mEmail.setVisibility(View.VISIBLE);
                } else {
                    mEmail.setVisibility(View.GONE);
                }

                if (mUser.getPhone() != null && !mUser.getPhone().isEmpty()) {
                    mPhone.setText(mUser.getPhone());
                    mPhone.setVisibility(View.VISIBLE);
                    mPhoneDivider.setVisibility(View.VISIBLE);
                } else {
                    mPhone.setVisibility(View.GONE);
                    mPhoneDivider.setVisibility(View.GONE);
                }

                if (mUser.getJob_title() != null && !mUser.getJob_title().isEmpty()) {
                    mJob.setText(mUser.getJob_title());
                    mJob.setVisibility(View.VISIBLE);
                    mJobDivider.setVisibility(View.VISIBLE);
                } else {
                    mJob.setVisibility(View.GONE);
                    mJobDivider.setVisibility(View.GONE);
                }

                if (mUser.getCompany() != null && !mUser.getCompany().isEmpty()) {
                    mCompany.setText(mUser.getCompany());
                    mCompany.setVisibility(View.VISIBLE);
                    mCompanyDivider.setVisibility(View.VISIBLE);
                } else {
                    mCompany.setVisibility(View.GONE);
                    mCompanyDivider.setVisibility(View.GONE);
                }

                // Social accounts have any validation rules on the password field removed, and
                // setProfileEditable never shows the password container for them.
                if (mUser.isSocialUser()) {
                    mValidator.removeRules(mPassword);
                }

                // Premium users get the info button instead of subscribe. Only a MONTHLY
                // subscription also shows the upgrade button, while free users see only subscribe.
                if (mUser.isPremium()) {
                    mUserType.setText(R.string.user_type_premium);
                    mBtnSubscribe.setVisibility(View.GONE);
                    mBtnInfo.setVisibility(View.VISIBLE);

                    if (mUser.getSubscriptionType() == SubscriptionType.MONTHLY) {
                        mBtnUpgrade.setVisibility(View.VISIBLE);
                    } else {
                        mBtnUpgrade.setVisibility(View.GONE);
                    }
                } else {
                    mUserType.setText(R.string.user_type_free);
                    mBtnSubscribe.setVisibility(View.VISIBLE);
                    mBtnInfo.setVisibility(View.GONE);
                    mBtnUpgrade.setVisibility(View.GONE);
                }
            }
        } catch (Exception e){

        }
    }

    /**
     * Toggles edit mode each time it is tapped. The edit screen name is tracked on both the
     * entering and the leaving tap.
     */
    public void onClickOnEditProfile() {
        setProfileEditable(!mIsEditing);
        trackScreenName(getString(R.string.analytics_screen_name_edit_profile));
    }

    @OnClick({R.id.profile_btn_logout})
    public void onClickOnLogout() {
        try{
            // Both playback services, the regular one and the radio one, are stopped if running,
            // and the player is hidden. Any exception here is caught so that the reset and login
            // below still happen.
            MMApplication mmApplication =  ((MMApplication)FacebookSdk.getApplicationContext());
            if (mmApplication.isServiceRunning()) {
                mmApplication.getService().stopAndClosePlayback();
            }

            if (mmApplication.isRadioServiceRunning()) {
                mmApplication.getRadioService().stopAndClosePlayback();
            }

            ((MainActivity)getActivity()).hidePlayer();
        }catch (Exception e){

        }

        // The stored user is cleared before the login screen starts.
        UserManager.getInstance(getActivity()).resetUser(getActivity());
        startLogin();
    }

    /**
     * If no user was passed in, one's own profile falls back to the stored user. Reloading and the
     * server refresh are skipped while editing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mUser == null && mIsOwnProfile) {
            mUser = UserManager.getInstance(getActivity()).getUser();
        }
        if (!mIsEditing) {
            loadUserData();

            if(mIsOwnProfile){
                updateUserData();
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every existing activity, so Back cannot return to
     * the profile after logout. The flip animation replaces the default transition.
     */
    private void startLogin() {
        Intent i = new Intent(FacebookSdk.getApplicationContext(), PreLoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityWithoutTransition(i);
        getActivity().overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
        getActivity().finish();
    }

    /**
     * The progress dialog stays up on success because saveUser dismisses it when the update
     * finishes. On failure it is dismissed here and a network error is reported.
     */
    private void uploadPictureAndRegisterUser() {
        showProgressDialog(R.string.loading);
        FilesApiClient.uploadPhoto(getActivity(), UserManager.getInstance(getActivity()).getAccessToken(), mPicturePath, new FilesApiClient.CallbackListener() {
            @Override
            public void onSuccess(ResponseUploadPhoto response) {
                // Checks the hosting activity instead of isAlive, and skips the work if the
                // activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mPictureURL = response.getUrl();
                    saveUser();
                }
            }

            @Override
            public void onFailure() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissProgressDialog();
                    ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                }
            }
        });
    }

    /**
     * Sends the form to the server only while a user is logged in. On success the returned user is
     * stored and shown, edit mode ends, and a UserDataChangedEvent is posted on the bus so other
     * screens can reload.
     */
    private void saveUser() {
        if (UserManager.getInstance(getActivity()).isLogged()) {
            ApiClient.getServiceClient(getActivity()).updateUser(UserManager.getInstance(getActivity()).getAccessToken(), getString(R.string.app_id), getUserFromForm(), new Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    if (isAlive()) {
                        dismissProgressDialog();
                        UserManager.getInstance(getActivity()).setUser(user);
                        mUser = user;

                        Toast.makeText(getActivity(), R.string.save_ok, Toast.LENGTH_SHORT).show();
                        loadUserData();
                        setProfileEditable(false);

                        BusManager.getInstance().post(new UserDataChangedEvent());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isAlive()) {
                        dismissProgressDialog();
                        ErrorManager.handleError(getActivity(), error, getString(R.string.api_register));
                    }
                }
            });
        }
    }

    /**
     * Builds the update request. Name, last name, company, job and the picker country are always
     * set, even when empty or null. Email, picture URL, password, phone, address country and state
     * are only set when present, so leaving the password blank sends no password.
     */
    private RequestUpdateUser getUserFromForm() {
        RequestUpdateUser user = new RequestUpdateUser();

        user.setName(mFirstName.getText().toString());
        user.setLastname(mLastName.getText().toString());
        user.setCountryCode(mSelectedCountryCode);
        user.setCountryName(mSelectedCountryName);

        if (!mEmail.getText().toString().isEmpty()) {
            user.setEmail(mEmail.getText().toString());
        }

        if (mPictureURL != null) {
            user.setImg(mPictureURL);
        }

        if (!mPassword.getText().toString().isEmpty()) {
            user.setPassword(mPassword.getText().toString());
        }

        if (!mPhone.getText().toString().isEmpty()) {
            user.setPhone(mPhone.getText().toString());
        }

        user.setCompany(mCompany.getText().toString());
        user.setJob_title(mJob.getText().toString());

        if (mSelectedAddressCountry != null) {
            user.setAddressCountryCode(mSelectedAddressCountry.getSortname());
        }

        if (mSelectedState != null) {
            user.setStateId(mSelectedState.getId());
        }

        return user;
    }

    /**
     * Runs after the annotation rules pass. For example, a password "abc" (3 characters) shows an
     * error and nothing is saved, while a blank password skips the check. A picked picture is
     * uploaded first, and otherwise the dialog is shown and the user is saved directly.
     */
    @Override
    public void onValidationSucceeded() {
        if (!mPassword.getText().toString().isEmpty() && mPassword.getText().toString().length() < 6) {
            mPassword.setError(getString(R.string.validation_password_field_required));
        } else if (mPicturePath != null) {
            uploadPictureAndRegisterUser();
        } else {
            showProgressDialog(R.string.loading);
            saveUser();
        }
    }

    /**
     * Only the first error is shown. EditText is checked before TextView because EditText is a
     * subclass of TextView. Views of any other type get a toast instead.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        if (errors != null && !errors.isEmpty()) {
            ValidationError firstError = errors.get(0);
            View view = firstError.getView();
            String message = firstError.getCollatedErrorMessage(getActivity());

            if (view instanceof EditText) {
                EditText editText = ((EditText) firstError.getView());
                editText.setError(message);
                editText.requestFocus();
            } else if (view instanceof TextView) {
                TextView tv = ((TextView) firstError.getView());
                tv.setError(message);
                tv.requestFocus();
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }

        }
    }

    @OnClick(R.id.profile_picture_image_icon)
    public void onClickOnTakePicture() {
        takePicture();
    }

    private void loadImageFromFile(String path) {
        ImageLoader.getInstance().displayImage(path, mPicture, mUserDisplayImageOptions);
    }

    @OnClick(R.id.profile_btn_save)
    public void onClickOnSave() {
        mValidator.validate();
    }

    /**
     * Opens the picker as a child fragment. The listener writes the chosen name into the field and
     * the picker fields, then dismisses the dialog.
     */
    @OnClick(R.id.profile_input_country)
    public void onClickOnSelectCountry() {
        final CountryPicker picker = CountryPicker.newInstance(getString(R.string.signup_select_country));

        picker.show(getChildFragmentManager(), "COUNTRY_CODE_PICKER");

        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode) {
                // Set country name, code to UI
                mCountry.setText(name);
                mSelectedCountryName = name;
                mSelectedCountryCode = code;
                picker.dismiss();
            }
        });
    }

    /**
     * Sets mIsEditing first so that onResume sees the current mode. Editing enables the inputs and
     * shows every optional field so empty ones can be filled. Logout and subscribe are disabled
     * while editing. Leaving edit mode disables the inputs, clears the password, and works out
     * each optional field's visibility again from mUser.
     */
    private void setProfileEditable(boolean isEditable) {
        mIsEditing = isEditable;

        if (isEditable) {
            if (mBtnEdit != null) {
                mBtnEdit.setIcon(R.drawable.nav_btn_edit_on);
            }

            mFirstName.setEnabled(true);
            mLastName.setEnabled(true);
            mCountry.setEnabled(true);
            mPicture.setEnabled(true);
            // The password container only appears for non-social users, and only once mUser is
            // known.
            if (mUser != null && !mUser.isSocialUser()) {
                mPasswordContainer.setVisibility(View.VISIBLE);
            }
            mPhone.setEnabled(true);
            mCompany.setEnabled(true);
            mJob.setEnabled(true);

            mFirstName.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mLastName.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mEmail.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mCountry.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mPassword.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mPhone.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mJob.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mCompany.setTextColor(getResources().getColor(R.color.profile_editing_text_color));

            // All optional rows are forced visible, even when empty, so the user can fill them in.
            mCountry.setVisibility(View.VISIBLE);
            mJob.setVisibility(View.VISIBLE);
            mPhone.setVisibility(View.VISIBLE);
            mCompany.setVisibility(View.VISIBLE);
            mJobDivider.setVisibility(View.VISIBLE);
            mPhoneDivider.setVisibility(View.VISIBLE);
            mCompanyDivider.setVisibility(View.VISIBLE);
            mDividerCountry.setVisibility(View.VISIBLE);

            mBtnSave.setVisibility(View.VISIBLE);
            mCameraIcon.setVisibility(View.VISIBLE);
            mBtnLogout.setEnabled(false);
            mBtnSubscribe.setEnabled(false);
        } else {
            if (mBtnEdit != null) {
                mBtnEdit.setIcon(R.drawable.nav_btn_edit);
            }

            mFirstName.setEnabled(false);
            mLastName.setEnabled(false);
            mEmail.setEnabled(false);
            mCountry.setEnabled(false);
            mPicture.setEnabled(false);
            mPassword.setText("");
            mPasswordContainer.setVisibility(View.GONE);
            mPhone.setEnabled(false);
            mJob.setEnabled(false);

            mCompany.setEnabled(false);
            mFirstName.setTextColor(getResources().getColor(R.color.input_text_color));
            mLastName.setTextColor(getResources().getColor(R.color.input_text_color));
            mEmail.setTextColor(getResources().getColor(R.color.input_text_color));
            mCountry.setTextColor(getResources().getColor(R.color.input_text_color));
            mPassword.setTextColor(getResources().getColor(R.color.input_text_color));
            mPhone.setTextColor(getResources().getColor(R.color.input_text_color));
            mJob.setTextColor(getResources().getColor(R.color.input_text_color));
            mCompany.setTextColor(getResources().getColor(R.color.input_text_color));

            // With no user loaded, the optional rows keep whatever visibility they already had.
            if (mUser != null) {
                if (mUser == null || mUser.getCountryName() == null || mUser.getCountryName().isEmpty()) {
                    mCountry.setVisibility(View.GONE);
                } else {
                    mCountry.setVisibility(View.VISIBLE);
                }

                if (mUser.getPhone() != null && !mUser.getPhone().isEmpty()) {
                    mPhone.setVisibility(View.VISIBLE);
                    mPhoneDivider.setVisibility(View.VISIBLE);
                } else {
                    mPhone.setVisibility(View.GONE);
                    mPhoneDivider.setVisibility(View.GONE);
                }

                if (mUser.getJob_title() != null && !mUser.getJob_title().isEmpty()) {
                    mJob.setVisibility(View.VISIBLE);
                    mJobDivider.setVisibility(View.VISIBLE);
                } else {
                    mJob.setVisibility(View.GONE);
                    mJobDivider.setVisibility(View.GONE);
                }

                if (mUser.getCompany() != null && !mUser.getCompany().isEmpty()) {
                    mCompany.setVisibility(View.VISIBLE);
                    mCompanyDivider.setVisibility(View.VISIBLE);
                } else {
                    mCompany.setVisibility(View.GONE);
                    mCompanyDivider.setVisibility(View.GONE);
                }
            }

            mBtnSave.setVisibility(View.GONE);
            mCameraIcon.setVisibility(View.GONE);
            mBtnLogout.setEnabled(true);
            mBtnSubscribe.setEnabled(true);
        }
    }

    /**
     * An Otto subscriber: a subscription change refreshes the user from the server so the premium
     * buttons update. Exceptions are printed rather than thrown.
     */
    @Subscribe
    public void onSubscriptionStatusChangedEvent(SubscriptionChangedEvent event) {
        try{
            if(isAlive()){
                updateUserData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.profile_btn_info)
    public void onClickOnSubscriptionInfo() {
        SubscriptionInfoDialog dialog = new SubscriptionInfoDialog(getActivity());
        dialog.show();
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    /**
     * The dialog's positive button picks the camera and its negative button picks the gallery.
     * Each goes through the generated dispatcher, which asks for the permission and then calls the
     * matching annotated method.
     */
    public void takePicture() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.picture_title);
        builder.setPositiveButton(getString(R.string.picture_profile_camera), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ProfileLMGPlayFragmentPermissionsDispatcher.takePictureFromCameraWithPermissionCheck(ProfileLMGPlayFragment.this);
            }
        });
        builder.setNegativeButton(R.string.picture_profile_gallery, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ProfileLMGPlayFragmentPermissionsDispatcher.selectImageFromGalleryWithPermissionCheck(ProfileLMGPlayFragment.this);
            }
        });
        builder.show();
    }

    /**
     * The generated dispatcher only reaches this method once storage read permission is granted.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void selectImageFromGallery() {
        easyImage.openGallery(ProfileLMGPlayFragment.this);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.CAMERA})
    void takePictureFromCamera() {
        easyImage.openCameraForImage(ProfileLMGPlayFragment.this);
    }

    /**
     * EasyImage decodes the camera or gallery result. Picked files go to onPhotosReturned, errors
     * are printed, and a cancel does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                onPhotosReturned(imageFiles);
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {

            }
        });
    }

    /**
     * The result is forwarded to the generated dispatcher so that a granted request goes on to
     * open the camera or gallery.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ProfileLMGPlayFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Uses only the first returned file. It is compressed to at most 1024 px wide and 1024 px high
     * at quality 80, and the copy is previewed at once. The picture is uploaded only when the
     * profile is saved, and a failed compression leaves mPicturePath unchanged.
     */
    private void onPhotosReturned(MediaFile[] returnedPhotos) {
        if (returnedPhotos == null || returnedPhotos.length < 1) {
            return;
        }

        try {
            File outputFile = new Compressor(getActivity())
                    .setMaxWidth(1024)
                    .setMaxHeight(1024)
                    .setQuality(80)
                    .compressToFile(returnedPhotos[0].getFile());

            mPicturePath = outputFile.getAbsolutePath();

            loadImageFromFile("file://" + mPicturePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
