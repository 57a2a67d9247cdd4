// Stand-in for StartApp's splash and interstitial ads; neither is shown.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    /**
     * Always false here; the real call tries to show an ad.
     */
    public static boolean showAd(Context context) {
        return false;
    }
}
