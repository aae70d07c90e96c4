/*
 * Runs a cooking countdown screen. initView loads the saved duration and picture from preferences
 * and shows a 3-2-1 overlay driven by handler posts. The overlay's last tick starts a background
 * thread that recomputes hours, minutes and seconds from a fixed end time each second and posts
 * updateTask to the UI thread to redraw the digits. In the final ten seconds updateTask starts a
 * text blink and, when allowed, a torch flash, each a chain of delayed handler posts. At zero the
 * thread shows a finished dialog. The end button, back key, dialogs and onDestroy all lead to
 * releaseResources, which cancels posts, stops the thread and frees the camera.
 */
package com.pelbetra.sf6.x20;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.base.BaseActivity;
import com.pelbetra.sf6.x20.view.BETextView;

import food.timer.app.common.util.AnimUtil;
import food.timer.app.common.util.DialogUtil;

import java.io.IOException;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

@SuppressLint("NonConstantResourceId")
public class ClockActivity extends BaseActivity {
    /**
     * An hours value of -1 means there is no hour part: the display drops the "HH:" prefix and the
     * thread never recomputes hours. A clockType of -1 selects the pointer dial layout instead of
     * a food picture.
     */
    public int clockType = 0, hours = -1, minutes = 0, seconds = 0;
    /**
     * endTimeMillis is set once in startCountdown, and the thread loops until the wall clock
     * reaches it.
     */
    public long endTimeMillis = 0L, startTimeMillis = 0L;
    public String timeString = "";
    /**
     * Makes the final-ten-seconds effects start only once per countdown, even though updateTask
     * runs every second inside that window.
     */
    public boolean alarmTriggered = false;
    /**
     * Read once when the activity is created; startCountdown clears it, both here and in
     * preferences, the first time a countdown starts.
     */
    public boolean showNotice = PreferenceUtil.getBoolean("notice", false);
    /**
     * updateTask switches this off and saves false when camera permission is missing at the moment
     * the flash would start.
     */
    public boolean flashEnabled = PreferenceUtil.getBoolean("flash", false);
    public AnyLayer popLayer;
    /**
     * All delayed work (3-2-1 ticks, blink steps, torch steps and the pointer start) is posted to
     * this handler, so removeCallbacksAndMessages(null) in releaseResources cancels all of it in
     * one call. The callback returns true for every message.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    break;
            }

            return true;
        }
    });

    /**
     * Indexed by the saved "cook" preference in loadClockSettings: eggRes for type 0 and fishRes
     * for type 1.
     */
    public int[] eggRes = {R.mipmap.egg_1, R.mipmap.egg_2, R.mipmap.egg_3}, fishRes = {R.mipmap.fish_1, R.mipmap.fish_2};
    public Thread countdownThread;
    /**
     * Advanced on each tick and reset to 0 once it passes 6, so it cycles through 0 to 6.
     */
    public int animInt = 0;
    /**
     * Runs on the UI thread once per pass of countdownThread's loop.
     */
    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            animInt++;
            animInt = animInt > 6 ? 0 : animInt;
            //刷新时间
            if (bet_decount != null) {
                // Zero-pads to HH:MM:SS, or to MM:SS when hours is -1. For example, hours -1,
                // minutes 5, seconds 7 gives "05:07", and hours 1, minutes 0, seconds 30 gives
                // "01:00:30".
                bet_decount.setText("" + (hours == -1 ? "" : (hours >= 10 ? hours : ("0" + hours)) + ":") + (minutes >= 10 ? minutes : "0" + minutes) + ":" + (seconds >= 10 ? seconds : ("0" + seconds)));
                // The alert window is hours 0 or -1 (both pass hours <= 0), minutes 0, and seconds
                // from 1 to 10.
                if (hours <= 0 && minutes == 0) {
                    if (seconds <= 10 && seconds > 0) {
                        if (!alarmTriggered) {
                            if (flashEnabled) {
                                // Camera.open needs the CAMERA permission. Without it the flash
                                // setting is turned off and saved, so later countdowns skip the
                                // torch.
                                if (ContextCompat.checkSelfPermission(ClockActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    // 20 posts 500 ms apart span 10 000 ms, matching the ten
                                    // seconds left.
                                    flashTorch(20, 500);
                                } else {
                                    flashEnabled = false;
                                    PreferenceUtil.put("flash", flashEnabled);
                                }
                            }
                            // 40 posts 250 ms apart also span 10 000 ms.
                            blinkText(40, 250);
                            alarmTriggered = true;
                        }
                    }
                }
            }
        }
    };

    /**
     * These view fields are assigned by ClockActivity_ViewBinding and set to null by its unbind,
     * which is why the posted runnables check bet_decount for null.
     */
    @BindView(R.id.iv_clock_pic)
    public ImageView iv_clock_pic;
    @BindView(R.id.bet_decount)
    public BETextView bet_decount;
    @BindView(R.id.surfaceview)
    public SurfaceView surfaceview;
    /**
     * Opened lazily by the first torch step and released in releaseResources. cameraParams is set
     * at the same moment, so it is non-null whenever camera is.
     */
    public Camera camera;
    public Camera.Parameters cameraParams;
    @BindView(R.id.rly_ksjs)
    public RelativeLayout rly_ksjs;
    @BindView(R.id.iv_colock_pointer)
    public ImageView iv_colock_pointer;

    /**
     * Each step posts the next one with steps - 1. Odd steps show orange and even steps show
     * main_light, so the last step (0) leaves the normal colour.
     */
    public final void blinkText(int steps, int time) {
        //每隔一定时间闪烁一次
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bet_decount != null) {
                    // steps counts the remaining posts: blinkText(40, 250) runs 40 posts with step
                    // going from 39 down to 0.
                    int step = steps - 1;
                    if (step % 2 == 1) {
                        bet_decount.setTextColor(0xFFFC732E);
                    } else {
                        bet_decount.setTextColor(getResources().getColor(R.color.main_light));
                    }

                    Log.i("zzz", step + "," + bet_decount.getTextColors());
                    if (step > 0) {
                        blinkText(step, time);
                    }
                }
            }
        }, time);
    }


    @Override
    public void initView(Bundle savedState) {
        // With swipe-back off, leaving goes through the back key or the end button, and both open
        // showEndDialog.
        getSwipeBackLayout().setEnableGesture(false);
        // loadClockSettings must fill hours, minutes and seconds before the overlay starts,
        // because the overlay's last tick calls startCountdown, which reads them.
        loadClockSettings();
        showCountdownDialog();
        if (clockType != -1) {
            // Scales the picture between 110% and 80% around its centre, 900 ms each way,
            // reversing forever. It is skipped for the dial layout, where the picture is hidden.
            ScaleAnimation mAnimation = new ScaleAnimation(1.1f, 0.8f, 1.1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setDuration(900);
            mAnimation.setInterpolator(new AccelerateInterpolator());
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.REVERSE);
            iv_clock_pic.startAnimation(mAnimation);
        }
    }

    /**
     * 读取计时设置并显示初始时间
     */
    public final void loadClockSettings() {
        clockType = PreferenceUtil.getInt("type", 0);
        timeString = PreferenceUtil.getString("time", "");
        // The saved time must be "H:M:S" or "M:S" with numeric fields. "0:05:30" gives hours -1 (0
        // is stored as -1 so no hour part shows), minutes 5 and seconds 30. "12:00" gives minutes
        // 12 and seconds 0, with hours left at -1. Any other form throws from parseInt or from the
        // array index.
        String[] timeSpl = timeString.split(":");
        if (timeSpl.length == 3) {
            //时 分 秒
            hours = Integer.parseInt(timeSpl[0]);
            hours = hours <= 0 ? -1 : hours;
            minutes = Integer.parseInt(timeSpl[1]);
            seconds = Integer.parseInt(timeSpl[2]);
        } else {
            minutes = Integer.parseInt(timeSpl[0]);
            seconds = Integer.parseInt(timeSpl[1]);
        }

        int cookIndex = PreferenceUtil.getInt("cook", 0);
        switch (clockType) {
            case 0:
                iv_clock_pic.setImageResource(eggRes[cookIndex]);
                break;
            case 1:
                iv_clock_pic.setImageResource(fishRes[cookIndex]);
                break;
            // Type 100 uses its own saved index into DialogUtil.foodImages instead of the cook
            // index.
            case 100:
                int nowFoodType = PreferenceUtil.getInt("nowFoodType", 0);
                iv_clock_pic.setImageResource(DialogUtil.foodImages[nowFoodType]);
                break;
            case -1:
                iv_clock_pic.setVisibility(View.GONE);
                rly_ksjs.setVisibility(View.VISIBLE);
                // The pointer starts after 3000 ms, shortly after the 3-2-1 overlay's three 900 ms
                // ticks (2700 ms) finish.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_colock_pointer.startAnimation(AnimUtil.rotateAnimation((360 - 1), 60 * 1000));
                    }
                }, 3000);
                break;
        }
        // Shows the starting time before the countdown begins, using the same format as
        // updateTask.
        bet_decount.setText("" + (hours == -1 ? "" : (hours >= 10 ? hours : ("0" + hours)) + ":") + (minutes >= 10 ? minutes : "0" + minutes) + ":" + (seconds >= 10 ? seconds : ("0" + seconds)));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly. It opens the end
        // dialog unless a dialog is already showing.
        if (popLayer == null || !popLayer.isShow())
            showEndDialog();
    }


    @OnClick({R.id.tv_clock_endding})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clock_endding:
                //取消计时
                showEndDialog();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_clock;
    }

    @Override
    public void onDestroy() {
        // A second call to releaseResources, after a dialog already ran it, finds countdownThread
        // and camera null and only clears the handler again.
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialogs set backToMain. A screen left open by the finished dialog's "no" button
        // closes here the next time it resumes.
        if (PreferenceUtil.getBoolean("backToMain", false)) {
            finish();
        }
    }

    /**
     * Set before the interrupt. The interrupt cuts the sleep short, the exception is only printed,
     * and the loop condition then sees this flag and ends without showing the finished dialog.
     */
    public boolean stopRequested = false;

    /**
     * 销毁资源
     */
    public void releaseResources() {
        // Pending 3-2-1, blink and torch steps go too, so a screen closed during the 3-2-1 starts
        // no countdown.
        handler.removeCallbacksAndMessages(null);
        if (countdownThread != null && !countdownThread.isInterrupted()) { // 停止倒计时
            stopRequested = true;
            countdownThread.interrupt();
            countdownThread = null;
        }

        // Torch steps check isActive, so no step that still runs reopens the camera after this.
        isActive = false;
        if (camera != null) { // 释放摄像头
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // 关闭闪光灯
            camera.setParameters(cameraParams);
            camera.release();
            camera = null;
        }
    }

    //计时结束提示弹窗
    LayerManager.OnLayerClickListener alreadyClickListener = new LayerManager.OnLayerClickListener() {
        @Override
        public void onClick(AnyLayer anyLayer, View v) {
            // Every button dismisses the finished dialog and sets backToMain. The close button and
            // the remaining button also release resources and leave at once, while tv_already_no
            // keeps the screen until it next resumes.
            anyLayer.dismiss();
            if (v.getId() == R.id.iv_already_close) {
                PreferenceUtil.put("backToMain", true);
                releaseResources();
                finish();
            } else if (v.getId() == R.id.tv_already_no) {
                PreferenceUtil.put("backToMain", true);
            } else {
                PreferenceUtil.put("backToMain", true);
                releaseResources();
                finish();
            }
        }
    };

    public final void showAlreadyDialog() {
        // Replaces any visible dialog, so popLayer always refers to the latest one, which
        // onBackPressed checks.
        if (popLayer != null && popLayer.isShow())
            popLayer.dismiss();
        popLayer = DialogUtil.showPopup(ClockActivity.this, R.layout.popwindow_already, alreadyClickListener, R.id.tv_already_yes, new int[]{R.id.tv_already_no, R.id.iv_already_close});
    }

    /**
     * 显示结束提示弹窗
     */
    LayerManager.OnLayerClickListener endClickListener = new LayerManager.OnLayerClickListener() {
        @Override
        public void onClick(AnyLayer anyLayer, View v) {
            // Only tv_notice_no keeps the countdown running; any other click confirms ending,
            // which saves backToMain, releases resources and finishes.
            if (v.getId() == R.id.tv_notice_no) {
                anyLayer.dismiss();
            } else {
                PreferenceUtil.put("backToMain", true);
                releaseResources();
                finish();
            }
        }
    };

    public final void showEndDialog() {
        // Same replacement rule as showAlreadyDialog.
        if (popLayer != null && popLayer.isShow())
            popLayer.dismiss();
        popLayer = DialogUtil.showPopup(ClockActivity.this, R.layout.popwindow_notice_toend, endClickListener, R.id.tv_notice_yes, new int[]{R.id.tv_notice_no});
    }


    /**
     * 显示倒计时弹窗
     */
    public final void showCountdownDialog() {
        AnyLayer layer = DialogUtil.createCountdownLayer(this);
        // 显示倒计时数字
        BETextView mTvCount = layer.getView(R.id.tv_decount);
        mTvCount.setText("3");
        // "3" shows at once. The ticks at 900 ms and 1800 ms show "2" and "1", and the tick at
        // 2700 ms dismisses the overlay and starts the countdown.
        tickCountdown(layer, 3, mTvCount, 900);
        layer.show();

    }


    public void tickCountdown(AnyLayer layer, int count, BETextView mTextView, int time) {
        //倒计时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // count is the digit currently on screen; only when it is 1 does the chain end.
                if (count > 1) {
                    mTextView.setText("" + (count - 1));
                    tickCountdown(layer, count - 1, mTextView, time);
                } else {
                    //结束倒计时
                    layer.dismiss();
                    // 开始计时
                    startCountdown();
                }
            }
        }, time);
    }

    /**
     * 开始计时
     */
    public void startCountdown() {
        // Zero or -1 hours adds nothing. For example, hours 1, minutes 2 and seconds 3 put the end
        // at start + 123 000 + 3 600 000 ms.
        int hoursMillis = hours != -1 && hours > 0 ? hours * 60 * 60 * 1000 : 0;
        startTimeMillis = System.currentTimeMillis(); // 开始时间
        endTimeMillis = startTimeMillis + (minutes * 60 + seconds) * 1000 + hoursMillis; // 结束时间
        if (showNotice) {
            //计时开始
            showNotice = false;
            PreferenceUtil.put("notice", showNotice);
        }
        // Each pass derives the remaining time from endTimeMillis and the wall clock instead of
        // subtracting a second, so late wake-ups do not drift the display. For example, 125 500 ms
        // left gives minutes 2 and seconds 5.
        countdownThread = new Thread() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                while (currentTimeMillis < endTimeMillis && !stopRequested) {
                    // 计算剩余时间
                    if (hours != -1) {
                        hours = (int) ((endTimeMillis - currentTimeMillis) / 3600000);
                    }
                    minutes = (int) ((endTimeMillis - currentTimeMillis) % 3600000 / 60000);
                    seconds = (int) ((endTimeMillis - currentTimeMillis) / 1000 % 60);
                    // 在这里更新UI
                    runOnUiThread(updateTask);

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    currentTimeMillis = System.currentTimeMillis();
                }
                // 计时结束的处理逻辑
                if (!stopRequested) {
                    alarmTriggered = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlreadyDialog();
                        }
                    });
                }
            }
        };
        countdownThread.start();
    }

    public boolean isActive = true; // 标志位，用于判断是否还处于活动状态

    /**
     * 手电筒开启
     */
    public void flashTorch(int steps, int time) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isActive) {
                        if (camera == null) {
                            // 打开摄像头并开启预览以使用闪光灯
                            camera = Camera.open();
                            // setPreviewDisplay can throw IOException. The catch below only prints
                            // it, and no further step is posted, so the flashing stops.
                            camera.setPreviewDisplay(surfaceview.getHolder());
                            cameraParams = camera.getParameters();
                            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); // 开启闪光灯
                            camera.setParameters(cameraParams);
                            camera.startPreview();
                        }
                        // Uses the same step scheme as blinkText: flashTorch(20, 500) runs step 19
                        // down to 0, torch on for odd steps and off for even ones, and step 0 also
                        // stops the preview.
                        int step = steps - 1;
                        if (step % 2 == 1) {
                            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); // 开启闪光灯
                        } else {
                            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // 关闭闪光灯

                        }
                        camera.setParameters(cameraParams);
                        if (step > 0) {
                            flashTorch(step, time);
                        } else {
                            // 停止预览
                            camera.stopPreview();

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, time);
    }

}
