package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK (not served): what BFYAdMethod.showFullScreenVideoAd reports.
 */
public interface FullScreenVideoAdCallback {
    void OnClose();

    void error(boolean isAd, String message, int resultCode);

    void onRewardSuccessShow();
}
