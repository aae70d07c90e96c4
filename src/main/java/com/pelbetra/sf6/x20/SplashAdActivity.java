/*
 * Reuses the splash layout to show a single splash ad, always requested with the third argument
 * set to true, and closes itself when the ad's skip callback fires. If the application has not
 * finished initializing, it finishes at once without showing anything.
 */
package com.pelbetra.sf6.x20;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.base.BaseActivity;
import com.pelbetra.sf6.x20.view.splash.SplashDirtyView;

import app.util.SkipListener;
import app.util.AdManager;

public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    public FrameLayout container;
    @BindView(R.id.splashDirtyView)
    public SplashDirtyView splashDirtyView;

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!App.getInstance().initialized) {
            finish();
            return;
        }


        splashDirtyView.start();
        startSplashAd();

    }


    /*开始广告流程*/
    public final void startSplashAd(){
        AdManager.showSplashAd(this, container, true, new SkipListener() {
            @Override
            public void skipNextPager() {
                finish();
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * Back is ignored, so the screen closes only through the skip callback or the early finish.
     */
    @Override
    public void onBackPressed() {

    }

}
