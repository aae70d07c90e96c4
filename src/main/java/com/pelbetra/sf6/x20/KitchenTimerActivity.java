/*
 * Main screen: a ViewPager with two fixed pages at 0 and 1, one page per saved DiyFood, and a last
 * add page whose icon opens the type dialog. The start button plays an animation and then opens
 * Select2CookActivity for a fixed page, or S2CNextActivity for a saved food, which it passes
 * through PreferenceUtil. The public fields pageViews, diyFoods, currentFood, foodType, foodName
 * and the three wheels are state shared with the listener classes, which read and change them
 * directly. The class also sets up the time wheels, slides page icons in, and provides two length
 * limits for the name field.
 */
package com.pelbetra.sf6.x20;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.base.BaseActivity;
import com.pelbetra.sf6.x20.bean.DiyFood;
import com.pelbetra.sf6.x20.view.WheelView;

import food.timer.app.common.util.AnimUtil;
import food.timer.app.common.util.DialogUtil;
import food.timer.app.common.util.ResUtil;
import food.timer.app.common.wheel.AbstractWheelAdapter;
import food.timer.app.common.wheel.OnWheelChangedListener;
import food.timer.app.common.wheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/********************
 * 下厨计时
 ********************/
@SuppressLint("NonConstantResourceId")
public class KitchenTimerActivity extends BaseActivity {

    // 视图绑定：翻页、开始制作的按钮及页面
    @BindView(R.id.iv_next)
    public ImageView iv_next;
    @BindView(R.id.iv_pre)
    public ImageView iv_pre;
    @BindView(R.id.iv_start)
    public ImageView iv_start;
    @BindView(R.id.vp_main)
    public ViewPager vp_main;
    @BindView(R.id.tv_start)
    public TextView tv_start;

    // 视图列表，初始化为空，用于存储ViewPager中的所有视图
    public List<View> pageViews = new ArrayList<>();
    /**
     * Saved foods loaded in setupPager; entry i belongs to page i + 2, so any add or remove must
     * change pageViews at the matching index.
     */
    public List<DiyFood> diyFoods;
    public PagerAdapter pagerAdapter;
    /**
     * The last selected page, read by onPageSelected to hide the old icon and to pick the slide
     * direction.
     */
    public int currentPage = 0;
    /**
     * The food being edited, or null for a new one. FoodItemClickListener sets it and
     * layerDismissListener clears it.
     */
    public DiyFood currentFood;
    /**
     * The type index chosen in the type dialog, or -1 when none is chosen.
     */
    public int foodType = -1;
    public String foodName = "";
    /**
     * Set by initTimeWheels from the open time dialog and read by DiyTimeLayerListener on confirm.
     */
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public WheelView secondWheel;

    // 让 "tv_start" 具有和 "iv_start" 一样的点击事件
    @OnClick({R.id.iv_back, R.id.iv_pre, R.id.iv_next, R.id.iv_start, R.id.tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pre:
                // iv_pre and iv_next move the pager one page back or forward.
                vp_main.setCurrentItem(vp_main.getCurrentItem() - 1);
                break;
            case R.id.iv_next:
                vp_main.setCurrentItem(vp_main.getCurrentItem() + 1);
                break;
            case R.id.iv_start:
            case R.id.tv_start:
                // The window ignores touches until the animation ends, so no other taps arrive
                // while it plays.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // 播放按钮动画，结束后进入对应页面
                Animation rotateAndClick = AnimUtil.createAnimation(this, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Touch is re-enabled before the next screen starts.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Intent intent;
                        // Pages 0 and 1 open Select2CookActivity with the page index as "type".
                        // Any other page is a saved food at diyFoods[index - 2].
                        if (vp_main.getCurrentItem() % pageViews.size() < 2) {
                            intent = new Intent(KitchenTimerActivity.this, Select2CookActivity.class);
                            intent.putExtra("type", vp_main.getCurrentItem());
                        } else {
                            intent = new Intent(KitchenTimerActivity.this, S2CNextActivity.class);
                            DiyFood diyFood = diyFoods.get(vp_main.getCurrentItem() % pageViews.size() - 2);

                            // The saved food's type, name and time are stored in preferences,
                            // together with "type" set to 100, and S2CNextActivity is started with
                            // no extras.
                            PreferenceUtil.put("type", 100);
                            PreferenceUtil.put("nowFoodType", diyFood.getType());
                            PreferenceUtil.put("nowFoodName", diyFood.getFood_name());
                            PreferenceUtil.put("time", diyFood.getTime());
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }, 90f, 700);
                // The animation runs on iv_start for a click on either iv_start or tv_start.
                iv_start.startAnimation(rotateAndClick);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The backToMain flag is only cleared here, when it is set.
        if (PreferenceUtil.getBoolean("backToMain", false)) {
            PreferenceUtil.remove("backToMain");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupPager();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_kitchen_timer;
    }

    /**
     * Builds pageViews in pager order (fixed page 0, fixed page 1, one page per saved food, then
     * the add page), then attaches the adapter and the page-change listener.
     */
    public final void setupPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // 显示商品页面 - 蛋
        View view = inflater.inflate(R.layout.page_fish, null);
        pageViews.add(view);
        // Page 0 gets the egg name and icon.
        TextView tvName = pageViews.get(0).findViewById(R.id.tv_name);
        tvName.setText(getResources().getString(R.string.page_egg));
        ImageView ivIcon = pageViews.get(0).findViewById(R.id.iv_icon);
        ivIcon.setImageResource(R.mipmap.main_egg);

        // 第二个页面
        View view1 = inflater.inflate(R.layout.page_fish, null);
        pageViews.add(view1);
        // 隐藏name和icon
        pageViews.get(0).findViewById(R.id.iv_icon).setVisibility(View.INVISIBLE);
        pageViews.get(0).findViewById(R.id.tv_name).setVisibility(View.INVISIBLE);
        pageViews.get(1).findViewById(R.id.iv_icon).setVisibility(View.INVISIBLE);
        pageViews.get(1).findViewById(R.id.tv_name).setVisibility(View.INVISIBLE);

        // 添加我的商品
        diyFoods = DiyFood.getMyDiy();
        for (DiyFood diyFood : diyFoods) {
            View customFoodView = inflater.inflate(R.layout.page_fish, null);
            pageViews.add(customFoodView);

            TextView tvCustomEditTime = customFoodView.findViewById(R.id.tv_edit_time);
            tvCustomEditTime.setText(diyFood.getTime());
            tvCustomEditTime.setVisibility(View.VISIBLE);
            // Tapping the time opens the edit/delete menu for this food.
            tvCustomEditTime.setOnClickListener(new FoodEditClickListener(this, tvCustomEditTime));
            TextView tvCustomName = customFoodView.findViewById(R.id.tv_name);
            String foodName = diyFood.getFood_name();
            tvCustomName.setText(ResUtil.formatFoodName(foodName));
            ImageView ivCustomIcon = customFoodView.findViewById(R.id.iv_icon);
            // The stored type is an index into DialogUtil.foodIcons.
            int foodResource = DialogUtil.foodIcons[diyFood.getType()];
            ivCustomIcon.setImageResource(foodResource);
        }

        // 添加自制商品的页面
        View diyFoodPageView = inflater.inflate(R.layout.page_fish, null);
        // The add page stays last, and the listeners recognise it as index size - 1.
        pageViews.add(diyFoodPageView);
        TextView tvDiyFoodName = pageViews.get(pageViews.size() - 1).findViewById(R.id.tv_name);
        tvDiyFoodName.setText(getResources().getString(R.string.page_diy));
        ImageView ivDiyFoodIcon = pageViews.get(pageViews.size() - 1).findViewById(R.id.iv_icon);
        ivDiyFoodIcon.setImageResource(R.mipmap.add);

        // 播放插页动画
        slideLeft(pageViews.get(0));

        // Viewpager的适配器
        pagerAdapter = new PagerAdapter() {
            // 移除一个视图
            @Override
            public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
                // Views stay owned by pageViews and are only detached from the pager here.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The stored view is itself the key returned to the pager, which is what
                // isViewFromObject compares.
                View view = pageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged detach and re-add every page, so pages
                // follow inserts and removals in pageViews.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        // 缓存左右各两页
        vp_main.setOffscreenPageLimit(2);
        vp_main.setAdapter(pagerAdapter);
        // 页面切换时更新按钮状态并播放动画
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both arrows are shown first; page 0 then hides pre, and the last page hides next
                // below.
                iv_pre.setVisibility(View.VISIBLE);
                iv_next.setVisibility(View.VISIBLE);
                if (position == 0) {
                    iv_pre.setVisibility(View.GONE);
                }
                // On the add page, start hides and the icon opens the type dialog. Other pages
                // clear the icon listener and show start again.
                if (position % pageViews.size() == pageViews.size() - 1) {
                    iv_next.setVisibility(View.GONE);
                    iv_start.setVisibility(View.GONE);
                    tv_start.setVisibility(View.GONE);
                    ImageView icon = pageViews.get(position % pageViews.size()).findViewById(R.id.iv_icon);
                    icon.setOnClickListener(itemClickListener);
                } else {
                    pageViews.get(position % pageViews.size()).findViewById(R.id.iv_icon).setOnClickListener(null);
                    iv_start.setVisibility(View.VISIBLE);
                    tv_start.setVisibility(View.VISIBLE);
                }
                // The previous page's icon is hidden so it slides in again when that page is
                // revisited.
                pageViews.get(currentPage % pageViews.size()).findViewById(R.id.iv_icon).setVisibility(View.INVISIBLE);
                // Moving back (smaller position) slides in from the left and moving forward slides
                // in from the right. For example, going from 3 to 2 gives 3 - 2 > 0, so slideLeft
                // runs.
                if (currentPage - position > 0) {
                    slideLeft(pageViews.get(position % pageViews.size()));
                } else {
                    slideRight(pageViews.get(position % pageViews.size()));
                }
                // Kept for the next selection.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("1911", "onPageScrollStateChanged: " + state);
            }
        });
    }

    // 点击自制页图标或时间时弹出选择类型的弹窗
    public View.OnClickListener itemClickListener = new FoodItemClickListener(this);

    /**
     * 初始化时间选择弹窗中的滚轮
     * 这使用了 "AnyLayer" 的API
     */
    public final void initTimeWheels(AnyLayer anyLayer, String time) {
        // Parses "HH:MM:SS" or "MM:SS" as written by DiyTimeLayerListener; for example, "12:30"
        // gives minute 12 and second 30. An empty string or any other part count leaves all three
        // at 0. Parts that are not numbers make Integer.parseInt throw NumberFormatException.
        int second = 0;
        int minute = 0;
        int hour = 0;
        // 解析时间字符串
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(":");
            if (times.length == 3) {
                hour = Integer.parseInt(times[0]);
                minute = Integer.parseInt(times[1]);
                second = Integer.parseInt(times[2]);
            } else if (times.length == 2) {
                minute = Integer.parseInt(times[0]);
                second = Integer.parseInt(times[1]);
            }
        }
        // 绑定 "wv_1" 并填充小时
        hourWheel = anyLayer.getView(R.id.wv_1);
        // 24 labels, zero-padded and followed by the hours unit; the index equals the hour, so
        // getCurrentItem returns hours directly.
        ArrayList<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i >= 10) {
                hourList.add(i + getResources().getString(R.string.hours));
            } else {
                hourList.add("0" + i + getResources().getString(R.string.hours));
            }
        }
        // The adapter gets the start index and the sizes 18 and 14, which match the sizes
        // highlightWheelItem gives the selected label and the others.
        TimeWheelAdapter hourAdapter = new TimeWheelAdapter(this, hourList, hour, 18, 14, R.layout.item_m);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(hour);
        // The selected label is enlarged both while the wheel changes and when scrolling stops.
        hourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                highlightWheelItem(currentText, hourAdapter);
            }
        });
        hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                highlightWheelItem(currentText, hourAdapter);
            }
        });

        // Minutes: 60 labels, set up the same way as hours.
        minuteWheel = anyLayer.getView(R.id.wv_2);
        ArrayList<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i >= 10) {
                minuteList.add(i + getResources().getString(R.string.minutes));
            } else {
                minuteList.add("0" + i + getResources().getString(R.string.minutes));
            }
        }
        TimeWheelAdapter minuteAdapter = new TimeWheelAdapter(this, minuteList, minute, 18, 14, R.layout.item_m);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(minute);
        minuteWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
                highlightWheelItem(currentText, minuteAdapter);
            }
        });
        minuteWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
                highlightWheelItem(currentText, minuteAdapter);
            }
        });
        // 绑定第三个滚轮（秒）
        secondWheel = anyLayer.getView(R.id.wv_3);
        // Seconds: 60 labels, set up the same way.
        ArrayList<String> secondList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i >= 10) {
                secondList.add(i + getResources().getString(R.string.second));
            } else {
                secondList.add("0" + i + getResources().getString(R.string.second));
            }
        }
        TimeWheelAdapter secondAdapter = new TimeWheelAdapter(this, secondList, second, 18, 14, R.layout.item_m);
        secondWheel.setViewAdapter(secondAdapter);
        secondWheel.setCurrentItem(second);
        secondWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) secondAdapter.getItemText(wheel.getCurrentItem());
                highlightWheelItem(currentText, secondAdapter);
            }
        });
        secondWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) secondAdapter.getItemText(wheel.getCurrentItem());
                highlightWheelItem(currentText, secondAdapter);
            }
        });
        // Each wheel shows five rows.
        hourWheel.setVisibleItems(5);
        minuteWheel.setVisibleItems(5);
        secondWheel.setVisibleItems(5);
    }

    // 时间滚轮的适配器
    public class TimeWheelAdapter extends AbstractWheelAdapter {

        /**
         * Wheel labels; an index equals the value it shows.
         */
        public ArrayList<String> items;

        /**
         * Constructor
         *
         * @param context         the current context
         * @param items           the items
         * @param current         the current item
         * @param currentSize     the size of current item
         * @param defaultSize     the size of default item
         * @param itemLayout      the item layout
         */
        public TimeWheelAdapter(Context context, ArrayList<String> items, int current, int currentSize, int defaultSize, int itemLayout) {
            super(context, itemLayout, R.id.temp_value, current, currentSize, defaultSize);
            this.items = items;
        }


        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            // Returns the label at index, which must be below getItemsCount().
            return "" + items.get(index);
        }
    }

    /**
     * Compares each built item view's text with the selected label, giving the match size 18 and
     * the others size 14. Every item view must be a TextView, or the cast throws.
     */
    public void highlightWheelItem(String currentText, TimeWheelAdapter adapter) {
        ArrayList<View> textViews = adapter.getItemViews();
        int count = textViews.size();
        Log.i("zzz", count + "," + currentText);
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) textViews.get(i);
            if (currentText.equals(textView.getText().toString())) {
                textView.setTextSize(18);
                Log.i("zzz", count + "," + currentText + "," + i);
            } else {
                textView.setTextSize(14);
                Log.i("zzz", count + ",zzz," + currentText + "," + i);
            }

        }
    }

    /**
     * 显示页面名称，并让图标滑入
     */
    public final void slideLeft(View view) {
        // The name shows at once, while the icon is shown and slid in 50 ms later on a new
        // Handler.
        TextView foodNameTextView = view.findViewById(R.id.tv_name);
        foodNameTextView.setVisibility(View.VISIBLE);

        int delay = 50;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView foodImageView = view.findViewById(R.id.iv_icon);

                // The icon starts 180 dp to the left and moves to 0 over the default 100 ms.
                animateTranslation(foodImageView, -ResUtil.dpToPx(getResources(), 180), 0);
                foodImageView.setVisibility(View.VISIBLE);
            }
        }, delay);
    }

    /**
     * Mirror of slideLeft: the icon comes in from 180 dp on the right.
     */
    public final void slideRight(View view) {
        TextView foodNameTextView = view.findViewById(R.id.tv_name);
        foodNameTextView.setVisibility(View.VISIBLE);

        int delay = 50;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView foodImageView = view.findViewById(R.id.iv_icon);

                animateTranslation(foodImageView, ResUtil.dpToPx(getResources(), 180), 0);
                foodImageView.setVisibility(View.VISIBLE);
            }
        }, delay);
    }

    /**
     * The translation always ends at 0. A duration of 0 means 100 ms.
     */
    public void animateTranslation(View target, int fromX, int duration) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(target, "translationX", fromX, 0);
        // translationY runs from 0 to 0, so the vertical position stays as it is.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, "translationY", 0, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration == 0 ? 100 : duration);
        animatorSet.play(translationX).with(translationY);
        animatorSet.start();
    }

    /**
     * 弹窗关闭时，将相关属性还原的监听器
     */
    public LayerManager.OnLayerDismissListener layerDismissListener = new LayerManager.OnLayerDismissListener() {
        @Override
        public void onDismissing(AnyLayer anyLayer) {
        }

        @Override
        public void onDismissed(AnyLayer anyLayer) {
            // Resets the state shared by the dialogs, so the next dialog starts as a new food with
            // no type and no name.
            currentFood = null;
            foodType = -1;
            foodName = "";
        }
    };

    /**
     * Input filter that keeps the text within maxLength width units, counting characters from the
     * CJK, punctuation and full-width Unicode blocks as 2 and all others as 1.
     */
    public static class LengthLimitFilter implements InputFilter {

        public final int maxLength;

        public LengthLimitFilter() {
            // Defaults to 12 units, the same limit as LengthLimitWatcher.
            this(12);
        }

        public LengthLimitFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // room is maxLength minus dest's width, with the replaced range dstart..dend added
            // back by character count. For example, 10-unit dest with nothing replaced and a limit
            // of 12 gives room 2.
            int room = maxLength - (displayWidth(dest.toString()) - (dend - dstart));
            int displayWidth = displayWidth(source.toString());
            // Negative room rejects the insert with "". Otherwise null accepts the source as typed
            // when room is at least its width minus start, or else the prefix that fits is kept.
            // For example, "xyz" with room 2 becomes "xy".
            if (room >= 0) {
                return (room >= displayWidth - start) ? null : truncate(source.toString(), start, room + start);
            }
            return "";
        }

        /**
         * Keeps the characters from start whose display width fits the len - start units of room.
         */
        public final CharSequence truncate(@NonNull String s, int start, int len) {
            // A string narrower than len is returned whole.
            if (displayWidth(s) < len) {
                return s;
            } else {
                char[] chars = s.toCharArray();
                int end = start;
                // Stops before the first character whose width, 1 or 2, no longer fits. For
                // example, room 3 over "a中b" takes a (2 left) and 中 (0 left), then stops.
                for (int room = len - start; end < chars.length && room >= (isWideChar(chars[end]) ? 2 : 1); end++) {
                    room -= isWideChar(chars[end]) ? 2 : 1;
                }
                return new String(chars, start, end - start);
            }
        }

        /**
         * Sums 2 per wide character and 1 per other character; "ab中" gives 4.
         */
        public final int displayWidth(String s) {
            char[] chars = s.toCharArray();
            int length = 0;

            for (char c : chars) {
                length = length + (isWideChar(c) ? 2 : 1);
            }

            return length;
        }

        public final boolean isWideChar(char letter) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(letter);
            return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
        }
    }

    /**
     * After each change, deletes characters before the cursor until the text is at most maxLength
     * units wide. The listener is detached while doing so, so its own edits do not re-enter it.
     */
    public static class LengthLimitWatcher implements TextWatcher {

        public int maxLength;
        public EditText editText;
        public int selectionEnd;
        public int selectionStart;

        public LengthLimitWatcher(EditText editText) {
            // Fixed at 12 units, the same limit as LengthLimitFilter's default.
            this.maxLength = 12;
            this.editText = editText;
        }

        public final int displayWidth(String string) {
            char[] chars = string.toCharArray();
            int length = 0;

            for (char c : chars) {
                // Every listed range starts above 0x80, so any character at 0x80 or above counts 2
                // and others count 1; "ab中" gives 4.
                length = length + (((c >= 0x2E80 && c <= 0xFE4F) || (c >= 0xA13F && c <= 0xAA40)) || c >= 0x80 ? 2 : 1);
            }

            return length;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Cursor positions are captured before the text is changed and reset.
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // Removed so the setText below does not trigger this method again.
            editText.removeTextChangedListener(this);
            if (!TextUtils.isEmpty(editable.toString())) {
                // Each round deletes the one character just before the cursor and moves both ends
                // back, until the width fits. For example, 13 ASCII characters with the cursor at
                // the end lose the last one and end at 12.
                for (; displayWidth(editable.toString()) > maxLength; editable.delete(--selectionStart, selectionEnd--)) {
                }
            }
            // The trimmed text is set back and the cursor goes to where the deletions left it.
            editText.setText(editable);
            editText.setSelection(selectionStart);
            editText.addTextChangedListener(this);
        }
    }

}
