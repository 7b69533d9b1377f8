/*
 * Drives three features through their activities under Robolectric: the video ad player, started
 * with a Video in its intent; the augmented reality screen, whose private playVideo is called by
 * reflection because no AR frames run; and the photo viewer's share action, checked against the
 * links service that keeps each created link's data. Ad outcomes are read from the activity
 * shadow's result code, and started screens from the next started intent.
 */
package com.dorraria.mimundo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.SignedInCase;
import com.dorraria.mimundo.model.Link;
import com.dorraria.mimundo.model.Photo;
import com.dorraria.mimundo.model.live.Video;
import com.dorraria.mimundo.ui.fragment.augmented_reality.AugmentedRealityFragment;
import com.dorraria.mimundo.ui.fragment.augmented_reality.CustomArFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsArShareTest extends SignedInCase {

    /**
     * Ads are built from JSON, so fields such as skip_seconds and external_link keep their wire
     * names.
     */
    private static Video ad(String json) {
        return new Gson().fromJson(json, Video.class);
    }

    private ActivityController<VideoAdsPlayer> play(Video video) {
        // The ad is passed as the ARG_VIDEO extra, and setup takes the player through create,
        // start and resume.
        ActivityController<VideoAdsPlayer> player = Robolectric.buildActivity(VideoAdsPlayer.class,
                new Intent(app, VideoAdsPlayer.class).putExtra(VideoAdsPlayer.ARG_VIDEO, video)).setup();
        // Half a second of looper time lets any work the player put on the main looper run before
        // buttons are pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return player;
    }

    /**
     * An ad that can be skipped after 5 s: skip does nothing before, and ends the ad with
     * RESULT_OK after; another ad's "show ad" opens its link in the web view (RESULT_OK), and
     * Back cancels.
     */
    @Test
    public void videoAdSkipShowAdAndBack() {
        VideoAdsPlayer player = play(ad("{\"id\":7,\"title\":\"Tour 2030\",\"url\":\"https://media.example/ads/tour.mp4\",\"skip_seconds\":5}")).get();
        // Pressed before skip_seconds has passed, skip is ignored and the player keeps running.
        player.findViewById(R.id.video_ads_btn_skip).performClick();
        assertFalse(player.isFinishing());
        // Moving the main looper's clock forward by the ad's 5 seconds is what makes skip take
        // effect; no wall time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        player.findViewById(R.id.video_ads_btn_skip).performClick();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        player = play(ad("{\"id\":8,\"title\":\"Fan store\",\"url\":\"https://media.example/ads/store.mp4\",\"external_link\":\"https://store.example/ar\"}")).get();
        player.findViewById(R.id.video_ads_btn_show_ad).performClick();
        // Show ad starts WebViewActivity with the ad's external_link wrapped in a Link under the
        // link extra, and the player's result is RESULT_OK.
        Intent web = shadowOf(player).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://store.example/ar", ((Link) web.getSerializableExtra("link")).getUrl(app));
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        player = play(ad("{\"id\":9,\"url\":\"https://media.example/ads/other.mp4\",\"skip_seconds\":5}")).get();
        // Back ends even a skippable ad with RESULT_CANCELED.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
    }

    /**
     * The drawer's augmented reality section opens the AR camera; a user without premium who
     * points it at the image gets the premium dialog, whose subscribe button opens the offer.
     */
    @Test
    public void augmentedRealityOpensCameraAndGatesTheVideo() throws Exception {
        signIn("bruno@example.com", "free12345");
        MainActivity main = launch(MainActivity.class);
        // tap waits until a clickable view shows the drawer entry's title and then clicks it; a
        // free account is used because the gate checked below applies to users without premium.
        tap(main, app.getString(R.string.fragment_title_augmented_reality));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AugmentedRealityFragment);
        tap(main, app.getString(R.string.ar_btn_open_camera));
        // The open-camera button starts AugmentedRealityActivity, and the activity is then built
        // from that same intent.
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(AugmentedRealityActivity.class.getName(), camera.getComponent().getClassName());
        AugmentedRealityActivity ar = Robolectric.buildActivity(AugmentedRealityActivity.class, camera).setup().get();
        Fragment arFragment = ar.getSupportFragmentManager().findFragmentById(R.id.arFragment);
        assertTrue(arFragment instanceof CustomArFragment);

        // No AR frames run here, so the tracked image's call is made directly.
        Method playVideo = AugmentedRealityActivity.class.getDeclaredMethod("playVideo",
                com.google.ar.core.Anchor.class, float.class, float.class, Boolean.class);
        // setAccessible is needed because playVideo is not public.
        playVideo.setAccessible(true);
        // The anchor is null because no AR session exists; for a user without premium the call
        // shows the premium dialog instead of playing.
        playVideo.invoke(ar, null, 0.2f, 0.3f, true);
        // getLatestDialog returns the last dialog Robolectric saw, and the cast expects it to be
        // the AppCompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A premium user who leaves the AR camera and comes back gets the video when the image is found. */
    @Test
    public void augmentedRealityVideoPlaysAfterTheCameraComesBack() throws Exception {
        signIn("ana@example.com", "premium123");
        // Built with no intent for a premium user, the camera goes through a full leave-and-return
        // cycle before the image is reported.
        ActivityController<AugmentedRealityActivity> camera = Robolectric.buildActivity(AugmentedRealityActivity.class).setup();
        // Android runs pause, stop, restart, start, resume in this order when the user leaves and
        // comes back.
        camera.pause().stop().restart().start().resume();
        Method playVideo = AugmentedRealityActivity.class.getDeclaredMethod("playVideo",
                com.google.ar.core.Anchor.class, float.class, float.class, Boolean.class);
        playVideo.setAccessible(true);
        playVideo.invoke(camera.get(), null, 0.2f, 0.3f, true);
        // mediaPlayer is private; reading it by reflection shows whether playVideo started
        // playback after the restart.
        Field player = AugmentedRealityActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(camera.get())).isPlaying());
    }

    /**
     * Sharing a photo asks the link service for the photo's link and opens the chooser with
     * that link as its text; the service keeps the photo's data under the link. A viewer opened
     * without sharing has no share action.
     */
    @Test
    public void sharingAPhotoOpensTheChooserWithItsLink() {
        Photo photo = new Gson().fromJson("{\"id\":11,\"url\":\"https://media.example/photos/11.jpg\"}", Photo.class);
        // Arrays.asList returns a Serializable list, so the cast only picks the Serializable
        // putExtra overload.
        Intent intent = new Intent(app, PhotosViewerActivity.class).putExtra("album", (Serializable) Arrays.asList(photo))
                .putExtra("image", photo).putExtra("title", "Studio").putExtra("titleToShare", "Studio");
        PhotosViewerActivity viewer = Robolectric.buildActivity(PhotosViewerActivity.class, intent).setup().get();
        // RoboMenu lets the options menu be built without a toolbar; without isShareEnabled, the
        // viewer adds no share item.
        RoboMenu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_share));

        // putExtra changes the same intent object, so the second viewer gets the first viewer's
        // extras plus isShareEnabled.
        PhotosViewerActivity sharing = Robolectric.buildActivity(PhotosViewerActivity.class, intent.putExtra("isShareEnabled", true)).setup().get();
        menu = new RoboMenu(sharing);
        sharing.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_share));
        sharing.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The link has to be created by the links service first, so the test waits until the
        // chooser has been started.
        waitFor(() -> shadowOf(sharing).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent under EXTRA_INTENT, and that intent's EXTRA_TEXT
        // holds the link.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link.startsWith(links.url()));
        // links.link returns what the service stored under that link; its data holds the canonical
        // identifier images/11, the photo URL as the preview image, and the id as text.
        JsonObject data = links.link(link).getAsJsonObject("data");
        assertEquals("images/11", data.get("$canonical_identifier").getAsString());
        assertEquals("https://media.example/photos/11.jpg", data.get("$og_image_url").getAsString());
        assertEquals("11", data.get("image_id").getAsString());
    }
}
