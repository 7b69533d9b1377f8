/*
 * Caches the signed-in user in memory and stores it as JSON in a private SharedPreferences file,
 * loaded once when the single instance is created. Being logged in simply means a User object can
 * be found, either cached or reloaded from storage. Logging out clears that record and then resets
 * the billing data, API token, Facebook login and analytics properties in turn.
 */
package com.dorraria.mimundo.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorraria.mimundo.inappbilling.InAppBillingManager;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class UserManager {

    private static final String TAG = "UserManager";

    private static UserManager INSTANCE = null;
    private SharedPreferences userPreferences;

    private Gson gson = null;
    private User user = null;

    private static final String USER_VALUE = "user_value";


    private UserManager(Context context) {
        gson = new GsonBuilder().create();
        userPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        user = reloadUser();
    }

    public static UserManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (UserManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserManager(context);
                }
            }
        }

        return INSTANCE;
    }


    /**
     * Retries storage whenever the cache is null, so the answer follows the stored record rather
     * than only the cached one.
     */
    public boolean isLogged() {
        if(user == null) user = reloadUser();

        return user != null;
    }


    /**
     * commit writes synchronously, so the record is stored before this returns.
     */
    private void saveUser(User user) {
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putString(USER_VALUE, gson.toJson(user));
        editor.commit();
    }


    private User reloadUser() {
        User user;

        try {
            user = gson.fromJson(userPreferences.getString(USER_VALUE, ""), User.class);

        } catch (JsonSyntaxException e) {
            return null;
        }
        return user;
    }


    /**
     * The analytics call comes last, so it runs after the user and the API token have been
     * cleared.
     */
    public void resetUser(Context context) {
        user = null;
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putString(USER_VALUE, "");
        editor.commit();
        InAppBillingManager.getInstance(context).resetData();
        ApiClient.resetUserToken(context);
        LoginManager.getInstance().logOut();

        AnalyticsManager.getInstance(context).loadUserProperties();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        saveUser(user);
    }

    /**
     * False when no user is cached, without reloading from storage.
     */
    public boolean isPremium() {
        return (user != null) && user.isPremium();
    }

    /**
     * Returns an empty string rather than throwing when no user is set or the lookup fails.
     */
    public String getAccessToken(){
        try{
            return getUser().getAccessToken();
        } catch (Exception ignored){
            return "";
        }
    }
}
