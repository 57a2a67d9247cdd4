/*
 * Keeps the ads and frame lists as JSON text under two keys of one private preferences file, so
 * screens can use them without fetching again.
 */
package com.mirotix.photoframe.pro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Caches the server's JSON answers as text. A getter returns "" while nothing is cached.
 */
public class PreferencesHelper {
    private static final String ADS = "ads";
    private static final String TEMPLATE = "template";
    private final SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        // Every helper opens the same named file, so a value set through one helper is seen by the
        // others.
        preferences = context.getSharedPreferences("photoframe", Context.MODE_PRIVATE);
    }

    public String getAdsPreferences() {
        return preferences.getString(ADS, "");
    }

    public void setAdsPreferences(String ads) {
        // apply updates memory at once and writes to disk later, so the next get already returns
        // the new text.
        preferences.edit().putString(ADS, ads).apply();
    }

    public String getTemplatePreferences() {
        return preferences.getString(TEMPLATE, "");
    }

    public void setTemplatePreferences(String template) {
        preferences.edit().putString(TEMPLATE, template).apply();
    }
}
