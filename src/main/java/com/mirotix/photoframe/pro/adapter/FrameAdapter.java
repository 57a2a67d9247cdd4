/*
 * Supplies the frame grid with image cells built in code, one per frame url, each of a fixed
 * height and loaded by Glide.
 */
package com.mirotix.photoframe.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells of the frame images, each loaded from its url.
 */
public class FrameAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> frames;

    public FrameAdapter(Context context, ArrayList<String> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is always an ImageView made below, so the cast holds; null means a new
        // cell is needed.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 120 dp in pixels, for example 240 px at density 2.0.
            int size = (int) (120 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            // FIT_XY shows the whole frame stretched to the cell, the same way saveImage stretches
            // it over the photo.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(context).load(frames.get(position)).into(imageView);
        return imageView;
    }
}
