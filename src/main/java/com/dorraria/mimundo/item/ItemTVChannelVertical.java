/*
 * Holds one channel for display and fills its row when a binder calls in. The binders first set
 * name and picture, then call onResolved. onResolved writes the channel name and starts an image
 * load through the shared ImageLoader. onClick hands the channel to the callback given at
 * construction.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Channel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemTVChannelVertical {

    TextView name;

    ImageView picture;

    /**
     * These options apply to every load for this item. They cache in memory and on disk, decode to
     * RGB_565 (two bytes per pixel against four for ARGB_8888), stretch to the view's exact size,
     * and show the default album drawable for an empty or failed URI.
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
            .resetViewBeforeLoading(true).build();

    private Context mContext;
    private Channel channel;
    private OnItemClickListenerPlus onClickOnChannel;


    public ItemTVChannelVertical(Context context, Channel channel, OnItemClickListenerPlus onClickOnChannel) {
        this.mContext = context;
        this.channel = channel;
        this.onClickOnChannel = onClickOnChannel;
    }

    public void onResolved() {
        name.setText(channel.getName() != null ? channel.getName() : "");

        // A null picture, or a string that is not a URL such as a bare file name, takes the else
        // branch and shows the default image.
        if (channel.getPicture() != null && URLUtil.isValidUrl(channel.getPicture())) {
            ImageLoader.getInstance().displayImage(channel.getPicture(), picture, mDisplayImageOptions);
        } else {
            // An empty URI makes the loader show the default album image
            ImageLoader.getInstance().displayImage("", picture, mDisplayImageOptions);
        }

    }

    public void onClick() {
        // The view argument is passed as null, so the callback receives only the channel.
        onClickOnChannel.onClick(null, channel);
    }

}
