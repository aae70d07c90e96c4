package com.pelbetra.sf6.x20.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.Utils;

import app.db.repo.DbHolder;

/**
 * 应用入口: 打开偏好存储和数据库; 需要隐私同意的初始化在已同意过时于 onCreate 做,
 * 首次同意时由 SplashActivity 调 onFirstAgree 做, 做完 initialized 置 true.
 */
public class App extends Application {
    public static App instance;

    public Context context;//素材 SDK 上报用的上下文
    public boolean initialized;//同意隐私后的初始化是否完成
    public boolean materialEnabled;//是否加载素材
    public String materialAppKey;//素材 appKey

    public static int launchType;//0 正常启动, 1 通知启动
    public static boolean hasNewVersion;//有新版本
    public static boolean dataInitialized;//MainActivity 已填过新品/热门和数量
    public static boolean numbersFilled;//TpyeActivity 已填过数量
    // 每个进程各上报一次曝光
    public static boolean needExposure = true;
    public static boolean typeAdExposurePending = true;
    public static boolean mainAdExposurePending = true;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        PreferenceUtil.init(this);
        // PicBeanRepo 加载时就读 session, 必须先打开数据库
        DbHolder.getShared().init(this);
        Utils.init(this);
        // 以前同意过隐私政策: 直接初始化
        if (!TextUtils.isEmpty(PreferenceUtil.getString("app_version", ""))) {
            initAfterAgree();
        }
    }

    /**
     * 首次同意隐私政策后调用
     */
    public void onFirstAgree() {
        initAfterAgree();
    }

    public void initAfterAgree() {
        materialAppKey = getPackageName();
        materialEnabled = true;
        initialized = true;
    }
}
