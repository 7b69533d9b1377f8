/*
 * Logs a user in by email and password or by Facebook, and both paths answer to the same Retrofit
 * callback. On success it stores the user and token, records the login and runs the base
 * activity's verify-and-settings chain, then opens main or verification and finishes the host. A
 * progress dialog shows from the request until that chain ends or the request fails. The Facebook
 * views are hidden for the "lmgplay" app id, whose sign up is a different activity. ButterKnife
 * binds the views in onCreateView, so they are null before it.
 */
package com.dorraria.mimundo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.RequestLogin;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.BaseActivity;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.SignUpActivity;
import com.dorraria.mimundo.ui.activity.SignUpLMGPlayActivity;
import com.dorraria.mimundo.ui.activity.VerificationActivity;
import com.dorraria.mimundo.ui.dialog.ForgotPasswordDialog;
import com.dorraria.mimundo.utils.ResultListener;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.utilities.listener.HandlerResponseData;
import com.utilities.util.GenericUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The login panel of PreLoginActivity: email and password, Facebook, forgot password and sign up.
 * A logged-in user goes through the start-up chain to main, or to verification while the email is
 * not confirmed.
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.login_input_email)
    EditText mEmailField;
    @BindView(R.id.login_input_password)
    EditText mPassowordField;
    @BindView(R.id.login_panel_container)
    RelativeLayout mPanelContainer;
    @BindView(R.id.login_arrow)
    ImageView mArrow;
    @BindView(R.id.login_facebook_container)
    View fbContainer;
    @BindView(R.id.login_facebook_divider)
    View fbDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, fragmentView);
        // "lmgplay" signs up with its own form and has no Facebook login.
        if (isLMGPlay()) {
            fbContainer.setVisibility(View.GONE);
            fbDivider.setVisibility(View.GONE);
        }
        return fragmentView;
    }

    /**
     * Points the arrow down while the panel is open, up while it is collapsed.
     */
    public void changeArrowState(boolean expanded) {
        // Null until the view is bound, so calls made before onCreateView are skipped; 180 degrees
        // flips the arrow.
        if (mArrow != null) mArrow.setRotation(expanded ? 180 : 0);
    }

    /**
     * Validates before any request: a trimmed email that is empty or invalid sets its error and
     * stops, so at most one field shows an error at a time; the password is not trimmed.
     */
    void onClickOnLogin() {
        String email = mEmailField.getText().toString().trim();
        String password = mPassowordField.getText().toString();
        if (email.isEmpty() || !GenericUtils.isValidEmail(email)) {
            mEmailField.setError(getString(R.string.validation_email_field_required));
            return;
        }
        if (password.isEmpty()) {
            mPassowordField.setError(getString(R.string.validation_password_field_required));
            return;
        }
        showProgressDialog(R.string.loading);
        // The reply lands in mLoginCallback, which dismisses the dialog shown here on every
        // outcome.
        ApiClient.getServiceClient(getActivity()).loginUser(getString(R.string.app_id), new RequestLogin(email, password), mLoginCallback);
    }

    void onClickOnLoginWithFacebook() {
        ((BaseActivity) getActivity()).loginWithFacebook(new HandlerResponseData() {
            @Override
            public void onSuccessResponse(Object data) {
                // The handler's data may be a LoginResult; anything else falls back to the token
                // the Facebook SDK holds as current.
                AccessToken token = data instanceof LoginResult ? ((LoginResult) data).getAccessToken() : AccessToken.getCurrentAccessToken();
                // No token, or the fragment gone while Facebook was open: nothing is requested and
                // no dialog is shown.
                if (token == null || !isAlive()) return;
                showProgressDialog(R.string.loading);
                // Exchanges the Facebook token and user id for the app's user, through the same
                // callback as email login.
                ApiClient.getServiceClient(getActivity()).getUser(getString(R.string.app_id), token.getToken(), token.getUserId(), mLoginCallback);
            }

            @Override
            public void onErrorResponse(TypeError error) {
                // No dialog was shown yet on this path, so there is none to dismiss.
                ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.FACEBOOK);
            }
        });
    }

    void onClickOnForgotPassword() {
        new ForgotPasswordDialog(getActivity()).show();
    }

    void onClickOnRegister() {
        startActivity(new Intent(getActivity(), isLMGPlay() ? SignUpLMGPlayActivity.class : SignUpActivity.class));
    }

    private boolean isLMGPlay() {
        // Decided by the app_id string resource, the same id sent with every login request.
        return getString(R.string.app_id).equals("lmgplay");
    }

    /**
     * Each method checks isAlive first, because the reply can arrive after the fragment has left
     * its activity.
     */
    private final Callback<User> mLoginCallback = new Callback<User>() {
        @Override
        public void success(User user, Response response) {
            if (!isAlive()) return;
            // The user is stored before the chain runs, because startMain reads it back from
            // UserManager to pick the next screen.
            UserManager.getInstance(getActivity()).setUser(user);
            ApiClient.saveUserToken(getActivity(), user.getAccessToken());
            AnalyticsManager.getInstance(getActivity()).trackLogin();
            ((BaseActivity) getActivity()).verifyUserUpdateAppSettingsAndStartMain(new ResultListener() {
                @Override
                public void onSuccess() {
                    dismissProgressDialog();
                    startMain();
                }

                @Override
                public void onFailure() {
                    // The user stays on the login panel with the dialog closed; the user stored
                    // above is left in UserManager.
                    dismissProgressDialog();
                }
            });
        }

        @Override
        public void failure(RetrofitError error) {
            if (!isAlive()) return;
            dismissProgressDialog();
            ErrorManager.handleError(getActivity(), error, getString(R.string.api_login));
        }
    };

    private void startMain() {
        if (!isAlive()) return;
        // An unconfirmed email leads to VerificationActivity instead of main.
        boolean confirmed = UserManager.getInstance(getActivity()).getUser().isEmailConfirmed();
        Intent intent = new Intent(getActivity(), confirmed ? MainActivity.class : VerificationActivity.class);
        // These flags plus finishing the host keep Back from returning to the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_login);
    }

    @Override
    protected boolean isASubFragment() {
        // BaseFragment acts on this value only inside MainActivity's main container.
        return false;
    }
}
