/*
 * Handles the edit popup opened by DiyEditClickListener. The edit entry re-runs the activity's
 * itemClickListener on the stored time label, which reopens the type dialog for that food. Any
 * other entry deletes the food on the current page. Deletion keeps diyFoods and pageViews in step,
 * because page p holds diyFoods[p - 2] after two fixed pages. It then refreshes the pager and the
 * start and next buttons, and the popup is dismissed in both cases.
 */
package com.pelbetra.sf6.x20;

import android.view.View;

import com.pelbetra.sf6.x20.bean.DiyFood;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DiyEditMenuListener implements LayerManager.OnLayerClickListener {

    public final DiyEditClickListener editClickListener;

    public DiyEditMenuListener(DiyEditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        if (view.getId() == R.id.tv_edit) {
            // The label was found by R.id.tv_edit_time, so FoodItemClickListener loads the current
            // page's food into currentFood before showing the type dialog.
            editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.itemClickListener.onClick(editClickListener.textView);
        } else {
            // Pages 0 and 1 are fixed, so the food on page p is diyFoods[p - 2]; for example, page
            // 3 maps to diyFoods[1].
            DiyFood food = editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.diyFoods.get(editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.vp_main.getCurrentItem() - 2);
            editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.diyFoods.remove(food);
            food.delete();
            // The same pager index is dropped from pageViews so the page list and the food list
            // stay aligned.
            editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.pageViews.remove(editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.vp_main.getCurrentItem());
            // The adapter answers POSITION_NONE for every page, so this rebuilds all pages from
            // the shortened pageViews.
            editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.pagerAdapter.notifyDataSetChanged();
            int position = editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.vp_main.getCurrentItem();
            editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.vp_main.setCurrentItem(position);
            position = editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.vp_main.getCurrentItem();
            editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.vp_main.setCurrentItem(position);
            // The last index is the add page: the start and next buttons hide and its icon opens
            // the type dialog. Any other page clears the icon listener and shows the buttons
            // again. With 4 pages, position 3 gives 3 % 4 == 3, the last page.
            if (position % editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.pageViews.size() == editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.pageViews.size() - 1) {
                editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.iv_next.setVisibility(View.GONE);
                editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.iv_start.setVisibility(View.GONE);
                editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.tv_start.setVisibility(View.GONE);
                editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.pageViews.get(position % editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.itemClickListener);
            } else {
                editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.pageViews.get(position % editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(null);
                editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.iv_start.setVisibility(View.VISIBLE);
                editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.tv_start.setVisibility(View.VISIBLE);
                editClickListener.timeLayerListener.typeLayerListener.foodItemListener.activity.iv_next.setVisibility(View.VISIBLE);
            }
        }
        // Dismissed after either entry.
        anyLayer.dismiss();
    }
}
