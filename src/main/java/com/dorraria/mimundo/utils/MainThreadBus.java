package com.dorraria.mimundo.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Otto bus whose subscribers always run on the main thread: a post from another thread is
 * handed to the main looper.
 */
public class MainThreadBus extends Bus {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadBus(ThreadEnforcer enforcer) {
        super(enforcer);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
