/*
 * Draws one expanding, fading circle in the centre of the view, driven by a ValueAnimator that
 * start() creates. Each animation frame stores the animated value in progress and invalidates.
 * onDraw turns progress into a radius and an alpha. Detaching from the window cancels the
 * animator.
 */
package com.pelbetra.sf6.x20.view.splash;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.pelbetra.sf6.x20.R;

/**
 * 启动页动画: start() 后从中心画一个逐渐变大、变淡的主题色圆.
 */
public class SplashDirtyView extends View {

    public static final long DURATION = 1200;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    /**
     * 0..1, 动画进度; 0 时什么都不画.
     */
    public float progress;

    public SplashDirtyView(Context context) {
        this(context, null);
    }

    public SplashDirtyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.main_light));
    }

    public void start() {
        // A second start() cancels the first, so two animators never write progress at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // Decelerating, so the circle grows fastest at first and slows near the end.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) return;
        // Half the diagonal, so at progress 1 the circle reaches the corners.
        float maxRadius = (float) Math.hypot(getWidth(), getHeight()) / 2f;
        // Fades as it grows: progress 0.5 gives alpha 127 and half the maximum radius; at 1 the
        // alpha is 0, so the last frame draws nothing visible.
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            // Stops update callbacks for a view that is no longer shown.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
