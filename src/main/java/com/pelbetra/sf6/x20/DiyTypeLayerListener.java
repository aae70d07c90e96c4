/*
 * Handles the type-picking dialog. On confirm it stores that dialog's pager position as
 * activity.foodType and opens the name-and-time dialog, with a DiyTimeLayerListener chained to
 * this object. The new dialog shows the chosen type's icon and limits the name field. When an
 * existing food is being edited, its name and time are filled in. The type dialog is dismissed
 * after any click.
 */
package com.pelbetra.sf6.x20;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import food.timer.app.common.util.DialogUtil;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 选择类型弹窗的点击监听
 * 这也使用了 "AnyLayer" 的API
 */
public class DiyTypeLayerListener implements LayerManager.OnLayerClickListener {

    public final FoodItemClickListener foodItemListener;

    public DiyTypeLayerListener(FoodItemClickListener foodItemClickListener) {
        this.foodItemListener = foodItemClickListener;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        if (view.getId() == R.id.tv_diy_yes) {
            // 获取得到当前位置，并记录为foodType
            ViewPager viewPager = anyLayer.getView(R.id.vp_diy);
            foodItemListener.activity.foodType = viewPager.getCurrentItem();
            // The dismiss listener resets currentFood, foodType and foodName when the
            // name-and-time dialog closes.
            AnyLayer layer = DialogUtil.showDialog(foodItemListener.activity, R.layout.popwindow_diytime,
                            new DiyTimeLayerListener(this), R.id.iv_diyset_close, new int[]{R.id.tv_diyset_yes})
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .onLayerDismissListener(foodItemListener.activity.layerDismissListener);
            // 显示所选类型的图片
            ImageView imageView = layer.getView(R.id.iv_cook_pic);
            imageView.setImageResource(DialogUtil.foodIcons[foodItemListener.activity.foodType]);
            EditText editText = layer.getView(R.id.et_diyset_name);

            // The watcher trims text after edits and the filter limits what is typed, both to 12
            // width units, and each counts some characters as 2 units.
            KitchenTimerActivity.LengthLimitWatcher limitWatcher = new KitchenTimerActivity.LengthLimitWatcher(editText);
            // 输入框字数限制
            editText.addTextChangedListener(limitWatcher);
            editText.setFilters(new InputFilter[]{new KitchenTimerActivity.LengthLimitFilter()});

            // A food is filled in only when editing. For a new food the field stays empty and an
            // empty time string leaves all wheels at 0.
            if (foodItemListener.activity.currentFood != null) {
                editText.setText(foodItemListener.activity.currentFood.getFood_name());
            }
            // 初始化轮盘
            foodItemListener.activity.initTimeWheels(layer,
                    foodItemListener.activity.currentFood == null ? "" : foodItemListener.activity.currentFood.getTime());
        }
        anyLayer.dismiss();
    }
}
