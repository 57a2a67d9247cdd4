/*
 * Application subclass that paces interstitial ads and holds values that outlive any single
 * activity, one instance per process. onCreate creates the Google Mobile Ads interstitial and
 * starts its first load; displayIntrestialAds then shows an ad at most once per 25-second window,
 * falling back to a StartApp ad when none is loaded and requesting another load afterwards. The
 * other fields are plain values behind getters and setters.
 */
package com.mirotix.photoframe.pro;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class SessionManager extends Application {
    InterstitialAd interstitialAdAdmob;
    private int position = 0;
    private int color = Color.RED;
    Bitmap image;
    String frame_path;
    Bitmap bmpSelectedImage;
    Long previousTime = null;


    /**
     * The first call only seeds previousTime, so its difference is zero and it returns false.
     * Later calls compare whole seconds by integer division: 24999 ms gives 24 and returns false,
     * while 30000 ms gives 30, returns true and restarts the window from now.
     */
    public boolean ifAdsShow() {
        if (previousTime == null || previousTime < 1) {
            previousTime = System.currentTimeMillis();
        }
        Long timeDiff = System.currentTimeMillis() - previousTime;


        if ((timeDiff / 1000) >= 25) {
            Log.i("TIME SUCESS", timeDiff / 1000 + "--------------");
            previousTime = System.currentTimeMillis();
            return true;
        }
        Log.i("TIME", timeDiff / 1000 + "--------------");
        return false;
    }

    public void setIntrestialAds() {
        interstitialAdAdmob = new InterstitialAd(this);
        interstitialAdAdmob.setAdUnitId(getString(R.string.full_screen_ad_unit_id));
        loadAdmobAds();
    }

    public void loadAdmobAds() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        interstitialAdAdmob.loadAd(adRequest);
    }

    public void displayIntrestialAds() {
        if (ifAdsShow()) {
            if (interstitialAdAdmob.isLoaded()) {
                interstitialAdAdmob.show();
                // The listener is attached after show and reloads once the ad is closed, so a
                // later call can find a loaded ad.
                interstitialAdAdmob.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        loadAdmobAds();
                    }
                });
            } else {
                // The StartApp ad fills the slot while a new interstitial load is requested.
                StartAppAd.showAd(SessionManager.this);
                loadAdmobAds();
            }
        }
    }

    public Bitmap getImage() {
        return image;
    }

    public String getFrame_path() {
        return frame_path;
    }

    public void setFrame_path(String frame_path) {
        this.frame_path = frame_path;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        setIntrestialAds();
    }

    public Bitmap getBmpSelectedImage() {

        return bmpSelectedImage;
    }

    public void setBmpSelectedImage(Bitmap bmpSelectedImage) {
        this.bmpSelectedImage = bmpSelectedImage;
    }
}
