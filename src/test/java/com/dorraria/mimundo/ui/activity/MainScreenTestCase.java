/*
 * Shared helpers for the main-screen tests: sign-in through the API client, starting MainActivity
 * with the intent the splash produced, and finding views, menu entries, rows and dialogs by their
 * text. signIn stores the user and token before building SplashActivity and checks that the splash
 * started MainActivity; startMain chains the two. The finders read the drawer adapter and view
 * trees directly, and tapMenu idles the main looper after the click so fragment changes are
 * applied when it returns.
 */
package com.dorraria.mimundo.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorraria.mimundo.AppTestCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.RequestLogin;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the main screen: the user signs in as the login screen does, then the
 * splash runs the start chain and starts MainActivity.
 */
public abstract class MainScreenTestCase extends AppTestCase {

    /**
     * @return the intent that the splash starts MainActivity with
     */
    protected Intent signIn(String email, String password) {
        // The login result is held in a one-element array so the anonymous Callback can hand it
        // back; it stays null until success runs.
        final User[] user = new User[1];
        ApiClient.getServiceClient(app).loginUser(app.getString(R.string.app_id), new RequestLogin(email, password),
                new Callback<User>() {
                    @Override
                    public void success(User u, Response response) {
                        user[0] = u;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Any login failure ends the test with the server's error in the message.
                        fail("login: " + error);
                    }
                });
        waitFor(() -> user[0] != null);
        // User and token are stored before the splash is built, so the splash sees a signed-in
        // user; the assertion below checks it went on to MainActivity.
        UserManager.getInstance(app).setUser(user[0]);
        ApiClient.saveUserToken(app, user[0].getAccessToken());
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    protected MainActivity startMain(String email, String password) {
        // setup runs the activity through create, start and resume, so the returned activity
        // already shows its first fragment.
        return Robolectric.buildActivity(MainActivity.class, signIn(email, password)).setup().get();
    }

    /**
     * Waits for the next activity that the app starts.
     */
    protected static Intent nextStarted() {
        final Intent[] started = new Intent[1];
        // The assignment inside the condition pulls the next started intent from the shadow
        // application on each check and keeps the first non-null one; the left-hand test stops
        // later checks from taking further intents off the queue.
        waitFor(() -> started[0] != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static Fragment shown(MainActivity main) {
        // Only the fragment in fragment_container counts; overlays in other containers, such as
        // the radio player, are not seen here.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Taps the drawer menu entry with this title.
     */
    protected static void tapMenu(MainActivity main, int title) {
        tapMenu(main, main.getString(title));
    }

    protected static void tapMenu(MainActivity main, String title) {
        ListView list = main.findViewById(R.id.menu_options_list);
        // Each row is built anew from the adapter with no convertView rather than read from the
        // screen, so entries off screen are matched as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView entry = list.getAdapter().getView(i, null, list).findViewById(R.id.item_menu_title);
            // contentEquals compares against the CharSequence text directly, so styled text still
            // matches character by character.
            if (title.contentEquals(entry.getText())) {
                entry.performClick();
                idle();
                return;
            }
        }
        fail("no menu entry " + title);
    }

    protected static List<String> menuTitles(MainActivity main) {
        ListView list = main.findViewById(R.id.menu_options_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View entry = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) entry.findViewById(R.id.item_menu_title)).getText().toString());
        }
        return titles;
    }

    /**
     * @return the shown row of this list that has this text
     */
    protected static View row(RecyclerView list, String text) {
        // Looks only at child views laid out now, so a row scrolled off is reported missing; an
        // element of texts must equal text exactly, and the first such row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        fail("no row " + text + " in " + texts(list));
        // Not reached, since fail throws; the return only satisfies the compiler.
        return null;
    }

    /**
     * @return the texts of the visible text views under view
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE skips its whole subtree; empty texts are dropped, and texts
        // come depth-first, parent before children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /**
     * @return the message of the alert dialog on screen, or null
     */
    protected static String dialogMessage() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog exists or the latest one is no longer showing; String.valueOf
        // turns a null message into the text "null".
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    /**
     * Runs action while the server can't be reached.
     */
    protected void offline(Runnable action) {
        String url = System.getProperty("mimundo.api.url");
        // Points requests at port 1 on the loopback address so they fail to connect while action
        // runs.
        System.setProperty("mimundo.api.url", "http://127.0.0.1:1/api");
        ApiClient.resetUserToken(app);
        try {
            action.run();
        } finally {
            // Restored in finally so a failing action does not leave later steps offline.
            System.setProperty("mimundo.api.url", url);
            ApiClient.resetUserToken(app);
        }
    }

    protected static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock; delayed posts
        // need idleFor, as the radio step uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }
}
