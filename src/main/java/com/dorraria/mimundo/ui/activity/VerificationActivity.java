/*
 * Holds a signed-up user on an email confirmation screen until the server reports the address
 * confirmed, then sends them on to MainActivity. The address is checked in two ways. A button
 * press shows progress and reports every outcome. A java.util.Timer runs while the activity is
 * resumed, checks once right away and then every minute, and stays silent unless the address is
 * confirmed. Both paths send the app id string and the stored user's verification email to
 * checkConfirmedEmail on the service client. onResume starts the timer and onPause cancels it, so
 * no polling runs while the screen is hidden.
 */
package com.dorraria.mimundo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.inappbilling.SubscriptionType;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ResponseCheckConfirmedEmail;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.dialog.VerificationEmailDialog;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VerificationActivity extends BaseActivity {
    private SubscriptionType mSubscriptionType = SubscriptionType.MONTHLY;

    @BindView(R.id.verification_description)
    TextView mDescription;
    /**
     * Polling timer. It is null until the first onResume, replaced on each resume and cancelled on
     * each pause.
     */
    private Timer mTimer;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.activity_title_verification));
    }

    @Override
    protected void initUi() {
        // With no stored user or no email, the description keeps its layout text; otherwise the
        // email fills the format string's placeholder.
        User user = UserManager.getInstance(this).getUser();
        if (user != null && user.getEmail() != null) {
            mDescription.setText(String.format(getString(R.string.verification_description_to_format), user.getEmail()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        switch (item.getItemId()) {
            case android.R.id.home:
                //Redirecting to login to restart the flow
                Intent intent = new Intent(getApplicationContext(), PreLoginActivity.class);
                // NEW_TASK with CLEAR_TASK wipes the current task, so back from the pre-login
                // screen cannot return to this verification screen or anything below it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_verification);
    }

    @OnClick(R.id.verification_btn_send_again)
    public void onClickOnSendEmailAgain() {
        VerificationEmailDialog dialog = new VerificationEmailDialog(this);
        dialog.show();
    }

    @OnClick(R.id.verification_btn_i_received)
    public void onClickOnCheckEmaiLConfirmed() {
        // The dialog is shown before the login check; both callbacks below dismiss it.
        showProgressDialog(R.string.loading);

        if (UserManager.getInstance(this).isLogged()) {
            ApiClient.getServiceClient(this).checkConfirmedEmail(getString(R.string.app_id), UserManager.getInstance(this).getUser().getVerificationEmail(),
                    new Callback<ResponseCheckConfirmedEmail>() {
                        @Override
                        public void success(ResponseCheckConfirmedEmail response, Response response2) {
                            // A response can arrive after the user has left, so UI work is skipped
                            // once the activity is finishing.
                            if (!isFinishing()) {
                                dismissProgressDialog();
                                try {
                                    // A null data object throws here and lands in the catch, which
                                    // gives the same not-confirmed message as an explicit false.
                                    if (response.getData().isConfirmed()) {
                                        //Show toast
                                        Toast.makeText(VerificationActivity.this, getString(R.string.user_confirmed_congrats) + getString(R.string.app_name), Toast.LENGTH_LONG).show();

                                        //Redirect to main activity
                                        Intent intent = new Intent(VerificationActivity.this, MainActivity.class);
                                        // CLEAR_TOP closes any activities above an existing
                                        // MainActivity in the task instead of stacking a second
                                        // one.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);

                                        // Called right after startActivity so the flip animation
                                        // replaces the default transition.
                                        overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
                                        finish();
                                    } else {
                                        ErrorManager.showError(VerificationActivity.this, getString(R.string.error_user_not_confirmed));
                                    }
                                } catch (Exception e) {
                                    ErrorManager.showError(VerificationActivity.this, getString(R.string.error_user_not_confirmed));
                                }
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (!isFinishing()) {
                                dismissProgressDialog();
                                // Only the NETWORK kind (an I/O failure while talking to the
                                // server) gets the network error handling; HTTP and conversion
                                // errors are shown as not confirmed.
                                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                    ErrorManager.handleError(VerificationActivity.this, ErrorManager.ErrorType.NETWORK);
                                } else {
                                    ErrorManager.showError(VerificationActivity.this, getString(R.string.error_user_not_confirmed));
                                }
                            }

                        }
                    }
            );
        }
    }

    /**
     * Check if the email was confirmed and redirect to the main section.
     */
    private void checkEmailConfirmedInBackground() {
        // Called on the Timer's background thread, where it only queues the request; when no user
        // is logged in, each tick does nothing.
        if (UserManager.getInstance(this).isLogged()) {
            ApiClient.getServiceClient(this).checkConfirmedEmail(getString(R.string.app_id), UserManager.getInstance(this).getUser().getVerificationEmail(),
                    new Callback<ResponseCheckConfirmedEmail>() {
                        @Override
                        public void success(ResponseCheckConfirmedEmail response, Response response2) {

                            // Unlike the button path, there is no progress dialog here. A false
                            // answer, a missing data object and a failure are all ignored, so the
                            // user is not interrupted once a minute.
                            try {
                                if (response.getData().isConfirmed()) {
                                    //Show toast
                                    Toast.makeText(VerificationActivity.this, getString(R.string.user_confirmed_congrats) + getString(R.string.app_name), Toast.LENGTH_LONG).show();

                                    //Redirect to main activity
                                    Intent intent = new Intent(VerificationActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                    overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
                                    finish();
                                }
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    }
            );
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starting the timer here makes the first check run immediately each time the screen comes
        // back, for example after the user confirms in a mail app.
        setupTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelTimer();
    }

    private void setupTimer() {
        // Cancelling first keeps a single timer, so repeated resumes never stack up polls.
        cancelTimer();
        mTimer = new Timer();
        // Fixed rate with delay 0 and period 60000 ms means one check at once and then one every
        // 60 seconds, each on the Timer's own thread.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                checkEmailConfirmedInBackground();
            }
        }, 0, 60000L);
    }

    private void cancelTimer() {
        // mTimer is not cleared after cancel; setupTimer simply replaces it with a new Timer.
        try {
            if (mTimer != null) {
                mTimer.cancel();
            }
        } catch (Exception e) {
        }
    }
}
