/*
 * Callback told which wheel changed, with its item's previous and new values.
 */
package food.timer.app.common.wheel;

import com.pelbetra.sf6.x20.view.WheelView;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
