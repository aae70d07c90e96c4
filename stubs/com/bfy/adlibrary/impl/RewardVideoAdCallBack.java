package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK (not served): what BFYAdMethod.showRewardVideoAd reports.
 */
public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isShowSuccess);

    void onErrorRewardVideo(boolean isError, String adPlatformName, int errorCode, boolean isShowSuccess);

    void onCloseRewardVideo(boolean isClose);

    void onGetReward(boolean isShowSuccess, int totalReward, String exchangePlatformUserId, int rewardVerify, String transactionID);
}
