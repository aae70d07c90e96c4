/*
 * Callbacks from AdManager.showRewardAd for when a reward video shows and when the flow ends.
 */
package app.util;

/**
 * 广告回调
 */
public interface AdListener {
    void onRewarded();
    void onFinished();
}
