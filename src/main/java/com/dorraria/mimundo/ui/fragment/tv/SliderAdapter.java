/*
 * Supplies the pages of an auto image slider from a list of Slider items. Each page loads the
 * item's image through Universal Image Loader and shows a progress bar while it loads. Tapping a
 * page passes that item to the listener given at construction. The item list can be replaced,
 * added to or shrunk, and every change calls notifyDataSetChanged so the slider reads getCount
 * again and rebinds its pages.
 */
package com.dorraria.mimundo.ui.fragment.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Slider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private List<Slider> mSliderItems = new ArrayList<>();
    /**
     * One set of options serves every page: a transparent placeholder while loading, the default
     * album art for an empty URI or a failed load, memory and disk caching, RGB_565 bitmaps that
     * use half the memory of ARGB_8888, and an image stretched to the view's exact size.
     * resetViewBeforeLoading clears a reused page, so it does not show the previous item's image
     * while the new one loads.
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

    private Context context;
    private final OnItemClickListenerPlus onClickOnChannel;

    public SliderAdapter(Context context, OnItemClickListenerPlus onClickOnChannel) {
        this.context = context;
        this.onClickOnChannel = onClickOnChannel;
    }

    /**
     * The caller's list object is kept as is, without a copy, so addItem and deleteItem later
     * change that same list.
     */
    public void renewItems(List<Slider> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * position must be from 0 to size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(Slider sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // The view is inflated with a null parent, so layout_* attributes on the root of
        // item_slider_image are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider_image, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // position indexes the current list. The image load runs asynchronously, and the listener
        // shows and hides the holder's progress bar around it.
        final Slider sliderItem = mSliderItems.get(position);

        ImageLoader.getInstance().displayImage(sliderItem.getImageUrl(), viewHolder.image, mDisplayImageOptions, new ImageLoadingListenerWithProgressBar(viewHolder.progress, ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives null as the view and only the bound Slider as its tag.
                onClickOnChannel.onClick(null, sliderItem);
            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    /**
     * Looks up the image and progress views once, when the page is created, so each bind reuses
     * them.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView image;
        ProgressBar progress;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_slider_image);
            progress = itemView.findViewById(R.id.item_slider_progress);
            this.itemView = itemView;
        }
    }
}
