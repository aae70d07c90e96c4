/*
 * Opens the edit/delete popup when the time label on a page created in the name-and-time dialog is
 * tapped. It reaches the activity through the type and item listener chain, anchors the popup on
 * vp_main, and hands itself to DiyEditMenuListener so the menu can use the same activity and
 * label.
 */
package com.pelbetra.sf6.x20;

import android.view.View;
import android.widget.TextView;

import food.timer.app.common.util.DialogUtil;

/**
 * 点击时间弹出编辑菜单的监听器
 */
public class DiyEditClickListener implements View.OnClickListener {

    public final DiyTimeLayerListener timeLayerListener;
    public final TextView textView;

    public DiyEditClickListener(DiyTimeLayerListener timeLayerListener, TextView textView) {
        this.timeLayerListener = timeLayerListener;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        DialogUtil.showPopup(timeLayerListener.typeLayerListener.foodItemListener.activity,
                timeLayerListener.typeLayerListener.foodItemListener.activity.vp_main, R.layout.popwindow_edit,
                new DiyEditMenuListener(this), R.id.tv_edit, new int[]{R.id.tv_del});
    }
}
