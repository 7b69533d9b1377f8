/*
 * Robolectric tests that drive the pre-login screen through its buttons against the server from
 * AppTestCase and check the dialogs, field errors, toasts and screens that follow. Each test
 * builds a fresh PreLoginActivity; the helpers click and idle the main looper, read the latest
 * alert message, wait for the next started screen and register a new account directly over HTTP.
 * Waits are needed where the result arrives only after a server answer.
 */
package com.dorraria.mimundo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.PreLoginActivity;
import com.dorraria.mimundo.ui.activity.VerificationActivity;
import com.dorraria.mimundo.ui.dialog.ForgotPasswordDialog;
import com.facebook.AccessToken;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: log in, Facebook, forgot password.
 */
public class AccountJobsTest extends AppTestCase {

    @Test
    public void logInWithEmailAndPassword() {
        PreLoginActivity a = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        EditText email = a.findViewById(R.id.login_input_email), password = a.findViewById(R.id.login_input_password);
        email.setText("ana@example.com");
        password.setText("premium999");
        click(a, R.id.login_btn_login);
        // A wrong password must bring up the 401 login message and leave nobody logged in before
        // the right one is tried.
        waitFor(() -> a.getString(R.string.response_error_login_401).equals(shownMessage()));
        assertFalse(UserManager.getInstance(app).isLogged());
        password.setText("premium123");
        click(a, R.id.login_btn_login);
        // On success the main screen starts, the user and token are stored, ApiClient holds the
        // same token and the login screen finishes.
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ana@example.com", UserManager.getInstance(app).getUser().getEmail());
        assertEquals(UserManager.getInstance(app).getAccessToken(), ApiClient.getUserToken(app));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginMarksEmptyPasswordRoutesUnconfirmedUserAndReportsNoConnection() {
        PreLoginActivity a = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        EditText email = a.findViewById(R.id.login_input_email), password = a.findViewById(R.id.login_input_password);
        email.setText("eva@example.com");
        click(a, R.id.login_btn_login);
        // An empty password is rejected on the form with the required-field error.
        assertEquals(a.getString(R.string.validation_password_field_required), String.valueOf(password.getError()));
        password.setText("eva12345");
        String url = System.getProperty("mimundo.api.url");
        // A URL on port 1 of the loopback address cannot be reached, so this login must end in the
        // network error dialog.
        System.setProperty("mimundo.api.url", "http://127.0.0.1:1/api");
        ApiClient.resetUserToken(app);
        try {
            click(a, R.id.login_btn_login);
            waitFor(() -> a.getString(R.string.error_network_connection).equals(shownMessage()));
        } finally {
            // finally restores the URL even when the wait fails, so later steps and tests reach
            // the test server again.
            System.setProperty("mimundo.api.url", url);
            ApiClient.resetUserToken(app);
        }
        // The error dialog is dismissed so shownMessage cannot report it again; eva is expected to
        // be an unconfirmed account, so the retry opens verification.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(a, R.id.login_btn_login);
        assertEquals(VerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void recoverPassword() throws Exception {
        PreLoginActivity a = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        click(a, R.id.login_btn_forgot_password);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ForgotPasswordDialog && d.isShowing());
        EditText field = d.findViewById(R.id.forgot_password_email_input);
        // "nobody" is not an email and gets the required-email error.
        field.setText("nobody");
        d.findViewById(R.id.forgot_password_btn_send).performClick();
        assertEquals(a.getString(R.string.validation_email_field_required), String.valueOf(field.getError()));
        // Clearing the error lets the next wait see only the error for the unknown address.
        field.setError(null);
        field.setText("nobody@example.com");
        d.findViewById(R.id.forgot_password_btn_send).performClick();
        waitFor(() -> field.getError() != null);
        // A freshly registered account is known to the server, so the reset succeeds, closes the
        // dialog and mails a new password.
        String email = registerOnServer().getEmail();
        field.setText(email);
        d.findViewById(R.id.forgot_password_btn_send).performClick();
        waitFor(() -> !d.isShowing());
        assertEquals(a.getString(R.string.login_forgot_password_ok), ShadowToast.getTextOfLatestToast());
        String mail = server.lastMail(email);
        assertTrue(mail, mail.startsWith("Your new password: "));
        ((EditText) a.findViewById(R.id.login_input_email)).setText(email);
        ((EditText) a.findViewById(R.id.login_input_password)).setText(mail.substring("Your new password: ".length()));
        // Logging in with the mailed password works; the new account is unconfirmed, so
        // verification opens.
        click(a, R.id.login_btn_login);
        assertEquals(VerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void facebookLoginErrorAndCancel() {
        PreLoginActivity a = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        // Facebook answers without a result: an error.
        click(a, R.id.login_btn_login_with_facebook);
        // The Facebook button starts Facebook's own activity for a result, which the test answers
        // by hand.
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(a.getString(R.string.error_facebook), shownMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The user goes back without a Facebook session: nothing happens.
        click(a, R.id.login_btn_login_with_facebook);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shownMessage());
        assertFalse(UserManager.getInstance(app).isLogged());
        // With a session already there, going back still logs in with it; the server knows no such token.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", app.getString(R.string.facebook_app_id), "fb-user",
                null, null, null, null, null, null, null));
        // try/finally clears the global Facebook token so it cannot leak into other tests.
        try {
            click(a, R.id.login_btn_login_with_facebook);
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            waitFor(() -> a.getString(R.string.response_error_login_401).equals(shownMessage()));
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
        assertFalse(UserManager.getInstance(app).isLogged());
    }

    // ---------------------------------------------------------------- helpers

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as showing dialogs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The message of the dialog that shows (not a progress dialog), or null. */
    static String shownMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so it has to be skipped to reach the message dialog.
        if (d == null || d instanceof ProgressDialog || !d.isShowing()) return null;
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** The next screen that the app starts, once it starts one. */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the first one found is kept in the array
        // and not polled again.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A new unconfirmed account made on the server (password tess123), as the server answers it. */
    static User registerOnServer() throws IOException {
        // Registers through the server's HTTP API directly rather than through the app, with
        // app_id sampleartist.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/auth/register?app_id=sampleartist").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // nanoTime makes each email unique, so every call creates a new account.
        c.getOutputStream().write(("{\"name\":\"Tess\",\"lastname\":\"Two\",\"email\":\"t2-" + System.nanoTime()
                + "@example.com\",\"password\":\"tess123\"}").getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an error status, which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), User.class);
        }
    }
}
