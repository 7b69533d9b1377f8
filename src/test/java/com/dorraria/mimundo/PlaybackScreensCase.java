package com.dorraria.mimundo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the music, radio, live and TV screens: starts the services that the app asked for,
 * moves the player panel, takes the server out of reach, and finds views by their text or type.
 */
public abstract class PlaybackScreensCase extends SignedInCase {

    /** Runs action with the server out of reach and returns the error dialog that the app then shows. */
    protected AlertDialog withServerOutOfReach(Runnable action) {
        String api = System.getProperty("mimundo.api.url");
        System.setProperty("mimundo.api.url", "http://127.0.0.1:1/api");
        ApiClient.resetUserToken(app);
        try {
            action.run();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            System.setProperty("mimundo.api.url", api);
            ApiClient.resetUserToken(app);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        return dialog;
    }

    /** Creates and starts the service of type that the app asked to start, as the system would. */
    protected <T extends Service> T startRequestedService(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull(type.getSimpleName() + " was not started", intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** The activity that the app asked to start last (dropping earlier ones). */
    protected static Intent lastStartedActivity(Activity activity) {
        Intent last = null, next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) last = next;
        return last;
    }

    /** Taps the drawer menu entry titled by resource title. */
    protected static void clickMenu(MainActivity activity, int title) {
        click(findText(activity.findViewById(R.id.main_drawer_fragment), activity.getString(title)));
    }

    /** The view showing text under root, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the sliding player panel finish its move (it moves as the screen draws) and returns where it rests. */
    protected static SlidingUpPanelLayout.PanelState settlePanel(Activity activity) {
        SlidingUpPanelLayout panel = activity.findViewById(R.id.main_sliding_panel);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        View screen = activity.getWindow().getDecorView();
        for (int i = 0; i < 100 && panel.getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING; i++) step(screen, canvas);
        while (panel.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING) step(screen, canvas);
        return panel.getPanelState();
    }

    private static void step(View view, Canvas canvas) {
        view.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Taps view and lets the main thread run what the tap posted. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps what shows text under root: the nearest view that takes taps. */
    protected static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    /** The user brings the next album cover to the middle of the music screen's coverflow. */
    protected static void nextAlbum(View albums) {
        RecyclerView coverflow = albums.findViewById(R.id.coverflow);
        View shown = coverflow.findChildViewUnder(coverflow.getWidth() / 2f, coverflow.getHeight() / 2f);
        coverflow.scrollToPosition(coverflow.getChildAdapterPosition(shown) + 1);
    }

    /** The song row (item_song_container) that shows title. */
    protected static View row(View list, String title) {
        View row = findText(list, title);
        while (row.getId() != R.id.item_song_container) row = (View) row.getParent();
        return row;
    }

    /** The first view under root that takes taps. */
    protected static View tappable(View root) {
        if (root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tappable(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of type under root, or null. */
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
