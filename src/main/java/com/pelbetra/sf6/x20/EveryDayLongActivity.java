/*
 * Shows one tall image from the "src" extra, sized by the "width" and "height" extras through a
 * ConstraintLayout ratio. On devices before Android O, when the image is more than five times
 * taller than wide, the bitmap is decoded and scaled down to the GL maximum texture height before
 * display.
 */
package com.pelbetra.sf6.x20;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbetra.sf6.x20.base.BaseActivity;

import app.util.BitmapScaler;
import app.util.GlesUtils;

@SuppressLint("NonConstantResourceId")
public class EveryDayLongActivity extends BaseActivity {
    @BindView(R.id.iv_src)
    public ImageView iv_src;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public void initView(Bundle savedState) {
        setStatusHeight(iv_screen);
        if (getIntent() != null) {
            int width = getIntent().getIntExtra("width", 0);
            int height = getIntent().getIntExtra("height", 0);
            int src = getIntent().getIntExtra("src", 0);
            applyImageRatio(width, height, src);
        }
    }

    /**
     * The "w:h" ratio string lets ConstraintLayout derive the view's height from its width; the
     * params are applied after the image is set.
     */
    public final void applyImageRatio(int width, int height, int src) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_src.getLayoutParams();
        layoutParams.dimensionRatio = width + ":" + height;
        // Integer division: 1080 by 6000 gives 5, which is not over 5, so the resource is set
        // directly, while 1000 by 6000 gives 6 and takes the decode path on older systems. A width
        // of 0 throws ArithmeticException here.
        if ((height / width) > 5 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), src);
            int maxHeight = getMaxBitmapHeight();
            Bitmap newBitmap = null;
            if (bitmap.getHeight() > maxHeight) {
                // Keeps the aspect ratio: an 800 by 10 000 bitmap with a 4096 limit becomes 327 by
                // 4096, with integer truncation of 327.68.
                int scaledWidth = (bitmap.getWidth() * maxHeight / bitmap.getHeight());
                newBitmap = BitmapScaler.scaleBitmap(bitmap, scaledWidth, maxHeight);
            }
            iv_src.setImageBitmap(newBitmap != null ? newBitmap : bitmap);
        } else {
            iv_src.setImageResource(src);
        }
        iv_src.setLayoutParams(layoutParams);
    }

    /**
     * Asks GlesUtils for the maximum texture size, using its EGL query on Android N and later. A
     * result of 0 falls back to 4096.
     */
    public final int getMaxBitmapHeight() {
        int maxDimension = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maxDimension = GlesUtils.queryMaxTextureSizeEgl();
        } else {
            maxDimension = GlesUtils.queryMaxTextureSize();
        }
        // 获取失败时使用默认值
        if (maxDimension == 0) {
            maxDimension = 4096;
        }
        return maxDimension;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_every_day_long;
    }
}
