/*
 * Renders the launcher offscreen and saves it as a PNG, with no assertions. The bitmap takes the
 * decor view's width and height, so the activity must already be set up and laid out. NATIVE
 * graphics mode makes draw produce real pixels.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: launches MainActivity in Robolectric and writes its screen to
 * target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target folder, so the test fails if it is missing;
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
