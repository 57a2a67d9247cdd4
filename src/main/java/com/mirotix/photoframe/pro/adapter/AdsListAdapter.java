/*
 * Feeds the exit dialog's ListView with one row per entry map, filled from its app_name, app_desc
 * and app_image_link values. A recycled row is filled again in place; getItem hands back the map
 * itself, and ids are positions.
 */
package com.mirotix.photoframe.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirotix.photoframe.pro.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the exit dialog: each app's image, name and description.
 */
public class AdsListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> adsList;

    public AdsListAdapter(Activity activity, ArrayList<HashMap<String, String>> adsList) {
        this.activity = activity;
        this.adsList = adsList;
    }

    @Override
    public int getCount() {
        return adsList.size();
    }

    @Override
    public Object getItem(int position) {
        return adsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the scrapped row when one is given, else inflates a new one without attaching it,
        // since the ListView adds rows itself.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.ads_list_item, parent, false);
        HashMap<String, String> app = adsList.get(position);
        ((TextView) row.findViewById(R.id.txtAppName)).setText(app.get("app_name"));
        ((TextView) row.findViewById(R.id.txtAppDesc)).setText(app.get("app_desc"));
        // Views are looked up again on every call; loading into a reused row's ImageView makes
        // Glide replace any image still loading there.
        Glide.with(activity).load(app.get("app_image_link")).into((ImageView) row.findViewById(R.id.imgApp));
        return row;
    }
}
