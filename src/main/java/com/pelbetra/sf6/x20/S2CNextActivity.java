/*
 * Shows a tip and a picture and leads to the clock screen. initView reads the stored "type"
 * preference, which Select2CookActivity writes before it opens this screen, and picks the tip text
 * from it. It then slides the picture in from the right and starts the same slide for the tip 100
 * ms later. Back closes the screen. Next opens ClockActivity and closes this one.
 */
package com.pelbetra.sf6.x20;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.base.BaseActivity;

import food.timer.app.common.util.ResUtil;

@SuppressLint("NonConstantResourceId")
public class S2CNextActivity extends BaseActivity {
    @BindView(R.id.tv_s2c_tips)
    public TextView tv_s2c_tips;
    @BindView(R.id.iv_s2c_pic)
    public ImageView iv_s2c_pic;
    /**
     * The value read here at construction is replaced in initView by ResUtil.isPro().
     */
    public boolean isPro = PreferenceUtil.getBoolean("pro", false);
    public int type = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_s2c_next;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = PreferenceUtil.getInt("type", 0);
        isPro = ResUtil.isPro();
        // Only types 1 and 100 change the text. Type 0, which Select2CookActivity uses for eggs,
        // keeps the tip text set by the layout.
        if (type == 1) {
            tv_s2c_tips.setText(getResources().getString(R.string.tips_fish));
        } else if (type == 100) {
            tv_s2c_tips.setText(getResources().getString(R.string.tips_other));
        }
        // The picture starts 270 dp to the right, converted to pixels, and animates to its layout
        // position.
        slideIn(iv_s2c_pic, ResUtil.dpToPx(getResources(), 270), 0);
        // The tip's slide is posted 100 ms later, so it trails the picture's slide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideIn(tv_s2c_tips, ResUtil.dpToPx(getResources(), 270), 0);
            }
        }, 100);
    }

    /**
     * x is the starting horizontal offset. y is not used, because translationY runs from 0 to 0,
     * so only horizontal movement happens, over 700 ms.
     */
    public void slideIn(View view, int x, int y) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", x, 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0, 0);
        AnimatorSet slideSet = new AnimatorSet();
        slideSet.setDuration(700);
        slideSet.play(translationX).with(translationY);
        slideSet.start();
    }

    @OnClick({R.id.iv_s2c_back, R.id.tv_s2c_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_s2c_back:
                finish();
                break;
            case R.id.tv_s2c_next:
                // Both values of isPro open ClockActivity and finish this screen.
                if (isPro) {
                    startActivity(new Intent(this, ClockActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, ClockActivity.class));
                    finish();
                }
                break;
        }
    }
}
