/*
 * Starts the app's launcher menu under Robolectric against a local server and waits until the ads
 * grid is filled and its images have loaded. It then prints every text in the window and saves a
 * PNG of it. Host supplies the server start and the polling waits. The activity is built only
 * after the server is up, and both waits must pass before anything is drawn.
 */
package com.mirotix.photoframe.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the server stand-in comes up, the launcher activity starts against
 * it, and once the cross-promotion ads have arrived the menu's texts are printed and a screenshot
 * is written to target/menu.png. Not a test by name, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() throws Exception {
        Host.startServer();
        System.out.println("Server stand-in at " + System.getProperty("photoframe.server"));
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.waitFor(() -> menu.recyclerAdsGrid.getAdapter() != null);
        final RecyclerView grid = menu.recyclerAdsGrid;
        // Checks only the last laid-out child's imgApp image, so earlier images may still be
        // loading when this passes.
        Host.waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imgApp)).getDrawable() != null);
        View root = menu.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/menu.png");
    }

    /**
     * Walks depth-first in child order; a Button is a TextView, so its label prints too.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
