/*
 * Declares an activity that finishes itself as soon as it is created, without showing anything.
 */
package com.dorraria.mimundo.radio.player;

import android.app.Activity;
import android.os.Bundle;

public class KitKatFixActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
