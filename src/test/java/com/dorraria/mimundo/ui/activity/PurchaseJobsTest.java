/*
 * Drives SubscribeActivity's purchase handling in Robolectric and checks subscription state in
 * three places: the local user in UserManager, the billing manager's pending-token flag, and the
 * user record fetched back from the server. Purchases are handed straight to the activity's
 * purchase listener as Purchase objects built from JSON, so no store takes part, and the server
 * accepts only tokens the test has added to server.paidTokens. The resend test seeds the billing
 * manager's pending request and flag, then uses pause and resume with a swapped API URL to show
 * that a failed send keeps the flag set and a later resume clears it.
 */
package com.dorraria.mimundo.ui.activity;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.inappbilling.InAppBillingManager;
import com.dorraria.mimundo.inappbilling.SubscriptionType;
import com.dorraria.mimundo.inappbilling.util.IabHelper;
import com.dorraria.mimundo.inappbilling.util.IabResult;
import com.dorraria.mimundo.inappbilling.util.Purchase;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.RequestSubscribe;
import com.dorraria.mimundo.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Subscribing without a store, a paid purchase, and the resend of a pending one.
 * The stand-in server refuses every purchase token that the tests have not marked paid.
 */
public class PurchaseJobsTest extends SessionTestCase {

    /**
     * Fetches the billing manager through getInstance on every call, so each assertion reads the
     * state it holds at that moment.
     */
    private InAppBillingManager billing() {
        return InAppBillingManager.getInstance(app);
    }

    /**
     * Builds a subscription purchase whose JSON carries the monthly product id from resources,
     * purchaseState 0, and the given payload and token, with a fixed signature. For example,
     * payload "other-app" and token "tok-x" give developerPayload "other-app" and purchaseToken
     * "tok-x". The payload and token are spliced in without escaping.
     */
    private Purchase purchase(SubscribeActivity act, String payload, String token) throws Exception {
        return new Purchase("subs", "{\"productId\":\"" + act.getString(R.string.inappbilling_monthly_subscription_id)
                + "\",\"purchaseState\":0,\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"" + token + "\"}", "sig");
    }

    @Test
    public void withoutAStoreTheUserStaysUnpaid() {
        User bruno = signIn("bruno@example.com", "free12345");
        SubscribeActivity act = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        // Clicking the monthly plan must end in the purchase_error dialog, which dialog() polls
        // for. The three checks then show that nothing was granted locally, nothing was queued for
        // resend, and the server still has the account unpaid.
        act.findViewById(R.id.subscribe_btn_monthly).performClick();
        dialog(R.string.purchase_error);
        assertFalse(UserManager.getInstance(app).isPremium());
        assertFalse(billing().shouldSendTokenToServer());
        assertFalse(serverUser(bruno).isPremium());
    }

    @Test
    public void paidPurchaseIsSentToTheServerAndMakesTheUserPremium() throws Exception {
        User user = signUp();
        SubscribeActivity act = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        // One OK result is shared by all three purchases, so any refusal below comes from the
        // payload or the server, not from the result code.
        IabResult ok = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "OK");
        // A purchase made for another app (payload) is refused before anything is sent.
        act.mPurchaseListener.onIabPurchaseFinished(ok, purchase(act, "other-app", "tok-x"));
        dialog(R.string.purchase_error);
        // The flag stays false because the foreign payload is refused before any token is queued
        // for the server.
        assertFalse(billing().shouldSendTokenToServer());

        // A purchase that the store has not confirmed: the server refuses it and the user stays free.
        act.mPurchaseListener.onIabPurchaseFinished(ok, purchase(act, act.getString(R.string.app_id), "tok-" + UUID.randomUUID()));
        // The server's refusal arrives asynchronously, and the cleared flag marks that its answer
        // was handled. A random UUID token is never in paidTokens, so the refusal is certain.
        waitFor(() -> !billing().shouldSendTokenToServer());
        assertFalse(UserManager.getInstance(app).getUser().isPremium());
        assertFalse(serverUser(user).isPremium());

        String token = "tok-" + UUID.randomUUID();
        // The token is registered as paid before the listener sees it, so the server accepts it on
        // the first send.
        server.paidTokens.add(token);
        act.mPurchaseListener.onIabPurchaseFinished(ok, purchase(act, act.getString(R.string.app_id), token));
        // The congrats dialog marks success. After it, the local user and the server record must
        // both be premium with MONTHLY, and nothing may be left pending.
        dialog(R.string.purchase_congrats_message);
        User local = UserManager.getInstance(app).getUser();
        assertTrue(local.isPremium());
        assertEquals(SubscriptionType.MONTHLY, local.getSubscriptionType());
        assertFalse(billing().shouldSendTokenToServer());
        User remote = serverUser(user);
        assertTrue(remote.isPremium());
        assertEquals(SubscriptionType.MONTHLY, remote.getSubscriptionType());
    }

    @Test
    public void pendingPurchaseIsResentOnResumeUntilTheServerAnswers() throws Exception {
        User user = signUp();
        String sku = app.getString(R.string.inappbilling_monthly_subscription_id), bundle = app.getString(R.string.bundle_id);
        // A token that belongs to another account: the server refuses it and it is not sent again.
        billing().setShouldSendTokenToServer(true);
        // The pending request is stored before the activity is built, so the resume inside setup()
        // finds and sends it.
        billing().setSubcriptionPurchaseToken(new RequestSubscribe("seed-purchase-ana", SubscriptionType.MONTHLY, sku, bundle));
        ActivityController<SubscribeActivity> screen = Robolectric.buildActivity(SubscribeActivity.class).setup();
        // The flag clears once the server refuses, and the request is not sent again. The account
        // must still be unpaid.
        waitFor(() -> !billing().shouldSendTokenToServer());
        assertFalse(serverUser(user).isPremium());

        // No connection: the token stays pending, and the next resume sends it.
        billing().setShouldSendTokenToServer(true);
        String paid = "tok-" + UUID.randomUUID();
        server.paidTokens.add(paid);
        // This paid token replaces the refused one as the pending request, with the flag set
        // again.
        billing().setSubcriptionPurchaseToken(new RequestSubscribe(paid, SubscriptionType.MONTHLY, sku, bundle));
        // Points the client at a URL where nothing answers, so the next send fails.
        useApi("http://127.0.0.1:1/api");
        try {
            // The sleep gives the failing request time to finish, and idling the main looper runs
            // anything it posted back. The flag must still be set, so the token stays queued.
            screen.pause().resume();
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(billing().shouldSendTokenToServer());
        } finally {
            // Restoring the server URL in finally keeps later steps and tests off the dead URL,
            // even when the assertion fails.
            useApi(null);
        }
        // Another resume with the server reachable resends the same token. The flag clears and the
        // server record turns premium with MONTHLY.
        screen.pause().resume();
        waitFor(() -> !billing().shouldSendTokenToServer());
        User remote = serverUser(user);
        assertTrue(remote.isPremium());
        assertEquals(SubscriptionType.MONTHLY, remote.getSubscriptionType());
    }
}
