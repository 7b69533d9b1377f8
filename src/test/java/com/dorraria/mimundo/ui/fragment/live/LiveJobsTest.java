package com.dorraria.mimundo.ui.fragment.live;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dorraria.mimundo.PlaybackScreensCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Link;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.YoutubeLivePlayerActivity;
import com.dorraria.mimundo.ui.fragment.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LiveJobsTest extends PlaybackScreensCase {

    /**
     * The live screen shows the stream and one banner of the country's live data; the banner
     * opens its link and "start live" opens the YouTube player on the video id; in a country whose
     * live is off it shows the empty message instead.
     */
    @Test
    public void liveShowsStreamAndBannerAndFollowsTheCountry() {
        signIn("ana@example.com", "premium123");
        MainActivity activity = launch(MainActivity.class);
        // Opened directly: with show_radio on, the menu has radio in its place.
        activity.onClickOnLive();
        shadowOf(Looper.getMainLooper()).idle();
        View video = activity.findViewById(R.id.live_video_container);
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.live_empty_message).getVisibility());

        click(tappable(activity.findViewById(R.id.live_slider)));
        Fragment web = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(web instanceof WebViewFragment);
        assertEquals("https://tickets.example/tour", ((Link) web.getArguments().getSerializable("link")).getUrl(app));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        click(activity.findViewById(R.id.live_video_container));
        Intent player = lastStartedActivity(activity);
        assertEquals(YoutubeLivePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("abcdefghijk", player.getStringExtra("videoId"));
        WebView page = find(Robolectric.buildActivity(YoutubeLivePlayerActivity.class, player).setup().get()
                .getWindow().getDecorView(), WebView.class);
        assertEquals("https://www.youtube.com/embed/abcdefghijk?autoplay=1", shadowOf(page).getLastLoadedUrl());

        click(activity.findViewById(R.id.drawer_country_container));
        tap(activity.findViewById(R.id.main_drawer_fragment), "México");
        waitFor(() -> activity.findViewById(R.id.live_empty_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.live_video_container).getVisibility());
    }
}
