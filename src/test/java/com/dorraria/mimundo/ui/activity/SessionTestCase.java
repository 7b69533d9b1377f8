package com.dorraria.mimundo.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorraria.mimundo.AppTestCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.RequestLogin;
import com.dorraria.mimundo.model.RequestRegister;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in, server look-ups and screen waits shared by the start, session and purchase tests. */
abstract class SessionTestCase extends AppTestCase {

    /** Logs in as the login screen does and keeps the user signed in. */
    protected User signIn(String email, String password) {
        User[] u = new User[1];
        ApiClient.getServiceClient(app).loginUser(app.getString(R.string.app_id), new RequestLogin(email, password), callback(u));
        return keep(u);
    }

    /** A new account, so that a test may change a user on the shared server. */
    protected User signUp() {
        RequestRegister r = new RequestRegister();
        r.setName("Test");
        r.setLastname("User");
        r.setEmail("t1-" + UUID.randomUUID() + "@example.com");
        r.setPassword("secret12");
        User[] u = new User[1];
        ApiClient.getServiceClient(app).registerUser(app.getString(R.string.app_id), r, callback(u));
        return keep(u);
    }

    /** The user as the server has it now. */
    protected User serverUser(User user) {
        User[] u = new User[1];
        ApiClient.getServiceClient(app).getUser(app.getString(R.string.app_id), user.getAccessToken(), user.getId(), callback(u));
        waitFor(() -> u[0] != null);
        return u[0];
    }

    /** Points the app at url (null: the stand-in server) and rebuilds its client. */
    protected void useApi(String url) {
        System.setProperty("mimundo.api.url", url == null ? server.url() : url);
        ApiClient.resetUserToken(app);
    }

    protected Intent nextStarted() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    protected AlertDialog dialog(int message) {
        String text = app.getString(message);
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private User keep(User[] u) {
        waitFor(() -> u[0] != null);
        UserManager.getInstance(app).setUser(u[0]);
        ApiClient.saveUserToken(app, u[0].getAccessToken());
        return u[0];
    }

    private static Callback<User> callback(User[] u) {
        return new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                u[0] = user;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError("server refused: " + error.getMessage());
            }
        };
    }
}
