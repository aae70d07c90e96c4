/*
 * Lets the user pick a dish by swiping a pager of pictures and a size from a radio group. The
 * screen shows a name, a weight and a cook time looked up from fixed tables. The dish kind comes
 * from the intent's "type" extra, which loadImages reads. setupPager calls loadImages, so initView
 * must call setupPager before its text lookups. selectedPage and selectedSize are shared by the
 * pager listener, the radio listener and onClick. Next saves the kind, the page and the shown time
 * to preferences and opens S2CNextActivity. onResume closes the screen when the "backToMain"
 * preference is set.
 */
package com.pelbetra.sf6.x20;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.base.BaseActivity;
import com.pelbetra.sf6.x20.view.BETextView;

import food.timer.app.common.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class Select2CookActivity extends BaseActivity {
    @BindView(R.id.vp_select)
    public ViewPager vp_select;
    @BindView(R.id.rly_bottom)
    public RelativeLayout rly_bottom;
    @BindView(R.id.rg_select_size)
    public RadioGroup rg_select_size;
    @BindView(R.id.tv_select_time)
    public BETextView tv_select_time;
    @BindView(R.id.tv_select_name)
    public TextView tv_select_name;
    @BindView(R.id.tv_name_detail)
    public TextView tv_name_detail;
    /**
     * There is one pager page per image: three for eggs and two for fish. selectedPage therefore
     * stays within 0–2 or 0–1.
     */
    public int[] eggImages = {R.mipmap.egg_1, R.mipmap.egg_2, R.mipmap.egg_3};
    public int[] fishImages = {R.mipmap.fish_1, R.mipmap.fish_2};
    public int selectedSize = 0;
    public int selectedPage = 0;
    public List<ImageView> pageViews = new ArrayList<>();
    /**
     * Set from the intent in loadImages. Any value other than 0 selects the fish tables, but only
     * 0 and 1 add pages.
     */
    public int type = 0;//0 鸡蛋 1 鱼

    /**
     * Rows are indexed by selectedSize and columns by selectedPage, with one column per fish page.
     * For example, size 1 and page 0 give "10:00".
     */
    public String[][] fishTimes = new String[][]{
            {"08:00", "12:00"},
            {"10:00", "14:00"},
            {"11:00", "15:00"}};
    public String[] fishWeights = new String[]{"0.5kg", "1kg", "1.5kg"};
    /**
     * The egg table has three columns, one per egg page. For example, size 2 and page 1 give
     * "06:45".
     */
    public String[][] eggTimes = new String[][]{
            {"04:00", "06:20", "10:50"},
            {"04:15", "06:35", "11:05"},
            {"04:25", "06:45", "11:15"}};
    public String[] eggWeights = new String[]{"40-49g", "50-59g", "60-69g"};
    /**
     * Both name arrays are filled in initView from string resources, in the same order as the
     * image arrays.
     */
    public String[] fishNames;
    public String[] eggNames;

    @Override
    public void initView(Bundle savedInstanceState) {
        fishNames = new String[]{getResources().getString(R.string.fish_1), getResources().getString(R.string.fish_2)};
        eggNames = new String[]{getResources().getString(R.string.egg_1), getResources().getString(R.string.egg_2), getResources().getString(R.string.egg_3)};
        // Must run first, because loadImages inside it sets type, and the three text lookups below
        // depend on it.
        setupPager();
        setupSizeListener();
        tv_name_detail.setText(type == 0 ? eggWeights[selectedSize] : fishWeights[selectedSize]);
        tv_select_name.setText(type == 0 ? eggNames[selectedPage] : fishNames[selectedPage]);
        tv_select_time.setText(type == 0 ? eggTimes[selectedSize][selectedPage] : fishTimes[selectedSize][selectedPage]);
    }

    public final void setupPager() {
        loadImages();
        // The pager does not call onPageSelected for the initial page. Page 0 is therefore
        // highlighted here by hand, and the other pages stay at 0.4.
        if (pageViews.size() > 0) {
            pageViews.get(0).setAlpha(1.0f);
        }
        // Keeping two pages on each side of the current one means that, with at most three pages,
        // all of them stay instantiated.
        vp_select.setOffscreenPageLimit(2);
        vp_select.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Each page is keyed by its view, because instantiateItem returns the view itself.
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are reused instances from pageViews. Removing a page only detaches it, so
                // it can be added again later.
                container.removeView(pageViews.get(position % pageViews.size()));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View pageView = pageViews.get(position % pageViews.size());
                // ViewPager passes itself as container, so adding the page to vp_select attaches
                // it to the same parent.
                vp_select.addView(pageView, vp_select.getWidth(), vp_select.getHeight());
                return pageView;
            }
        });
        vp_select.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the name and time for the new page, then makes the selected page opaque
                // and dims every other page to 0.4.
                selectedPage = position;
                tv_select_name.setText(type == 0 ? eggNames[selectedPage] : fishNames[selectedPage]);
                tv_select_time.setText(type == 0 ? eggTimes[selectedSize][selectedPage] : fishTimes[selectedSize][selectedPage]);
                for (int i = 0; i < pageViews.size(); i++) {
                    if (i == position) {
                        pageViews.get(i).setAlpha(1.f);
                    } else {
                        pageViews.get(i).setAlpha(0.4f);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    public final void setupSizeListener() {
        // A size change updates the weight and the time but not the name, since the name depends
        // only on the page.
        rg_select_size.setOnCheckedChangeListener((group, checkedId) -> {
            Log.i("zzz", checkedId + "");
            // An unlisted id leaves selectedSize unchanged.
            switch (checkedId) {
                case R.id.rb_select_1:
                    selectedSize = 0;
                    break;
                case R.id.rb_select_2:
                    selectedSize = 1;
                    break;
                case R.id.rb_select_3:
                    selectedSize = 2;
                    break;
            }
            tv_name_detail.setText(type == 0 ? eggWeights[selectedSize] : fishWeights[selectedSize]);
            tv_select_time.setText(type == 0 ? eggTimes[selectedSize][selectedPage] : fishTimes[selectedSize][selectedPage]);
        });
    }

    @OnClick({R.id.iv_select_back, R.id.tv_select_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_back:
                finish();
                break;
            case R.id.tv_select_next:
                // Stores the kind, the page index and the time text exactly as shown.
                // S2CNextActivity reads "type" back.
                PreferenceUtil.put("type", type);
                PreferenceUtil.put("cook", selectedPage);
                PreferenceUtil.put("time", tv_select_time.getText().toString());
                // This screen stays open. onResume later finishes it if "backToMain" has been set.
                startActivity(new Intent(this, S2CNextActivity.class));
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select2cook;
    }

    public void loadImages() {
        Intent intent = getIntent();
        // When the extra is absent, the default 0 selects eggs.
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            for (int imgId : eggImages) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(imgId);
                imageView.setAlpha(0.4f);
                pageViews.add(imageView);
            }
        } else if (type == 1) {
            for (int img : fishImages) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(img);
                // Only the fish pages set FIT_CENTER. The egg pages keep the ImageView default.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setAlpha(0.4f);
                pageViews.add(imageView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen can set this preference to unwind past this one. This screen only reads
        // it.
        if (PreferenceUtil.getBoolean("backToMain", false)) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On screens taller than 667 dp, half the extra height becomes the bottom block's top
        // margin. For example, a height of 2400 px at density 3 gives 667 dp ≈ 2001 px, so the
        // margin is 399 and topMargin is 199. The cast requires rly_bottom's parent to be a
        // RelativeLayout.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        if (height > ResUtil.dpToPx(getResources(), 667)) {
            int margin = height - ResUtil.dpToPx(getResources(), 667);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rly_bottom.getLayoutParams();
            params.topMargin = margin / 2;
            rly_bottom.setLayoutParams(params);
        }
    }
}
