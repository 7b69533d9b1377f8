package com.dorraria.mimundo;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.dorraria.mimundo.managers.BusManager;
import com.squareup.otto.Bus;

import io.branch.referral.Branch;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubserver.ApiServer;
import stubserver.LinkServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in server for the run, that the app reaches through the
 * mimundo.api.url setting, one stand-in link service that Branch reaches through mimundo.branch.url,
 * and the app's singletons made anew for each test's application.
 */
@RunWith(RobolectricTestRunner.class)
// The JDK's TLS serves and calls the link service; with Conscrypt first among the security
// providers it can't start (its EC groups).
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestCase {

    protected static ApiServer server;
    protected static LinkServer links;
    protected Application app;

    /** Before the first application is created, since the app reads mimundo.branch.url when it starts. */
    @BeforeClass
    public static void startServers() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("mimundo.api.url", server.url());
            links = LinkServer.start(0);
            System.setProperty("mimundo.branch.url", links.url());
            // The JVM trusts the link service's own certificate, as a device trusts Branch's.
            HttpsURLConnection.setDefaultSSLSocketFactory(LinkServer.context().getSocketFactory());
        }
    }

    @Before
    public void setUpApp() throws Exception {
        for (String name : new String[]{"managers.UserManager", "managers.ApplicationSettingsManager",
                "managers.AnalyticsManager", "managers.MusicManager", "managers.TVFiltersManager",
                "inappbilling.InAppBillingManager"}) {
            Field field = Class.forName("com.dorraria.mimundo." + name).getDeclaredField("INSTANCE");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The bus outlives each test's application: the screens of earlier tests, left resumed,
        // would still take its events.
        for (String subscribers : new String[]{"handlersByType", "producersByType"}) {
            Field field = Bus.class.getDeclaredField(subscribers);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(BusManager.getInstance())).clear();
        }
        // ButterKnife ignores clicks until a posted task re-enables them; a test that ends on a click
        // leaves that task unrun.
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // The device's media player reads a file's length; here every video and song lasts 3 minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        app = RuntimeEnvironment.getApplication();
        // A device grants the INTERNET permission that the manifest asks for; Robolectric grants none.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    }

    /** Branch keeps one instance, bound to the application that made it: the next test's application makes its own. */
    @After
    public void shutDownBranch() throws Exception {
        Method shutDown = Branch.class.getDeclaredMethod("shutDown");
        shutDown.setAccessible(true);
        shutDown.invoke(null);
    }

    /**
     * Lets the main thread run, as time passes for a user, until condition holds (10 s at most).
     */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    protected static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
