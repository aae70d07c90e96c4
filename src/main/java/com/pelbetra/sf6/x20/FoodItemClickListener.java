/*
 * Opens the type dialog for a new food or, when the tapped view is a page's time label, for the
 * food on the current page (diyFoods[p - 2]). currentFood is reset first, so any other view leaves
 * it null, and the dialog starts on that food's type or on type 0.
 */
package com.pelbetra.sf6.x20;

import android.view.View;

import food.timer.app.common.util.DialogUtil;

public class FoodItemClickListener implements View.OnClickListener {

    public final KitchenTimerActivity activity;

    public FoodItemClickListener(KitchenTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentFood = null;
        if (view.getId() == R.id.tv_edit_time) {
            activity.currentFood = activity.diyFoods.get(activity.vp_main.getCurrentItem() - 2);
        }
        DialogUtil.showTypeDialog(activity.currentFood == null ? 0 : activity.currentFood.getType(), activity,
                new DiyTypeLayerListener(this));
    }
}
