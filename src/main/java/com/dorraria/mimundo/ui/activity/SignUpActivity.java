/*
 * Runs account sign-up: the form fields are checked by a Saripaar Validator, and the flow goes on
 * only when every rule passes. If a profile photo was picked and compressed, it is uploaded first
 * and the returned URL goes into the registration request; otherwise registration starts at once.
 * In both cases the terms dialog must be accepted before the register call. A successful response
 * stores the user, records the sign-up in analytics, and then, once
 * verifyUserUpdateAppSettingsAndStartMain reports success, opens the main or verification screen.
 * The progress dialog stays up across these async steps and is dismissed on each failure branch or
 * just before leaving. A photo is chosen through the permissions dispatcher and EasyImage, and the
 * result comes back in onActivityResult.
 */
package com.dorraria.mimundo.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.besmart.filesmanager.FilesApiClient;
import com.besmart.filesmanager.ResponseUploadPhoto;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.RequestRegister;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.utils.ResultListener;
import com.dorraria.mimundo.utils.TermsConditionsManager;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sithagi.countrycodepicker.CountryPicker;
import com.sithagi.countrycodepicker.CountryPickerListener;
import com.utilities.component.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.IOException;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Gets onValidationSucceeded and onValidationFailed from mValidator, which reads the Saripaar
 * annotations on the fields below.
 */
public class SignUpActivity extends BaseActivity implements Validator.ValidationListener {

    private static final int REQUEST_CODE_TAKE_PICTURE = 100;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.signup_picture_image)
    CircleImageView mPicture;

    @NotEmpty(messageResId = R.string.validation_field_required)
    @BindView(R.id.signup_input_name)
    @Order(1)
    EditText mFirstNameField;

    @NotEmpty(messageResId = R.string.validation_field_required)
    @BindView(R.id.signup_input_lastname)
    @Order(2)
    EditText mLastNameField;

    @Email(messageResId = R.string.validation_email_field_required)
    @BindView(R.id.signup_input_email)
    @Order(3)
    EditText mEmailField;

    /**
     * Has no validation annotation, so the form can pass with no country chosen; the request then
     * carries null for both country values.
     */
    @BindView(R.id.signup_input_country)
    EditText mCountryField;

    @Password(messageResId = R.string.validation_password_field_required, min = 6)
    @BindView(R.id.signup_input_password)
    @Order(4)
    EditText mPasswordField;

    @ConfirmPassword(messageResId = R.string.validation_password_not_match)
    @BindView(R.id.signup_input_confirm_password)
    @Order(5)
    EditText mConfirmPassword;

    /**
     * Set only by the country picker callback; both stay null until a country is chosen and are
     * sent as they are.
     */
    private String mSelectedCountryName = null;
    private String mSelectedCountryCode = null;

    /**
     * Filled from the upload response and read by getUserFromForm; while it is null, no img is set
     * on the request.
     */
    private String mPictureURL;
    /**
     * Absolute path of the compressed photo; when it is non-null, onValidationSucceeded uploads
     * the photo before registering.
     */
    private String mPicturePath;

    protected Validator mValidator;

    private TermsConditionsManager mTermsConditionsManager;

    /**
     * The same instance starts the camera or gallery and later parses that result in
     * onActivityResult, so it lives as a field, not a local.
     */
    private EasyImage easyImage = new EasyImage.Builder(this).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the validator and terms manager exist before the register
        // button can trigger validation.
        init();
    }

    private void init() {
        // The Validator scans this activity's annotated fields; the listener has to be in place
        // before validate() runs.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        mTermsConditionsManager = new TermsConditionsManager(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initUi() {
        mToolbarTitle.setText(R.string.signup_title);
        // Opening the picker on focus also covers reaching the field by keyboard navigation, which
        // the click binding alone would miss.
        mCountryField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    onClickOnSelectCountry();
                }
            }
        });
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_signup);
    }

    @Override
    public void onValidationSucceeded() {
        // When a photo is set, the upload path shows the progress dialog itself, so only the
        // direct branch shows it here.
        if (mPicturePath != null) {
            uploadPictureAndRegisterUser();
        } else {
            showProgressDialog(R.string.loading_signup);
            registerUser();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown: if first name is empty and the email is invalid, only the
        // first-name field gets an error, because it has @Order(1).
        if (errors != null && !errors.isEmpty()) {
            ValidationError firstError = errors.get(0);
            View view = firstError.getView();
            String message = firstError.getCollatedErrorMessage(this);

            // EditText errors appear inline and move focus to that field; any other view falls
            // back to a long toast.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
                view.requestFocus();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.signup_input_country)
    public void onClickOnSelectCountry() {
        // A new picker is made on each call; the listener set after show still catches the
        // selection, because that only happens later on user input.
        final CountryPicker picker = CountryPicker.newInstance(getString(R.string.signup_select_country));
        picker.show(getSupportFragmentManager(), "COUNTRY_CODE_PICKER");
        picker.setListener(new CountryPickerListener() {
            public void onSelectCountry(String name, String code, String dialCode) {
                mCountryField.setText(name);
                mSelectedCountryName = name;
                mSelectedCountryCode = code;
                // The picker closes itself from its own callback, which is why it is held in a
                // final local.
                picker.dismiss();
            }
        });
    }

    @OnClick(R.id.signup_picture_image)
    public void onClickOnProfilePicture() {
        takePicture();
    }

    @OnClick(R.id.signup_btn_register)
    public void onClickOnRegister() {
        // The outcome arrives through onValidationSucceeded or onValidationFailed, not as a return
        // value.
        mValidator.validate();
    }

    private void uploadPictureAndRegisterUser() {
        showProgressDialog(R.string.loading_signup);

        // Sends the compressed file with the stored access token; the URL must be saved before
        // registerUser runs so that getUserFromForm includes it.
        FilesApiClient.uploadPhoto(this, UserManager.getInstance(this).getAccessToken(), mPicturePath, new FilesApiClient.CallbackListener() {
            @Override
            public void onSuccess(ResponseUploadPhoto response) {
                // The callback can arrive after the activity has begun closing; the isFinishing
                // check skips the rest of the flow then.
                if (!isFinishing()) {
                    mPictureURL = response.getUrl();
                    registerUser();
                }
            }

            @Override
            public void onFailure() {
                if (!isFinishing()) {
                    dismissProgressDialog();
                    ErrorManager.handleError(SignUpActivity.this, ErrorManager.ErrorType.NETWORK);
                }
            }
        });
    }

    private void registerUser() {
        // The terms dialog gates the network call; declining shows a toast and clears the progress
        // dialog, and the form stays filled so the user can press register again.
        mTermsConditionsManager.showTerms(new ResultListener() {
            @Override
            public void onSuccess() {
                register();
            }

            @Override
            public void onFailure() {
                Toast.makeText(SignUpActivity.this, R.string.terms_policy_cancelled, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        });
    }

    private void register() {
        // getUserFromForm reads the fields at this moment, after any upload and after the terms
        // are accepted, and sends them with the app id string resource.
        ApiClient.getServiceClient(this).registerUser(getString(R.string.app_id), getUserFromForm(), new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                if (!isFinishing()) {
                    // The user must be stored before continueWithLoggedUser, because startMain
                    // reads isEmailConfirmed back through UserManager.
                    UserManager.getInstance(SignUpActivity.this).setUser(user);
                    AnalyticsManager.getInstance(SignUpActivity.this).trackSignUp(false);
                    continueWithLoggedUser();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isFinishing()) {
                    // The progress dialog is cleared and ErrorManager gets the Retrofit error
                    // together with the register API name.
                    dismissProgressDialog();
                    ErrorManager.handleError(SignUpActivity.this, error, getString(R.string.api_register));
                }
            }
        });
    }

    private RequestRegister getUserFromForm() {
        RequestRegister model = new RequestRegister();
        model.setName(mFirstNameField.getText().toString());
        model.setLastname(mLastNameField.getText().toString());
        model.setEmail(mEmailField.getText().toString());
        model.setPassword(mPasswordField.getText().toString());
        model.setCountryCode(mSelectedCountryCode);
        model.setCountryName(mSelectedCountryName);
        // Without an uploaded URL the img setter is never called, so RequestRegister keeps its own
        // default for that value.
        if (mPictureURL != null) {
            model.setImg(mPictureURL);
        }
        return model;
    }

    private void loadImageFromFile(String pathString) {
        ImageLoader.getInstance().displayImage(pathString, mPicture, mUserDisplayImageOptions);
    }

    private void continueWithLoggedUser() {
        verifyUserUpdateAppSettingsAndStartMain(new ResultListener() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                startMain();
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
            }
        });
    }

    private void startMain() {
        Intent intent;
        // Users whose email is confirmed go to MainActivity; all others go to
        // VerificationActivity.
        if (UserManager.getInstance(this).getUser().isEmailConfirmed()) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, VerificationActivity.class);
        }
        // These flags plus finish() keep the sign-up screen off the back stack, so pressing Back
        // on the next screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The transition override applies to the startActivity call just made, so it has to follow
        // that call.
        overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
        finish();
    }

    public void takePicture() {
        // Camera is the positive button and gallery the negative one; each goes through the
        // dispatcher, which opens the source at once or asks for permissions first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.picture_title);

        builder.setPositiveButton(getString(R.string.picture_profile_camera), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SignUpActivityPermissionsDispatcher.takePictureFromCameraWithPermissionCheck(SignUpActivity.this);
            }
        });
        builder.setNegativeButton(R.string.picture_profile_gallery, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SignUpActivityPermissionsDispatcher.selectImageFromGalleryWithPermissionCheck(SignUpActivity.this);
            }
        });

        builder.show();
    }

    /**
     * Package-private so the dispatcher can call it directly or after a permission grant.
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
        // EasyImage recognises the request codes it issued itself; picker errors are only logged
        // and a cancel does nothing, so any earlier photo stays selected.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source) {
                onPhotosReturned(mediaFiles);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first; the dispatcher then opens the gallery or camera again only if every
        // requested permission was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delegate the permission handling to the dispatcher
        SignUpActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void onPhotosReturned(MediaFile[] mediaFiles) {
        // Only the first file is used; a null or empty array leaves the previous photo in place.
        if (mediaFiles != null && mediaFiles.length >= 1) {
            try {
                // The Compressor output is limited to 1024 by 1024 at quality 80; if an
                // IOException is thrown, mPicturePath keeps its previous value and no preview is
                // loaded.
                mPicturePath = new Compressor(this).setMaxWidth(1024).setMaxHeight(1024).setQuality(80).compressToFile(mediaFiles[0].getFile()).getAbsolutePath();
                loadImageFromFile("file://" + mPicturePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_sign_up;
    }
}
