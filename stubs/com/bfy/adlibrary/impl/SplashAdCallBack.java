package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK (not served): what BFYAdMethod.showSplashAd reports.
 */
public interface SplashAdCallBack {
    void OnShow(boolean isShowSuccess);

    void OnError(boolean isShowSuccess, String adPlatformName, int errorCode);

    /** The splash is over (or there was none): go on to the next screen. */
    void skipNextPager();

    void OnClick();
}
