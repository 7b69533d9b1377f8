/*
 * Callback reporting whether a multi-step flow ended in success or failure.
 */
package com.dorraria.mimundo.utils;

public interface ResultListener {
    void onSuccess();

    void onFailure();
}
