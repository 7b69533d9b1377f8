/*
 * Holds one song with its click listeners and renders it into row views that a binder places in
 * the package-private fields. onResolved sets the title, album, premium badge and subscribe
 * button, the playing highlight, the background and the cover image. onClick and
 * onClickOnSubscribe hand the song to the listeners given at construction.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.MusicSong;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemSong {

    /**
     * Package-private so the ItemSong binders in this package can write these in bindViews and
     * clear them in unbind.
     */
    ImageView mImage;

    ImageView mPremiumImage;

    TextView mTitle;

    TextView mAlbum;

    TextView mBtnSubscribe;

    ProgressBar mProgress;

    LinearLayout mContainer;

    /**
     * RGB_565 stores two bytes per pixel instead of ARGB_8888's four and drops alpha, so a 300x300
     * cover takes 180,000 bytes rather than 360,000.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.Transparent)
            .showImageForEmptyUri(R.drawable.default_album)
            .showImageOnFail(R.drawable.default_album)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true)
            .build();

    private final Context mContext;
    private MusicSong mSong;
    private OnItemClickListenerPlus mOnClickOnSong;
    private OnItemClickListenerPlus mOnClickOnSubscribe;

    private MMApplication mApp;

    private final int mPlayingColor;
    private final int mNotPlayingColor;
    private boolean mShowDarkBackground;

    public ItemSong(Context context, MusicSong song, OnItemClickListenerPlus onClickOnSong, OnItemClickListenerPlus onClickOnSubscribe, boolean showDarkBackground) {
        mContext = context;
        mSong = song;
        mOnClickOnSong = onClickOnSong;
        mOnClickOnSubscribe = onClickOnSubscribe;
        // The cast throws ClassCastException if the application object is not an MMApplication.
        mApp = (MMApplication) mContext.getApplicationContext();
        // Both colors are resolved once here and reused on every render.
        mPlayingColor = mContext.getResources().getColor(R.color.player_music_playing);
        mNotPlayingColor = mContext.getResources().getColor(R.color.song_album_name);
        mShowDarkBackground = showDarkBackground;
    }

    public void onResolved() {
        mTitle.setText(mSong.getTitle());

        // With no album title the view keeps whatever text it already held.
        if (mSong.getAlbumTitle() != null) {
            mAlbum.setText(mSong.getAlbumTitle());
        }

        // Both views show only for a premium song when the user is not premium; a free song, or a
        // premium song for a premium user, hides both.
        if (mSong.isPremium() && !UserManager.getInstance(mContext).isPremium()) {
            mBtnSubscribe.setVisibility(android.view.View.VISIBLE);
            mPremiumImage.setVisibility(android.view.View.VISIBLE);
        } else {
            mBtnSubscribe.setVisibility(android.view.View.GONE);
            mPremiumImage.setVisibility(android.view.View.GONE);
        }

        // The title is highlighted only when the player service exists, has a current song, and
        // that song's id equals this one; otherwise it gets the normal color.
        if (mApp.getService() != null && mApp.getService().getCurrentSong() != null && mApp.getService().getCurrentSong().getId().equals(mSong.getId())) {
            mTitle.setTextColor(mPlayingColor);
        } else {
            mTitle.setTextColor(mNotPlayingColor);
        }

        if (mShowDarkBackground) {
            mContainer.setBackgroundResource(R.drawable.bg_song_dark);
        } else {
            mContainer.setBackgroundResource(R.drawable.bg_song);
        }

        // The listener is an anonymous inner class, so each callback reads the ItemSong's fields
        // as they are when it fires, not as they were at this call.
        ImageLoader.getInstance().displayImage(mSong.getImg() != null ? mSong.getImg() : "", mImage, mDisplayImageOptions, new ImageLoadingListenerWithProgressBar(mProgress, ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false) {

            @Override
            public void onLoadingStarted(String imageUri, android.view.View view) {
                super.onLoadingStarted(imageUri, view);
                // The premium badge is hidden while a cover loads; the null check covers an unbind
                // that cleared the field during the load.
                if (mPremiumImage != null) {
                    if (mPremiumImage.getVisibility() != android.view.View.GONE) {
                        mPremiumImage.setVisibility(android.view.View.GONE);
                    }
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Make sure to set premium picture
                if (mSong != null && mContext != null) {
                    if (mPremiumImage != null) {
                        // After a load the badge returns under the same premium rule used above,
                        // with the user's premium state queried again.
                        if (mSong.isPremium() && !UserManager.getInstance(mContext).isPremium() && mPremiumImage.getVisibility() != android.view.View.VISIBLE) {
                            mPremiumImage.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
                // A failed load restores the badge the same way, so it is not left hidden after
                // onLoadingStarted.
                super.onLoadingFailed(imageUri, view, failReason);
                // Make sure to set premium picture
                if (mSong != null && mContext != null) {

                    if (mPremiumImage != null) {
                        if (mSong.isPremium() && !UserManager.getInstance(mContext).isPremium() && mPremiumImage.getVisibility() != android.view.View.VISIBLE) {
                            mPremiumImage.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    public void onClick() {
        if (mOnClickOnSong != null) {
            // The listener gets no view, only the song; with no listener the click is ignored.
            mOnClickOnSong.onClick(null, mSong);
        }
    }

    public void onClickOnSubscribe() {
        if (mOnClickOnSubscribe != null) {
            mOnClickOnSubscribe.onClick(null, mSong);
        }
    }
}
