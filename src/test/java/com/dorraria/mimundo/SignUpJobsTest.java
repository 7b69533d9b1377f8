package com.dorraria.mimundo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.PreLoginActivity;
import com.dorraria.mimundo.ui.activity.SignUpActivity;
import com.dorraria.mimundo.ui.activity.SignUpLMGPlayActivity;
import com.dorraria.mimundo.ui.activity.VerificationActivity;
import com.dorraria.mimundo.ui.dialog.VerificationEmailDialog;
import com.sithagi.countrycodepicker.CountryPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import static com.dorraria.mimundo.AccountJobsTest.click;
import static com.dorraria.mimundo.AccountJobsTest.nextStarted;
import static com.dorraria.mimundo.AccountJobsTest.shownMessage;
import static com.dorraria.mimundo.AccountJobsTest.registerOnServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up with photo, LMG Play sign-up, terms and privacy, email verification
 * and its resend.
 */
public class SignUpJobsTest extends AppTestCase {

    @Test
    public void registerWithPhoto() throws Exception {
        // Starting from the pre-login screen means SignUpActivity gets the very intent that the
        // register button built.
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        click(login, R.id.login_btn_register);
        Intent intent = nextStarted();
        assertEquals(SignUpActivity.class.getName(), intent.getComponent().getClassName());
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        // Register on an untouched form must flag the name field as required before anything is
        // sent.
        click(a, R.id.signup_btn_register);
        assertEquals(a.getString(R.string.validation_field_required), error(a, R.id.signup_input_name));
        String email = fillForm(a);
        set(a, R.id.signup_input_confirm_password, "secret99");
        click(a, R.id.signup_btn_register);
        assertEquals(a.getString(R.string.validation_password_not_match), error(a, R.id.signup_input_confirm_password));
        set(a, R.id.signup_input_confirm_password, "secret1");
        // Country from the picker.
        click(a, R.id.signup_input_country);
        // The picker fragment is found by its tag; its list is taken as the second child of the
        // fragment's root view.
        CountryPicker picker = (CountryPicker) a.getSupportFragmentManager().findFragmentByTag("COUNTRY_CODE_PICKER");
        ListView list = (ListView) ((android.view.ViewGroup) picker.getView()).getChildAt(1);
        // The name is the JVM default locale's display name for AR, the same text the picker rows
        // are compared against.
        String argentina = new Locale("", "AR").getDisplayCountry();
        // The loop does not stop at a match, so every row whose text equals the name gets clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (argentina.equals(list.getAdapter().getItem(i).toString())) list.performItemClick(null, i, i);
        }
        assertEquals(argentina, ((TextView) a.findViewById(R.id.signup_input_country)).getText().toString());
        // Photo from the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Earlier starts are dropped so that the next recorded start is the one the photo dialog
        // triggers.
        shadowOf(a).clearNextStartedActivities();
        click(a, R.id.signup_picture_image);
        // The negative button of the picture dialog leads to the gallery, which the
        // ACTION_GET_CONTENT check below confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The result has to be delivered against the intent the activity started for result; the
        // application's shadow records the same start, read here only for its action.
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(app).getNextStartedActivity().getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        // A blank 40 by 30 PNG in the cache dir stands for the picked photo; its file Uri is the
        // gallery's returned data.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(a, R.id.signup_btn_register);
        answerTerms(true, true);
        assertEquals(VerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        User user = UserManager.getInstance(app).getUser();
        assertEquals(email, user.getEmail());
        assertEquals(argentina, user.getCountryName());
        // The server stores the upload under /files/, and the URL must answer 200 when fetched.
        assertTrue(user.getImg(), user.getImg().startsWith(server.url() + "/files/"));
        assertEquals(200, ((HttpURLConnection) new URL(user.getImg()).openConnection()).getResponseCode());
        // lastMail returns the newest mail to an address, or null when none was sent.
        assertTrue(server.lastMail(email).startsWith("Confirm your email: "));
    }

    @Test
    public void termsOrPolicyDeclinedRegistersNobody() {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        String email = fillForm(a);
        click(a, R.id.signup_btn_register);
        // Declining terms ends the flow at the first page, so only one answer is given.
        answerTerms(false);
        assertEquals(a.getString(R.string.terms_policy_cancelled), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(a, R.id.signup_btn_register);
        // Terms accepted and policy declined must end the same way as declining terms.
        answerTerms(true, false);
        assertEquals(a.getString(R.string.terms_policy_cancelled), ShadowToast.getTextOfLatestToast());
        // No dialog may be left open, no screen started, and no confirmation mail sent, so no
        // account was made.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(server.lastMail(email));
    }

    @Test
    public void registerLMGPlay() {
        SignUpLMGPlayActivity a = Robolectric.buildActivity(SignUpLMGPlayActivity.class).setup().get();
        String email = fillForm(a);
        click(a, R.id.signup_btn_register);
        // The LMG Play form needs company, job and phone on top of fillForm's fields; company is
        // the first one flagged.
        assertEquals(a.getString(R.string.validation_field_required), error(a, R.id.signup_input_company));
        set(a, R.id.signup_input_company, "Acme");
        set(a, R.id.signup_input_job, "Engineer");
        set(a, R.id.signup_input_phone, "+54 11 5555 0000");
        click(a, R.id.signup_btn_register);
        answerTerms(true, true);
        assertEquals(VerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        User user = UserManager.getInstance(app).getUser();
        assertEquals(email, user.getEmail());
        assertEquals("Acme", user.getCompany());
        assertEquals("Engineer", user.getJob_title());
        assertEquals("+54 11 5555 0000", user.getPhone());
    }

    @Test
    public void verifyEmail() throws IOException {
        String email = signInNewUser();
        ActivityController<VerificationActivity> c = verificationScreen();
        VerificationActivity a = c.get();
        assertTrue(((TextView) a.findViewById(R.id.verification_description)).getText().toString().contains(email));
        click(a, R.id.verification_btn_i_received);
        // The check is a server call, so the test waits for the not-confirmed message rather than
        // reading it right away.
        waitFor(() -> a.getString(R.string.error_user_not_confirmed).equals(shownMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Opening the link confirms the account on the server, so the same tap now moves on to the
        // main screen.
        openConfirmLink(email);
        click(a, R.id.verification_btn_i_received);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The toast is the congratulations text directly followed by the app name.
        assertEquals(a.getString(R.string.user_confirmed_congrats) + a.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        c.pause();
    }

    @Test
    public void verificationReportsNoConnectionGoesBackToLoginAndChecksWhenShown() throws IOException {
        String email = signInNewUser();
        ActivityController<VerificationActivity> c = verificationScreen();
        VerificationActivity a = c.get();
        String url = System.getProperty("mimundo.api.url");
        // Port 1 on localhost takes no connection; the token is saved again after each address
        // change, the same pairing MemberScreensCase.offline uses.
        System.setProperty("mimundo.api.url", "http://127.0.0.1:1/api");
        ApiClient.saveUserToken(app, UserManager.getInstance(app).getAccessToken());
        try {
            click(a, R.id.verification_btn_i_received);
            waitFor(() -> a.getString(R.string.error_network_connection).equals(shownMessage()));
        } finally {
            // Restored in finally so that a failed wait still leaves later tests pointing at the
            // server.
            System.setProperty("mimundo.api.url", url);
            ApiClient.saveUserToken(app, UserManager.getInstance(app).getAccessToken());
        }
        // Up goes back to the login, clearing the task.
        shadowOf(a).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(app).getNextStartedActivity();
        assertEquals(PreLoginActivity.class.getName(), up.getComponent().getClassName());
        // Flags are compared exactly: new task plus clear task and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, up.getFlags());
        assertTrue(a.isFinishing());
        c.pause();
        // Confirmed elsewhere: the check that runs when the screen shows moves on by itself.
        openConfirmLink(email);
        // A fresh screen, with the account now confirmed, reaches the main screen with no tap.
        c = verificationScreen();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        c.pause();
    }

    @Test
    public void resendVerificationEmail() throws IOException {
        String email = signInNewUser();
        ActivityController<VerificationActivity> c = verificationScreen();
        VerificationActivity a = c.get();
        click(a, R.id.verification_btn_send_again);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof VerificationEmailDialog);
        EditText field = d.findViewById(R.id.verification_input_email);
        assertEquals(email, field.getText().toString());
        // "other@" is not a whole address, so resend must refuse it with the required-email error.
        field.setText("other@");
        d.findViewById(R.id.verification_btn_resend).performClick();
        assertEquals(a.getString(R.string.validation_email_field_required), String.valueOf(field.getError()));
        String other = "t2-other-" + System.nanoTime() + "@example.com";
        field.setText(other);
        d.findViewById(R.id.verification_btn_resend).performClick();
        // The dialog closes only after the resend succeeds, hence the wait.
        waitFor(() -> !d.isShowing());
        assertEquals("We sent a confirmation email to " + other, ShadowToast.getTextOfLatestToast());
        // The new address becomes the user's verification email, and reopening the dialog prefills
        // it.
        assertEquals(other, UserManager.getInstance(app).getUser().getVerificationEmail());
        click(a, R.id.verification_btn_send_again);
        assertEquals(other, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.verification_input_email)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Only the link mailed to the new address is followed; confirming through it lets the main
        // screen open.
        openConfirmLink(other);
        click(a, R.id.verification_btn_i_received);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        c.pause();
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        // Runs the tasks the last tap posted to the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String error(Activity a, int id) {
        // String.valueOf turns a missing error into "null", so the comparison fails with a message
        // instead of throwing.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    /** Fills the common form with valid values; returns the email. */
    private static String fillForm(Activity a) {
        // nanoTime keeps each address unique across tests on the same server.
        String email = "t2-signup-" + System.nanoTime() + "@example.com";
        set(a, R.id.signup_input_name, "Sol");
        set(a, R.id.signup_input_lastname, "Luna");
        set(a, R.id.signup_input_email, email);
        set(a, R.id.signup_input_password, "secret1");
        set(a, R.id.signup_input_confirm_password, "secret1");
        return email;
    }

    /** Answers the terms page, then (if accepted) the policy page. */
    private static void answerTerms(boolean... accept) {
        // At most two answers are possible; a third would run past this array.
        String[] pages = {"Terms and conditions", "Privacy policy"};
        for (int i = 0; i < accept.length; i++) {
            String page = pages[i];
            // page is copied to a local so the lambda can capture it; the wait ends once the shown
            // message names that page.
            waitFor(() -> shownMessage() != null && shownMessage().contains(page));
            // true taps accept, false taps decline, then the looper runs what the tap posted.
            ShadowAlertDialog.getLatestAlertDialog().getButton(accept[i] ? DialogInterface.BUTTON_POSITIVE
                    : DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        }
    }

    /** A new account registered on the server, signed in as the sign-up screen leaves it. */
    private String signInNewUser() throws IOException {
        // registerOnServer comes from AccountJobsTest and yields a user with an access token.
        User user = registerOnServer();
        UserManager.getInstance(app).setUser(user);
        ApiClient.saveUserToken(app, user.getAccessToken());
        return user.getEmail();
    }

    /** VerificationActivity as sign-up and login start it. */
    private ActivityController<VerificationActivity> verificationScreen() {
        // Flags match the ones that sign-up and login use when they start this screen.
        Intent intent = new Intent(app, VerificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(VerificationActivity.class, intent).setup();
    }

    /** The user opens the link of the last confirmation mail sent to email. */
    private static void openConfirmLink(String email) throws IOException {
        String mail = server.lastMail(email);
        String link = mail.substring(mail.indexOf("http"));
        // A 200 reply means the server accepted the confirmation.
        assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
    }
}
