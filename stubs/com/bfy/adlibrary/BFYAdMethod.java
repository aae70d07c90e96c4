package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

/**
 * Stand-in for the ad SDK (not served; a plain stand-in, no real ads). initAd makes it ready;
 * a splash "ad" goes straight to skipNextPager, a reward video and a full-screen video report
 * themselves shown, then closed. Callbacks come on the main looper, after the call returns.
 */
public class BFYAdMethod {

    private static final String TAG = "BFYAdMethod";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean initialized;

    public static void initAd(Context context, String appName, boolean isDebug, String adJson, boolean isOpenLog) {
        initialized = true;
        Log.i(TAG, "initAd " + appName);
    }

    public static boolean isNotInitAd() {
        return !initialized;
    }

    public static boolean isTTInit() {
        return initialized;
    }

    /** Records whether a download confirmation would be shown ("on"/"off"). */
    public static void IsShowDownloadTypePopup(String state) {
        Log.i(TAG, "download confirmation " + state);
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean isShowDefault, String splashAd, SplashAdCallBack callBack) {
        MAIN.post(callBack::skipNextPager);
    }

    public static void showRewardVideoAd(Activity activity, boolean isShowLoading, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        MAIN.post(() -> {
            callBack.onShowRewardVideo(true);
            callBack.onCloseRewardVideo(true);
        });
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson,
                                             FullScreenVideoAdCallback callback) {
        MAIN.post(() -> {
            callback.onRewardSuccessShow();
            callback.OnClose();
        });
    }
}
