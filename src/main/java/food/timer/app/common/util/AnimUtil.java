/*
 * Builds the view animations used by the timer screen: a one-shot spin with a press-and-release
 * scale for the start button, and an endless linear rotation. Both rotate and scale around the
 * centre of the view, and the caller starts the returned Animation on a view.
 */
package food.timer.app.common.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * 下厨计时用到的动画
 */
public class AnimUtil {

    /**
     * 开始按钮的动画：绕中心转 degrees 度，同时轻轻按下（缩小到 0.9 再弹回），共 ms 毫秒
     */
    public static Animation createAnimation(Context context, Animation.AnimationListener listener, float degrees, int ms) {
        // false lets each child keep its own interpolator and timing.
        AnimationSet animationSet = new AnimationSet(false);
        RotateAnimation rotate = new RotateAnimation(0f, degrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ms);
        ScaleAnimation press = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // For ms 600, press runs from 0 to 300 ms and release from 300 to 600 ms; for an odd ms
        // such as 601, release gets the extra millisecond.
        press.setDuration(ms / 2);
        // Both scales stay applied across the set, so release's factor of 1/0.9 multiplies press's
        // 0.9 back to full size at the end.
        ScaleAnimation release = new ScaleAnimation(1f, 1f / 0.9f, 1f, 1f / 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        release.setStartOffset(ms / 2);
        release.setDuration(ms - ms / 2);
        animationSet.addAnimation(rotate);
        animationSet.addAnimation(press);
        animationSet.addAnimation(release);
        // The listener receives the start and end events of the whole set, not those of the
        // children.
        animationSet.setAnimationListener(listener);
        return animationSet;
    }

    /**
     * 指针动画：绕中心匀速转 degrees 度，每圈 ms 毫秒，一直重复
     */
    public static Animation rotateAnimation(int degrees, int ms) {
        RotateAnimation rotate = new RotateAnimation(0f, degrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ms);
        rotate.setInterpolator(new LinearInterpolator());
        // Runs until the caller cancels or clears the animation; it never ends by itself.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        return rotate;
    }
}
