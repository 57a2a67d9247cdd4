/*
 * Binds cross-promotion entries, each a map of strings, to RecyclerView tiles that show an app's
 * name and Glide-loaded image and open that app's store listing on a tap. The holder looks its
 * views up once. Each bind sets the text, the image and a fresh click listener for its position.
 */
package com.mirotix.photoframe.pro.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirotix.photoframe.pro.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cross-promotion tiles: each app's image and name. A tap opens the app's store page.
 */
public class AdsGridAdepter extends RecyclerView.Adapter<AdsGridAdepter.ViewHolder> {
    private final Context context;
    /**
     * Each map is read by the keys app_name, app_image_link and app_link; a missing key gives
     * null.
     */
    private final ArrayList<HashMap<String, String>> adsList;

    public AdsGridAdepter(Context context, ArrayList<HashMap<String, String>> adsList) {
        this.context = context;
        this.adsList = adsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ads_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listener can capture it; every bind sets a new listener, so a recycled tile
        // opens the app it shows now, not the one it showed before.
        final HashMap<String, String> app = adsList.get(position);
        holder.txtAppName.setText(app.get("app_name"));
        Glide.with(context).load(app.get("app_image_link")).into(holder.imgApp);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appLink = app.get("app_link");
                // The store app first, else the web store page, as the exit dialog does.
                try {
                    // Without an app for the market scheme, this throws ActivityNotFoundException,
                    // which sends the tap on to the web page below.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLink)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgApp;
        TextView txtAppName;

        ViewHolder(View itemView) {
            super(itemView);
            imgApp = itemView.findViewById(R.id.imgApp);
            txtAppName = itemView.findViewById(R.id.txtAppName);
        }
    }
}
