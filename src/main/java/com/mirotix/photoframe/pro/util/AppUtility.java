/*
 * Small helpers tied to one Context: the screen width in pixels, the app's own pictures folder,
 * and a list of the JPEGs in that folder for the saved-pictures screen.
 */
package com.mirotix.photoframe.pro.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AppUtility {
    private final Context context;

    public AppUtility(Context context) {
        this.context = context;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The folder the editor saves its pictures in.
     */
    public File getPhotoFolder() {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Paths of the saved JPEGs, oldest first; empty when there are none.
     */
    public ArrayList<String> getFilePaths() {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the folder cannot be listed, and that yields an empty list.
        File[] files = getPhotoFolder().listFiles();
        if (files != null) {
            // Files sort by path; with millisecond names of equal length, that is save order.
            Arrays.sort(files);
            for (File file : files) {
                // Lower-casing the name also accepts names ending in .JPG.
                if (file.getName().toLowerCase().endsWith(".jpg")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
