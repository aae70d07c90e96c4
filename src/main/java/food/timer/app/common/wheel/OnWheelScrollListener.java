/*
 * Callbacks a WheelView owner gets when that wheel starts and stops scrolling.
 */
package food.timer.app.common.wheel;

import com.pelbetra.sf6.x20.view.WheelView;

/**
 * 滚轮开始、停止滚动的监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
