package com.dorraria.mimundo.ui.fragment.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

/**
 * Created by ButterKnife.bind, which the fragment does in onCreateView and stores as its Unbinder.
 */
public class EventDetailFragment_ViewBinding implements Unbinder {
  private EventDetailFragment target;

  /**
   * The clickable views are held here because unbind nulls the fragment's own fields before
   * removing their listeners.
   */
  private View subscribeClickTarget;
  private View mapImageClickTarget;
  private View linkClickTarget;

  public EventDetailFragment_ViewBinding(final EventDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The quoted text names the
    // field in that error.
    target.mCounter = Utils.findRequiredView(source, R.id.event_detail_counter, "field 'mCounter'");
    target.mCounterContainer = Utils.findRequiredView(source, R.id.event_detail_timer_container, "field 'mCounterContainer'");
    view = Utils.findRequiredView(source, R.id.event_detail_btn_subscribe, "field 'mBtnSubscribe' and method 'onClickOnSubscribe'");
    target.mBtnSubscribe = view;
    subscribeClickTarget = view;
    // The debouncing listener guards against rapid repeated taps before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSubscribe();
      }
    });
    target.mDate = Utils.findRequiredViewAsType(source, R.id.event_detail_date, "field 'mDate'", TextView.class);
    target.mCounterDays = Utils.findRequiredViewAsType(source, R.id.event_detail_days, "field 'mCounterDays'", TextView.class);
    target.mCounterDaysContainer = Utils.findRequiredView(source, R.id.event_detail_days_container, "field 'mCounterDaysContainer'");
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.event_detail_description, "field 'mDescription'", TextView.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.event_detail_hour, "field 'mHour'", TextView.class);
    target.mCounterHours = Utils.findRequiredViewAsType(source, R.id.event_detail_hours, "field 'mCounterHours'", TextView.class);
    target.mCounterHoursContainer = Utils.findRequiredView(source, R.id.event_detail_hours_container, "field 'mCounterHoursContainer'");
    target.mCounterTickets = Utils.findRequiredViewAsType(source, R.id.event_detail_tickets, "field 'mCounterTickets'", TextView.class);
    target.mCounterTicketsContainer = Utils.findRequiredView(source, R.id.event_detail_tickets_container, "field 'mCounterTicketsContainer'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.event_detail_title, "field 'mTitle'", TextView.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.event_detail_year, "field 'mYear'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.event_detail_address, "field 'mAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.event_detail_map_image, "field 'mMapImage' and method 'onClickOnMapImage'");
    // castView checks that the already-found view is an ImageView before assigning it. The untyped
    // reference is kept for the listener.
    target.mMapImage = Utils.castView(view, R.id.event_detail_map_image, "field 'mMapImage'", ImageView.class);
    mapImageClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnMapImage();
      }
    });
    target.mMapContainer = Utils.findRequiredView(source, R.id.event_detail_map_container, "field 'mMapContainer'");
    target.mMapImageProgress = Utils.findRequiredViewAsType(source, R.id.event_detail_map_image_progress, "field 'mMapImageProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.event_detail_link, "field 'mLink' and method 'onClickOnLink'");
    target.mLink = Utils.castView(view, R.id.event_detail_link, "field 'mLink'", TextView.class);
    linkClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnLink();
      }
    });
  }

  @Override
  public void unbind() {
    EventDetailFragment target = this.target;
    // A second call fails fast, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCounter = null;
    target.mCounterContainer = null;
    target.mBtnSubscribe = null;
    target.mDate = null;
    target.mCounterDays = null;
    target.mCounterDaysContainer = null;
    target.mDescription = null;
    target.mHour = null;
    target.mCounterHours = null;
    target.mCounterHoursContainer = null;
    target.mCounterTickets = null;
    target.mCounterTicketsContainer = null;
    target.mTitle = null;
    target.mYear = null;
    target.mAddress = null;
    target.mMapImage = null;
    target.mMapContainer = null;
    target.mMapImageProgress = null;
    target.mLink = null;

    // Removing each listener drops the anonymous classes' reference to the fragment, so the
    // detached views no longer hold on to it.
    subscribeClickTarget.setOnClickListener(null);
    subscribeClickTarget = null;
    mapImageClickTarget.setOnClickListener(null);
    mapImageClickTarget = null;
    linkClickTarget.setOnClickListener(null);
    linkClickTarget = null;
  }
}
