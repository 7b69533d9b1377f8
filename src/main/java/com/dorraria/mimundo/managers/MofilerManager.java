/*
 * Configures the Mofiler client and sends the signed-in user's identities and profile values to
 * it. init sets the endpoint and the key and name from string resources, then calls
 * loadUserProperties through the same client instance. For a logged-in user, loadUserProperties
 * adds id and email identities (Facebook email and id for social users) and injects name, address,
 * country, image, zip code and subscription values, sending null fields as empty strings. logout
 * flushes queued data, and getInstance replaces the stored context on every call.
 */
package com.dorraria.mimundo.managers;

import android.content.Context;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.User;
import com.mofiler.Mofiler;

public class MofilerManager {

    private static MofilerManager INSTANCE = null;
    private Context mContext;

    private MofilerManager(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation locked on UserManager.class, the same monitor that
     * AnalyticsManager.getInstance uses.
     */
    public static MofilerManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (UserManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MofilerManager(context);
                }
            }
        }
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    /**
     * Sets the endpoint and credentials before any user data is pushed, since loadUserProperties
     * works through the same shared client.
     */
    public void init() {
        Mofiler mofiler = Mofiler.getInstance(mContext);
        mofiler.setURL("mofiler.com");
        mofiler.initializeWith(mContext.getString(R.string.mofiler_key), mContext.getString(R.string.mofiler_name));
        loadUserProperties();
    }

    public void loadUserProperties() {
        Mofiler mofiler = Mofiler.getInstance(mContext);
        if (UserManager.getInstance(mContext).isLogged()) {
            User user = UserManager.getInstance(mContext).getUser();

            // The id identity is added without a null check, unlike the injected values below,
            // which fall back to empty strings.
            mofiler.addIdentity("id", user.getId());

            if (user.isSocialUser()) {
                mofiler.addIdentity("fb_email", user.getEmail());
                String id = user.getFacebookId() != null ? user.getFacebookId() : "";
                mofiler.addIdentity("fb_id", id);
            } else {
                mofiler.addIdentity("email", user.getEmail());
            }

            String name = user.getName() != null ? user.getName() : "";
            mofiler.injectValue("name", name);

            String surName = user.getLastname() != null ? user.getLastname() : "";
            mofiler.injectValue("surname", surName);

            String countryCode = user.getAddressCountryCode() != null ? user.getAddressCountryCode() : "";
            mofiler.injectValue("country_code", countryCode);

            String country = user.getCountryName() != null ? user.getCountryName() : "";
            mofiler.injectValue("country", country);

            String city = user.getCity() != null ? user.getCity() : "";
            mofiler.injectValue("city", city);

            String address = user.getAddress() != null ? user.getAddress() : "";
            mofiler.injectValue("address", address);

            String floor = user.getFloor()!= null ? user.getFloor() : "";
            mofiler.injectValue("floor", floor);

            String image = user.getImg() != null ? user.getImg() : "";
            mofiler.injectValue("image", image);

            String zipCode = user.getZipCode() != null ? user.getZipCode() : "";
            mofiler.injectValue("zipcode", zipCode);

            // Empty string when the user has no subscription type; otherwise the value returned by
            // the type's getType.
            String subscriptionType = "";
            if(user.getSubscriptionType() != null) {
                subscriptionType = user.getSubscriptionType().getType();
            }
            mofiler.injectValue("subscription", subscriptionType);

            // Verbose context and location use are switched on only for logged-in users.
            mofiler.setUseVerboseContext(true);
            mofiler.setUseLocation(true);
        }
        // Phone-state reading is switched off whether or not a user is logged in.
        mofiler.setReadPhoneState(false);

    }

    /**
     * Only pushes queued data to the service; the identities added earlier are not removed here.
     */
    public void logout() {
        Mofiler mofiler = Mofiler.getInstance(mContext);
        mofiler.flushDataToMofiler();
    }


}
