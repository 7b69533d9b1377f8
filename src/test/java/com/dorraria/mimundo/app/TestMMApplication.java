package com.dorraria.mimundo.app;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;

/**
 * The app as the tests create it: on a device the init providers of Firebase and WorkManager run
 * before Application.onCreate, while Robolectric creates providers only afterwards, so this starts
 * both first, as the device would (each test's application gets its own WorkManager).
 */
public class TestMMApplication extends MMApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(this, new Configuration.Builder().setDefaultProcessName(getPackageName()).build());
        super.onCreate();
    }
}
