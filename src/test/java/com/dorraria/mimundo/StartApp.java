/*
 * Runs the app from its launcher intent under Robolectric for a fixed 15 seconds of wall time,
 * building each activity that the one before it starts, so the last one started is the screen left
 * showing. That screen is then laid out at 480x800, its class and the text of every visible
 * non-empty TextView are printed, and it is drawn into a bitmap that is written as a PNG.
 * collectTexts walks the view tree depth first, in child order.
 */
package com.dorraria.mimundo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does (README, "Start the app"): the launcher intent opens the splash,
 * each screen that a screen starts is started in turn, and the one that shows when the user has
 * waited is printed with its visible texts and saved as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // The user allows the location that the splash asks for.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's component is loaded by class name, so whichever activity the manifest
        // names is started; asSubclass fails at once if that class is not an Activity.
        Activity shown = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // The loop runs by wall clock, not looper time: each pass moves the main looper 100 ms
        // ahead and sleeps 50 ms, so work from other threads can arrive between passes.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each start is built only
            // once; a screen that starts nothing leaves shown unchanged.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(50);
        }
        View root = shown.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480x800, matching the bitmap below,
        // so that drawing fills the picture at the screen's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + shown.getClass().getName());
        System.out.println("Texts: " + texts);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory has to exist already, because FileOutputStream does not create
        // missing directories.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE skips its whole subtree, so no text inside a GONE or
        // INVISIBLE container is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
