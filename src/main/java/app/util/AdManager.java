/*
 * Shows reward-video and splash ads through the ad library, with a spinning loading layer while a
 * reward video loads. A reward request shows the loader, starts a six-second timeout and then asks
 * the library for the video. Whichever comes first, the video showing or the timeout, hides the
 * loader. loadState, loadingLayer and countDownTimer are static and shared by every call, so a
 * second request replaces the first one's timer and layer. Users flagged newUser get an event
 * report at each ad step.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.pelbetra.sf6.x20.R;

import per.goweii.anylayer.AnyLayer;

public class AdManager {
    /**
     * Shown code sets this to 0 when a reward video shows or closes, and to 1 after a failed
     * timeout. The timeout compares it with 1 or 2 to decide whether the flow counts as done.
     */
    public static int loadState;
    public static AnyLayer loadingLayer;
    public static CountDownTimer countDownTimer;

    public static int getLoadState() {
        return loadState;
    }

    public static CountDownTimer getTimer() {
        return countDownTimer;
    }

    public static void dismissLoading() {
        // Only the layer from the latest showLoading call is held, so an earlier layer still open
        // is not dismissed here.
        if (loadingLayer != null) {
            loadingLayer.dismiss();
        }
    }

    public static int setLoadState(int state) {
        loadState = state;
        return loadState;
    }

    /**
     * 显示激励广告
     *
     * @param activity      当前 Activity
     * @param desc          加载时显示的描述
     * @param isShowSuccess 决定超时时视为完成的加载状态
     * @param listener      广告监听器
     */
    public static void showRewardAd(Activity activity, String desc, boolean isShowSuccess, AdListener listener) {
        // Returns without calling the listener, and so does the offline branch below. Only the
        // ads-off branch reports onFinished right away.
        if (activity.isFinishing()) {
            return;
        }
        if (BFYMethod.isReviewState() || !BFYMethod.isShowAdState()) {
            listener.onFinished();
            return;
        }

        // 检查网络
        if (!isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "网络未连接，请连接网络！");
            return;
        }

        showLoading(activity, desc);

        // Six-second timeout that ticks each second. It is cancelled when the video shows;
        // otherwise onFinish decides the outcome.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoading();

                try {
                    // Counts as done only if the state matches 1 when isShowSuccess is true, or 2
                    // when it is false. For example, with isShowSuccess true and the state at 1,
                    // the state resets to 0 and onFinished fires. Any other state shows a failure
                    // toast and sets the state to 1.
                    if (getLoadState() == (isShowSuccess ? 1 : 2)) {
                        setLoadState(0);
                        listener.onFinished();
                    } else {
                        AppUtils.showToast(activity, "加载失败，请重试！");
                        setLoadState(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The timer starts before the ad request, so the timeout covers the whole load.
        countDownTimer.start();

        if (PreferenceUtil.getBoolean("newUser", false)) {
            EventReporter.report(activity, "002-1.30600.0-new2");
        }

        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isShowSuccess) {
                // banAd stays true while the video is on screen and is cleared again in
                // onCloseRewardVideo.
                PreferenceUtil.put("banAd", true);
                // 广告展示，给予用户奖励
                listener.onRewarded();
                // The timer and the layer are handled on the UI thread. Cancelling the timer stops
                // the timeout from later showing a failure toast or firing a second onFinished.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadState(0);
                        if (getTimer() != null) {
                            getTimer().cancel();
                        }
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onErrorRewardVideo(boolean isError, String adPlatformName, int errorCode, boolean isShowSuccess) {
            }

            @Override
            public void onCloseRewardVideo(boolean isClose) {
                PreferenceUtil.put("banAd", false);
                if (PreferenceUtil.getBoolean("newUser", false)) {
                    EventReporter.report(activity, "003-1.30600.0-new3");
                }
                // 广告播放完毕或者点击了关闭按钮
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 100 ms after the close callback. The state is reset before
                        // onFinished, so anything the listener starts sees 0.
                        setLoadState(0);
                        listener.onFinished();
                    }
                }, 100);
            }

            @Override
            public void onGetReward(boolean isShowSuccess, int totalReward, String exchangePlatformUserId, int rewardVerify, String transactionID) {

            }
        });
    }

    /**
     * 显示开屏广告
     *
     * @param activity       当前 Activity
     * @param container      开屏广告的容器
     * @param isShowDefault  传给 showSplashAd 的标志
     * @param skipListener   广告监听器
     */
    public static void showSplashAd(Activity activity, ViewGroup container, boolean isShowDefault, SkipListener skipListener) {
        if (activity.isFinishing())
            return;

        if (PreferenceUtil.getBoolean("newUser", false)) {
            EventReporter.report(activity, "004-1.30600.0-new4");
        }

        // The splash style comes from the splashAd server parameter, or "one" when it is unset.
        // OnError and OnClick do nothing, so the caller only hears skipNextPager.
        BFYAdMethod.showSplashAd(activity, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), isShowDefault, BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdCallBack() {
            @Override
            public void OnShow(boolean isShowSuccess) {
                if (PreferenceUtil.getBoolean("newUser", false)) {
                    EventReporter.report(activity, "005-1.30600.0-new5");
                }
            }

            @Override
            public void OnError(boolean isShowSuccess, String adPlatformName, int errorCode) {

            }

            @Override
            public void skipNextPager() {
                skipListener.skipNextPager();
            }

            @Override
            public void OnClick() {

            }
        });
    }

    /**
     * 检查网络是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or when there is no active network.
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 显示加载框
     *
     * @param activity 当前 Activity
     * @param desc     加载框描述
     */
    public static void showLoading(Context activity, String desc) {
        // Replaces loadingLayer. Touching outside and the back key do not close it, so it stays
        // until dismissLoading runs.
        loadingLayer = AnyLayer.with(activity)
                .contentView(R.layout.dialog_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.dialog_bg))
                .bindData(layer -> {
                    // 绑定数据逻辑
                    TextView tvText = layer.getView(R.id.tv_text);
                    // An empty desc keeps the text set in the layout.
                    if (!desc.equals("")) {
                        tvText.setText(desc);
                    }
                    ImageView imageView = layer.getView(R.id.ivLoading);
                    // Spins around its own centre, one full turn per second at constant speed, and
                    // repeats without end.
                    RotateAnimation rotateAnimation = new RotateAnimation(
                            0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    imageView.startAnimation(rotateAnimation);
                });
        loadingLayer.show();
    }
}
