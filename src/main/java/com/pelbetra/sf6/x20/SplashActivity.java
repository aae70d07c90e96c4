/*
 * Runs the launch screen. It waits until two things have answered: an update/data check and a
 * city-configuration lookup. It then shows a privacy dialog on first install or after a version
 * change, asks for storage and phone-state permissions, and waits for application initialization.
 * Next it sets up the ad SDK and either shows a splash ad or pauses briefly before opening
 * MainActivity. The flags dataReady and cityReady join the two startup callbacks, and mainStarted
 * lets goToMain run at most once, including after onDestroy.
 */
package com.pelbetra.sf6.x20;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bx.xmsdk.bean.MaterialBean;
import com.bx.xmsdk.util.MaterialTm;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.base.BaseActivity;
import com.pelbetra.sf6.x20.bean.XiaoManUiBean;
import com.pelbetra.sf6.x20.view.splash.SplashDirtyView;

import app.keepalive.KeepAliveStarter;
import app.db.repo.PicBeanRepo;
import app.util.SkipListener;
import app.util.AdManager;
import app.util.AppUtils;
import app.util.PageEventListener;
import app.util.EventReporter;
import app.feature.core.main.util.PermissionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NonConstantResourceId")
public class SplashActivity extends BaseActivity {


    @BindView(R.id.splash_container)
    public ViewGroup container;
    @BindView(R.id.splashDirtyView)
    public SplashDirtyView splashDirtyView;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    /**
     * adTimer polls for ad SDK readiness and waitTimer for application initialization; each is set
     * to null once its poll succeeds, and both are cancelled in onDestroy.
     */
    public CountDownTimer adTimer, waitTimer;
    /**
     * mainStarted blocks a second start of MainActivity; cityReady and dataReady record which
     * startup callback has already returned, so that whichever arrives second calls enterApp.
     */
    public boolean mainStarted, cityReady, dataReady;
    /**
     * All three are requested together under request code 1315, but only the phone-state result is
     * read back in onRequestPermissionsResult.
     */
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // Swipe-back is turned off so the splash cannot be dismissed by gesture during startup.
        getSwipeBackLayout().setEnableGesture(false);
        // Runs synchronously before the callbacks are registered, so notification extras are
        // stored before enterApp can run.
        handleNotifyIntent();

        /*数据检查和城市配置都返回后才进入app*/
        AppUtils.checkUpdate(new AppUtils.UpdateCallback() {
            @Override
            public void onResult(boolean isReady) {
                // The isReady value is ignored; only the fact that the check answered matters.
                // enterApp is posted to the UI thread because it touches views.
                dataReady = true;
                if (cityReady) runOnUiThread(SplashActivity.this::enterApp);
            }
        });
        // The callback's arguments are not used here; startAdFlow and loadXiaoManMaterial consult
        // BFYConfig.getTenseCity() instead.
        BFYMethod.getTenseCity("1454031996625235969", "ec57ef07a549678b04820bb8f144cc28", "qh360", new BFYMethodListener.ITenseCityCallback() {
            @Override
            public void onShowResult(boolean isTense, boolean isWhiteUser, String cityName, String userHigh) {
                // If the data check has already answered, this callback is the second one and
                // enters the app; otherwise it sets cityReady so the data callback does.
                if (dataReady) {
                    runOnUiThread(SplashActivity.this::enterApp);
                } else {
                    cityReady = true;
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null container means the views are no longer bound, and the result is then ignored.
        if (container == null) return;
        // 1315 is the request code used in requestPhonePermission. Only the phone-state grant is
        // recorded, and startup continues whether or not it was granted, or the request was
        // interrupted (empty arrays).
        if (requestCode == 1315) {
            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                PreferenceUtil.put("PhoneState", true);
            }
            waitForAppInit();
        }
    }

    /*记录第一次启动*/
    public final void recordFirstLaunch() {
        // Days are compared as yyyy-MM-dd strings in the device's default time zone. A later
        // launch on the same calendar day as the first keeps newUser true; one on the next day
        // sets it false.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

        /*是否首次进入*/
        if (PreferenceUtil.getBoolean("firstInto", true)) {
            PreferenceUtil.put("firstInto", false);
            PreferenceUtil.put("firstDay", dayFormat.format(new Date()));
            EventReporter.report(this, "001-1.30600.0-new1");
        }
        // This method runs only after privacy consent in enterApp, so on ordinary launches with an
        // unchanged version newUser keeps its last stored value.
        if (dayFormat.format(new Date()).equals(PreferenceUtil.getString("firstDay", ""))) {
            PreferenceUtil.put("newUser", true);
        } else {
            PreferenceUtil.put("newUser", false);
        }
    }


    /**
     * 进入app阶段: 需要判断版本;
     * 1.版本不同 或者第一次安装 申请隐私为前提
     * 2.回调 申请权限算第一次启动;
     * 3.隐私不同意回调 直接退出
     */
    public final void enterApp() {
        // enterApp can be posted after the views are unbound; a null view means the activity is
        // gone, and nothing is started.
        if (splashDirtyView == null) {
            return;
        }
        splashDirtyView.start();
        KeepAliveStarter.start(this, "intoApp");


        /*1.是否有版本保存的历史记录*/
        String oldVersion = PreferenceUtil.getString("app_version", "");

        // A stored version equal to the running one means consent was already given for this
        // version, so the asset import, dialog and permission request are all skipped.
        if (!TextUtils.isEmpty(oldVersion) && oldVersion.equals(AppUtils.getVersionName(this))) {
            /*有缓存,直接看app的配置项*/
            waitForAppInit();
            return;
        }

         /*初始化数据库*/
        PicBeanRepo.importPicsFromAssets(this);

        // Accepting runs onPageEnter; declining runs onPageExit, which closes the splash without
        // ever opening MainActivity.
        PermissionUtil.showPrivacyDialog(this, new PageEventListener() {
            @Override
            public void onPageEnter() {
                // An empty stored version means no version was ever saved, that is, a first
                // install rather than an upgrade, and only then is the first-agree hook called.
                // Saving the current version afterwards lets the next launch take the shortcut in
                // enterApp.
                String oldVersion = PreferenceUtil.getString("app_version", "");
                if (oldVersion.equals("")) {
                    App.getInstance().onFirstAgree();
                }
                PreferenceUtil.put("app_version", AppUtils.getVersionName(SplashActivity.this));

                /*申请权限*/
                requestPhonePermission();
                /*记录第一次启动*/
                recordFirstLaunch();
            }

            @Override
            public void onPageExit() {
                finish();
            }
        });

    }

    public final void requestPhonePermission() {
        // When hasPermissions reports false, the system dialog is shown and startup resumes in
        // onRequestPermissionsResult; otherwise the phone-state flag is stored directly and
        // startup continues.
        if (!PermissionUtil.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1315);
        } else {
            PreferenceUtil.put("PhoneState", true);
            waitForAppInit();
        }
    }

    /**
     * 等待app数据初始化调用;
     */
    public final void waitForAppInit() {
        // If the application has already finished initializing, the ad flow starts at once without
        // a timer.
        if (App.getInstance().initialized) {
            startAdFlow();
            return;
        }
        // Polls every 500 ms for up to 10 s. The first tick that sees initialized starts the ad
        // flow and cancels the timer, so onFinish does not start it a second time. If
        // initialization never completes, onFinish starts the flow anyway.
        waitTimer = new CountDownTimer(10000, 500) {
            @Override
            public void onTick(long l) {
                if (App.getInstance().initialized) {
                    startAdFlow();
                    waitTimer.cancel();
                    waitTimer = null;
                }
            }

            @Override
            public void onFinish() {
                startAdFlow();
            }
        };
        waitTimer.start();
    }

    /*开始广告流程*/
    public final void startAdFlow() {

        // Material loading runs asynchronously alongside the rest of the flow; a successful load
        // posts event code 2 later.
        if (App.getInstance().materialEnabled) {
            loadXiaoManMaterial();
        }
        postEventBus(1, null);

        // The download-type popup is switched on only when BFYConfig.getTenseCity() is true.
        BFYAdMethod.IsShowDownloadTypePopup(BFYConfig.getTenseCity() ? "on" : "off");
        // PhoneState is true only if requestPhonePermission or onRequestPermissionsResult stored
        // it after finding the phone-state permission granted.
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
        BFYMethod.report(this, "");
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""), false);

        if (AppUtils.isAdEnabled()) {
            // Polls every 500 ms for up to 10 s for the ad SDK to report it is initialized. The
            // splash ad is then shown once, the timer is dropped, and the ad's skip callback opens
            // MainActivity. If the SDK is not ready within 10 s, onFinish opens MainActivity
            // without an ad.
            adTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onFinish() {
                    goToMain();
                }

                @Override
                public void onTick(long l) {
                    if (!BFYAdMethod.isNotInitAd() && BFYAdMethod.isTTInit()) {
                        AdManager.showSplashAd(SplashActivity.this, container, AppUtils.isAdFree(), new SkipListener() {
                            @Override
                            public void skipNextPager() {
                                goToMain();
                            }
                        });

                        adTimer.cancel();
                        adTimer = null;
                    }
                }
            };
            adTimer.start();
        } else {
            // With ads disabled, MainActivity opens after a 1 s pause; if the activity was
            // destroyed meanwhile, mainStarted makes goToMain do nothing.
            new Handler().postDelayed(this::goToMain, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash that is closed opens no MainActivity later: its timers stop and goToMain counts
        // as done.
        mainStarted = true;
        if (waitTimer != null) waitTimer.cancel();
        if (adTimer != null) adTimer.cancel();
    }

    /*进入MainActivity*/
    public final void goToMain() {
        // Several paths reach this method: the ad skip, the timer end and the delayed post. The
        // flag lets only the first of them start MainActivity.
        if (mainStarted) return;
        mainStarted = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /*处理本地通知进入*/
    public final void handleNotifyIntent() {
        // Only launches carrying a url extra count as notification launches; launchType 1 marks
        // them for the rest of the app.
        if (getIntent() != null && getIntent().getStringExtra("url") != null) {
            Log.e("hhc", "本地通知进入");
            App.launchType = 1;
            PreferenceUtil.put("notifyUrl", getIntent().getStringExtra("url"));
            if (getIntent().getStringExtra("title") != null) {
                String title = getIntent().getStringExtra("title");
                // Titles longer than four characters are cut to their first five, so "abcdefg"
                // becomes "abcde" and a five-character title is kept whole.
                if (title != null && title.length() > 4) {
                    title = title.substring(0, 5);
                }
                PreferenceUtil.put("notifyTitle", title);
            }
        }
    }


    /*加载素材*/
    public final void loadXiaoManMaterial() {
        // When the device is ad-free or in a tense city, no material is loaded and any earlier
        // XiaoManUiBean instance is cleared, so a previously loaded set does not remain.
        if (AppUtils.isAdFree() || BFYConfig.getTenseCity()) {
            Log.e("cfj", "xiaoman");
            if (XiaoManUiBean.getInstance() != null) {
                XiaoManUiBean.setInstance(null);
                Log.e("cfj", "1111");
            }
            Log.e("cfj", "22" + (XiaoManUiBean.getInstance() == null));

            return;
        }

        MaterialTm materialTm = new MaterialTm();
        // Loads the three listed material positions with the application's key. On success the
        // list is wrapped in a new XiaoManUiBean, installed as the shared instance and announced
        // with event code 2. A failure leaves the instance unchanged.
        materialTm.loadMaterialDatas(App.getInstance().materialAppKey, "8490,8491,8492", new MaterialTm.Callbacks() {

            @Override
            public void onSuccess(final ArrayList<MaterialBean> materialBeans) {
                Log.e("afdsdf",materialBeans.size()+" "+materialBeans.get(0).getSubTitle() + " "+ materialBeans.get(0).getSubTitle() +" "+ materialBeans.get(0).getButtonTitle());
                XiaoManUiBean xiaoManUiBean = new XiaoManUiBean();
                xiaoManUiBean.setMaterialBeans(materialBeans);
                XiaoManUiBean.setInstance(xiaoManUiBean);
                postEventBus(2, "");
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
