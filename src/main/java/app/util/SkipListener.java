/*
 * Single callback that AdManager.showSplashAd forwards when the splash ad lets the app move on.
 */
package app.util;

/**
 * 广告回调
 */
public interface SkipListener {
    void skipNextPager();
}
