/*
 * Lets the user buy or restore a monthly or annual subscription through InAppBillingManager and
 * registers the purchase with the server. A button click stores the chosen plan in
 * mSubscriptionType and launches the purchase flow. The purchase or restore listener checks the
 * result, picks the product id and calls sendSubscripitionToServer. Its callback marks the stored
 * user premium and posts a SubscriptionChangedEvent. mSubscriptionType is shared state: it must be
 * set before a flow starts, and it is read again when the server replies. An intent extra can
 * disable the monthly button.
 */
package com.dorraria.mimundo.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.SubscriptionChangedEvent;
import com.dorraria.mimundo.inappbilling.InAppBillingManager;
import com.dorraria.mimundo.inappbilling.SubscriptionType;
import com.dorraria.mimundo.inappbilling.util.IabHelper;
import com.dorraria.mimundo.inappbilling.util.IabResult;
import com.dorraria.mimundo.inappbilling.util.Purchase;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ApiError;
import com.dorraria.mimundo.model.ApiErrorType;
import com.dorraria.mimundo.model.RequestSubscribe;
import com.dorraria.mimundo.model.User;
import com.utilities.util.DialogUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubscribeActivity extends BaseActivity {

    @BindView(R.id.subscribe_terms_conditions)
    TextView mTermsAndConditions;

    @BindView(R.id.subscribe_btn_monthly)
    View mBtnSubscribeMonthly;
    @BindView(R.id.subscribe_btn_monthly_info)
    View mBtnSubscribeMonthlyInfo;
    @BindView(R.id.subscribe_table_subscriptions)
    View mSubscriptionsTable;
    @BindView(R.id.subscribe_btn_annualy)
    View mBtnSubscribeAnnualy;

    /**
     * Boolean extra key; when the extra is absent the monthly button stays enabled.
     */
    public static final String ARG_IS_MONTHLY_SUBSCRIPTION_ENABLED = "isMonthlySubscriptionEnabled";
    /**
     * Starts as MONTHLY. Each button click and each accepted restore overwrite it, and it is read
     * when building the server request and when updating the stored user.
     */
    private SubscriptionType mSubscriptionType = SubscriptionType.MONTHLY;

    private boolean mIsMonthlySubscriptionEnabled = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.subscribe_title_toolbar));
        final Bundle extras = getIntent().getExtras();

        // The containsKey check keeps the true default when the extra is missing, since getBoolean
        // would return false for an absent key.
        if (extras != null && extras.containsKey(ARG_IS_MONTHLY_SUBSCRIPTION_ENABLED)) {
            mIsMonthlySubscriptionEnabled = extras.getBoolean(ARG_IS_MONTHLY_SUBSCRIPTION_ENABLED);
        }

        // Dereferences mBtnSubscribeMonthly, so the view fields must already be bound by the time
        // super.onCreate returns.
        setMonthlySubscriptionEnabled();
    }

    @Override
    protected void initUi() {
        // fromHtml turns the markup in subscription_info into styled text, and LinkMovementMethod
        // makes its links tappable.
        mTermsAndConditions.setText(Html.fromHtml(getString(R.string.subscription_info)));
        mTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());

        // The show_subscriptions_table resource decides whether the comparison table appears; GONE
        // also frees its layout space.
        if (getResources().getBoolean(R.bool.show_subscriptions_table)) {
            mSubscriptionsTable.setVisibility(View.VISIBLE);
        } else {
            mSubscriptionsTable.setVisibility(View.GONE);
        }

        //Estos botones siempre estaran visibles
        mBtnSubscribeMonthly.setVisibility(View.VISIBLE);
        mBtnSubscribeMonthlyInfo.setVisibility(View.VISIBLE);
        mBtnSubscribeAnnualy.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_subscribe;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating menu_empty leaves the toolbar without actions; only the home arrow is handled
        // below.
        getMenuInflater().inflate(R.menu.menu_empty, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.subscribe_btn_monthly)
    public void onClickOnSubscribeMonthly() {
        // The type must be set before launchPurchase, because launchPurchase and later the
        // purchase listener both read it.
        mSubscriptionType = SubscriptionType.MONTHLY;
        launchPurchase();
    }

    @OnClick(R.id.subscribe_btn_annualy)
    public void onClickOnSubscribeAnnualy() {
        mSubscriptionType = SubscriptionType.ANNUAL;
        launchPurchase();
    }

    @OnClick(R.id.subscribe_btn_restore)
    public void onClickOnSubscribeRestore() {
        // Both product ids are passed so that a subscription of either plan can be restored; the
        // result arrives in mRestoreListener.
        InAppBillingManager.getInstance(this).restorePurchase(
                this,
                getString(R.string.inappbilling_monthly_subscription_id),
                getString(R.string.inappbilling_annual_subscription_id),
                mRestoreListener
        );
    }

    private void sendSubscripitionToServer(Purchase purchase, final String prodId) {
        // The progress dialog stays up until either callback dismisses it.
        showProgressDialog(R.string.loading);
        // The request carries the purchase token, the current mSubscriptionType, the product id
        // and the bundle_id resource.
        InAppBillingManager.getInstance(this).sendSubscriptionToServer(new RequestSubscribe(purchase.getToken(), mSubscriptionType, prodId,
                        getResources().getString(R.string.bundle_id)),
                new Callback<User>() {
                    @Override
                    public void success(User user, Response response) {
                        // When the reply arrives after the activity has started finishing, all UI
                        // work and user updates are skipped.
                        if (!isFinishing()) {
                            dismissProgressDialog();

                            DialogUtil.showDialogAccept(SubscribeActivity.this,
                                    R.string.purchase_congrats,
                                    R.string.purchase_congrats_message,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            onBackPressed();
                                        }
                                    });

                            // Clears the manager's resend flag now that the server has accepted
                            // the token.
                            InAppBillingManager.getInstance(SubscribeActivity.this).setShouldSendTokenToServer(false);

                            // The local user is flagged premium with the bought plan and saved
                            // back, so other screens see the change without reloading.
                            User user1 = UserManager.getInstance(SubscribeActivity.this).getUser();
                            user1.setPremium(true);
                            user1.setSubscriptionType(mSubscriptionType);
                            UserManager.getInstance(SubscribeActivity.this).setUser(user1);

                            // Subscribers to SubscriptionChangedEvent learn that the user's
                            // subscription state changed.
                            BusManager.getInstance().post(new SubscriptionChangedEvent());
                        }
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        if (isFinishing()) return;
                        dismissProgressDialog();

                        // Network failures go to the shared network error handler; every other
                        // kind has its body read as ApiError.
                        if (e.getKind() == RetrofitError.Kind.NETWORK) {
                            ErrorManager.handleError(SubscribeActivity.this, ErrorManager.ErrorType.NETWORK);
                        } else {
                            try {
                                ApiError apiError = (ApiError) e.getBodyAs(ApiError.class);
                                // Only the first error is inspected. If its code equals
                                // error_code_subscription_taken and its description is not empty,
                                // the server's text is shown and the resend flag is cleared as on
                                // success. Anything else gets the generic message.
                                if (apiError.getErrors().get(0).getCode().equals(getString(R.string.error_code_subscription_taken))
                                        && !apiError.getErrors().get(0).getDesc().isEmpty()) {
                                    ErrorManager.showError(SubscribeActivity.this, apiError.getErrors().get(0).getDesc());
                                    InAppBillingManager.getInstance(SubscribeActivity.this).setShouldSendTokenToServer(false);
                                } else {
                                    ErrorManager.showError(SubscribeActivity.this, getString(R.string.subscribtion_error));
                                }
                            } catch (Exception ex) {
                                // Any exception while reading the body, such as a parse failure, a
                                // null field or an empty errors list, falls back to the generic
                                // message.
                                ErrorManager.showError(SubscribeActivity.this, getString(R.string.subscribtion_error));
                            }


                        }
                    }
                });
    }


    /**
     * Handles new purchases; mSubscriptionType must already reflect which button started the flow.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {

            // A missing result or purchase, a failed result, or a developer payload that fails
            // verification all stop here.
            if (iabResult == null || purchase == null || iabResult.isFailure() || !InAppBillingManager.getInstance(SubscribeActivity.this).verifyDeveloperPayload(purchase)) {
                // Response code -1005 returns without a dialog; a null result or any other code
                // shows purchase_error.
                if (iabResult == null || iabResult.getResponse() != -1005) {
                    DialogUtil.showDialogAccept(SubscribeActivity.this,
                            R.string.app_name,
                            R.string.purchase_error);
                }
                return;
            }

            // Example: after the annual button, key is the annual id, so a purchase whose SKU is
            // the monthly id fails the check below and nothing is sent.
            final int key = mSubscriptionType == SubscriptionType.MONTHLY ? R.string.inappbilling_monthly_subscription_id : R.string.inappbilling_annual_subscription_id;

            final String prodId = SubscribeActivity.this.getString(key);

            if (purchase.getSku().equals(prodId)) {

                sendSubscripitionToServer(purchase, prodId);
            }
        }
    };

    /**
     * Handles restores. The plan comes from the restored SKU rather than from a button click.
     */
    IabHelper.OnIabPurchaseFinishedListener mRestoreListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
            if (iabResult == null || purchase == null || iabResult.isFailure() || !InAppBillingManager.getInstance(SubscribeActivity.this).verifyDeveloperPayload(purchase)) {
                if (iabResult == null || iabResult.getResponse() != -1005) {
                    DialogUtil.showDialogAccept(SubscribeActivity.this,
                            R.string.app_name,
                            R.string.purchase_error);
                }
                return;
            }

            final String prodId;

            // If the SKU matches neither id, mSubscriptionType keeps its earlier value (MONTHLY
            // unless a button changed it), and prodId follows that value.
            if (purchase.getSku().equals(getString(R.string.inappbilling_monthly_subscription_id))) {
                mSubscriptionType = SubscriptionType.MONTHLY;
            } else if (purchase.getSku().equals(getString(R.string.inappbilling_annual_subscription_id))) {
                mSubscriptionType = SubscriptionType.ANNUAL;
            }

            if (mSubscriptionType == SubscriptionType.MONTHLY) {
                prodId = SubscribeActivity.this.getString(R.string.inappbilling_monthly_subscription_id);
            } else {
                prodId = SubscribeActivity.this.getString(R.string.inappbilling_annual_subscription_id);
            }
            // Any restore result that passed the checks above is sent, whichever branch chose
            // prodId.
            sendSubscripitionToServer(purchase, prodId);

        }
    };

    private void launchPurchase() {
        String purchaseId;

        // Maps the plan chosen by the last click to its product id string.
        if (mSubscriptionType == SubscriptionType.MONTHLY) {
            purchaseId = getString(R.string.inappbilling_monthly_subscription_id);
        } else {
            purchaseId = getString(R.string.inappbilling_annual_subscription_id);
        }

        // The purchase outcome is delivered to mPurchaseListener.
        InAppBillingManager.getInstance(this).launchSubscriptionPurchaseFlow(this, purchaseId, mPurchaseListener);
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_subscribe);
    }

    private void setMonthlySubscriptionEnabled() {
        // A disabled monthly button ignores clicks and gets the grey background; an enabled one
        // gets the standard button background.
        mBtnSubscribeMonthly.setEnabled(mIsMonthlySubscriptionEnabled);
        if (mIsMonthlySubscriptionEnabled) {
            mBtnSubscribeMonthly.setBackgroundResource(R.drawable.bg_generic_button);
        } else {
            mBtnSubscribeMonthly.setBackgroundResource(R.drawable.bg_grey_button);
        }
    }
}
