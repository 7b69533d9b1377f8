package com.dorraria.mimundo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.RequestLogin;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.SplashActivity;

import org.robolectric.Robolectric;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of a signed-in user's screens: signs in as the login screen does, and finds views by
 * their text on a laid-out screen.
 */
public abstract class SignedInCase extends AppTestCase {

    protected void signIn(String email, String password) {
        final User[] user = new User[1];
        ApiClient.getServiceClient(app).loginUser(app.getString(R.string.app_id), new RequestLogin(email, password), new Callback<User>() {
            @Override
            public void success(User u, Response response) {
                user[0] = u;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> user[0] != null);
        UserManager.getInstance(app).setUser(user[0]);
        ApiClient.saveUserToken(app, user[0].getAccessToken());
    }

    /** Launches the app as the signed-in user and returns the main screen that the splash opens. */
    protected <T extends MainActivity> T launch(Class<T> main) {
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(main, next.setClass(app, main)).setup().get();
    }

    /** The first view (laid out as on a 480x800 screen) that shows text, or null. */
    protected static View find(Activity activity, String text) {
        return find(activity, text, false);
    }

    private static View find(Activity activity, String text, boolean tappable) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return find(root, text, tappable);
    }

    private static View find(View view, String text, boolean tappable) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && (!tappable || tapTarget(view) != null)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, tappable);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view that takes a tap on view: itself or its nearest clickable parent, or null. */
    private static View tapTarget(View view) {
        while (view != null && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        return view;
    }

    /** The view with id in the same row (list item) as the view that shows text. */
    protected static View inRow(Activity activity, String text, int id) {
        View view = find(activity, text);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        return view.findViewById(id);
    }

    /** Waits until a view that takes taps shows text, then taps it. */
    protected static void tap(Activity activity, String text) {
        waitFor(() -> find(activity, text, true) != null);
        tapTarget(find(activity, text, true)).performClick();
    }
}
