package com.dorraria.mimundo.utils;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarFactory {
    /**
     * A long snackbar with the message, attached to the nearest suitable parent of the view.
     */
    public static Snackbar createSnackbar(Context context, View parent, String message) {
        return Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
    }
}
