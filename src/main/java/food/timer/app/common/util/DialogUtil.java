/*
 * Shows the timer's pop-up layers through AnyLayer: a type picker with a ViewPager of icons,
 * centred dialogs, an anchored menu and a countdown layer that is not yet shown. The public
 * methods set a layer's content, backdrop and cancel rules. The private show registers one
 * listener for all given click ids and then shows the layer. The icon and image arrays share the
 * food type as their index, so both must keep the same order and length.
 */
package food.timer.app.common.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelbetra.sf6.x20.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 下厨计时的弹窗（都基于 AnyLayer）
 */
public class DialogUtil {

    /**
     * 自制商品的类型图标，下标即 DiyFood.getType()：肉 鱼 蛋 菜 面 汤
     */
    public static int[] foodIcons = {R.mipmap.diy_icon_0, R.mipmap.diy_icon_1, R.mipmap.diy_icon_2,
            R.mipmap.diy_icon_3, R.mipmap.diy_icon_4, R.mipmap.diy_icon_5};
    /**
     * 计时页面上每种类型的图片，顺序与 foodIcons 相同
     */
    public static int[] foodImages = {R.mipmap.diy_pic_0, R.mipmap.diy_pic_1, R.mipmap.diy_pic_2,
            R.mipmap.diy_pic_3, R.mipmap.diy_pic_4, R.mipmap.diy_pic_5};

    /**
     * Backdrop colour for the centred layers: black with alpha 0x99 out of 0xFF.
     */
    public static final int DIM = 0x99000000;

    /**
     * 选择类型的弹窗：翻页显示各类型的图标，打开时停在 type 页；确定（及关闭）交给 listener
     */
    public static AnyLayer showTypeDialog(int type, Activity activity, LayerManager.OnLayerClickListener listener) {
        // The confirm and close buttons go to the same listener, which has to tell them apart by
        // view id.
        AnyLayer anyLayer = AnyLayer.with(activity)
                .contentView(R.layout.popwindow_diytype)
                .backgroundColorInt(DIM)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .onClick(R.id.tv_diy_yes, listener)
                .onClick(R.id.iv_diy_close, listener);
        anyLayer.show();
        ViewPager viewPager = anyLayer.getView(R.id.vp_diy);
        // Pages are plain ImageViews created on demand and removed when the pager drops them; the
        // page object is the view itself, which isViewFromObject relies on.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return foodIcons.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // position runs from 0 to foodIcons.length - 1, matching getCount.
                imageView.setImageResource(foodIcons[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps type into 0..5, so an out-of-range type shows the first or last page.
        viewPager.setCurrentItem(type);
        return anyLayer;
    }

    /**
     * 居中弹窗：closeId 与 clickIds 的点击交给 listener，显示后返回
     */
    public static AnyLayer showDialog(Activity activity, int layout, LayerManager.OnLayerClickListener listener, int closeId, int[] clickIds) {
        // No cancel rules are set here, so outside taps and the back key follow whatever AnyLayer
        // does by default.
        AnyLayer anyLayer = AnyLayer.with(activity)
                .contentView(layout)
                .backgroundColorInt(DIM);
        return show(anyLayer, listener, closeId, clickIds);
    }

    /**
     * 依附在 anchor 旁的菜单（编辑/删除），点外面或返回键关闭
     */
    public static AnyLayer showPopup(Activity activity, View anchor, int layout, LayerManager.OnLayerClickListener listener, int id, int[] ids) {
        // Positioned relative to anchor instead of the activity, and no backdrop colour is set.
        AnyLayer anyLayer = AnyLayer.target(anchor)
                .contentView(layout)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true);
        return show(anyLayer, listener, id, ids);
    }

    /**
     * 居中提示弹窗，只能通过按钮关闭
     */
    public static AnyLayer showPopup(Activity activity, int layout, LayerManager.OnLayerClickListener listener, int id, int[] ids) {
        // Outside taps and the back key are both disabled, so the user leaves through the
        // registered buttons, whose listener is expected to dismiss the layer.
        AnyLayer anyLayer = AnyLayer.with(activity)
                .contentView(layout)
                .backgroundColorInt(DIM)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false);
        return show(anyLayer, listener, id, ids);
    }

    /**
     * id 与 ids 的点击交给 listener，显示后返回
     */
    private static AnyLayer show(AnyLayer anyLayer, LayerManager.OnLayerClickListener listener, int id, int[] ids) {
        // The single id and every entry in ids share the same listener; ids may be empty but not
        // null.
        anyLayer.onClick(id, listener);
        for (int clickId : ids) {
            anyLayer.onClick(clickId, listener);
        }
        // Shown only after all click handlers are registered.
        anyLayer.show();
        return anyLayer;
    }

    /**
     * 3-2-1 倒计时的浮层（含 BETextView tv_decount），未显示，由调用者显示
     */
    public static AnyLayer createCountdownLayer(Activity activity) {
        // Outside taps and the back key cannot cancel it, so the countdown stays until the caller
        // dismisses it.
        return AnyLayer.with(activity)
                .contentView(R.layout.popwindow_countdown)
                .backgroundColorInt(DIM)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false);
    }
}
