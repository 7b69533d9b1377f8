/*
 * Holds one News entry and its card views, and fills those views when a binder resolves it. The
 * binders in this package assign the package-private view fields first, then call onResolved.
 * onResolved starts the image load and sets the three texts. onClick passes the News to the
 * listener supplied at construction.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.News;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemNews {

    /**
     * These stay package-private so the binders in this package can assign and clear them.
     */
    ImageView mImage;

    TextView mTitle;

    TextView mSubtitle;

    TextView mDate;

    ProgressBar mProgress;

    /**
     * Each instance builds its own options. While loading, the image view is transparent; it turns
     * light grey for an empty URI or a failed load. Bitmaps are cached in memory but not on disk
     * and decoded as RGB_565, which takes two bytes per pixel. resetViewBeforeLoading clears the
     * view first, so a reused view does not show the previous picture.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.Transparent)
            .showImageForEmptyUri(R.color.LightGrey)
            .showImageOnFail(R.color.LightGrey)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true)
            .build();

    private Context mContext;

    private News mNews;

    private OnItemClickListenerPlus mOnClickOnNews;


    public ItemNews(Context context, News news, OnItemClickListenerPlus onClickOnNews) {
        mContext = context;
        mNews = news;
        mOnClickOnNews = onClickOnNews;
    }

    public void onResolved() {
        // The image loads asynchronously, and the progress view goes to the loading listener,
        // while the texts below are set at once.
        ImageLoader.getInstance().displayImage(
                mNews.getImg(),
                mImage,
                mDisplayImageOptions,
                new ImageLoadingListenerWithProgressBar(
                        mProgress,
                        ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME,
                        false
                )
        );
        mTitle.setText(mNews.getTitle());
        mSubtitle.setText(mNews.getDesc());
        mDate.setText(mNews.getFormattedDate());
    }

    public void onClick() {
        // A null listener makes taps do nothing. Otherwise the listener gets null as its first
        // argument and this item's News.
        if (mOnClickOnNews != null) {
            mOnClickOnNews.onClick(null, mNews);
        }
    }
}
