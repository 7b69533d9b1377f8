/*
 * Holds one song row's data, colours and click callbacks, and fills the row's views once a binder
 * has stored them in the package-visible fields. onResolved sets the title and duration text. It
 * then shows either the subscribe label or the download icon and progress bar, based on the song's
 * premium flag and download status. It also colours the title when the app's service is playing a
 * song with the same id, and picks the background. The three click methods forward the song to the
 * matching listener when that listener is non-null.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.MusicSong;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemAlbumSong {


    /**
     * The image-loader settings show a grey colour while loading and default album art when the
     * URI is empty or loading fails. They cache in memory and on disk and decode to RGB_565, which
     * uses two bytes per pixel. The binders' unbind sets this field to null.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.LightGrey)
            .showImageForEmptyUri(R.drawable.default_album)
            .showImageOnFail(R.drawable.default_album)
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true)
            .build();
    /**
     * These six fields are assigned by a binder's bindViews and cleared by unbind. onResolved
     * needs all of them set.
     */
    TextView mTitle;
    TextView mDuration;
    TextView mBtnSubscribe;
    LinearLayout mContainer;
    ImageView downloadIcon;
    ProgressBar progress;
    private final Context mContext;
    private MusicSong mSong;
    private OnItemClickListenerPlus mOnClickOnSong;
    private OnItemClickListenerPlus mOnClickOnSubscribe;
    private OnItemClickListenerPlus mOnClickOnDownload;
    private MMApplication mApp;
    /**
     * Both colours are resolved once in the constructor, so each onResolved call only picks one of
     * them.
     */
    private final int mPlayingColor, mNotPlayingColor;
    private boolean mShowDarkBackground;


    public ItemAlbumSong(Context context, MusicSong song, OnItemClickListenerPlus onClickOnSong, OnItemClickListenerPlus onClickOnSubscribe, OnItemClickListenerPlus onClickOnDownload, boolean showDarkBackground) {
        mContext = context;
        mSong = song;
        mOnClickOnSong = onClickOnSong;
        mOnClickOnSubscribe = onClickOnSubscribe;
        mOnClickOnDownload = onClickOnDownload;
        // The cast requires the app's Application class to be MMApplication, otherwise the
        // constructor throws ClassCastException.
        mApp = (MMApplication) mContext.getApplicationContext();

        mPlayingColor = mContext.getResources().getColor(R.color.player_music_playing);
        mNotPlayingColor = mContext.getResources().getColor(R.color.song_album_name);

        mShowDarkBackground = showDarkBackground;
    }


    public void onResolved() {
        //BIND VALUES
        mTitle.setText(mSong.getTitle());
        mDuration.setText(mSong.getDuration());

        //BIND ICON (SUBSCRIBE OR STATUS)
        if (mSong.isPremium() && !UserManager.getInstance(mContext).isPremium()) {
            mBtnSubscribe.setVisibility(View.VISIBLE);
            downloadIcon.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else {
            mBtnSubscribe.setVisibility(View.GONE);

            // A null status gets the same result as an unhandled one: the download icon is shown
            // and the progress bar hidden. Switching on a null enum would throw
            // NullPointerException.
            if(mSong.getStatus()!=null) {
                switch (mSong.getStatus()) {
                    case COMPLETED:
                        progress.setVisibility(View.GONE);
                        downloadIcon.setVisibility(View.VISIBLE);
                        downloadIcon.setImageResource(R.drawable.ic_song_downloaded);
                        break;
                    // Any pending or running download shows only the progress bar. Its progress
                    // value is not set here.
                    case QUEUED:
                    case ADDED:
                    case PAUSED:
                    case DOWNLOADING:
                        progress.setVisibility(View.VISIBLE);
                        downloadIcon.setVisibility(View.GONE);
                        break;
                    default:
                        progress.setVisibility(View.GONE);
                        downloadIcon.setVisibility(View.VISIBLE);
                        downloadIcon.setImageResource(R.drawable.ic_song_download);
                        break;
                }
            } else {
                progress.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.VISIBLE);
                downloadIcon.setImageResource(R.drawable.ic_song_download);
            }
        }

        //BIND COLORS TO TITLE
        if (mApp.getService() != null && mApp.getService().getCurrentSong() != null &&
                mApp.getService().getCurrentSong().getId().equals(mSong.getId())) {
            mTitle.setTextColor(mPlayingColor);
        } else {
            mTitle.setTextColor(mNotPlayingColor);
        }

        //BIND BACKGROUND
        if (mShowDarkBackground) {
            mContainer.setBackgroundResource(R.drawable.bg_song_dark);
        } else {
            mContainer.setBackgroundResource(R.drawable.bg_song);
        }
    }

    public void onClickOnDownload() {
        // The listener receives null as the view and the song as the item. A null listener turns
        // the tap into a no-op, and the same rule holds for the other two click methods.
        if (mOnClickOnDownload != null)
            mOnClickOnDownload.onClick(null, mSong);
    }

    public void onClick() {
        if (mOnClickOnSong != null)
            mOnClickOnSong.onClick(null, mSong);
    }

    public void onClickOnSubscribe() {
        if (mOnClickOnSubscribe != null)
            mOnClickOnSubscribe.onClick(null, mSong);
    }

}
