/*
 * Holds the app's ApplicationSettings in memory and persists them as Gson JSON under one key in a
 * private SharedPreferences file. The singleton reads the stored JSON when it is constructed.
 * setApplicationSettings writes through to storage, and resetApplicationSettings empties both the
 * memory and stored copies. isUpdated, isLiveOn and isLiveSetUp reload from storage whenever the
 * memory copy is null, while getApplicationSettings and getCountryFilter only read memory. The
 * live checks walk a chain of nested getters and return false at the first null.
 */
package com.dorraria.mimundo.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorraria.mimundo.model.ApplicationSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.Locale;

public class ApplicationSettingsManager {


    private Gson gson = null;

    /**
     * Also used as the name of the SharedPreferences file.
     */
    private static final String TAG = "ApplicationSettingsManager";
    private static final String APP_SETTINGS_VALUE = "application_settings";

    /**
     * Built with the context from the first getInstance call; contexts passed in later calls are
     * ignored.
     */
    private static ApplicationSettingsManager INSTANCE = null;

    private ApplicationSettings mApplicationsSettings = null;

    private SharedPreferences settingsPreferences;

    private ApplicationSettingsManager(Context appContext) {
        gson = new GsonBuilder().create();
        settingsPreferences = appContext.getSharedPreferences(TAG,
                Context.MODE_PRIVATE);
        mApplicationsSettings = reloadApplicationSettings();
    }

    public static ApplicationSettingsManager getInstance(Context appContext) {
        if (INSTANCE == null) {
            synchronized (ApplicationSettingsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApplicationSettingsManager(appContext);
                }
            }
        }
        return INSTANCE;
    }

    public boolean isUpdated() {
        if(mApplicationsSettings == null) {
            mApplicationsSettings = reloadApplicationSettings();
        }
        return mApplicationsSettings != null;
    }

    /**
     * commit writes synchronously on the calling thread; a null settings object is stored as the
     * JSON literal null, which reads back as null.
     */
    private void saveApplicationSettings(ApplicationSettings settings) {
        SharedPreferences.Editor prefsEditor = settingsPreferences.edit();
        prefsEditor.putString(APP_SETTINGS_VALUE, gson.toJson(settings));
        prefsEditor.commit();
    }

    /**
     * Returns null when nothing is stored, because Gson yields null for the empty default string,
     * and also when the stored JSON is malformed.
     */
    private ApplicationSettings reloadApplicationSettings() {
        try {
            return gson.fromJson(settingsPreferences.getString(APP_SETTINGS_VALUE, ""),
                    ApplicationSettings.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Writes an empty string rather than removing the key; reloadApplicationSettings treats that
     * the same as having no settings.
     */
    public void resetApplicationSettings(Context appContext) {
        mApplicationsSettings = null;
        SharedPreferences.Editor prefsEditor = settingsPreferences.edit();
        prefsEditor.putString(APP_SETTINGS_VALUE, "");
        prefsEditor.commit();
    }

    /**
     * Does not reload when the memory copy is null, so it can return null until isUpdated or a
     * live check has reloaded from storage.
     */
    public ApplicationSettings getApplicationSettings() {
        return mApplicationsSettings;
    }

    public void setApplicationSettings(ApplicationSettings settings) {
        mApplicationsSettings = settings;
        saveApplicationSettings(mApplicationsSettings);
    }

    /**
     * Always Spanish (Spain), independent of the device locale and of the stored settings.
     */
    public static Locale getLocale() {
        return new Locale("es", "ES");
    }

    //LIVE
    public boolean isLiveOn() {
        // The reload lets this check still work after a reset or a failed first read, as long as
        // storage has been refilled since.
        if(mApplicationsSettings == null) {
            mApplicationsSettings = reloadApplicationSettings();
        }
        return mApplicationsSettings != null &&
                mApplicationsSettings.getLiveData() != null &&
                mApplicationsSettings.getLiveData().getConfig() != null &&
                mApplicationsSettings.getLiveData().getConfig().isEnabled();
    }

    /**
     * Set up means a non-null, non-empty live URL; unlike isLiveOn, this check ignores the enabled
     * flag.
     */
    public boolean isLiveSetUp() {
        if(mApplicationsSettings == null) {
            mApplicationsSettings = reloadApplicationSettings();
        }
        return mApplicationsSettings != null &&
                mApplicationsSettings.getLiveData() != null &&
                mApplicationsSettings.getLiveData().getConfig() != null &&
                mApplicationsSettings.getLiveData().getConfig().getUrl() != null &&
                !mApplicationsSettings.getLiveData().getConfig().getUrl().isEmpty();
    }


    /**
     * Returns the selected country's id, or null when there are no settings in memory or no
     * country selected; it never reloads from storage.
     */
    public Integer getCountryFilter() {
        if(getApplicationSettings() != null &&
                getApplicationSettings().getSelectedCountry() != null) {
            return getApplicationSettings().getSelectedCountry().getId();
        }
        return null;
    }
}
