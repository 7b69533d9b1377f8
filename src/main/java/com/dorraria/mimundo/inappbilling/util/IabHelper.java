package com.dorraria.mimundo.inappbilling.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;

/**
 * The app's client of the store's in-app billing service. It binds to the service, but the app
 * has no client of the service's AIDL interface, so billing is reported unavailable (response 3)
 * and every query answers with an empty inventory: the user stays unpaid.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final String BILLING_BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String STORE_PACKAGE = "com.android.vending";

    private final Context mContext;
    private ServiceConnection mServiceConn;
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";

    /**
     * The public key would check the signature of purchases the service returns; none are
     * returned here, so it is not kept.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent serviceIntent = new Intent(BILLING_BIND_ACTION);
        serviceIntent.setPackage(STORE_PACKAGE);
        List<?> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services == null || services.isEmpty()) {
            listener.onIabSetupFinished(unavailable());
            return;
        }
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Bound, but without the AIDL interface of the billing service no call can be made
                // on the binder, so the connection is dropped and billing stays unavailable.
                dispose();
                listener.onIabSetupFinished(unavailable());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(unavailable());
        }
    }

    public void dispose() {
        if (mServiceConn != null) {
            try {
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException e) {
            }
        }
        mServiceConn = null;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        flagEndAsync();
        listener.onQueryInventoryFinished(unavailable(), new Inventory());
    }

    /**
     * No purchase screen of the store can be opened, so the listener gets the unavailable result
     * and no purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, List<String> oldSkus, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        flagEndAsync();
        listener.onIabPurchaseFinished(unavailable(), null);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, "subs", null, requestCode, listener, extraData);
    }

    /**
     * This helper never starts a purchase activity, so no activity result is one of its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    public void flagEndAsync() {
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    private static IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
