/*
 * Covers the exclusive content section reached from the drawer: a ContentFragment whose pager
 * holds photo albums, videos and stories tabs, located by the tags FragmentPagerAdapter gives
 * them. NoVideosActivity swaps in Resources that report show_videos as false, so the pager can be
 * checked without the videos tab. The tests then follow a free account through locked items that
 * open SubscribeActivity, open items into their viewer, a photo download gated on storage
 * permission, a video list that reports a dead API URL, and a story whose share action goes
 * through the links helper.
 */
package com.dorraria.mimundo.ui.fragment.exclusive_content;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.SignedInCase;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.model.Photo;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.PhotosViewerActivity;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;
import com.dorraria.mimundo.ui.activity.VideoViewerActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExclusiveContentTest extends SignedInCase {

    /** The app with the videos section turned off (show_videos false), the rest as built. */
    public static class NoVideosActivity extends MainActivity {
        /**
         * Built once on the first call and then reused, so every caller shares the same wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                // Wraps the base resources: setImpl copies their implementation, so every lookup
                // except the overridden getBoolean behaves as the base does.
                resources = new Resources(getClassLoader()) {
                    @Override
                    public boolean getBoolean(int id) {
                        // Returns false for show_videos whatever the resources say, and the base
                        // value for any other id.
                        return id != R.bool.show_videos && super.getBoolean(id);
                    }
                };
                resources.setImpl(base.getImpl());
            }
            return resources;
        }
    }

    private ContentFragment openContent(Class<? extends MainActivity> type) {
        // launch builds the given activity type, so the same path serves the normal and the
        // videos-off screens.
        MainActivity main = launch(type);
        tap(main, app.getString(R.string.fragment_title_content));
        waitFor(() -> current(main) instanceof ContentFragment);
        return (ContentFragment) current(main);
    }

    private static Fragment current(Activity activity) {
        return ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Fragment tab(ContentFragment content, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and position.
        // This lookup returns null until that page has been created.
        return content.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /**
     * The drawer's exclusive content opens photos, videos and stories tabs; choosing it
     * again while shown keeps the screen as it is.
     */
    @Test
    public void menuOpensTheContentTabs() {
        signIn("bruno@example.com", "free12345");
        ContentFragment content = openContent(MainActivity.class);
        // Three pages with their titles in the order photos, videos, stories.
        assertEquals(3, content.mPager.getAdapter().getCount());
        assertEquals("Fotos", content.mPager.getAdapter().getPageTitle(0));
        assertEquals("Videos", content.mPager.getAdapter().getPageTitle(1));
        assertEquals("Historias", content.mPager.getAdapter().getPageTitle(2));
        // Tab fragments are created lazily. Waiting for position 2 means all three exist before
        // their types are checked.
        waitFor(() -> tab(content, 2) != null);
        assertTrue(tab(content, 0) instanceof AlbumsFragment);
        assertTrue(tab(content, 1) instanceof VideosFragment);
        assertTrue(tab(content, 2) instanceof StoriesFragment);
        tap(content.getActivity(), app.getString(R.string.fragment_title_content));
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the section again must keep the same ContentFragment instance, not replace it.
        assertSame(content, current(content.getActivity()));
    }

    /** With videos off, the second tab is Stories and shows the stories. */
    @Test
    public void withoutVideosTheStoriesTabShowsStories() {
        signIn("bruno@example.com", "free12345");
        ContentFragment content = openContent(NoVideosActivity.class);
        // With videos off there are two pages, and stories move to position 1.
        assertEquals(2, content.mPager.getAdapter().getCount());
        assertEquals("Historias", content.mPager.getAdapter().getPageTitle(1));
        waitFor(() -> tab(content, 1) != null);
        assertTrue(tab(content, 0) instanceof AlbumsFragment);
        assertTrue(tab(content, 1) instanceof StoriesFragment);
    }

    /**
     * A free user's albums (the premium one locked, its subscribe button opens the offer),
     * an album's photos, the tapped photo full screen, and its download (after the storage
     * permission) into the pictures folder with a notification that opens it.
     */
    @Test
    public void albumPhotosViewerAndDownload() throws Exception {
        signIn("bruno@example.com", "free12345");
        ContentFragment content = openContent(MainActivity.class);
        Activity main = content.getActivity();
        tap(main, "Stadium night");
        // Tapping the locked premium album starts nothing. Only its subscribe button opens
        // SubscribeActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
        inRow(main, "Stadium night", R.id.item_album_btn_subscribe).performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        tap(main, "Studio");
        waitFor(() -> current(main) instanceof PhotosFragment);
        RecyclerView grid = current(main).getView().findViewById(R.id.photos_list);
        // The grid is ready once the album title is shown and it has three children. Tapping child
        // 2 sends two photos to the viewer, with the tapped one's id 12.
        waitFor(() -> find(main, "Studio") != null && grid.getChildCount() == 3);
        grid.getChildAt(2).findViewById(R.id.item_photo_image).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotosViewerActivity.class.getName(), viewer.getComponent().getClassName());
        List<Photo> photos = (List<Photo>) viewer.getSerializableExtra("album");
        assertEquals(2, photos.size());
        assertEquals(12, (int) ((Photo) viewer.getSerializableExtra("image")).getId());
        assertEquals("Studio", viewer.getStringExtra("title"));

        // The photos' files, here held by the stand-in server.
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        // Each photo's URL is replaced with an uploaded file, so the download fetches real bytes
        // from the server.
        for (Photo photo : photos) photo.setUrl(upload(jpeg));
        viewer.putExtra("album", (Serializable) photos);
        File file = new File(photos.get(1).getFilePath());
        // As on a device, the shared Pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().getParentFile().toPath());
        PhotosViewerActivity activity = Robolectric.buildActivity(PhotosViewerActivity.class, viewer).setup().get();
        assertNotNull(find(activity, "Studio"));
        // The action labels on the dark bar are light.
        TextView download = (TextView) find(activity, activity.getString(R.string.action_download));
        // Luminance above 0.5 means a light colour on the dark bar.
        assertTrue(Color.luminance(download.getCurrentTextColor()) > 0.5f);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        // Without the permission, the first download request only asks for READ_EXTERNAL_STORAGE.
        // No toast is shown yet.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowToast.getLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Result codes of 0 equal PERMISSION_GRANTED, so the activity goes on to the download and
        // announces it with a toast.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        assertEquals(app.getString(R.string.photo_download_will_start), ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Done when the file exists with the uploaded length and a notification has been posted.
        // The bytes are then compared exactly.
        waitFor(() -> file.exists() && file.length() == jpeg.length && !shadowOf(notifications).getAllNotifications().isEmpty());
        assertArrayEquals(jpeg, Files.readAllBytes(file.toPath()));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        // The notification opens the image with ACTION_VIEW through the app's own FileProvider
        // authority.
        assertEquals(app.getPackageName() + ".fileprovider", open.getData().getAuthority());
    }

    private String upload(byte[] bytes) throws Exception {
        // Posts the bytes as a multipart "file" part straight to the server's /files endpoint with
        // a blocking OkHttp call, and returns the "url" field of the JSON answer.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes)).build();
        String json = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.url() + "/files").post(body).build())
                .execute().body().string();
        return JsonParser.parseString(json).getAsJsonObject().get("url").getAsString();
    }

    /**
     * A free user's videos: the premium one is locked (its subscribe button opens the offer),
     * a free one plays full screen; without a connection the list reports it.
     */
    @Test
    public void videosListPlayerAndNoConnection() {
        signIn("bruno@example.com", "free12345");
        ContentFragment content = openContent(MainActivity.class);
        Activity main = content.getActivity();
        tap(main, "Videos");
        // Tapping the Videos tab title moves the pager to position 1.
        assertEquals(1, content.mPager.getCurrentItem());
        tap(main, "Backstage");
        assertNull(shadowOf(app).getNextStartedActivity());
        inRow(main, "Backstage", R.id.item_video_btn_subscribe).performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(main, "Home clip");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewerActivity.class.getName(), player.getComponent().getClassName());
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, player).setup().get();
        VideoView video = viewer.findViewById(R.id.video_viewer);
        // The free video plays from the URL in the server's seed data, and the player starts on
        // its own.
        assertEquals("https://media.example/videos/home1.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        System.setProperty("mimundo.api.url", "http://127.0.0.1:1/api");
        try {
            // Rebuilding the client makes the new URL take effect. The country event then makes
            // the list reload against it, and the failure surfaces as the network error dialog.
            ApiClient.resetUserToken(app);
            BusManager.getInstance().post(new CountryChangedEvent());
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(app.getString(R.string.error_network_connection),
                    shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        } finally {
            // The finally block restores the server URL and rebuilds the client again, so later
            // tests are unaffected even if an assertion fails.
            System.setProperty("mimundo.api.url", server.url());
            ApiClient.resetUserToken(app);
        }
    }

    /**
     * A free user's stories: the premium one is locked (its subscribe button opens the
     * offer), a free one opens its page, whose share action asks Branch for the story's link.
     */
    @Test
    public void storiesListDetailAndShare() {
        signIn("bruno@example.com", "free12345");
        ContentFragment content = openContent(MainActivity.class);
        Activity main = content.getActivity();
        tap(main, "Historias");
        waitFor(() -> find(main, "Road diary") != null);
        // Show more is tapped before the subscribe button on the locked story. After the subscribe
        // click the screen must still be ContentFragment, with only SubscribeActivity started.
        inRow(main, "Road diary", R.id.item_story_show_more).performClick();
        inRow(main, "Road diary", R.id.item_story_btn_subscribe).performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(current(main) instanceof ContentFragment);
        inRow(main, "How the album was made", R.id.item_story_show_more).performClick();
        waitFor(() -> current(main) instanceof StoryDetailFragment);
        StoryDetailFragment detail = (StoryDetailFragment) current(main);
        // The story detail is a WebView that loads the story's page URL.
        assertEquals("https://artist.example/stories/1", shadowOf((WebView) detail.getView()).getLastLoadedUrl());
        assertNotNull(find(main, "How the album was made"));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The link service makes the story's link, and the chooser shares it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The share starts a chooser whose EXTRA_INTENT carries the link as EXTRA_TEXT. The links
        // helper resolves that link, and its data must name stories/1 as the canonical identifier.
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("stories/1", links.link(shared.getStringExtra(Intent.EXTRA_TEXT))
                .getAsJsonObject("data").get("$canonical_identifier").getAsString());
    }
}
