// Stand-in for StartApp's SplashConfig, which no registry serves here; the splash is not shown.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { SKY }

    public enum Orientation { PORTRAIT }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int resId) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }
}
