/*
 * Handles the name-and-time dialog for a user-made food. On confirm it reads the name field and
 * the three time wheels, and rejects an empty name or a time of 10 seconds or less. Otherwise it
 * creates or updates the DiyFood in activity.currentFood, saves it and fills the matching page
 * view. A new food gets a new page inserted at the current pager position, and an existing food
 * reuses the page there. The activity fields currentFood, foodType and foodName carry state from
 * the type dialog into this one, and the layer's dismiss listener resets them.
 */
package com.pelbetra.sf6.x20;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelbetra.sf6.x20.bean.DiyFood;

import food.timer.app.common.util.DialogUtil;
import food.timer.app.common.util.ResUtil;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 设置名称和时间的弹窗的点击监听
 */
public class DiyTimeLayerListener implements LayerManager.OnLayerClickListener {

    public final DiyTypeLayerListener typeLayerListener;

    public DiyTimeLayerListener(DiyTypeLayerListener typeLayerListener) {
        this.typeLayerListener = typeLayerListener;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        int id = view.getId();
        if (id == R.id.tv_diyset_yes) {
            EditText editText = anyLayer.getView(R.id.et_diyset_name);
            // The name is written to the shared foodName field before it is checked.
            typeLayerListener.foodItemListener.activity.foodName = editText.getText().toString();
            // Wheel indexes equal the values, because initTimeWheels fills hours 0-23 and minutes
            // and seconds 0-59 in order.
            int[] time = new int[]{
                    typeLayerListener.foodItemListener.activity.hourWheel.getCurrentItem(),
                    typeLayerListener.foodItemListener.activity.minuteWheel.getCurrentItem(),
                    typeLayerListener.foodItemListener.activity.secondWheel.getCurrentItem()
            };
            if (TextUtils.isEmpty(typeLayerListener.foodItemListener.activity.foodName)) {
                Toast.makeText(typeLayerListener.foodItemListener.activity, typeLayerListener.foodItemListener.activity.getResources().getString(R.string.toast_name_not_null), Toast.LENGTH_SHORT).show();
                // Returns without dismissing, so the dialog stays open and the name can be
                // corrected.
                return;
            }
            // Only 0 h 0 min with 0-10 seconds is rejected; 00:00:11 passes. The dialog also stays
            // open in this case.
            if (time[0] == 0 && time[1] == 0 && time[2] < 11) {
                Toast.makeText(typeLayerListener.foodItemListener.activity, typeLayerListener.foodItemListener.activity.getResources().getString(R.string.toast_time_upto10), Toast.LENGTH_SHORT).show();
            } else {
                View pageView;
                // currentFood is null when the dialog came from the add page, and it is set when
                // the dialog came from a food's time label.
                if (typeLayerListener.foodItemListener.activity.currentFood == null) {
                    typeLayerListener.foodItemListener.activity.currentFood = new DiyFood();
                    typeLayerListener.foodItemListener.activity.diyFoods.add(typeLayerListener.foodItemListener.activity.currentFood);
                    pageView = LayoutInflater.from(typeLayerListener.foodItemListener.activity).inflate(R.layout.page_fish, null);
                    // Inserting at the current index, which is the add page, pushes the add page
                    // one to the right. diyFoods.add appends at the end, and that lines up with
                    // index - 2 while the add page is last.
                    typeLayerListener.foodItemListener.activity.pageViews.add(typeLayerListener.foodItemListener.activity.vp_main.getCurrentItem(), pageView);
                } else {
                    pageView = typeLayerListener.foodItemListener.activity.pageViews.get(typeLayerListener.foodItemListener.activity.vp_main.getCurrentItem());
                }
                typeLayerListener.foodItemListener.activity.currentFood.setIndex(typeLayerListener.foodItemListener.activity.vp_main.getCurrentItem());
                typeLayerListener.foodItemListener.activity.currentFood.setType(typeLayerListener.foodItemListener.activity.foodType);
                typeLayerListener.foodItemListener.activity.currentFood.setFood_name(typeLayerListener.foodItemListener.activity.foodName);
                // The time is formatted as [HH:]MM:SS, zero-padded, with the hour part only when
                // it is above 0. For example, 1 h 5 min 9 s gives "01:05:09" and 0 h 12 min 30 s
                // gives "12:30"; initTimeWheels parses both forms back.
                typeLayerListener.foodItemListener.activity.currentFood.setTime((time[0] > 0 ? ((time[0] < 10) ? ("0" + time[0] + ":") : (time[0] + ":")) : "") + ((time[1] < 10) ? ("0" + time[1]) : time[1]) + ":" + ((time[2] < 10) ? ("0" + time[2]) : time[2]));
                typeLayerListener.foodItemListener.activity.currentFood.save();
                // setOldMsg receives the food's toString() as it stands after save().
                typeLayerListener.foodItemListener.activity.currentFood.setOldMsg(typeLayerListener.foodItemListener.activity.currentFood.toString());
                anyLayer.dismiss();
                TextView tv_time = pageView.findViewById(R.id.tv_edit_time);
                tv_time.setText(typeLayerListener.foodItemListener.activity.currentFood.getTime());
                tv_time.setVisibility(View.VISIBLE);
                // The label's edit listener is chained to this object, so its menu can reach the
                // activity and reopen these dialogs.
                tv_time.setOnClickListener(new DiyEditClickListener(this, tv_time));
                TextView tv_name = pageView.findViewById(R.id.tv_name);
                tv_name.setText(ResUtil.formatFoodName(typeLayerListener.foodItemListener.activity.currentFood.getFood_name()));
                ImageView iv_icon = pageView.findViewById(R.id.iv_icon);
                // The type is the type pager's position, used as an index into
                // DialogUtil.foodIcons.
                iv_icon.setImageDrawable(ContextCompat.getDrawable(typeLayerListener.foodItemListener.activity, DialogUtil.foodIcons[typeLayerListener.foodItemListener.activity.currentFood.getType()]));
                typeLayerListener.foodItemListener.activity.pagerAdapter.notifyDataSetChanged();
                int position = typeLayerListener.foodItemListener.activity.vp_main.getCurrentItem();
                // Steps one page back and then forward again without smooth scrolling, so page
                // selection runs for this position again. It is skipped at 0 because there is no
                // earlier page.
                if (position > 0) {
                    typeLayerListener.foodItemListener.activity.vp_main.setCurrentItem(position - 1, false);
                    typeLayerListener.foodItemListener.activity.vp_main.setCurrentItem(position, false);
                }
                // Same button rule as onPageSelected: on the last page the start and next buttons
                // hide and the icon opens the type dialog.
                if (position % typeLayerListener.foodItemListener.activity.pageViews.size() == typeLayerListener.foodItemListener.activity.pageViews.size() - 1) {
                    typeLayerListener.foodItemListener.activity.iv_next.setVisibility(View.GONE);
                    typeLayerListener.foodItemListener.activity.iv_start.setVisibility(View.GONE);
                    typeLayerListener.foodItemListener.activity.tv_start.setVisibility(View.GONE);
                    typeLayerListener.foodItemListener.activity.pageViews.get(position % typeLayerListener.foodItemListener.activity.pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(typeLayerListener.foodItemListener.activity.itemClickListener);
                } else {
                    typeLayerListener.foodItemListener.activity.pageViews.get(position % typeLayerListener.foodItemListener.activity.pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(null);
                    typeLayerListener.foodItemListener.activity.iv_start.setVisibility(View.VISIBLE);
                    typeLayerListener.foodItemListener.activity.tv_start.setVisibility(View.VISIBLE);
                    typeLayerListener.foodItemListener.activity.iv_next.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The close view and any other click dismiss without saving.
            anyLayer.dismiss();
        }
    }
}
