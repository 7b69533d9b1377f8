// Stand-in for the Mofiler analytics SDK (not served, proprietary): a plain stand-in that lets this
// app's code run. It keeps the identities and values it is given and sends nothing anywhere.
package com.mofiler;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class Mofiler {
    private static Mofiler instance;
    private final Map<String, String> identities = new LinkedHashMap<>();
    private final Map<String, String> values = new LinkedHashMap<>();

    private Mofiler() {
    }

    public static synchronized Mofiler getInstance(Context context) {
        if (instance == null) instance = new Mofiler();
        return instance;
    }

    public void setURL(String url) {
    }

    public void initializeWith(String appKey, String appName) {
    }

    public void addIdentity(String key, String value) {
        identities.put(key, value);
    }

    public void injectValue(String key, String value) {
        values.put(key, value);
    }

    public void setUseVerboseContext(boolean use) {
    }

    public void setUseLocation(boolean use) {
    }

    public void setReadPhoneState(boolean read) {
    }

    // Nothing is sent; pending values are dropped.
    public void flushDataToMofiler() {
        values.clear();
    }
}
