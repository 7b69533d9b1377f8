/*
 * Supplies album cover cells for a RecyclerView from a list of MusicAlbum, one cell per album in
 * list order. Each bound cell starts an asynchronous Universal Image Loader request for the
 * album's image URL into its ImageView. A listener passed with that request drives the cell's
 * progress bar.
 */
package com.dorraria.mimundo.ui.fragment.music;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.MusicAlbum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;

import java.util.List;

public class MusicAlbumsCoverAdapter extends RecyclerView.Adapter<MusicAlbumsCoverAdapter.ViewHolder> {

    /**
     * Shows default_album while loading, for an empty URL and on failure, and caches in memory and
     * on disk. RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. resetViewBeforeLoading
     * clears a recycled cell's old cover before the new one loads.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_album)
            .showImageForEmptyUri(R.drawable.default_album)
            .showImageOnFail(R.drawable.default_album)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .resetViewBeforeLoading(true)
            .build();

    /**
     * The caller's list is stored without copying, and getItemCount reads its current size on each
     * call.
     */
    private List<MusicAlbum> data;

    public MusicAlbumsCoverAdapter(List<MusicAlbum> musicAlbums) {
        data = musicAlbums;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_cover,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MusicAlbum album = data.get(position);
        ImageLoader.getInstance().displayImage(
                album.getImg(),
                holder.image, mDisplayImageOptions,
                new ImageLoadingListenerWithProgressBar(holder.progress,
                        ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ProgressBar progress;

        public ViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder, so binding does not search the view tree
            // again.
            image = (ImageView) view.findViewById(R.id.image);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }
}
