/*
 * Wraps IabHelper to run in-app subscription purchases and restores, and keeps a subscription
 * request pending until the app's server accepts it. getInstance keeps one shared object but
 * rebinds its context and developer payload (the app_id string) on every call. Purchase and
 * restore each rebuild the helper through initInAppBilling, wait for setup, query the inventory,
 * and then report an owned purchase or, for purchases, start a purchase flow; a failed setup or a
 * launch that throws is reported to the listener as (null, null). Activity results must be passed
 * through onActivityResult, and onDestroy releases the helper. The send flag and the serialized
 * RequestSubscribe are stored in the MiMundoPreferences store, so verifyPendingPurchase can resend
 * an upload that has not yet succeeded.
 */
package com.dorraria.mimundo.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.inappbilling.util.IabHelper;
import com.dorraria.mimundo.inappbilling.util.IabResult;
import com.dorraria.mimundo.inappbilling.util.Inventory;
import com.dorraria.mimundo.inappbilling.util.Purchase;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ApiError;
import com.dorraria.mimundo.model.ApiErrorType;
import com.dorraria.mimundo.model.RequestSubscribe;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.google.gson.Gson;
import com.utilities.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InAppBillingManager {
    private static final String TAG = "InAppBillingManager";
    /**
     * Preference key for the flag that marks a subscription as still to be sent; it is set true
     * before each upload and cleared on success or on the subscription-taken error.
     */
    private static final String KEY_SHOULD_SEND_TOKEN = "InAppBillingshouldSendToken";
    /**
     * Preference key holding the RequestSubscribe as Gson JSON; an empty string is written when it
     * is cleared.
     */
    private static final String KEY_SUBSCRIPTION_PURCHASE_TOKEN = "InAppBillingPurchaseToken";

    /**
     * Request code passed to every purchase flow this class launches.
     */
    private static final int REQUEST_CODE = 1521;

    private Context mContext;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static InAppBillingManager INSTANCE;
    /**
     * Replaced by each initInAppBilling call and set to null by onDestroy, which is why it is
     * null-checked before use.
     */
    private IabHelper mHelper;
    /**
     * Developer payload sent with purchase flows and compared by verifyDeveloperPayload; refreshed
     * from app_id on every getInstance call.
     */
    private String mPayload;

    /**
     * Creation is double-checked, but the context and payload are overwritten on every call, so
     * the instance always holds the context passed most recently.
     */
    public static InAppBillingManager getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (UserManager.class) {
                if (INSTANCE == null) INSTANCE = new InAppBillingManager();
            }
        }
        INSTANCE.mContext = context;
        INSTANCE.mPayload = context.getString(R.string.app_id);
        return INSTANCE;
    }

    /**
     * Builds a new IabHelper from the inappbilling_key resource on each call and starts its setup;
     * the listener receives the setup result asynchronously.
     */
    public void initInAppBilling(IabHelper.OnIabSetupFinishedListener listener) {
        String base64EncodedPublicKey = mContext.getString(R.string.inappbilling_key);
        mHelper = new IabHelper(mContext, base64EncodedPublicKey);
        mHelper.startSetup(listener);
    }

    /**
     * Reports an existing purchase of subscriptionId without a new flow; otherwise launches a
     * purchase. For the annual SKU, it first checks for an owned monthly subscription and, if one
     * is found, launches a flow that lists the monthly id with it.
     */
    public void launchSubscriptionPurchaseFlow(final Activity activity, final String subscriptionId, final IabHelper.OnIabPurchaseFinishedListener callback) {
        if (mHelper != null) {
            // Clears any async flag left by the previous helper so the new setup and query are not
            // refused as already in progress.
            mHelper.flagEndAsync();
        }

        initInAppBilling(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // Setup failure ends the flow with (null, null), so listeners must accept both
                // arguments being null.
                if (!result.isSuccess()) {
                    callback.onIabPurchaseFinished(null, null);
                } else {
                    if (mHelper != null) {
                        List<String> subsSkuList = new ArrayList<>();
                        // The same one-element list is passed as both SKU-list arguments, with SKU
                        // details requested.
                        subsSkuList.add(subscriptionId);

                        try {
                            if (mHelper != null) {
                                // Cleared again right before querying, so a flag left over from
                                // setup cannot make queryInventoryAsync throw.
                                mHelper.flagEndAsync();
                            }
                            mHelper.queryInventoryAsync(true, subsSkuList, subsSkuList,
                                    new IabHelper.QueryInventoryFinishedListener() {
                                        @Override
                                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                            // A failed or empty query is treated like "not owned",
                                            // so a purchase flow is still launched.
                                            if (result == null || inv == null || result.isFailure() || !inv.hasPurchase(subscriptionId)) {
                                                try {
                                                    if (mHelper != null) {
                                                        mHelper.flagEndAsync();
                                                    }

                                                    // Only the annual SKU gets the extra monthly check;
                                                    // any other SKU goes straight to a plain
                                                    // subscription flow.
                                                    if (subscriptionId.equals(activity.getString(R.string.inappbilling_annual_subscription_id))) {

                                                        List<String> subscriptions = new ArrayList<String>();
                                                        subscriptions.add(activity.getString(R.string.inappbilling_monthly_subscription_id));

                                                        // A second query, for the monthly SKU alone, decides
                                                        // which launch path is taken.
                                                        mHelper.queryInventoryAsync(true, subscriptions, subscriptions, new IabHelper.QueryInventoryFinishedListener() {
                                                            @Override
                                                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                                                // Monthly owned: launch the annual purchase with the
                                                                // monthly id in the extra SKU list.
                                                                if (result != null && inv != null && !result.isFailure() && inv.hasPurchase(activity.getString(R.string.inappbilling_monthly_subscription_id))) {
                                                                    List<String> subscriptions = new ArrayList<String>();
                                                                    subscriptions.add(activity.getString(R.string.inappbilling_monthly_subscription_id));

                                                                    try {
                                                                        mHelper.launchPurchaseFlow(activity, subscriptionId, "subs", subscriptions, REQUEST_CODE,
                                                                                new IabHelper.OnIabPurchaseFinishedListener() {
                                                                                    @Override
                                                                                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                                                                                        // Success needs a non-null result and purchase, no
                                                                                        // failure, and a passing payload check. Otherwise
                                                                                        // the code falls back to a plain flow for the same
                                                                                        // SKU with the caller's listener, which then
                                                                                        // receives that flow's result. getInstance(activity)
                                                                                        // also rebinds the shared context to this activity.
                                                                                        if (result != null && purchase != null && !result.isFailure() && getInstance(activity).verifyDeveloperPayload(purchase)) {
                                                                                            callback.onIabPurchaseFinished(result, purchase);
                                                                                            return;
                                                                                        } else {
                                                                                            try {
                                                                                                mHelper.launchSubscriptionPurchaseFlow(activity, subscriptionId, REQUEST_CODE, callback, mPayload);
                                                                                            } catch (Exception e) {
                                                                                                // Any exception from the fallback launch is reported
                                                                                                // as (null, null).
                                                                                                callback.onIabPurchaseFinished(null, null);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }, mPayload);
                                                                    } catch (IabHelper.IabAsyncInProgressException e) {
                                                                        callback.onIabPurchaseFinished(null, null);
                                                                    }
                                                                } else {

                                                                    try {
                                                                        // Monthly not owned, or that query failed: plain
                                                                        // subscription purchase of the annual SKU.
                                                                        mHelper.launchSubscriptionPurchaseFlow(activity, subscriptionId, REQUEST_CODE, callback, mPayload);
                                                                    } catch (IabHelper.IabAsyncInProgressException e) {
                                                                        callback.onIabPurchaseFinished(null, null);
                                                                    }
                                                                }
                                                            }
                                                        });


                                                    } else {
                                                        mHelper.launchSubscriptionPurchaseFlow(activity, subscriptionId, REQUEST_CODE, callback, mPayload);
                                                    }
                                                } catch (Exception e) {
                                                    // Any exception thrown while launching, including an
                                                    // async-in-progress one, ends with (null, null).
                                                    callback.onIabPurchaseFinished(null, null);
                                                }
                                            } else {
                                                // Already owned: the existing Purchase is returned
                                                // as-is, with no new flow and no payload check.
                                                callback.onIabPurchaseFinished(result, inv.getPurchase(subscriptionId));
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            callback.onIabPurchaseFinished(null, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up both subscription SKUs and returns the owned purchase; it never starts a purchase
     * flow. It reports (null, null) on setup failure, on query failure, or when neither SKU is
     * owned.
     */
    public void restorePurchase(final Activity activity, final String subscriptionMonthly, final String subscribtionAnnualy, final IabHelper.OnIabPurchaseFinishedListener callback) {
        if (mHelper != null) {
            mHelper.flagEndAsync();
        }

        initInAppBilling(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    callback.onIabPurchaseFinished(null, null);
                } else {
                    if (mHelper != null) {
                        List<String> subsSkuList = new ArrayList<>();
                        subsSkuList.add(subscriptionMonthly);
                        subsSkuList.add(subscribtionAnnualy);

                        try {
                            if (mHelper != null) {
                                mHelper.flagEndAsync();
                            }
                            mHelper.queryInventoryAsync(true, subsSkuList, subsSkuList,
                                    new IabHelper.QueryInventoryFinishedListener() {
                                        @Override
                                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                            // Example: only monthly is owned. This condition is
                                            // false, the annual check below fails, and the monthly
                                            // purchase is returned.
                                            if (result == null || inv == null || result.isFailure() || !(inv.hasPurchase(subscriptionMonthly) || inv.hasPurchase(subscribtionAnnualy))) {
                                                callback.onIabPurchaseFinished(null, null);
                                            } else {
                                                // Annual is checked first, so when both are owned
                                                // the annual purchase wins.
                                                if (inv.hasPurchase(subscribtionAnnualy)) {
                                                    callback.onIabPurchaseFinished(result, inv.getPurchase(subscribtionAnnualy));
                                                } else if (inv.hasPurchase(subscriptionMonthly)) {
                                                    callback.onIabPurchaseFinished(result, inv.getPurchase(subscriptionMonthly));
                                                }
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            callback.onIabPurchaseFinished(null, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Accepts only purchase state 0 together with a developer payload equal to mPayload, the
     * app_id bound by the latest getInstance call.
     */
    public boolean verifyDeveloperPayload(Purchase purchase) {
        return purchase.getPurchaseState() == 0 && purchase.getDeveloperPayload().equals(mPayload);
    }

    /**
     * Forwards an activity result to the helper; returns false when no helper exists, leaving the
     * caller to handle the result itself.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Disposal errors are ignored and the helper is dropped anyway, so onActivityResult returns
     * false until a new flow rebuilds it.
     */
    public void onDestroy() {
        try {
            if (mHelper != null) {
                mHelper.dispose();
            }
        } catch (Exception e) {
        }
        mHelper = null;
    }

    public void setShouldSendTokenToServer(boolean shouldSendTokenToServer) {
        PreferencesUtils.setBooleanPrefrences(mContext, KEY_SHOULD_SEND_TOKEN, shouldSendTokenToServer, "MiMundoPreferences");
    }

    /**
     * Defaults to false when the flag was never stored.
     */
    public boolean shouldSendTokenToServer() {
        return PreferencesUtils.getBooleanPrefrences(mContext, KEY_SHOULD_SEND_TOKEN, false, "MiMundoPreferences");
    }

    /**
     * Passing null clears the stored request by writing an empty string.
     */
    public void setSubcriptionPurchaseToken(RequestSubscribe purchase) {
        PreferencesUtils.setStringPrefrences(mContext, KEY_SUBSCRIPTION_PURCHASE_TOKEN, purchase != null ? new Gson().toJson(purchase) : "", "MiMundoPreferences");
    }

    /**
     * Returns null if deserialization throws.
     */
    public RequestSubscribe getSubscriptionPurchaseToken() {
        try {
            return new Gson().fromJson(PreferencesUtils.getStringPrefrences(mContext, KEY_SUBSCRIPTION_PURCHASE_TOKEN, "MiMundoPreferences"), RequestSubscribe.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the pending flag and stores the request before calling the API, so an upload that fails
     * stays queued for verifyPendingPurchase.
     */
    public void sendSubscriptionToServerInBackground(RequestSubscribe purchase) {
        getInstance(mContext).setShouldSendTokenToServer(true);
        getInstance(mContext).setSubcriptionPurchaseToken(purchase);

        // Sends the request with the current user's access token; the outcome arrives in the
        // Retrofit callback.
        ApiClient.getServiceClient(mContext).subscribe(UserManager.getInstance(mContext).getAccessToken(), purchase, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                // Only a successful response clears the flag; the stored request itself is kept.
                InAppBillingManager.getInstance(mContext).setShouldSendTokenToServer(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // Network errors leave the flag set so the upload can be retried; other errors
                // have their body inspected.
                if (error.getKind() != RetrofitError.Kind.NETWORK) {
                    try {
                        // Any failure while parsing the body or reading its first error is
                        // swallowed, leaving the flag set.
                        ApiError apiError = (ApiError) error.getBodyAs(ApiError.class);

                        // Only the first error is checked. If its code equals
                        // error_code_subscription_taken and its description is non-empty, the flag
                        // is cleared so the request is not resent.
                        if (apiError.getErrors().get(0).getCode().equals(mContext.getString(R.string.error_code_subscription_taken)) && !apiError.getErrors().get(0).getDesc().isEmpty()) {
                            InAppBillingManager.getInstance(mContext).setShouldSendTokenToServer(false);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Resends only for a logged-in user, with the flag set and a stored request whose token is
     * non-empty; otherwise does nothing.
     */
    public void verifyPendingPurchase() {
        if (UserManager.getInstance(mContext).isLogged()) {
            RequestSubscribe purchase = getInstance(mContext).getSubscriptionPurchaseToken();

            if (shouldSendTokenToServer() && purchase != null && purchase.getPurchaseToken() != null && !purchase.getPurchaseToken().isEmpty()) {
                // Reads the stored request again instead of reusing the local copy; the send call
                // then stores it again and sets the flag.
                sendSubscriptionToServerInBackground(getInstance(mContext).getSubscriptionPurchaseToken());
            }
        }
    }

    /**
     * Clears both stored values, leaving verifyPendingPurchase nothing to resend.
     */
    public void resetData() {
        setShouldSendTokenToServer(false);
        setSubcriptionPurchaseToken(null);
    }

    /**
     * Stores the request and sets the flag like the background variant, but hands the response to
     * the caller's callback. The flag is not cleared here, so it stays set unless other code
     * clears it.
     */
    public void sendSubscriptionToServer(RequestSubscribe purchase, Callback<User> subscribeCallback) {
        getInstance(mContext).setShouldSendTokenToServer(true);
        getInstance(mContext).setSubcriptionPurchaseToken(purchase);
        ApiClient.getServiceClient(mContext).subscribe(UserManager.getInstance(mContext).getAccessToken(), purchase, subscribeCallback);
    }

}
