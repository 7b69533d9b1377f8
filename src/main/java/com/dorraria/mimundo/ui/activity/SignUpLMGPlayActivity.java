/*
 * Collects a sign-up form, checks it with Saripaar, optionally uploads a chosen profile photo,
 * asks the user to accept the terms, then registers the account and opens either the main or the
 * verification screen. A register click triggers validation. On success, control goes to
 * uploadPictureAndRegisterUser when a compressed photo path is set, or straight to registerUser.
 * From there it passes through the terms dialog to register, continueWithLoggedUser and startMain.
 * The photo path and the uploaded URL are fields shared by the picker callbacks, the upload and
 * the request builder, so the upload has to finish before the request body is built. A progress
 * dialog is shown before the network steps and dismissed on each failure branch of the chain or
 * after the post-login checks.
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

import androidx.annotation.NonNull;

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

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignUpLMGPlayActivity extends BaseActivity implements Validator.ValidationListener {

    @BindView(R.id.signup_input_name)
    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(1)
    EditText mFirstNameField;

    @BindView(R.id.signup_input_lastname)
    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(2)
    EditText mLastNameField;

    @BindView(R.id.signup_input_email)
    @Email(messageResId = R.string.validation_email_field_required)
    @Order(3)
    EditText mEmailField;

    @BindView(R.id.signup_input_company)
    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(4)
    EditText mCompany;

    @BindView(R.id.signup_input_job)
    @NotEmpty(messageResId = R.string.validation_field_required)
    @Order(5)
    EditText mJob;

    /**
     * No validation rule applies here. The request takes the country from mSelectedCountryName and
     * mSelectedCountryCode, not from this field's text.
     */
    @BindView(R.id.signup_input_country)
    EditText mCountryField;

    /**
     * Optional: getUserFromForm sends it only when non-empty.
     */
    @BindView(R.id.signup_input_phone)
    EditText mPhone;

    @BindView(R.id.signup_input_password)
    @Password(messageResId = R.string.validation_password_field_required, min = 6)
    @Order(4)
    EditText mPasswordField;

    @BindView(R.id.signup_input_confirm_password)
    @ConfirmPassword(messageResId = R.string.validation_password_not_match)
    @Order(5)
    EditText mConfirmPassword;

    @BindView(R.id.signup_picture_image)
    CircleImageView mPicture;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Created in onCreate, so it exists before any register click can call validate.
     */
    protected Validator mValidator;

    /**
     * Both stay null until a country is picked in the picker, and are then sent as null.
     */
    private String mSelectedCountryName = null;
    private String mSelectedCountryCode = null;

    /**
     * Set only after a successful upload, and added to the request only when non-null.
     */
    private String mPictureURL;
    /**
     * Absolute path of the compressed image. Any non-null value routes registration through the
     * upload step.
     */
    private String mPicturePath;

    /**
     * Shared by the gallery and camera launchers and by onActivityResult, which decodes the picked
     * files.
     */
    private EasyImage easyImage = new EasyImage.Builder(this).build();

    private static final int REQUEST_CODE_TAKE_PICTURE = 100;

    private TermsConditionsManager mTermsConditionsManager;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_sign_up_lmg_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        mTermsConditionsManager = new TermsConditionsManager(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initUi() {
        mToolbarTitle.setText(R.string.signup_title);

        // Moving focus into the country field also opens the picker, not just a tap on it.
        mCountryField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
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
        // The photo branch shows its own progress dialog inside uploadPictureAndRegisterUser.
        if(mPicturePath != null) {
            uploadPictureAndRegisterUser();
        } else {
            showProgressDialog(R.string.loading_signup);
            registerUser();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown. An EditText gets an inline error and focus; any other
        // view gets a long toast.
        if (errors != null && !errors.isEmpty()) {
            ValidationError error = errors.get(0);
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages
            if (view instanceof EditText) {
                EditText editText = (EditText)view;
                editText.setError(message);
                view.requestFocus();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }

        }
    }

    @OnClick(R.id.signup_input_country)
    public void onClickOnSelectCountry() {
        // Picking a country fills the field and both country fields, then closes the picker.
        final CountryPicker picker = CountryPicker.newInstance(getString(R.string.signup_select_country));
        picker.show(getSupportFragmentManager(), "COUNTRY_CODE_PICKER");

        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode) {
                mCountryField.setText(name);
                mSelectedCountryName = name;
                mSelectedCountryCode = code;
                picker.dismiss();
            }
        });
    }

    @OnClick(R.id.signup_picture_image)
    public void onClickOnProfilePicture(){
        takePicture();
    }

    @OnClick(R.id.signup_btn_register)
    public void onClickOnRegister() {
        // Calls back either onValidationSucceeded or onValidationFailed on this activity.
        mValidator.validate();
    }

    private void uploadPictureAndRegisterUser(){
        showProgressDialog(R.string.loading_signup);
        // Uses the current access token from UserManager. The isFinishing checks keep a late
        // callback from touching an activity that is closing.
        FilesApiClient.uploadPhoto(this, UserManager.getInstance(this).getAccessToken(), mPicturePath, new FilesApiClient.CallbackListener() {
            @Override
            public void onSuccess(ResponseUploadPhoto response) {
                if(!isFinishing()) {
                    // Stored before registerUser so getUserFromForm can add it as the image.
                    mPictureURL = response.getUrl();
                    registerUser();
                }
            }

            @Override
            public void onFailure() {
                if(!isFinishing()) {
                    dismissProgressDialog();
                    ErrorManager.handleError(SignUpLMGPlayActivity.this, ErrorManager.ErrorType.NETWORK);
                }
            }
        });
    }

    private void registerUser(){
        // Registration goes ahead only if the terms are accepted. On refusal a toast is shown and
        // the progress dialog that is already showing is dismissed.
        mTermsConditionsManager.showTerms(new ResultListener() {
            @Override
            public void onSuccess() {
                register();
            }

            @Override
            public void onFailure() {
                Toast.makeText(SignUpLMGPlayActivity.this, R.string.terms_policy_cancelled, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Registers the user and continues with the logged user.
     */
    private void register() {
        // Posts the form with the app id. On success the returned user is stored before
        // continueWithLoggedUser, because startMain reads it back from UserManager.
        ApiClient.getServiceClient(this)
                .registerUser(getString(R.string.app_id), getUserFromForm(), new Callback<User>() {
                    @Override
                    public void success(User user, Response response) {
                        if (!isFinishing()) {
                            UserManager.getInstance(SignUpLMGPlayActivity.this).setUser(user);

                            AnalyticsManager.getInstance(SignUpLMGPlayActivity.this).trackSignUp(false);

                            continueWithLoggedUser();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isFinishing()) {
                            dismissProgressDialog();

                            ErrorManager.handleError(SignUpLMGPlayActivity.this, error, getString(R.string.api_register));
                        }
                    }
                });
    }

    /**
     * Builds the request from the current field text, untrimmed. For example, an empty phone field
     * leaves setPhone uncalled, and a missing upload leaves setImg uncalled.
     */
    private RequestRegister getUserFromForm(){
        RequestRegister data = new RequestRegister();
        data.setName(mFirstNameField.getText().toString());
        data.setLastname(mLastNameField.getText().toString());
        data.setEmail(mEmailField.getText().toString());
        data.setPassword(mPasswordField.getText().toString());
        data.setCountryCode(mSelectedCountryCode);
        data.setCountryName(mSelectedCountryName);
        if (!mPhone.getText().toString().isEmpty()) {
            data.setPhone(mPhone.getText().toString());
        }
        data.setCompany(mCompany.getText().toString());
        data.setJob_title(mJob.getText().toString());
        if(mPictureURL != null){
            data.setImg(mPictureURL);
        }
        return data;
    }

    private void loadImageFromFile(String fileName) {
        ImageLoader.getInstance().displayImage(fileName, mPicture, mUserDisplayImageOptions);
    }


    /**
     * On failure only the dialog is dismissed, and the user stays on this screen.
     */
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

    private void startMain(){
        Intent intent;
        // A user with a confirmed email goes to MainActivity, and any other user goes to
        // VerificationActivity.
        if (UserManager.getInstance(this).getUser().isEmailConfirmed()) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, VerificationActivity.class);
        }
        // NEW_TASK with CLEAR_TOP starts the next screen, and finish removes sign-up from the back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
        finish();
    }



    /**
     * The positive button takes a photo with the camera and the negative button opens the gallery.
     * Both go through the dispatcher, which checks runtime permissions first.
     */
    public void takePicture(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.picture_title);

        builder.setPositiveButton(
                getString(R.string.picture_profile_camera),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int i) {
                        SignUpLMGPlayActivityPermissionsDispatcher.takePictureFromCameraWithPermissionCheck(SignUpLMGPlayActivity.this);
                    }
                });

        builder.setNegativeButton(R.string.picture_profile_gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SignUpLMGPlayActivityPermissionsDispatcher.selectImageFromGalleryWithPermissionCheck(SignUpLMGPlayActivity.this);
            }
        });

        builder.show();
    }


    /**
     * Package-private so SignUpLMGPlayActivityPermissionsDispatcher can call them once permissions
     * are held.
     */
    void selectImageFromGallery() {
        easyImage.openGallery(this);
    }

    void takePictureFromCamera(){
        easyImage.openCameraForImage(this);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decodes the result. Picker errors are only logged, and a cancel leaves the
        // current photo unchanged.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that a granted permission resumes the gallery or camera action that asked
        // for it.
        SignUpLMGPlayActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void onPhotosReturned(MediaFile[] imageFiles){
        // A null or empty result changes nothing.
        if(imageFiles == null || imageFiles.length < 1){
            return;
        }

        try {
            // Only the first picked file is used. It is compressed to at most 1024 pixels wide and
            // 1024 high at quality 80 before upload.
            File imageFile = imageFiles[0].getFile();

            File compressedImage = new Compressor(this)
                    .setMaxWidth(1024)
                    .setMaxHeight(1024)
                    .setQuality(80)
                    .compressToFile(imageFile);

            // Each new pick replaces the path, so only the latest photo is uploaded.
            mPicturePath = compressedImage.getAbsolutePath();
            loadImageFromFile("file://" + mPicturePath);

        } catch (IOException e) {
            // If compression fails, mPicturePath keeps its earlier value, so the previous photo or
            // no photo is used.
            e.printStackTrace();
        }
    }
}
