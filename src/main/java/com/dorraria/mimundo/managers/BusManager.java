/*
 * Hands out one process-wide MainThreadBus built with ThreadEnforcer.ANY through getInstance; the
 * class itself cannot be instantiated.
 */
package com.dorraria.mimundo.managers;

import com.dorraria.mimundo.utils.MainThreadBus;
import com.squareup.otto.ThreadEnforcer;

public final class BusManager {

    private static final MainThreadBus BUS = new MainThreadBus(ThreadEnforcer.ANY);

    public static MainThreadBus getInstance() {
        return BUS;
    }

    private BusManager() {
        // No instances.
    }

}
