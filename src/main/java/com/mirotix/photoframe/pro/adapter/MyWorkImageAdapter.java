/*
 * Supplies the saved-pictures grid with square image cells built in code, each showing one saved
 * file that Glide loads from its path; getItem returns the path string.
 */
package com.mirotix.photoframe.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Square cells, columnWidth wide, of the saved pictures.
 */
public class MyWorkImageAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> imagePaths;
    /**
     * Cell side in pixels, used for both the width and the height.
     */
    private final int columnWidth;

    public MyWorkImageAdapter(Activity activity, ArrayList<String> imagePaths, int columnWidth) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
            // CENTER_CROP fills the square and cuts off what overflows, so pictures of any shape
            // line up in the grid.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Wrapping the path in a File makes Glide read it from local storage.
        Glide.with(activity).load(new File(imagePaths.get(position))).into(imageView);
        return imageView;
    }
}
