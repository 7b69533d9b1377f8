/*
 * Starts SplashActivity with different users, servers and network states, and reads where the
 * start-up chain sends the user from the next started intent. useApi switches the API base that
 * the app calls, and null switches it back; each test that changes it switches it back in a
 * finally block, so a failed assertion does not leave later steps pointing at a dead address.
 * Dialogs are looked up by their message resource and answered with their positive button.
 */
package com.dorraria.mimundo.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.work.WorkManager;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ApplicationSettings;
import com.dorraria.mimundo.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonyodev.fetch2.Fetch;
import com.utilities.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import io.branch.referral.Branch;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Application start, splash routing, session check, version check, deep links, keep-alive. */
public class LaunchJobsTest extends SessionTestCase {

    /**
     * Port 1 on the local host, where the tests expect connections to fail, so every call takes
     * the network-error path.
     */
    private static final String OFFLINE = "http://127.0.0.1:1/api";

    private SplashActivity splash(Intent intent) {
        // setup takes the splash through create, start and resume, which sets off its chain of
        // checks.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private SplashActivity splash() {
        return splash(new Intent(app, SplashActivity.class));
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void applicationStartSetsUpItsServices() throws Exception {
        assertTrue(app instanceof MMApplication);
        assertEquals(app, MMApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(Branch.getInstance());
        assertNotNull(Fetch.Impl.getDefaultInstance());
        // The music download keeper is enqueued under the MusicDownloader tag when the application
        // starts, so its work list is not empty.
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag("MusicDownloader").get().isEmpty());
    }

    @Test
    public void splashRoutesNewSignedInAndUnconfirmedUsers() {
        // A Branch link opens the app; nothing reads its params, so routing is the usual one.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mimundo.app.link/news-1"), app, SplashActivity.class);
        // Nothing reads the link's URI, so a user who is not signed in goes to PreLoginActivity,
        // as on a plain start.
        SplashActivity first = splash(link);
        assertEquals(PreLoginActivity.class.getName(), screen(nextStarted()));
        assertTrue(first.isFinishing());
        Intent later = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mimundo.app.link/news-2"));
        // onNewIntent replaces the activity's intent, so getIntent returns the latest link that
        // reached a running splash.
        first.onNewIntent(later);
        assertEquals(later, first.getIntent());

        signIn("ana@example.com", "premium123");
        SplashActivity second = splash();
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
        assertTrue(second.isFinishing());

        // eva's account is not confirmed, so the splash sends it to verification instead of main.
        signIn("eva@example.com", "eva12345");
        splash();
        assertEquals(VerificationActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void sessionCheckRefreshesUserAndSettingsOrEndsTheSession() {
        User ana = signIn("ana@example.com", "premium123");
        // The local copy is set to non-premium; after the splash the stored user is premium again
        // with the same token, which shows it was refreshed from the server.
        ana.setPremium(false);
        UserManager.getInstance(app).setUser(ana);
        splash();
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
        User stored = UserManager.getInstance(app).getUser();
        assertTrue(stored.isPremium());
        assertEquals(ana.getAccessToken(), stored.getAccessToken());
        ApplicationSettings settings = ApplicationSettingsManager.getInstance(app).getApplicationSettings();
        assertFalse(settings.getCountries().isEmpty());
        assertEquals(Integer.valueOf(1), settings.getCountryDefault());
        assertNotNull(settings.getLinks());
        assertNotNull(settings.getHome());
        assertNotNull(settings.getLiveData());
        assertEquals(Integer.valueOf(300), settings.getConfig().getTimeKeepAlive());

        // No connection: the chain offers a retry, which goes on once the server answers.
        useApi(OFFLINE);
        try {
            splash();
            // The network-error dialog halts the chain: nothing is started until retry is pressed.
            AlertDialog retry = dialog(R.string.error_network_connection);
            assertTrue(shadowOf(app).peekNextStartedActivity() == null);
            // The server is switched back before the retry, so the retried chain gets through to
            // main.
            useApi(null);
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(MainActivity.class.getName(), screen(nextStarted()));
        } finally {
            useApi(null);
        }

        // A token the server no longer knows ends the session.
        stored.setAccessToken("revoked");
        UserManager.getInstance(app).setUser(stored);
        splash();
        Intent login = nextStarted();
        assertEquals(PreLoginActivity.class.getName(), screen(login));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserManager.getInstance(app).isLogged());
    }

    @Test
    public void versionCheckAsksTooOldAppToDownloadAndRetriesWithoutConnection() throws Exception {
        // A temporary copy of the seed raises minimum_android from 600 to 700 so that the version
        // check finds the app too old; if the replaced text were not in the seed, the copy would
        // be unchanged and no download dialog would appear.
        Path seed = Files.createTempFile("seed", ".json");
        Files.writeString(seed, Files.readString(Path.of("stubs/server/seed.json"))
                .replace("\"minimum_android\": \"600\"", "\"minimum_android\": \"700\""));
        // A second stub server serves that seed; the finally block stops it and deletes the file.
        ApiServer newer = ApiServer.start(0, seed);
        try {
            useApi(newer.url());
            splash();
            AlertDialog download = dialog(R.string.minium_version_message);
            assertEquals(app.getString(R.string.minium_version_download), download.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            download.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

            useApi(OFFLINE);
            splash();
            AlertDialog retry = dialog(R.string.error_network_connection);
            useApi(null);
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // No user is signed in here, so after the retry the chain goes to pre-login.
            assertEquals(PreLoginActivity.class.getName(), screen(nextStarted()));
        } finally {
            useApi(null);
            newer.stop();
            Files.delete(seed);
        }
    }

    @Test
    public void offlineStartOpensMainOnlyWithinADayOfTheLastConnectedStart() {
        signIn("bruno@example.com", "free12345");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app sees itself as offline; the old NetworkInfo is kept so it
        // can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Never started with a connection: main opens from local data, with no server call.
        useApi(OFFLINE);
        try {
            splash();
            assertEquals(MainActivity.class.getName(), screen(nextStarted()));
        } finally {
            useApi(null);
        }

        // A connected start of main records the time that the window counts from.
        shadowOf(cm).setActiveNetworkInfo(online);
        long before = System.currentTimeMillis();
        splash();
        // Main has to be built from the splash's intent, because starting main is what records
        // lastTimeEnteredWithConnection.
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        long last = PreferencesUtils.getLongPrefrences(app, "lastTimeEnteredWithConnection", "MiMundoPreferences");
        assertTrue(last >= before && last <= System.currentTimeMillis());
        shadowOf(cm).setActiveNetworkInfo(null);
        splash();
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));

        // Moving the stamp back 25 hours (25 × 3,600,000 ms) puts it outside the one-day window,
        // so the splash shows the offline dialog instead of opening main.
        PreferencesUtils.setLongPrefrences(app, "lastTimeEnteredWithConnection", last - 25 * 3600000L, "MiMundoPreferences");
        splash();
        AlertDialog offline = dialog(R.string.offline_message);
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        // Accepting the offline dialog still opens main.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void mainPingsKeepAliveAndClosesWhenTheSessionIsRevoked() throws Exception {
        // A new account whose device token, set here, is what the keep-alive ping is expected to
        // carry to the server.
        User user = signUp();
        user.setDeviceToken("device-" + user.getId());
        UserManager.getInstance(app).setUser(user);
        // The start-up chain stores the settings that main reads (a new account waits at verification).
        splash();
        assertEquals(VerificationActivity.class.getName(), screen(nextStarted()));
        // A ping every second, so that a timer left behind would ping within the test.
        ApplicationSettings settings = ApplicationSettingsManager.getInstance(app).getApplicationSettings();
        settings.getConfig().setTimeKeepAlive(1);
        // The changed interval is saved back through the settings manager, where main reads it.
        ApplicationSettingsManager.getInstance(app).setApplicationSettings(settings);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The server's copy of the user showing the local device token is the sign that a ping
        // went out.
        waitFor(() -> user.getDeviceToken().equals(serverUser(user).getDeviceToken()));

        // The destroyed screen pings no more, so the revoked session shows nothing on it.
        first.pause().stop().destroy();
        user.setAccessToken("revoked");
        UserManager.getInstance(app).setUser(user);
        // 1.5 s covers more than one 1-second interval; idling afterwards runs anything that a
        // ping delivered to the main looper.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
        // A new main pings with the revoked token and shows the keep-alive dialog, whose button
        // finishes main.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog expired = dialog(R.string.keep_alive_message);
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
    }
}
