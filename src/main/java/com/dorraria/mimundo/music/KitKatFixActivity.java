package com.dorraria.mimundo.music;

import android.app.Activity;
import android.os.Bundle;

public class KitKatFixActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework requires the super call even though the activity finishes at once.
        super.onCreate(savedInstanceState);

        // Closes itself right after being started
        finish();
    }
}
