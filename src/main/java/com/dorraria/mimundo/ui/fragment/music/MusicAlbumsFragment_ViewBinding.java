/*
 * Binds the album screen's views into a MusicAlbumsFragment: a discrete scroll view for covers, a
 * placeholder list, the year, artist and title texts, the cover-flow container, the refresh
 * layout, the root container, and the download switch with its status text. The play button is not
 * stored in a field; it only gets a debouncing click listener that calls onClickOnPlay. unbind
 * nulls every bound field and detaches that listener.
 */
package com.dorraria.mimundo.ui.fragment.music;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.PlaceHolderView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class MusicAlbumsFragment_ViewBinding implements Unbinder {
  private MusicAlbumsFragment target;

  /**
   * Held only so unbind can detach the play button listener, since the fragment has no field for
   * that button.
   */
  private View btnPlayView;

  public MusicAlbumsFragment_ViewBinding(final MusicAlbumsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mCoverFlow = Utils.findRequiredViewAsType(source, R.id.coverflow, "field 'mCoverFlow'", DiscreteScrollView.class);
    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.albums_list, "field 'mPlaceHolderView'", PlaceHolderView.class);
    target.mAlbumYear = Utils.findRequiredViewAsType(source, R.id.music_album_year, "field 'mAlbumYear'", TextView.class);
    target.mAlbumArtist = Utils.findRequiredViewAsType(source, R.id.music_album_artist, "field 'mAlbumArtist'", TextView.class);
    target.mAlbumTitle = Utils.findRequiredViewAsType(source, R.id.music_album_title, "field 'mAlbumTitle'", TextView.class);
    target.mCoverflowContainer = Utils.findRequiredViewAsType(source, R.id.music_albums_coverflow_container, "field 'mCoverflowContainer'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.music_albums_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRootContainer = Utils.findRequiredView(source, R.id.music_albums_root_container, "field 'mRootContainer'");
    target.downloadAlbumSwitch = Utils.findRequiredViewAsType(source, R.id.music_download_album_switch, "field 'downloadAlbumSwitch'", SwitchCompat.class);
    target.downloadAlbumStatus = Utils.findRequiredViewAsType(source, R.id.music_download_album_status, "field 'downloadAlbumStatus'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.music_albums_btn_play, "method 'onClickOnPlay'");
    btnPlayView = view;
    // Repeated quick taps reach onClickOnPlay once, because the debouncing listener drops clicks
    // that arrive right after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnPlay();
      }
    });
  }

  @Override
  public void unbind() {
    MusicAlbumsFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverFlow = null;
    target.mPlaceHolderView = null;
    target.mAlbumYear = null;
    target.mAlbumArtist = null;
    target.mAlbumTitle = null;
    target.mCoverflowContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mRootContainer = null;
    target.downloadAlbumSwitch = null;
    target.downloadAlbumStatus = null;

    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
