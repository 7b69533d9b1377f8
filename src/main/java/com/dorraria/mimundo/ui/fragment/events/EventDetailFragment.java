/*
 * Shows one event passed in through the fragment arguments, and lets the user claim a ticket for
 * it. setArguments stores the Event, and every onResume snapshots the user's subscription type and
 * calls loadEvent. loadEvent fills the bound views, loads a static map image, picks whether the
 * subscribe button or the link is shown, and starts a one-second countdown to the subscription end
 * date. That timer is cancelled in onStop and restarted on the next resume. The subscribe button
 * and the link both call the same getEventTicket request, each with its own result handling, and
 * every callback checks isAlive before touching the UI.
 */
package com.dorraria.mimundo.ui.fragment.events;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.inappbilling.SubscriptionType;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ApiError;
import com.dorraria.mimundo.model.ApiErrorType;
import com.dorraria.mimundo.model.Event;
import com.dorraria.mimundo.model.EventSubscription;
import com.dorraria.mimundo.model.ResponseTicket;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.dialog.SubscribeEventDialog;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.util.CalendarUtils;
import com.utilities.util.DialogUtil;
import com.utilities.util.GenericUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventDetailFragment extends BaseFragment implements OnMapReadyCallback {

    public static final String ARG_EVENT = "event";

    /**
     * Template for the static map image. The ##coordinates## placeholder appears twice (map centre
     * and red marker) and the ##google_api_key## placeholder once. Zoom and size are fixed, and
     * loadEvent fills in the placeholders.
     */
    private static final String GOOGLE_MAP_STATIC_IMAGE_URL =
            "https://maps.googleapis.com/maps/api/staticmap?center=##coordinates##&" +
                    "markers=color:red%7C##coordinates##&zoom=15&size=720x400&key=##google_api_key##";

    @BindView(R.id.event_detail_counter)
    View mCounter;

    @BindView(R.id.event_detail_timer_container)
    View mCounterContainer;

    @BindView(R.id.event_detail_btn_subscribe)
    View mBtnSubscribe;

    @BindView(R.id.event_detail_date)
    TextView mDate;

    @BindView(R.id.event_detail_days)
    TextView mCounterDays;

    @BindView(R.id.event_detail_days_container)
    View mCounterDaysContainer;

    @BindView(R.id.event_detail_description)
    TextView mDescription;

    @BindView(R.id.event_detail_hour)
    TextView mHour;

    @BindView(R.id.event_detail_hours)
    TextView mCounterHours;

    @BindView(R.id.event_detail_hours_container)
    View mCounterHoursContainer;

    @BindView(R.id.event_detail_tickets)
    TextView mCounterTickets;

    @BindView(R.id.event_detail_tickets_container)
    View mCounterTicketsContainer;

    @BindView(R.id.event_detail_title)
    TextView mTitle;

    @BindView(R.id.event_detail_year)
    TextView mYear;

    @BindView(R.id.event_detail_address)
    TextView mAddress;

    @BindView(R.id.event_detail_map_image)
    ImageView mMapImage;

    @BindView(R.id.event_detail_map_container)
    View mMapContainer;

    @BindView(R.id.event_detail_map_image_progress)
    ProgressBar mMapImageProgress;

    @BindView(R.id.event_detail_link)
    TextView mLink;

    /**
     * Set only from the ARG_EVENT argument in setArguments. While it is null, loadEvent does
     * nothing and the title falls back to an empty string.
     */
    private Event mEvent;

    /**
     * Holds at most one running timer. stopCountDownTimer cancels it and clears this field, so a
     * new timer never runs alongside an old one.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. Unbinding sets
     * every bound view field back to null.
     */
    private Unbinder mUnbinder;

    /**
     * Snapshot of the user's subscription type, taken in onResume just before loadEvent reads it.
     * Anything that calls loadEvent must refresh this first, or the button choice uses a stale
     * value.
     */
    private SubscriptionType userSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view fields are bound right after inflation, so they are usable from here until
        // onDestroyView unbinds them.
        fragmentView = inflater.inflate(R.layout.fragment_event_detail, container, false);
        mUnbinder = ButterKnife.bind(this, fragmentView);
        initUi();
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to an empty title when no event was supplied or the event has no title.
        String title = (mEvent != null && mEvent.getTitle() != null) ? mEvent.getTitle() : "";
        setTitle(title);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            if (bundle.containsKey(ARG_EVENT)) {
                // The bundle value is cast straight to Event. If the key is absent, mEvent keeps
                // its previous value.
                mEvent = (Event) bundle.getSerializable(ARG_EVENT);
            }
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_event_detail);
    }

    /**
     * Copies the event into the views and hides each optional row whose value is null or empty. It
     * runs on every onResume, so a returning user sees any dialog it raises again and gets a fresh
     * timer.
     */
    private void loadEvent() {
        if (null != mEvent) {
            if (mEvent.getTitle() != null && !mEvent.getTitle().isEmpty()) {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(mEvent.getTitle());
            } else {
                mTitle.setVisibility(View.GONE);
            }
            if (mEvent.getDesc() != null && !mEvent.getDesc().isEmpty()) {
                mDescription.setVisibility(View.VISIBLE);
                mDescription.setText(mEvent.getDesc());
            } else {
                mDescription.setVisibility(View.GONE);
            }
            // The date row needs both the day and the full month text. If either is missing, the
            // whole row is hidden rather than shown half-formatted.
            if (mEvent.getFormattedDayEventDate() != null && !mEvent.getFormattedDayEventDate().isEmpty()
                    && mEvent.getFormattedMonthCompleteEventDate() != null && !mEvent.getFormattedMonthCompleteEventDate().isEmpty()) {
                mDate.setVisibility(View.VISIBLE);
                mDate.setText(String.format(getString(R.string.event_date_format), mEvent.getFormattedDayEventDate(), mEvent.getFormattedMonthCompleteEventDate()));
            } else {
                mDate.setVisibility(View.GONE);
            }
            if (mEvent.getFormattedYearEventDate() != null && !mEvent.getFormattedYearEventDate().isEmpty()) {
                mYear.setVisibility(View.VISIBLE);
                mYear.setText(mEvent.getFormattedYearEventDate());
            } else {
                mYear.setVisibility(View.GONE);
            }
            if (mEvent.getCoordinates() != null) {
                mMapContainer.setVisibility(View.VISIBLE);
                // For example, latitude 40.4 and longitude -3.7 give "40.4,-3.7". String.replace
                // substitutes every occurrence, so the centre and the marker both get the same
                // point.
                String coordinates = mEvent.getCoordinates().latitude + "," +
                        mEvent.getCoordinates().longitude;
                String url = GOOGLE_MAP_STATIC_IMAGE_URL.replace("##google_api_key##",
                        getString(R.string.google_api_key)).replace("##coordinates##", coordinates);
                // The progress bar passed to the listener is tied to this image load.
                ImageLoader.getInstance().displayImage(url, mMapImage, mDisplayImageOptions,
                        new ImageLoadingListenerWithProgressBar(mMapImageProgress,
                                ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false));
            } else {
                // Hide Map container
                mMapContainer.setVisibility(View.GONE);
            }
            if (mEvent.getAddress() != null && !mEvent.getAddress().isEmpty()) {
                mAddress.setVisibility(View.VISIBLE);
                mAddress.setText(mEvent.getAddress());
            } else {
                mAddress.setVisibility(View.GONE);
            }
            // Negative remaining-ticket counts are shown as 0, so -3 displays "0".
            mCounterTickets.setText(String.valueOf(mEvent.getRemainingTickets() >= 0 ? mEvent.getRemainingTickets() : 0));
            Boolean isSubscriptionActive = isSubscriptionActive();
            Date currentDate = CalendarUtils.getCurrentDateInUTC();
            // An event counts as finished when its end date is missing or already past. The accept
            // dialog is shown in that case.
            boolean isEventActive = mEvent.getSubscriptionEndFrom() != null && currentDate.before(mEvent.getSubscriptionEndFrom());
            if (!isEventActive) {
                DialogUtil.showDialogAccept(getActivity(), R.string.evento_finalizado);
            }
            // An active subscription window decides the button. NONE shows subscribe. MONTHLY
            // shows subscribe only when the first subscription offered is ANNUAL, and shows the
            // link otherwise. ANNUAL shows the link. Any other type, including null, shows the
            // subscribe button and leaves the link's visibility as it is.
            if (isSubscriptionActive) {
                mCounterContainer.setVisibility(View.VISIBLE);
                // Only the first entry is read. isSubscriptionActive has already confirmed that
                // the list is not empty.
                EventSubscription subscribeInformation = mEvent.getSubscriptions().get(0);
                if (userSubscription == SubscriptionType.NONE) {
                    changeOnClickActionsVisibility(true);
                } else if (userSubscription == SubscriptionType.MONTHLY) {
                    if (subscribeInformation.isSame(SubscriptionType.ANNUAL)) {
                        changeOnClickActionsVisibility(true);
                    } else {
                        changeOnClickActionsVisibility(false);
                    }
                } else if (userSubscription == SubscriptionType.ANNUAL) {
                    changeOnClickActionsVisibility(false);
                } else {
                    mBtnSubscribe.setVisibility(View.VISIBLE);
                }
            } else {
                // This branch is reached only when isSubscriptionActive is false, so the ternary
                // resolves to GONE here.
                mCounterContainer.setVisibility(isSubscriptionActive ? View.VISIBLE : View.GONE);
                mBtnSubscribe.setVisibility(View.GONE);
            }
            if (isSubscriptionActive) {
                startCountDownTimer();
            }
            // The link always shows the same default text from resources, whatever the event
            // contains.
            String link = getString(R.string.event_default_link);
            mLink.setText(link);
        }
    }

    /**
     * Keeps the subscribe button and the link mutually exclusive: exactly one of them is VISIBLE
     * and the other is GONE.
     */
    private void changeOnClickActionsVisibility(boolean showSubscribe) {
        mBtnSubscribe.setVisibility(getVisibilityVisibleOrGone(showSubscribe));
        mLink.setVisibility(getVisibilityVisibleOrGone(!showSubscribe));
    }

    /**
     * True only when the event has at least one subscription and the current UTC time falls
     * strictly between the start and end dates. A missing start or end date makes it false.
     */
    private Boolean isSubscriptionActive() {
        Date currentDate = CalendarUtils.getCurrentDateInUTC();
        return !mEvent.getSubscriptions().isEmpty() &&
                (mEvent.getSubscriptionStartFrom() != null && currentDate.after(mEvent.getSubscriptionStartFrom())) &&
                (mEvent.getSubscriptionEndFrom() != null && currentDate.before(mEvent.getSubscriptionEndFrom()));
    }

    /**
     * Counts down from now to the subscription end. If that moment has already passed, it writes
     * zeros straight away without creating a timer.
     */
    private void startCountDownTimer() {
        // Cancelling first stops repeated resumes from stacking several timers that all write to
        // the same views.
        stopCountDownTimer();
        long currentTime = CalendarUtils.getCurrentDateInUTC().getTime();
        long diffInMillis = mEvent.getSubscriptionEndFrom().getTime() - currentTime;
        if (diffInMillis > 0) {
            mCountDownTimer = new CountDownTimer(diffInMillis, 1000) {

                public void onTick(long millisUntilFinished) {
                    // The view fields are null after unbind, so ticks are skipped rather than
                    // failing.
                    if (mCounterDays != null && mCounterHours != null) {
                        mCounterDays.setText("" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
                        // For example, 90,061,000 ms gives 1 day. The hours part is 25 % 24 = 1,
                        // minutes are 1501 - 1500 = 1, and seconds are 90061 - 90060 = 1, so the
                        // views show "1" and "01:01:01".
                        mCounterHours.setText("" + String.format("%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24,
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }
                }

                public void onFinish() {
                    if (mCounterDays != null && mCounterHours != null) {
                        mCounterDays.setText("0");
                        mCounterHours.setText("00:00:00");
                    }
                }

            }.start();
        } else {
            if (mCounterDays != null && mCounterHours != null) {
                mCounterDays.setText("0");
                mCounterHours.setText("00:00:00");
            }
        }
    }

    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Requests a ticket for the event with the user's access token. Each outcome is shown through
     * DialogUtil.showError with the caller's listener. A success shows the action_event_ticket
     * message. A failure is mapped the same way as in subscribeToEvent.
     */
    private void checkIfTicketsAvailable(final DialogInterface.OnClickListener listener) {
        showProgressDialog(R.string.loading);
        ApiClient.getServiceClient(getActivity())
                .getEventTicket(UserManager.getInstance(getActivity()).getAccessToken(), mEvent.getId(),
                        new Callback<ResponseTicket>() {
                            @Override
                            public void success(ResponseTicket ticket, Response response) {
                                Log.d("EventDetailFragment", "checkIfTicketsAvailable:success");
                                // The response may arrive after the fragment is gone, so the UI is
                                // touched only while isAlive is true.
                                if (isAlive()) {
                                    dismissProgressDialog();
                                    DialogUtil.showError(getActivity(), getString(R.string.action_event_ticket), listener);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.d("EventDetailFragment", "checkIfTicketsAvailable:failure");
                                if (isAlive()) {
                                    dismissProgressDialog();
                                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                        ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                                    } else {
                                        // The server's description is shown only when the first
                                        // error code matches the claim-ticket error code and its
                                        // text is not empty. A null body or an empty error list
                                        // throws here and falls into the catch, which shows the
                                        // generic message.
                                        try {
                                            ApiError apiError = (ApiError) error.getBodyAs(ApiError.class);
                                            if (apiError.getErrors().get(0).getCode().equals(
                                                    getString(R.string.error_code_claim_ticket_error))
                                                    && !apiError.getErrors().get(0).getDesc().isEmpty()) {
                                                DialogUtil.showError(getActivity(), apiError.getErrors().get(0).getDesc(), listener);
                                            } else {
                                                DialogUtil.showError(getActivity(), getString(R.string.subscribe_event_error), listener);
                                            }
                                        } catch (Exception e) {
                                            //Error to convert apiError
                                            DialogUtil.showError(getActivity(), getString(R.string.subscribe_event_error), listener);
                                        }
                                    }
                                }
                            }
                        });
    }

    /**
     * Premium users with an ANNUAL or MUNDOARJONA subscription get a confirmation dialog that
     * leads to subscribeToEvent. Everyone else sees SubscribeEventDialog instead.
     */
    @OnClick(R.id.event_detail_btn_subscribe)
    public void onClickOnSubscribe() {
        Log.d("EventDetailFragment", "onClickOnSubscribe");
        // Only premium users with a qualifying subscription type can subscribe directly
        if (UserManager.getInstance(getActivity()).isPremium()
                && (UserManager.getInstance(getActivity()).getUser().getSubscriptionType() == SubscriptionType.ANNUAL
                || UserManager.getInstance(getActivity()).getUser().getSubscriptionType() == SubscriptionType.MUNDOARJONA)) {
            // Confirm subscription
            DialogUtil.showDialogConfirm(getActivity(), getString(R.string.subscribe_event_title),
                    getString(R.string.subribe_event_confirm_message),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            subscribeToEvent();
                        }
                    });
        } else {
            // See premium plans
            new SubscribeEventDialog(getActivity()).show();
        }
    }

    @OnClick(R.id.event_detail_map_image)
    public void onClickOnMapImage() {
        // Guards the tap, because this view stays clickable even when the map container was hidden
        // for lack of coordinates.
        if (mEvent != null && mEvent.getCoordinates() != null) {
            GenericUtils.openGoogleMaps(getActivity(), mEvent.getCoordinates().latitude,
                    mEvent.getCoordinates().longitude);
        }
    }

    @OnClick(R.id.event_detail_link)
    public void onClickOnLink() {
        // Passes a listener that does nothing, so closing the result dialog has no further effect.
        checkIfTicketsAvailable(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must run before loadEvent, which reads userSubscription to decide which action is
        // visible.
        userSubscription = UserManager.getInstance(getActivity()).getUser().getSubscriptionType();
        loadEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the fragment is not visible. onResume restarts it through
        // loadEvent.
        stopCountDownTimer();
    }

    /**
     * Sends the same getEventTicket request as checkIfTicketsAvailable, but reports results
     * through ErrorManager and a congratulation dialog. A success with a null ticket body is
     * treated as an error.
     */
    private void subscribeToEvent() {
        showProgressDialog(R.string.loading);
        ApiClient.getServiceClient(getActivity())
                .getEventTicket(UserManager.getInstance(getActivity()).getAccessToken(), mEvent.getId(),
                        new Callback<ResponseTicket>() {
                            @Override
                            public void success(ResponseTicket ticket, Response response) {
                                if (isAlive()) {
                                    dismissProgressDialog();
                                    if (ticket != null) {
                                        // The dialog's only button just dismisses it.
                                        DialogUtil.showDialogAccept(getActivity(), R.string.purchase_congrats,
                                                R.string.subscribe_event_ok, false,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                    } else {
                                        ErrorManager.showError(getActivity(), getString(R.string.subscribe_event_error));
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (isAlive()) {
                                    dismissProgressDialog();
                                    // A network failure goes to the shared network error handling.
                                    // Any other failure tries to read an ApiError from the
                                    // response body.
                                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                        ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                                    } else {
                                        try {
                                            ApiError apiError = (ApiError) error.getBodyAs(ApiError.class);
                                            if (apiError.getErrors().get(0).getCode().equals(
                                                    getString(R.string.error_code_claim_ticket_error))
                                                    && !apiError.getErrors().get(0).getDesc().isEmpty()) {
                                                ErrorManager.showError(getActivity(), apiError.getErrors().get(0).getDesc());
                                            } else {
                                                ErrorManager.showError(getActivity(), getString(R.string.subscribe_event_error));
                                            }
                                        } catch (Exception e) {
                                            //Error to convert apiError
                                            ErrorManager.showError(getActivity(), getString(R.string.subscribe_event_error));
                                        }
                                    }
                                }
                            }
                        });
    }

    private int getVisibilityVisibleOrGone(boolean booleanVisibility) {
        return booleanVisibility ? View.VISIBLE : View.GONE;
    }

    @Override
    protected boolean isASubFragment() {
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    private void initUi() {

    }
}
