/*
 * Shows a user's profile and lets the signed-in user edit and save their own. On resume the form
 * is first filled from the cached user. For one's own profile a chain of requests then fetches the
 * user, the country list and the states of the user's address country, and fills the form again. A
 * menu item toggles edit mode. Save runs Saripaar validation over the annotated fields, may upload
 * a compressed picture, and then sends an update request built from the form. The chosen country,
 * address country, state and picture live in fields shared by the loaders, the pickers and the
 * request builder.
 */
package com.dorraria.mimundo.ui.fragment;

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

import androidx.appcompat.app.AlertDialog;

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
import com.dorraria.mimundo.model.ResponseStates;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the Validator.ValidationListener for mValidator, which is created in onCreateView with
 * this fragment as its target, so every validate() call ends in onValidationSucceeded or
 * onValidationFailed.
 */
public class ProfileFragment extends BaseFragment implements Validator.ValidationListener {
    /**
     * The Bundle key under which setArguments looks for a serialized User. Without this key the
     * fragment treats itself as the signed-in user's profile.
     */
    public static final String ARG_USER = "user";

    private static final int REQUEST_CODE_TAKE_PICTURE = 100;
    /**
     * Built in onActivityCreated. The picture callbacks and onActivityResult use it, so they
     * depend on that step having run.
     */
    private EasyImage easyImage;

    @BindView(R.id.profile_picture_image)
    CircleImageView mPicture;

    @BindView(R.id.profile_picture_image_icon)
    View mCameraIcon;

    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(1)
    @BindView(R.id.profile_input_name)
    EditText mFirstName;

    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(2)
    @BindView(R.id.profile_input_lastname)
    EditText mLastName;

    /**
     * getUserFromForm reads this TextView back and puts its text in the request only when the text
     * is non-empty.
     */
    @Email(messageResId = R.string.validation_email_field_required)
    @Order(3)
    @BindView(R.id.profile_input_email)
    TextView mEmail;

    /**
     * The address country and state are TextViews filled by the picker dialogs or by loadUserData,
     * not typed in. NotEmpty here therefore checks that a value was loaded or picked.
     */
    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(4)
    @BindView(R.id.profile_input_address_country)
    TextView mAddressCountry;

    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(5)
    @BindView(R.id.profile_input_state)
    TextView mState;

    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(6)
    @BindView(R.id.profile_input_city)
    EditText mCity;

    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(7)
    @BindView(R.id.profile_input_address)
    EditText mAddress;

    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(8)
    @BindView(R.id.profile_input_address_number)
    EditText mAddressNumber;

    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(9)
    @BindView(R.id.profile_input_zip_code)
    EditText mZipCode;

    /**
     * Floor carries no validation annotation, so it can be saved empty; getUserFromForm still
     * sends its text.
     */
    @BindView(R.id.profile_input_floor)
    EditText mFloor;

    /**
     * Each divider is shown or hidden together with its field in loadUserData and
     * setProfileEditable.
     */
    @BindView(R.id.profile_country_divider)
    View mDividerCountry;

    @BindView(R.id.profile_address_country_divider)
    View mDividerAddressCountry;

    @BindView(R.id.profile_state_divider)
    View mDividerState;

    @BindView(R.id.profile_city_divider)
    View mDividerCity;

    @BindView(R.id.profile_address_divider)
    View mDividerAddress;

    @BindView(R.id.profile_address_number_divider)
    View mDividerAddressNumber;

    @BindView(R.id.profile_floor_divider)
    View mDividerFloor;

    @BindView(R.id.profile_zip_code_divider)
    View mDividerZipCode;

    /**
     * Progress indicators for the country and state lists. They are hidden when the request ends,
     * whether it succeeds or fails.
     */
    @BindView(R.id.profile_input_address_country_progress)
    View mAddressProgress;

    @BindView(R.id.profile_input_state_progress)
    View mStateProgress;

    @BindView(R.id.profile_btn_save)
    View mBtnSave;

    /**
     * The user's own country, picked through CountryPicker. It is separate from mAddressCountry,
     * which is chosen from the server's country list.
     */
    @BindView(R.id.profile_input_country)
    EditText mCountry;

    /**
     * The password has no annotation. onValidationSucceeded enforces a minimum of 6 characters
     * only when text was typed.
     */
    @BindView(R.id.profile_input_password)
    EditText mPassword;

    @BindView(R.id.profile_password_container)
    View mPasswordContainer;

    @BindView(R.id.profile_subscription_type)
    TextView mUserType;

    @BindView(R.id.profile_btn_subscribe)
    View mBtnSubscribe;

    @BindView(R.id.profile_btn_upgrade)
    View mBtnUpgrade;

    @BindView(R.id.profile_btn_logout)
    View mBtnLogout;

    @BindView(R.id.profile_btn_info)
    View mBtnInfo;

    @BindView(R.id.profile_subscription_container)
    View mSubscriptionContainer;

    protected Validator mValidator;

    /**
     * Stays null until setArguments supplies a user, or until updateUserData falls back to the
     * cached signed-in user.
     */
    private User mUser = null;
    /**
     * Set by setProfileEditable. While it is true, onResume skips reloading, so text the user has
     * typed is not overwritten by stored data.
     */
    private boolean mIsEditing;
    /**
     * Defaults to true, so a fragment that never receives arguments behaves as the signed-in
     * user's profile.
     */
    private boolean mIsOwnProfile = true;

    /**
     * Local path of the compressed picture. When it is non-null, the next successful validation
     * uploads the picture before saving. mPictureURL holds the URL from the upload response and
     * goes into the update request.
     */
    private String mPicturePath;
    private String mPictureURL;

    /**
     * Set only by the CountryPicker listener. getUserFromForm copies both values unchanged, so
     * without a pick in this fragment the request carries null for both.
     */
    private String mSelectedCountryName = null;
    private String mSelectedCountryCode = null;
    /**
     * Resolved by matching Sortname against the user's address country code in updateUserData, or
     * set from the address-country dialog.
     */
    private Country mSelectedAddressCountry;

    /**
     * Resolved by id against mStates, or picked in the state dialog. It is cleared whenever a
     * different address country is chosen.
     */
    private State mSelectedState;

    /**
     * The dialogs build their item arrays from these lists in order, then map the clicked index
     * straight back into them. The lists must therefore not change while a dialog is open.
     */
    private List<Country> mCountries;
    private List<State> mStates;

    /**
     * Assigned only when the own-profile menu is inflated and null otherwise, which is why
     * setProfileEditable checks it before setting the icon.
     */
    private MenuItem mBtnEdit;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        fragmentView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Views must be bound before initUi, because initUi immediately changes the state of bound
        // views.
        ButterKnife.bind(this, fragmentView);

        initUi();

        // Created after binding because validate() reads the annotated view fields of this
        // fragment.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        return fragmentView;
    }

    /**
     * Decides ownership by comparing user ids. For example, with no ARG_USER, mUser stays null and
     * mIsOwnProfile becomes true. A supplied user is compared with the cached user's id, so
     * UserManager must already hold a user at that point.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null && args.containsKey(ARG_USER)) {
            mUser = (User) args.getSerializable(ARG_USER);
        }

        if (mUser == null || mUser.getId().equals(UserManager.getInstance(getActivity()).getUser().getId())) {
            mIsOwnProfile = true;
        } else {
            mIsOwnProfile = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(getString(R.string.fragment_title_profile));

        // The EasyImage builder needs the activity, which is available from this callback.
        easyImage = new EasyImage.Builder(getActivity()).build();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_profile);
    }

    /**
     * Only one's own profile gets the edit menu, and it keeps the item so the edit icon can follow
     * the editing state. Other profiles get the default menu.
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
        // The edit item toggles edit mode but still falls through to super, whose result is
        // returned for every item.
        if (item.getItemId() == R.id.action_edit) {
            onClickOnEditProfile();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    /**
     * The subscribe and upgrade buttons both open the same subscription screen.
     */
    @OnClick({R.id.profile_btn_subscribe, R.id.profile_btn_upgrade})
    public void onClickOnSubscribe() {
        startActivity(new Intent(getActivity(), SubscribeActivity.class));
    }

    /**
     * Starts read-only. At this point mUser is usually still null, so setProfileEditable skips its
     * per-field visibility block.
     */
    private void initUi() {
        setProfileEditable(false);

        mSubscriptionContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Runs a chain: user, then countries, then states. One progress dialog is shown here and
     * dismissed at whichever step ends the chain: user failure, countries failure, no resolved
     * address country, or a states success or failure. Every callback checks isAlive first because
     * the fragment may be gone by the time a response arrives.
     */
    private void updateUserData() {
        if (mUser == null && mIsOwnProfile) {
            mUser = UserManager.getInstance(getActivity()).getUser();
        }

        if (mUser != null) {
            showProgressDialog(R.string.loading);
            ApiClient.getServiceClient(getActivity())
                    .getUser(getString(R.string.app_id), UserManager.getInstance(getActivity()).getAccessToken(), mUser.getId(),
                            new Callback<User>() {
                                @Override
                                public void success(User user, Response response) {
                                    if (!isAlive()) {
                                        return;
                                    }

                                    // On one's own profile the fetched user gets the stored
                                    // access token and device token before it replaces the cached
                                    // user. Without this copy, setUser would store a user without
                                    // the session credentials that later calls read back from
                                    // UserManager.
                                    if (mIsOwnProfile) {
                                        user.setAccessToken(UserManager.getInstance(getActivity()).getAccessToken());
                                        user.setDeviceToken(UserManager.getInstance(getActivity()).getUser().getDeviceToken());

                                        UserManager.getInstance(getActivity()).setUser(user);
                                    }
                                    // Also assigned when viewing another user, so that profile is
                                    // refreshed without touching the cached signed-in user.
                                    mUser = user;

                                    ApiClient.getServiceClient(getActivity())
                                            .getCountries(new Callback<ResponseCountries>() {
                                                @Override
                                                public void success(ResponseCountries responseCountries, Response response) {
                                                    if (!isAlive()) {
                                                        return;
                                                    }

                                                    mAddressProgress.setVisibility(View.GONE);
                                                    mCountries = responseCountries.getData().getCountries();

                                                    // Matching is case-insensitive; for example, code
                                                    // "ar" matches Sortname "AR". If nothing matches,
                                                    // mSelectedAddressCountry keeps whatever value it
                                                    // held before.
                                                    if (mUser.getAddressCountryCode() != null && !mUser.getAddressCountryCode().isEmpty()) {
                                                        for (Country country : mCountries) {
                                                            if (country.getSortname().toLowerCase().equals(mUser.getAddressCountryCode().toLowerCase())) {
                                                                mSelectedAddressCountry = country;
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    // States are fetched only when an address country
                                                    // was resolved. Otherwise the chain ends here and
                                                    // the form is filled.
                                                    if (mSelectedAddressCountry != null) {
                                                        ApiClient.getServiceClient(getActivity())
                                                                .getStates(mSelectedAddressCountry.getSortname(), new Callback<ResponseStates>() {
                                                                    @Override
                                                                    public void success(ResponseStates responseStates, Response response) {
                                                                        if (!isAlive()) {
                                                                            return;
                                                                        }

                                                                        dismissProgressDialog();
                                                                        mStateProgress.setVisibility(View.GONE);
                                                                        mStates = responseStates.getData().getStates();

                                                                        // The match compares ids with equals. If no state
                                                                        // matches, mSelectedState keeps its earlier value.
                                                                        if (mUser.getStateId() != null) {
                                                                            for (State state : mStates) {
                                                                                if (state.getId().equals(mUser.getStateId())) {
                                                                                    mSelectedState = state;
                                                                                    break;
                                                                                }
                                                                            }
                                                                        }

                                                                        loadUserData();
                                                                    }

                                                                    @Override
                                                                    public void failure(RetrofitError error) {
                                                                        if (!isAlive()) {
                                                                            return;
                                                                        }

                                                                        dismissProgressDialog();
                                                                        mStateProgress.setVisibility(View.GONE);
                                                                        Toast.makeText(getActivity(), getString(R.string.error_states), Toast.LENGTH_LONG).show();

                                                                        // Even when the states fail to load, the form is
                                                                        // still filled, so the other fields show.
                                                                        loadUserData();
                                                                    }
                                                                });
                                                    } else {
                                                        dismissProgressDialog();
                                                        loadUserData();
                                                    }
                                                }

                                                @Override
                                                public void failure(RetrofitError error) {
                                                    if (!isAlive()) {
                                                        return;
                                                    }

                                                    dismissProgressDialog();
                                                    mAddressProgress.setVisibility(View.GONE);
                                                    Toast.makeText(getActivity(), getString(R.string.error_countries), Toast.LENGTH_LONG).show();

                                                    // A countries failure also ends the chain with a
                                                    // form fill, leaving the address country and state
                                                    // as they were.
                                                    loadUserData();
                                                }
                                            });
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (!isAlive()) {
                                        return;
                                    }

                                    dismissProgressDialog();
                                    // On failure the form is filled from the cached signed-in
                                    // user.
                                    mUser = UserManager.getInstance(getActivity()).getUser();
                                    loadUserData();
                                }
                            });
        }
    }

    /**
     * Fills the views from mUser and the resolved country and state. Each optional field is hidden
     * together with its divider when its value is null or empty. Any exception is caught and
     * ignored, which can leave the form partly filled.
     */
    private void loadUserData() {
        try {
            if (mUser != null) {
                mFirstName.setText(mUser.getName());
                mLastName.setText(mUser.getLastname());

                // The text is cleared when the name is null, so no earlier text stays visible.
                mCountry.setText(mUser.getCountryName() != null ? mUser.getCountryName() : "");

                // The stored image reference is passed straight to the image loader.
                if (mUser.hasPicture()) {
                    loadImageFromFile(mUser.getImg());
                }

                // When the email is empty the field is hidden. Its text is left as it was, and
                // getUserFromForm only sends the email when that text is non-empty.
                if (mUser.getEmail() != null && !mUser.getEmail().isEmpty()) {
                    mEmail.setText(mUser.getEmail());
                    mEmail.setVisibility(View.VISIBLE);
                } else {
                    mEmail.setVisibility(View.GONE);
                }

                if (mSelectedAddressCountry != null) {
                    mAddressCountry.setVisibility(View.VISIBLE);
                    mDividerAddressCountry.setVisibility(View.VISIBLE);
                    mAddressCountry.setText(mSelectedAddressCountry.getName());
                } else {
                    mAddressCountry.setText("");
                    mAddressCountry.setVisibility(View.GONE);
                    mDividerAddressCountry.setVisibility(View.GONE);
                }

                if (mSelectedState != null) {
                    mState.setVisibility(View.VISIBLE);
                    mDividerState.setVisibility(View.VISIBLE);
                    mState.setText(mSelectedState.getStateName());
                } else {
                    mState.setText("");
                    mState.setVisibility(View.GONE);
                    mDividerState.setVisibility(View.GONE);
                }

                // The same rule applies to the city and to the address, number, zip code and floor
                // below: text is set and the field shown only for a non-empty value.
                if (mUser.getCity() != null && !mUser.getCity().isEmpty()) {
                    mCity.setText(mUser.getCity());
                    mCity.setVisibility(View.VISIBLE);
                    mDividerCity.setVisibility(View.VISIBLE);
                } else {
                    mCity.setVisibility(View.GONE);
                    mDividerCity.setVisibility(View.GONE);
                }

                if (mUser.getAddress() != null && !mUser.getAddress().isEmpty()) {
                    mAddress.setText(mUser.getAddress());
                    mAddress.setVisibility(View.VISIBLE);
                    mDividerAddress.setVisibility(View.VISIBLE);
                } else {
                    mAddress.setVisibility(View.GONE);
                    mDividerAddress.setVisibility(View.GONE);
                }

                if (mUser.getAddressNumber() != null && !mUser.getAddressNumber().isEmpty()) {
                    mAddressNumber.setText(mUser.getAddressNumber());
                    mAddressNumber.setVisibility(View.VISIBLE);
                    mDividerAddressNumber.setVisibility(View.VISIBLE);
                } else {
                    mAddressNumber.setVisibility(View.GONE);
                    mDividerAddressNumber.setVisibility(View.GONE);
                }

                if (mUser.getZipCode() != null && !mUser.getZipCode().isEmpty()) {
                    mZipCode.setText(mUser.getZipCode());
                    mZipCode.setVisibility(View.VISIBLE);
                    mDividerZipCode.setVisibility(View.VISIBLE);
                } else {
                    mZipCode.setVisibility(View.GONE);
                    mDividerZipCode.setVisibility(View.GONE);
                }

                if (mUser.getFloor() != null && !mUser.getFloor().isEmpty()) {
                    mFloor.setText(mUser.getFloor());
                    mFloor.setVisibility(View.VISIBLE);
                    mDividerFloor.setVisibility(View.VISIBLE);
                } else {
                    mFloor.setVisibility(View.GONE);
                    mDividerFloor.setVisibility(View.GONE);
                }

                // Social users have no password to edit, so the password field's rules are dropped
                // from the validator.
                if (mUser.isSocialUser()) {
                    mValidator.removeRules(mPassword);
                }

                // Premium users see the info button instead of subscribe. Upgrade appears only for
                // a MONTHLY subscription; free users see subscribe only.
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
        } catch (Exception ignored) {
        }
    }

    /**
     * Flips between read-only and edit mode. The edit-profile screen name is tracked on every
     * toggle, including the one that leaves edit mode.
     */
    public void onClickOnEditProfile() {
        setProfileEditable(!mIsEditing);

        trackScreenName(getString(R.string.analytics_screen_name_edit_profile));
    }

    /**
     * Stopping playback and hiding the player are best effort. Any exception there, such as the
     * host not being a MainActivity, is ignored so that logout still proceeds.
     */
    @OnClick(R.id.profile_btn_logout)
    public void onClickOnLogout() {
        try {
            // The application context obtained through FacebookSdk is cast to MMApplication to
            // reach the playback services.
            MMApplication app = (MMApplication) FacebookSdk.getApplicationContext();

            if (app.isServiceRunning()) {
                app.getService().stopAndClosePlayback();
            }

            if (app.isRadioServiceRunning()) {
                app.getRadioService().stopAndClosePlayback();
            }

            ((MainActivity) getActivity()).hidePlayer();
        } catch (Exception e) {
            // Do nothing.
        }

        // The user is reset before the login screen starts, so that screen opens with no cached
        // session.
        UserManager.getInstance(getActivity()).resetUser(getActivity());
        startLogin();
    }

    /**
     * Skipped while editing so typed values survive. Cached data is shown at once, then refreshed
     * from the server for one's own profile.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!mIsEditing) {
            loadUserData();

            if (mIsOwnProfile) {
                updateUserData();
            }
        }
    }

    private void startLogin() {
        Intent loginIntent = new Intent(FacebookSdk.getApplicationContext(), PreLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to the
        // profile. The hosting activity is then finished as well.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityWithoutTransition(loginIntent);
        getActivity().overridePendingTransition(R.anim.flip_in, R.anim.flip_out);

        getActivity().finish();
    }

    /**
     * The progress dialog shown here stays up on success, because saveUser dismisses it. These
     * callbacks check whether the activity is finishing rather than calling isAlive.
     */
    private void uploadPictureAndRegisterUser() {
        showProgressDialog(R.string.loading);

        FilesApiClient.uploadPhoto(getActivity(), UserManager.getInstance(getActivity()).getAccessToken(), mPicturePath, new FilesApiClient.CallbackListener() {
            @Override
            public void onSuccess(ResponseUploadPhoto responseUploadPhoto) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The uploaded URL is stored before saveUser so getUserFromForm includes it in the
                // request.
                mPictureURL = responseUploadPhoto.getUrl();

                saveUser();
            }

            @Override
            public void onFailure() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                dismissProgressDialog();

                ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
            }
        });
    }

    /**
     * Sends the form only while a user is logged in. On success it replaces the cached user with
     * the server's copy, refills the form, leaves edit mode and posts UserDataChangedEvent so that
     * other subscribers can refresh.
     */
    private void saveUser() {
        if (UserManager.getInstance(getActivity()).isLogged()) {
            ApiClient.getServiceClient(getActivity())
                    .updateUser(UserManager.getInstance(getActivity()).getAccessToken(), getString(R.string.app_id), getUserFromForm(),
                            new Callback<User>() {
                                @Override
                                public void success(User user, Response response) {
                                    if (!isAlive()) {
                                        return;
                                    }

                                    dismissProgressDialog();

                                    UserManager.getInstance(getActivity()).setUser(user);
                                    mUser = user;

                                    Toast.makeText(getActivity(), R.string.save_ok, Toast.LENGTH_SHORT).show();

                                    // loadUserData runs before setProfileEditable(false), because
                                    // the latter decides field visibility from the mUser that was
                                    // just replaced.
                                    loadUserData();
                                    setProfileEditable(false);

                                    BusManager.getInstance().post(new UserDataChangedEvent());
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (!isAlive()) {
                                        return;
                                    }

                                    dismissProgressDialog();
                                    ErrorManager.handleError(getActivity(), error, getString(R.string.api_register));
                                }
                            });
        }
    }

    /**
     * Builds the update request. The email, image and password are set only when present. The
     * city, address, number, zip code and floor are always sent as text, even when empty. The
     * address country code and state id are set only when selected.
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

        user.setCity(mCity.getText().toString());
        user.setAddress(mAddress.getText().toString());
        user.setAddressNumber(mAddressNumber.getText().toString());
        user.setZipCode(mZipCode.getText().toString());
        user.setFloor(mFloor.getText().toString());

        if (mSelectedAddressCountry != null) {
            user.setAddressCountryCode(mSelectedAddressCountry.getSortname());
        }

        if (mSelectedState != null) {
            user.setStateId(mSelectedState.getId());
        }

        return user;
    }

    /**
     * #####################
     * # VALIDATION ACTIONS #
     * #####################
     */

    @Override
    public void onValidationSucceeded() {
        // For example, "abc" (3 characters) gets an error and nothing is saved, an empty password
        // skips the check, and "abcdef" is accepted.
        if (!mPassword.getText().toString().isEmpty() && mPassword.getText().toString().length() < 6) {
            mPassword.setError(getString(R.string.validation_password_field_required));
        } else {
            // With a new picture, the upload comes first and saveUser runs from its callback.
            // Without one, the progress dialog is shown here because saveUser does not show it.
            if (mPicturePath != null) {
                uploadPictureAndRegisterUser();
            } else {
                showProgressDialog(R.string.loading);
                saveUser();
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown. EditText is a TextView, so both branches put the error on
        // the field and focus it; other views, such as the picture, get a Toast.
        if (errors != null && !errors.isEmpty()) {
            ValidationError firstError = errors.get(0);
            View failedView = firstError.getView();

            String failureMessage = firstError.getCollatedErrorMessage(getActivity());

            if (failedView instanceof EditText) {
                ((EditText) failedView).setError(failureMessage);
                failedView.requestFocus();
            } else if (failedView instanceof TextView) {
                ((TextView) failedView).setError(failureMessage);
                failedView.requestFocus();
            } else {
                Toast.makeText(getActivity(), failureMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * ##########################
     * # TAKE PICTURE FUNCTIONS #
     * ##########################
     */

    @OnClick(R.id.profile_picture_image_icon)
    public void onClickOnTakePicture() {
        takePicture();
    }

    private void loadImageFromFile(String path) {
        ImageLoader.getInstance().displayImage(path, mPicture, mUserDisplayImageOptions);
    }

    @OnClick(R.id.profile_btn_save)
    public void onClickOnSave() {
        // Saving continues only through onValidationSucceeded.
        mValidator.validate();
    }

    @OnClick(R.id.profile_input_country)
    public void onClickOnSelectCountry() {
        // The listener is attached right after show. It writes the picked name and code into the
        // fields that getUserFromForm sends, then closes the picker.
        final CountryPicker picker =
                CountryPicker.newInstance(getString(R.string.signup_select_country));
        picker.show(getChildFragmentManager(), "COUNTRY_CODE_PICKER");
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode) {
                mCountry.setText(name);

                mSelectedCountryName = name;
                mSelectedCountryCode = code;

                picker.dismiss();
            }
        });
    }

    /**
     * In edit mode every field and divider is shown, so empty ones can be filled in, and logout
     * and subscribe are disabled. Leaving edit mode clears the password and hides each empty
     * optional field again, judged by mUser and the selected address country and state.
     */
    private void setProfileEditable(boolean editable) {
        mIsEditing = editable;

        if (editable) {
            if (mBtnEdit != null) {
                mBtnEdit.setIcon(R.drawable.nav_btn_edit_on);
            }

            mFirstName.setEnabled(true);
            mLastName.setEnabled(true);
            mCountry.setEnabled(true);
            mPicture.setEnabled(true);

            // The password container appears only for users who are not social users.
            if (mUser != null && !mUser.isSocialUser()) {
                mPasswordContainer.setVisibility(View.VISIBLE);
            }

            mAddressCountry.setEnabled(true);
            mState.setEnabled(true);
            mCity.setEnabled(true);
            mAddress.setEnabled(true);
            mAddressNumber.setEnabled(true);
            mFloor.setEnabled(true);
            mZipCode.setEnabled(true);

            mFirstName.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mLastName.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mEmail.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mCountry.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mPassword.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mAddressCountry.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mState.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mCity.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mAddress.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mAddressNumber.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mFloor.setTextColor(getResources().getColor(R.color.profile_editing_text_color));
            mZipCode.setTextColor(getResources().getColor(R.color.profile_editing_text_color));

            mCountry.setVisibility(View.VISIBLE);
            mAddressCountry.setVisibility(View.VISIBLE);
            mState.setVisibility(View.VISIBLE);
            mCity.setVisibility(View.VISIBLE);
            mAddress.setVisibility(View.VISIBLE);
            mAddressNumber.setVisibility(View.VISIBLE);
            mFloor.setVisibility(View.VISIBLE);
            mZipCode.setVisibility(View.VISIBLE);

            mDividerCity.setVisibility(View.VISIBLE);
            mDividerAddressNumber.setVisibility(View.VISIBLE);
            mDividerAddress.setVisibility(View.VISIBLE);
            mDividerState.setVisibility(View.VISIBLE);
            mDividerAddressCountry.setVisibility(View.VISIBLE);
            mDividerCountry.setVisibility(View.VISIBLE);
            mDividerFloor.setVisibility(View.VISIBLE);
            mDividerZipCode.setVisibility(View.VISIBLE);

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
            // Clearing the typed password when edit mode ends keeps it out of any later save
            // unless it is typed again.
            mPassword.setText("");
            mPasswordContainer.setVisibility(View.GONE);
            mAddressCountry.setEnabled(false);
            mState.setEnabled(false);
            mCity.setEnabled(false);
            mAddress.setEnabled(false);
            mAddressNumber.setEnabled(false);
            mFloor.setEnabled(false);
            mZipCode.setEnabled(false);

            mFirstName.setTextColor(getResources().getColor(R.color.input_text_color));
            mLastName.setTextColor(getResources().getColor(R.color.input_text_color));
            mEmail.setTextColor(getResources().getColor(R.color.input_text_color));
            mCountry.setTextColor(getResources().getColor(R.color.input_text_color));
            mPassword.setTextColor(getResources().getColor(R.color.input_text_color));
            mAddressCountry.setTextColor(getResources().getColor(R.color.input_text_color));
            mState.setTextColor(getResources().getColor(R.color.input_text_color));
            mCity.setTextColor(getResources().getColor(R.color.input_text_color));
            mAddress.setTextColor(getResources().getColor(R.color.input_text_color));
            mAddressNumber.setTextColor(getResources().getColor(R.color.input_text_color));
            mFloor.setTextColor(getResources().getColor(R.color.input_text_color));
            mZipCode.setTextColor(getResources().getColor(R.color.input_text_color));

            // Skipped while mUser is null, as on the first call from initUi; the previous
            // visibility then stays.
            if (mUser != null) {
                if (mUser == null || mUser.getCountryName() == null || mUser.getCountryName().isEmpty()) {
                    mCountry.setVisibility(View.GONE);
                } else {
                    mCountry.setVisibility(View.VISIBLE);
                }

                if (mSelectedAddressCountry != null) {
                    mAddressCountry.setVisibility(View.VISIBLE);
                    mDividerAddressCountry.setVisibility(View.VISIBLE);
                } else {
                    mAddressCountry.setVisibility(View.GONE);
                    mDividerAddressCountry.setVisibility(View.GONE);
                }

                if (mSelectedState != null) {
                    mState.setVisibility(View.VISIBLE);
                    mDividerState.setVisibility(View.VISIBLE);
                } else {
                    mState.setVisibility(View.GONE);
                    mDividerState.setVisibility(View.GONE);
                }

                if (mUser.getCity() != null && !mUser.getCity().isEmpty()) {
                    mCity.setVisibility(View.VISIBLE);
                    mDividerCity.setVisibility(View.VISIBLE);
                } else {
                    mCity.setVisibility(View.GONE);
                    mDividerCity.setVisibility(View.GONE);
                }

                if (mUser.getAddress() != null && !mUser.getAddress().isEmpty()) {
                    mAddress.setVisibility(View.VISIBLE);
                    mDividerAddress.setVisibility(View.VISIBLE);
                } else {
                    mAddress.setVisibility(View.GONE);
                    mDividerAddress.setVisibility(View.GONE);
                }

                if (mUser.getAddressNumber() != null && !mUser.getAddressNumber().isEmpty()) {
                    mAddressNumber.setVisibility(View.VISIBLE);
                    mDividerAddressNumber.setVisibility(View.VISIBLE);
                } else {
                    mAddressNumber.setVisibility(View.GONE);
                    mDividerAddressNumber.setVisibility(View.GONE);
                }

                if (mUser.getZipCode() != null && !mUser.getZipCode().isEmpty()) {
                    mZipCode.setVisibility(View.VISIBLE);
                    mDividerZipCode.setVisibility(View.VISIBLE);
                } else {
                    mZipCode.setVisibility(View.GONE);
                    mDividerZipCode.setVisibility(View.GONE);
                }

                if (mUser.getFloor() != null && !mUser.getFloor().isEmpty()) {
                    mFloor.setVisibility(View.VISIBLE);
                    mDividerFloor.setVisibility(View.VISIBLE);
                } else {
                    mFloor.setVisibility(View.GONE);
                    mDividerFloor.setVisibility(View.GONE);
                }
            }

            mBtnSave.setVisibility(View.GONE);
            mCameraIcon.setVisibility(View.GONE);
            mBtnLogout.setEnabled(true);
            mBtnSubscribe.setEnabled(true);
        }
    }

    /**
     * A subscription change refreshes the user, for example so that the premium label and buttons
     * update. Errors are printed rather than thrown.
     */
    @Subscribe
    public void onSubscriptionStatusChangedEvent(SubscriptionChangedEvent event) {
        try {
            if (isAlive()) {
                updateUserData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.profile_btn_info)
    public void onClickOnSubscriptionInfo() {
        new SubscriptionInfoDialog(getActivity()).show();
    }

    /**
     * Only refetches the country list; no dialog opens afterwards, so the user has to tap the
     * field again.
     */
    private void updateCountries() {
        mAddressProgress.setVisibility(View.VISIBLE);
        ApiClient.getServiceClient(getActivity())
                .getCountries(new Callback<ResponseCountries>() {
                    @Override
                    public void success(ResponseCountries responseCountries, Response response) {
                        if (!isAlive()) {
                            return;
                        }

                        mAddressProgress.setVisibility(View.GONE);
                        mCountries = responseCountries.getData().getCountries();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAlive()) {
                            return;
                        }

                        mAddressProgress.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getString(R.string.error_countries), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Does nothing without an address country. Like updateCountries, it only refills the list.
     */
    private void updateStates() {
        if (mSelectedAddressCountry != null) {
            mStateProgress.setVisibility(View.VISIBLE);
            ApiClient.getServiceClient(getActivity())
                    .getStates(mSelectedAddressCountry.getSortname(), new Callback<ResponseStates>() {
                        @Override
                        public void success(ResponseStates responseStates, Response response) {
                            if (!isAlive()) {
                                return;
                            }

                            mStateProgress.setVisibility(View.GONE);
                            mStates = responseStates.getData().getStates();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (!isAlive()) {
                                return;
                            }

                            mStateProgress.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), getString(R.string.error_states), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Item names are built in list order, so the clicked index maps straight back into mCountries.
     * For example, picking the third name selects mCountries.get(2). An empty or missing list
     * starts a fetch instead.
     */
    @OnClick(R.id.profile_input_address_country)
    public void onClickOnSelectAddressCountry() {
        if (mCountries != null && !mCountries.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            List<String> countryNames = new ArrayList<>();
            for (Country country : mCountries) {
                countryNames.add(country.getName());
            }

            final CharSequence items[] = countryNames.toArray(new String[countryNames.size()]);
            // A checked index of -1 means no item starts selected.
            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAddressCountry.setText(items[which]);
                    mSelectedAddressCountry = mCountries.get(which);
                    // A new country invalidates the old state, so the state is cleared and that
                    // country's states are fetched.
                    mSelectedState = null;
                    mState.setText("");
                    updateStates();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.dialog_button_cancel, null);
            builder.setTitle(R.string.address_country);
            builder.show();
        } else {
            updateCountries();
        }
    }

    /**
     * Works like the country dialog but on mStates. With no states loaded it calls updateStates,
     * which does nothing until an address country is set.
     */
    @OnClick(R.id.profile_input_state)
    public void onClickOnSelectState() {
        if (mStates != null && !mStates.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            List<String> stateNames = new ArrayList<>();
            for (State state : mStates) {
                stateNames.add(state.getStateName());
            }

            final CharSequence items[] = stateNames.toArray(new String[stateNames.size()]);
            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mState.setText(items[which]);
                    mSelectedState = mStates.get(which);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.dialog_button_cancel, null);
            builder.setTitle(R.string.state);
            builder.show();
        } else {
            updateStates();
        }
    }

    /**
     * The positive button opens the camera and the negative button the gallery. Both go through
     * ProfileFragmentPermissionsDispatcher, which handles the permission check before calling the
     * matching method below.
     */
    public void takePicture() {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.picture_title);

        dialog.setPositiveButton(getString(R.string.picture_profile_camera), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                ProfileFragmentPermissionsDispatcher.takePictureFromCameraWithPermissionCheck(ProfileFragment.this);
            }
        });

        dialog.setNegativeButton(R.string.picture_profile_gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                ProfileFragmentPermissionsDispatcher.selectImageFromGalleryWithPermissionCheck(ProfileFragment.this);
            }
        });

        dialog.show();
    }

    /**
     * Package-private so that ProfileFragmentPermissionsDispatcher, in the same package, can call
     * it.
     */
    void selectImageFromGallery() {
        easyImage.openGallery(this);
    }

    void takePictureFromCamera() {
        easyImage.openCameraForImage(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed to EasyImage, which reports picked files, errors or a
        // cancel. Errors are printed and a cancel is ignored.
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource mediaSource) {
                onPhotosReturned(mediaFiles);
            }

            @Override
            public void onImagePickerError(Throwable e, MediaSource mediaSource) {
                e.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource mediaSource) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission outcome so that the dispatcher can continue the pending camera
        // or gallery action.
        ProfileFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Only the first file is used. It is compressed to at most 1024 by 1024 at quality 80, and its
     * path is kept for the next save. If compression throws, mPicturePath keeps its earlier value,
     * either null or a previous picture.
     */
    private void onPhotosReturned(MediaFile[] mediaFiles) {
        if (mediaFiles != null && mediaFiles.length >= 1) {
            try {
                mPicturePath =
                        new Compressor(getActivity()).setMaxWidth(1024).setMaxHeight(1024).setQuality(80)
                                .compressToFile(mediaFiles[0].getFile())
                                .getAbsolutePath();

                loadImageFromFile("file://" + mPicturePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
