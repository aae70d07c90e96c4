/*
 * Does the same edit-or-delete work as DiyEditMenuListener, but reaches the activity directly
 * through FoodEditClickListener, for pages built in setupPager. The edit entry re-runs
 * itemClickListener on the time label. Delete removes the current page's food from diyFoods, calls
 * its delete(), drops its page, refreshes the pager and sets the start and next buttons for the
 * page now shown.
 */
package com.pelbetra.sf6.x20;

import android.view.View;

import com.pelbetra.sf6.x20.bean.DiyFood;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class FoodEditMenuListener implements LayerManager.OnLayerClickListener {

    public final FoodEditClickListener editClickListener;

    public FoodEditMenuListener(FoodEditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        if (view.getId() == R.id.tv_edit) {
            editClickListener.activity.itemClickListener.onClick(editClickListener.textView);
        } else {
            // Uses diyFoods[p - 2] because pages 0 and 1 are fixed; page 2 holds the first saved
            // food.
            DiyFood food = editClickListener.activity.diyFoods.get(editClickListener.activity.vp_main.getCurrentItem() - 2);
            editClickListener.activity.diyFoods.remove(food);
            food.delete();
            editClickListener.activity.pageViews.remove(editClickListener.activity.vp_main.getCurrentItem());
            editClickListener.activity.pagerAdapter.notifyDataSetChanged();
            int position = editClickListener.activity.vp_main.getCurrentItem();
            editClickListener.activity.vp_main.setCurrentItem(position);
            // The last page is the add page: the start and next buttons hide and its icon opens
            // the type dialog.
            if (position % editClickListener.activity.pageViews.size() == editClickListener.activity.pageViews.size() - 1) {
                editClickListener.activity.iv_next.setVisibility(View.GONE);
                editClickListener.activity.iv_start.setVisibility(View.GONE);
                editClickListener.activity.tv_start.setVisibility(View.GONE);
                editClickListener.activity.pageViews.get(position % editClickListener.activity.pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(editClickListener.activity.itemClickListener);
            } else {
                editClickListener.activity.pageViews.get(position % editClickListener.activity.pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(null);
                editClickListener.activity.iv_start.setVisibility(View.VISIBLE);
                editClickListener.activity.tv_start.setVisibility(View.VISIBLE);
                editClickListener.activity.iv_next.setVisibility(View.VISIBLE);
            }
        }
        // Dismissed after either entry.
        anyLayer.dismiss();
    }
}
