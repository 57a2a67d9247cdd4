// Stand-in for StartApp's splash settings; it keeps nothing.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { BLAZE }

    public enum Orientation { PORTRAIT }

    /**
     * Argument ignored here; the real setter stores the theme.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logoRes) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }
}
