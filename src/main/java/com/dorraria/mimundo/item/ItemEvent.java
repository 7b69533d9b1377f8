/*
 * Fills one event row from an Event model once a view binder has assigned its seven view fields.
 * onResolved writes the title, the description and the three date parts, shows a subscription
 * label through updateSubsTitle, and picks a dark or light background from the flag given at
 * construction. onClick hands the event to the listener given at construction.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.inappbilling.SubscriptionType;
import com.dorraria.mimundo.model.Event;
import com.dorraria.mimundo.model.EventSubscription;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemEvent {

    /**
     * Package-private so the binders in this package can set and clear these view fields; all of
     * them are null until bindViews runs.
     */
    TextView mTitle;

    TextView mSubsType;

    TextView mDescription;

    TextView mDay;

    TextView mMonth;

    TextView mYear;

    LinearLayout mContainer;

    private Context mContext;
    private Event mEvent;
    private OnItemClickListenerPlus mOnClickOnEvents;
    /**
     * Chosen per item at construction; onResolved applies event_dark when true and event_light
     * when false.
     */
    private boolean mShowDarkBackground;

    public ItemEvent(Context context, Event event, boolean showDark, final OnItemClickListenerPlus onClickOnEvents) {
        mContext = context;
        mEvent = event;
        mOnClickOnEvents = onClickOnEvents;
        mShowDarkBackground = showDark;
    }

    public void onResolved() {
        mTitle.setText(mEvent.getTitle());
        updateSubsTitle();
        mDescription.setText(mEvent.getDesc());
        mDay.setText(mEvent.getFormattedDayEventDate());
        mMonth.setText(mEvent.getFormattedMonthEventDate());
        mYear.setText(mEvent.getFormattedYearEventDate());
        if (mShowDarkBackground) {
            mContainer.setBackgroundResource(R.color.event_dark);
        } else {
            mContainer.setBackgroundResource(R.color.event_light);
        }
    }

    private void updateSubsTitle(){
        String subsTitle;
        // Only the first subscription in the list decides the label; any further entries are
        // ignored.
        int subscriptionCount = mEvent.getSubscriptions().size();
        int visibility = android.view.View.VISIBLE;
        // Example: a first entry of ANNUAL shows the annual string. An empty list, or a first
        // entry that is neither annual nor monthly, sets empty text and hides the label.
        if (subscriptionCount>0){
            EventSubscription subscription = mEvent.getSubscriptions().get(0);
            if (subscription.isSame(SubscriptionType.ANNUAL)){
                subsTitle = mContext.getString(R.string.event_subscription_annual);
            }else if (subscription.isSame(SubscriptionType.MONTHLY)){
                subsTitle = mContext.getString(R.string.event_subscription_monthly);
            }else{
                subsTitle = "";
                visibility = android.view.View.GONE;
            }
        }else{
            subsTitle = "";
            visibility = android.view.View.GONE;
        }
        // Text and visibility are both set on every call, so a label shown by an earlier call is
        // hidden again when this event has none.
        mSubsType.setText(subsTitle);
        mSubsType.setVisibility(visibility);
    }

    public void onClick() {
        // A null listener makes taps do nothing. The first argument passed is always null, so a
        // listener can rely only on the event.
        if (mOnClickOnEvents != null) {
            mOnClickOnEvents.onClick(null, mEvent);
        }
    }

}
