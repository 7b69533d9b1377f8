/*
 * Shows a swipeable full-screen gallery of the photos passed in the launching intent, and lets the
 * user share or download the photo currently on screen. onCreate reads the extras. loadPhotos then
 * attaches CustomPagerAdapter, which inflates one zoomable page per photo and loads its image from
 * its URL, and moves the pager to the photo whose id matches the selected one. The download action
 * goes through PhotosViewerActivityPermissionsDispatcher, which calls downloadPhoto once storage
 * permissions are held. Share and download both read the pager position to pick their photo.
 */
package com.dorraria.mimundo.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.model.Photo;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.DownloadNotification;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.component.ViewPagerFixed;
import com.utilities.util.FileUtils;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

public class PhotosViewerActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; ARG_PHOTOS must hold a Serializable List of Photo and
     * ARG_CURRENT_IMAGE a Serializable Photo.
     */
    public static final String ARG_PHOTOS = "album";
    public static final String ARG_TITLE_TO_SHARE = "titleToShare";
    public static final String ARG_CURRENT_IMAGE = "image";
    public static final String ARG_IS_SHARE_ENABLED = "isShareEnabled";
    public static final String ARG_TITLE = "title";

    /**
     * Backs the adapter's page count, and share and download index into it by pager position.
     */
    private List<Photo> mPhotos;
    /**
     * Picks the starting page, and is the fallback photo when the pager position falls outside
     * mPhotos.
     */
    private Photo mSelectedPhoto;
    private boolean mIsShareEnabled;
    private int mStartPosition = 0;
    /**
     * Formatted into the share text, so it stays empty when the extra is absent.
     */
    private String mTitleToShare = "";
    private String mTitle = "";

    /**
     * Holds the instance from the latest downloadPhoto call; the notification manager hands it
     * back for any namespace.
     */
    private Fetch fetch;

    /**
     * Assigned by PhotosViewerActivity_ViewBinding.
     */
    @BindView(R.id.pager)
    ViewPagerFixed mPager;
    /**
     * Re-laid out on every configuration change.
     */
    @BindView(R.id.relativeLayout)
    LinearLayout mRootContainer;

    private CustomPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked separately, so a missing extra leaves its field at the default:
        // empty titles, sharing off, no photo list or selection.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(ARG_PHOTOS)) {
                mPhotos = (List<Photo>) extras.getSerializable(ARG_PHOTOS);
            }
            if (extras.containsKey(ARG_CURRENT_IMAGE)) {
                mSelectedPhoto = (Photo) extras.getSerializable(ARG_CURRENT_IMAGE);
            }
            if (extras.containsKey(ARG_TITLE_TO_SHARE)) {
                mTitleToShare = extras.getString(ARG_TITLE_TO_SHARE, "");
            }
            if (extras.containsKey(ARG_IS_SHARE_ENABLED)) {
                mIsShareEnabled = extras.getBoolean(ARG_IS_SHARE_ENABLED);
            }
            if (extras.containsKey(ARG_TITLE)) {
                mTitle = extras.getString(ARG_TITLE);
            }
        }
        // loadPhotos uses mPager, so the view bindings must already be in place when
        // super.onCreate returns.
        setTitle(mTitle);
        loadPhotos();
    }

    /**
     * Nothing to set up here; the pager is wired in loadPhotos.
     */
    @Override
    protected void initUi() {

    }

    /**
     * The namespace is the photo id, so each photo gets its own Fetch namespace. It allows one
     * download at a time, up to 3 automatic retries, a retry when the network returns, any network
     * type, and progress every 5000 ms.
     */
    public void downloadPhoto() {
        final Photo photo = getCurrentSelectedPhoto();
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                .setNamespace(String.valueOf(photo.getId()))
                .setDownloadConcurrentLimit(1)
                .enableRetryOnNetworkGain(true)
                .setHttpDownloader(new OkHttpDownloader(Downloader.FileDownloaderType.SEQUENTIAL))
                .setAutoRetryMaxAttempts(3)
                .setGlobalNetworkType(NetworkType.ALL)
                .setProgressReportingInterval(5000)
                .setNotificationManager(new DefaultFetchNotificationManager(this) {
                    // Returns the field assigned just after build(), so notification actions act
                    // on this download's instance.
                    @Override
                    public Fetch getFetchInstanceForNamespace(@NotNull String namespace) {
                        return fetch;
                    }

                    @Override
                    public void createNotificationChannels(@NotNull Context context, @NotNull NotificationManager notificationManager) {
                        // Notification channels exist only from API 26, so older versions skip
                        // this.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            final String channelId = context.getString(R.string.content_downloader_channel_id);
                            // Returns early when the channel already exists, so repeated downloads
                            // reuse it.
                            if (notificationManager.getNotificationChannel(channelId) != null) return;
                            final String channelName = getString(R.string.content_downloader_channel_id);
                            final NotificationChannel notificationChannel =
                                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                    }

                    @NotNull
                    @Override
                    public String getChannelId(int group, @NotNull Context context) {
                        return getString(R.string.content_downloader_channel_id);
                    }

                    @Override
                    public void updateNotification(@NotNull NotificationCompat.Builder builder, @NotNull DownloadNotification notification, @NotNull Context context) {
                        super.updateNotification(builder, notification, context);
                        // Tapping the notification opens the downloaded file. FLAG_CANCEL_CURRENT
                        // replaces any earlier pending intent with request code 0, so the tap
                        // points at this photo's path.
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, FileUtils.openImageFile(PhotosViewerActivity.this, new File(photo.getFilePath())), PendingIntent.FLAG_CANCEL_CURRENT));
                    }

                }).build();

        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        // Downloads from the photo's URL to its own file path.
        Request request = new Request(photo.getUrl(), photo.getFilePath());
        List<Request> requests = new ArrayList<>();
        requests.add(request);
        fetch.enqueue(requests, new Func<List<Pair<Request, com.tonyodev.fetch2.Error>>>() {
            @Override
            public void call(@NotNull List<Pair<Request, com.tonyodev.fetch2.Error>> result) {

            }
        });
        // Shown as soon as the request is queued, before any download result arrives.
        Toast.makeText(this, getString(R.string.photo_download_will_start), Toast.LENGTH_LONG).show();
    }

    /**
     * Hands the answer to the dispatcher, which starts the download only if every permission was
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PhotosViewerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Without the share flag an empty menu is used, so neither share nor download is offered.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mIsShareEnabled) {
            getMenuInflater().inflate(R.menu.menu_share_download, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_empty, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The dispatcher checks storage permissions first and may ask the user before
            // downloading.
            case R.id.action_download:
                PhotosViewerActivityPermissionsDispatcher.downloadPhotoWithPermissionCheck(this);
                break;
            case R.id.action_share:
                // The bounds check keeps a stale or out-of-range position from indexing past the
                // list; in that case nothing is shared.
                if (mPager.getCurrentItem() >= 0 && mPager.getCurrentItem() < mPhotos.size()) {
                    Photo photo = mPhotos.get(mPager.getCurrentItem());
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put("image_id", String.valueOf(photo.getId()));
                    // Shares a link path of "images/" plus the id, with text built from the
                    // share_image format and mTitleToShare. For example, id 42 gives "images/42"
                    // and the property image_id = "42".
                    shareLink("images/" + photo.getId(), getString(R.string.app_name), String.format(getString(R.string.share_image), mTitleToShare), photo.getUrl(), properties, getString(R.string.analytics_content_type_photo));
                }
                break;
            // The toolbar's up arrow behaves like Back.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // In landscape the toolbar container is hidden to give the photo the whole screen; any
        // other orientation shows it again.
        super.onConfigurationChanged(newConfig);
        mRootContainer.requestLayout();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mToolbarContainer.setVisibility(View.GONE);
        } else {
            mToolbarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_photos_fullscreen);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_photo_album_fullscreen;
    }

    /**
     * Scans for the first photo whose id equals the selected one. For ids [5, 8, 9] and a selected
     * id of 8, the pager moves to index 1. If nothing matches, it stays on page 0 and no item view
     * is tracked.
     */
    private void loadPhotos() {
        mPagerAdapter = new CustomPagerAdapter(this);
        mPager.setAdapter(mPagerAdapter);
        if (mSelectedPhoto != null) {
            int index = 0;
            for (Photo photo : mPhotos) {
                // Ids are compared with equals, not ==, so matching works on id values rather than
                // on object identity.
                if (photo.getId().equals(mSelectedPhoto.getId())) {
                    mPager.setCurrentItem(index);
                    AnalyticsManager.getInstance(this).trackViewItem(photo.getId(), "", getString(R.string.analytics_content_type_photo));
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Used by downloadPhoto; falls back to mSelectedPhoto when the pager position is outside the
     * list.
     */
    private Photo getCurrentSelectedPhoto() {
        if (mPager.getCurrentItem() >= 0 && mPager.getCurrentItem() < mPhotos.size()) {
            return mPhotos.get(mPager.getCurrentItem());
        }
        return mSelectedPhoto;
    }

    /**
     * An inner class, so it reads the activity's mPhotos directly; the page count follows that
     * list on every call.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the item view returned by instantiateItem, so a view matches only
            // its own page object.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added explicitly below, as PagerAdapter expects
            // from instantiateItem.
            View itemView = mLayoutInflater.inflate(R.layout.item_photo_fullscreen, container, false);
            PhotoView photoView = itemView.findViewById(R.id.photo_fullscreen_image);
            ProgressBar progressBar = itemView.findViewById(R.id.item_photo_progress);
            ImageLoader loader = ImageLoader.getInstance();
            // Loads the photo URL asynchronously into the zoomable view. The listener drives the
            // page's progress bar, animating only on the first load.
            loader.displayImage(mPhotos.get(position).getUrl(), photoView, mDisplayImageOptions, new ImageLoadingListenerWithProgressBar(progressBar, ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false) {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this page.
            container.removeView((RelativeLayout) object);
        }
    }

}
