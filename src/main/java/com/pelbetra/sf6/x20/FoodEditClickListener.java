/*
 * Opens the edit/delete popup when the time label on a saved food's page, built in setupPager, is
 * tapped. It anchors the popup on the activity's pager and passes itself to FoodEditMenuListener
 * so the menu can reach the activity and the label.
 */
package com.pelbetra.sf6.x20;

import android.view.View;
import android.widget.TextView;

import food.timer.app.common.util.DialogUtil;

/**
 * 点击商品时间弹出编辑菜单的监听器
 */
public class FoodEditClickListener implements View.OnClickListener {

    public final KitchenTimerActivity activity;
    public final TextView textView;

    public FoodEditClickListener(KitchenTimerActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showPopup(activity, activity.vp_main, R.layout.popwindow_edit,
                new FoodEditMenuListener(this), R.id.tv_edit, new int[]{R.id.tv_del});
    }
}
