/*
 * Mirrors the signed-in user's state into Firebase Analytics as user properties, and logs login,
 * share, sign-up, item-view, screen, album-play and song-play events. A single shared instance is
 * created lazily by getInstance, and its constructor copies the current UserManager state straight
 * away. User properties are copied only in the constructor and when loadUserProperties is called,
 * so they follow login changes only if callers invoke it again. Each event builds its own Bundle,
 * and a null numeric id is sent as an empty string.
 */
package com.dorraria.mimundo.managers;

import android.content.Context;
import android.os.Bundle;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.User;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsManager {

    /**
     * Lazily created shared instance; getInstance overwrites its context on every call, so later
     * getString lookups use the context of the most recent caller.
     */
    private static AnalyticsManager INSTANCE = null;
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The Firebase client is obtained before loadUserProperties runs, because that method writes
     * through mFirebaseAnalytics.
     */
    private AnalyticsManager(Context context) {
        mContext = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        loadUserProperties();
    }

    /**
     * Double-checked creation: the outer test skips the lock once an instance exists, and the
     * inner test stops two threads from both constructing. The lock is the UserManager class, the
     * same monitor MofilerManager.getInstance locks on.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (INSTANCE == null || INSTANCE.mFirebaseAnalytics == null) {
            synchronized (UserManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AnalyticsManager(context);
                }
            }
        }
        // Runs even when the instance already existed, so the constructor's context is kept only
        // until the next getInstance call.
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    /**
     * When logged in, sets the user id, a premium-or-free user type, a social-or-email account
     * type and the email; otherwise the else branch clears all four.
     */
    public void loadUserProperties() {
        if (UserManager.getInstance(mContext).isLogged()) {
            User user = UserManager.getInstance(mContext).getUser();
            mFirebaseAnalytics.setUserId(user.getId());
            if (user.isPremium()) {
                mFirebaseAnalytics.setUserProperty(mContext.getString(R.string.analytics_user_property_user_type), mContext.getString(R.string.analytics_user_type_premium));
            } else {
                mFirebaseAnalytics.setUserProperty(mContext.getString(R.string.analytics_user_property_user_type), mContext.getString(R.string.analytics_user_type_free));
            }

            // isSocialUser maps to the Facebook account-type resource, and every other user is
            // reported as email.
            if (user.isSocialUser()) {
                mFirebaseAnalytics.setUserProperty(mContext.getString(R.string.analytics_user_property_user_account_type), mContext.getString(R.string.analytics_user_account_type_facebook));
            } else {
                mFirebaseAnalytics.setUserProperty(mContext.getString(R.string.analytics_user_property_user_account_type), mContext.getString(R.string.analytics_user_account_type_email));
            }

            // A null email is sent as an empty string rather than null, so a logged-in user with
            // no email still gets the property set instead of cleared.
            mFirebaseAnalytics.setUserProperty(mContext.getString(R.string.analytics_user_property_email), user.getEmail() != null ? user.getEmail() : "");
        } else {
            // When logged out, the user id, user type, account type and email are cleared by setting
            // them to null.
            mFirebaseAnalytics.setUserId(null);
            mFirebaseAnalytics.setUserProperty(mContext.getString(R.string.analytics_user_property_user_type), null);
            mFirebaseAnalytics.setUserProperty(mContext.getString(R.string.analytics_user_property_user_account_type), null);
            mFirebaseAnalytics.setUserProperty(mContext.getString(R.string.analytics_user_property_email), null);
        }
    }

    public void trackLogin() {
        // Standard login event with no parameters.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, null);

    }

    /**
     * The video title is placed under CONTENT_TYPE, not ITEM_NAME, so reports read it from that
     * parameter.
     */
    public void trackShare(String videoId, String videoTitle) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, videoId);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, videoTitle);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
    }

    /**
     * Reuses the account-type string resources, so the sign-up method value matches the
     * account-type user property for the same user.
     */
    public void trackSignUp(boolean isFacebook) {
        Bundle params = new Bundle();
        if (isFacebook) {
            params.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, mContext.getString(R.string.analytics_user_account_type_facebook));
        } else {
            params.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, mContext.getString(R.string.analytics_user_account_type_email));
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
    }

    public void trackViewItem(Integer idItem, String itemName, String categoryName) {
        Bundle params = new Bundle();
        // Example: idItem 42 is sent as "42"; a null idItem is sent as an empty string rather than
        // leaving the parameter out.
        String id = idItem != null ? String.valueOf(idItem) : "";
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categoryName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    /**
     * Both the event name and the parameter key come from string resources rather than Firebase
     * constants, so editing either resource changes what gets reported.
     */
    public void trackScreen(String screenName) {
        Bundle params = new Bundle();
        params.putString(mContext.getString(R.string.analytics_params_screen_name), screenName);
        mFirebaseAnalytics.logEvent(mContext.getString(R.string.analytics_event_screen), params);
    }

    /**
     * Same parameter layout as trackViewItem, but without a category and logged under a custom
     * event name taken from resources.
     */
    public void trackPlayAlbum(Integer idAlbum, String nameAlbum) {
        Bundle params = new Bundle();
        String id = idAlbum != null ? String.valueOf(idAlbum) : "";
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, nameAlbum);
        mFirebaseAnalytics.logEvent(mContext.getString(R.string.analytics_event_play_album), params);
    }

    /**
     * Identical to trackPlayAlbum apart from the event-name resource, so song and album plays are
     * reported separately.
     */
    public void trackPlaySong(Integer idSong, String nameSong) {
        Bundle params = new Bundle();
        String id = idSong != null ? String.valueOf(idSong) : "";
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, nameSong);
        mFirebaseAnalytics.logEvent(mContext.getString(R.string.analytics_event_play_song), params);
    }

}
