/*
 * Shows the photos of one Album in a three-column grid, with the album title as a full-width first
 * row, and opens a photo viewer when a photo is tapped. The album arrives through setArguments,
 * and onCreateView binds the views, sets up the grid, then fills it from that album. Nothing is
 * fetched from the network; the list is rebuilt from the album each time the view is created.
 * Without an album the grid stays empty and no view is tracked.
 */
package com.dorraria.mimundo.ui.fragment.exclusive_content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.item.ItemAlbumTitle;
import com.dorraria.mimundo.item.ItemPhoto;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.model.Album;
import com.dorraria.mimundo.model.Photo;
import com.dorraria.mimundo.ui.activity.PhotosViewerActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.mindorks.placeholderview.PlaceHolderView;
import com.utilities.listener.OnItemClickListenerPlus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotosFragment extends BaseFragment {
    public final static String ARG_ALBUM = "album";
    @BindView(R.id.photos_list)
    PlaceHolderView mPlaceHolderView;
    /**
     * Stays null unless the arguments carried ARG_ALBUM, in which case updateData shows nothing.
     */
    private Album mAlbum;
    private List<Photo> mPhotos = new ArrayList<>();
    /**
     * The header flag and the column count together decide the span lookup in initUi.
     */
    private static final boolean GRID_HAS_HEADER = true;
    private static final int GRID_COLUMNS_COUNT = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        fragmentView = inflater.inflate(R.layout.fragment_photos,
                container, false);
        ButterKnife.bind(this, fragmentView);
        initUi();
        updateData(false);

        return fragmentView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Arguments without the album key leave any album set earlier in place.
        if (args != null && args.containsKey(ARG_ALBUM)) {
            mAlbum = (Album) args.getSerializable(ARG_ALBUM);
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_photos);
    }

    @Override
    protected boolean isASubFragment() {
        return true;
    }

    private void initUi() {
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), GRID_COLUMNS_COUNT, LinearLayoutManager.VERTICAL, false);

        mPlaceHolderView.getBuilder()
                .setHasFixedSize(false)
                .setLayoutManager(manager);

        if (GRID_HAS_HEADER) {
            // The album title header spans the whole row
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return GRID_COLUMNS_COUNT;
                    }
                    return 1;
                }
            });
        }
    }

    private void updateData(boolean loadingNextPage) {
        if (mAlbum != null) {
            // Collections.sort needs Photo to be Comparable, and it reorders the list returned by
            // getImages in place, in Photo's natural order.
            mPhotos = mAlbum.getImages();
            Collections.sort(mPhotos);
            // Clearing first keeps the adapter empty, so updateList adds the title item again and
            // it lands at position 0, where the span lookup expects it.
            mPlaceHolderView.removeAllViews();

            updateList(mPhotos);
            mPlaceHolderView.getAdapter().notifyDataSetChanged();

            AnalyticsManager.getInstance(getActivity()).trackViewItem(mAlbum.getId(), mAlbum.getTitle(), getString(R.string.analytics_content_type_photo_album));
        }
    }

    private void updateList(List<Photo> photos) {
        // The title is added only when the adapter holds no items, so it stays the single header
        // at position 0.
        if (mPlaceHolderView.getAdapter().getItemCount() == 0) {
            mPlaceHolderView.addView(new ItemAlbumTitle(getActivity(), mAlbum.getTitle()));
        }

        for (Photo photo : photos) {
            mPlaceHolderView.addView(new ItemPhoto(getActivity(), photo, mOnClickOnNews));
        }
    }

    /**
     * The viewer gets the album's full image list, its title, sharing turned on, and the tapped
     * photo; data is expected to be the Photo that the ItemPhoto was built with.
     */
    private OnItemClickListenerPlus mOnClickOnNews = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object data) {
            Intent intent = new Intent(getActivity(), PhotosViewerActivity.class);
            intent.putExtra("album", (Serializable) mAlbum.getImages());
            intent.putExtra("titleToShare", mAlbum.getTitle());
            intent.putExtra("isShareEnabled", true);
            intent.putExtra("image", (Photo) data);
            intent.putExtra("title", mAlbum.getTitle());
            startActivity(intent);
        }
    };
}
