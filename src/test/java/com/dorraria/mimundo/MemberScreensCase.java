package com.dorraria.mimundo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.RequestLogin;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.SplashActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of a signed-in seed user's screens: sign-in as the login screen does it, the app opened
 * from the splash, taps as a user makes them, views found by their visible text, and direct calls
 * to the stand-in server to read what the app stored there.
 */
public abstract class MemberScreensCase extends AppTestCase {

    /** A user's tap: the click, then the main looper runs. */
    protected static void click(View view) {
        assertTrue("cannot tap a hidden or disabled view", view.getVisibility() == View.VISIBLE && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull to refresh on the list in layout. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Signs in through the login API and stores the user and token as LoginFragment does. */
    protected void signIn(String email, String password) {
        final User[] result = new User[1];
        ApiClient.getServiceClient(app).loginUser(app.getString(R.string.app_id), new RequestLogin(email, password),
                new Callback<User>() {
                    @Override public void success(User user, Response response) { result[0] = user; }
                    @Override public void failure(RetrofitError error) { throw new AssertionError(error); }
                });
        waitFor(() -> result[0] != null);
        UserManager.getInstance(app).setUser(result[0]);
        ApiClient.saveUserToken(app, result[0].getAccessToken());
    }

    /** Opens the app as a returning user: the splash loads the settings and starts the main screen. */
    protected MainActivity startMain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Opens the drawer as the toolbar button does and taps its entry that shows title. */
    protected static void tapMenu(MainActivity main, String title) {
        main.openMenu();
        tap(main.findViewById(R.id.menu_options_list), title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The dialog shown last; fails when none is showing. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the alert dialog shown last. */
    protected static void tapDialogButton(int which) {
        Dialog dialog = shownDialog();
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> dialogTexts() {
        return texts(shownDialog().getWindow().getDecorView());
    }

    /** Points the app at a closed port (no connection), or back at the server. */
    protected void offline(boolean off) {
        System.setProperty("mimundo.api.url", off ? "http://127.0.0.1:1/api" : server.url());
        ApiClient.saveUserToken(app, UserManager.getInstance(app).getAccessToken());
    }

    @After
    public void backOnline() {
        if (!server.url().equals(System.getProperty("mimundo.api.url"))) offline(false);
    }

    /** Taps row position of the list dialog shown last. */
    protected static void chooseItem(int position) {
        ListView list = ((androidx.appcompat.app.AlertDialog) shownDialog()).getListView();
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Wall posts as the server holds them for the signed-in user (club null: the main wall). */
    protected JsonArray messages(Integer club) throws Exception {
        return api("GET", "/messages?limit=100&access_token=" + UserManager.getInstance(app).getAccessToken()
                + (club == null ? "" : "&fanclub_id=" + club)).getAsJsonObject().getAsJsonArray("data");
    }

    /** With the picture dialog shown, the user chooses the gallery and picks a photo there. */
    protected void pickPhotoFromGallery(Activity activity) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(app.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Calls the stand-in server directly (to read what the app stored there, or to set up a case). */
    protected static JsonElement api(String method, String pathAndQuery) throws Exception {
        return api(method, pathAndQuery, "");
    }

    protected static JsonElement api(String method, String pathAndQuery, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (method.equals("POST")) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The list row (a child of a RecyclerView) that shows text. */
    protected static View row(View root, String text) {
        View view = findText(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        assertNotNull("no row shows " + text, view);
        return view;
    }

    /** The view of the shown tab page (a child fragment of the screen in the main container) of type. */
    protected static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps the tab that shows title. */
    protected static void tapTab(MainActivity main, String title) {
        TextView tab = findText(main.findViewById(R.id.tabs), title);
        assertNotNull("no tab " + title, tab);
        click((View) tab.getParent());
    }

    /** The shown view whose text is exactly text, or null. */
    protected static TextView findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void tap(View root, String text) {
        TextView view = findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", view);
        click(view);
    }

    /** Texts of the shown text views under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
