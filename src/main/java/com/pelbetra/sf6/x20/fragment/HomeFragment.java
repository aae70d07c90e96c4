/*
 * Builds the home screen: a banner carousel plus three non-scrolling two-column icon grids, where
 * each icon opens a category screen. The result of XiaoManUiBean.getInstance() is read when the
 * views are built and again on every click. When it is non-null, each grid gets a sixth icon at
 * index 2 and the banner gets a second page taken from the third material bean. Every grid icon
 * and both fixed image buttons choose their destination the same way, and they always send a
 * "type" label with "address" set to "0". All click handlers share the one intent field.
 */
package com.pelbetra.sf6.x20.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bx.xmsdk.XMSdk;
import com.bx.xmsdk.bean.MaterialBean;
import com.pelbetra.sf6.x20.AdActivity;
import com.pelbetra.sf6.x20.MainActivity;
import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.TpyeActivity;
import com.pelbetra.sf6.x20.UrlActivity;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.base.BaseFragment;
import com.pelbetra.sf6.x20.bean.BannerBean;
import com.pelbetra.sf6.x20.bean.XiaoManUiBean;
import com.pelbetra.sf6.x20.xiaoman.GameActivity;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import app.adapter.OnItemClickListener;
import app.adapter.MainAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose views are bound from the fragment_home layout named in getLayoutId. All setup
 * runs from finishCreateView, so the bound fields must not be used before it.
 */
@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    /**
     * Receives the BannerBean list built in initBanner, and each page is drawn by
     * BannerImageLoader.createView.
     */
    @BindView(R.id.xiaoman_banner)
    public Banner xiaoman_banner;
    /**
     * Passed to setStatusHeight as the first step of finishCreateView.
     */
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    /**
     * The three grids below each get their own two-column layout manager and adapter in
     * initRecycle. Their click handlers differ only in the label strings they send.
     */
    @BindView(R.id.rc_caixi)
    public RecyclerView rc_caixi;
    @BindView(R.id.rc_changjing)
    public RecyclerView rc_changjing;
    @BindView(R.id.rc_caishi)
    public RecyclerView rc_caishi;
    @BindView(R.id.iv_jcc)
    public ImageView iv_jcc;
/**
 * Shared by every click handler here. Each handler assigns a fresh Intent before filling and
 * starting it, so extras from an earlier click never carry over.
 */
public Intent intent;
    /**
     * Banner pages in display order: the fixed resource page first, then at most one material
     * page. Only initBanner fills it, and it appends without clearing.
     */
    public ArrayList<BannerBean> mAbs = new ArrayList<>();
    /**
     * Six-icon default with xiaoman1 at index 2. When there is no XiaoManUiBean instance,
     * finishCreateView swaps in a five-icon array without it, and every later icon shifts down by
     * one. For example, icon_dongbeicai sits at index 4 here and at index 3 in the five-icon
     * array.
     */
    public int[] icon_caixi = {R.mipmap.icon_yuecai, R.mipmap.icon_chuancai, R.mipmap.xiaoman1, R.mipmap.icon_jiangzhecai, R.mipmap.icon_dongbeicai, R.mipmap.icon_hanshi};
    /**
     * Same six-icon layout as icon_caixi, with xiaoman1 at index 2, and it is trimmed the same way
     * in finishCreateView.
     */
    public int[] icon_changjing = {R.mipmap.icon_xiawucha, R.mipmap.icon_xiaoye, R.mipmap.xiaoman1, R.mipmap.icon_yankejuhui, R.mipmap.icon_sushe, R.mipmap.icon_yecan};
    /**
     * Same six-icon layout again, with the same trimming rule.
     */
    public int[] icon_caishi = {R.mipmap.icon_xiaochi, R.mipmap.icon_tianpin, R.mipmap.xiaoman1, R.mipmap.icon_lingshi, R.mipmap.icon_biandang, R.mipmap.icon_zhawu};
    /**
     * Material drawn on banner page 1. It stays null unless initBanner found at least three
     * material beans.
     */
    public MaterialBean material = null;

    /**
     * Runs setup in order: status-bar spacing, trimming the icon arrays when needed, then the
     * banner and the grids. The trimming must come before initRecycle, because the adapters are
     * handed these arrays and would otherwise show the six-icon layout.
     */
    @Override
    public void finishCreateView(Bundle bundle) {
        setStatusHeight(iv_screen);
        // A null instance means no xiaoman1 icon, so all three arrays drop their index-2 entry and
        // keep five icons each.
        if (XiaoManUiBean.getInstance() == null) {
            icon_caixi = new int[]{R.mipmap.icon_yuecai, R.mipmap.icon_chuancai, R.mipmap.icon_jiangzhecai, R.mipmap.icon_dongbeicai, R.mipmap.icon_hanshi};
            icon_changjing = new int[]{R.mipmap.icon_xiawucha, R.mipmap.icon_xiaoye, R.mipmap.icon_yankejuhui, R.mipmap.icon_sushe, R.mipmap.icon_yecan};
            icon_caishi = new int[]{R.mipmap.icon_xiaochi, R.mipmap.icon_tianpin, R.mipmap.icon_lingshi, R.mipmap.icon_biandang, R.mipmap.icon_zhawu};
        }
        // The banner and the grids do not depend on each other. initBanner only needs
        // xiaoman_banner, and it sets material for later use by BannerImageLoader.
        initBanner();
        initRecycle();
    }

    /**
     * 轮播图
     */
    public final void initBanner() {
        //一开始的banner
        mAbs.add(new BannerBean("2", "https://m.tb.cn/h.fUhMYwp", R.mipmap.banner2));
        //第二个以后的
        if (XiaoManUiBean.getInstance() != null) {
            // Of this list only the third entry, index 2, is used. A null list or one with fewer
            // than three beans leaves the banner with its single fixed page.
            List<MaterialBean> materialBeans = XiaoManUiBean.getInstance().getMaterialBeans();
            // Without a third material the banner keeps only its first entry.
            if (materialBeans != null && materialBeans.size() > 2) {
                // Kept in a field rather than only in the bean, because BannerImageLoader reads it
                // again for page 1's image, its exposure report and its click.
                material = materialBeans.get(2);
                // Built with the two-argument constructor from the material path. Page 1 is
                // actually drawn from the material field, not from this bean's resource.
                mAbs.add(new BannerBean("2", material.getMaterialPath()));
            }
        }
        // The limit passed is mAbs.size(). It is 2 when the material entry was added, else 1.
        xiaoman_banner.setPages(mAbs, new BannerImageLoader((MainActivity) requireActivity())).setOffscreenPageLimit(mAbs.size()).setCurrentPage(0).start();
    }

    /**
     * 初始化Recycle
     */
    public final void initRecycle() {
        // Two spans per row, laid out vertically. Overriding canScrollVertically to return false
        // stops this grid from scrolling vertically on its own, and the other two grids below get
        // the same setup.
        rc_caixi.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rc_changjing.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rc_caishi.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter reports a tap by index into icon_caixi, and the handler turns that index
        // into a category label. The label chosen for an index depends on whether the array has
        // five or six icons.
        rc_caixi.setAdapter(new MainAdapter(getContext(), icon_caixi, new OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Six icons (instance non-null): 0 and 1 keep their labels, 2 is the xiaoman1 icon
                // and starts nothing, and 3 to 5 send the labels that the five-icon layout uses at
                // 2 to 4. Five icons: indexes 0 to 4 each send their own label. For example, a tap
                // at 3 sends 东北菜 with five icons but 江浙菜 with six.
                switch (id) {
                    case 0:
                        // Opens TpyeActivity when the "isAd" preference is true (false when unset)
                        // or AppUtils.isAdEnabled() returns false, and AdActivity otherwise. Both
                        // destinations receive the same extras, so the label reaches whichever one
                        // opens.
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }
                        intent.putExtra("type", "粤菜");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        break;
                    case 1:
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }

                        intent.putExtra("type", "川菜");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        break;
                    case 2:
                        // This index only acts in the five-icon layout. With six icons it is the
                        // xiaoman1 icon, the check fails, and the case reaches break without
                        // starting any activity.
                        if (XiaoManUiBean.getInstance() == null) {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }

                            intent.putExtra("type", "江浙菜");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        // The instance is checked again at tap time and must still match its state
                        // when the arrays were sized. Otherwise the label sent would belong to a
                        // different icon than the one tapped.
                        if (XiaoManUiBean.getInstance() != null) {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }

                            intent.putExtra("type", "江浙菜");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        } else {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }

                            intent.putExtra("type", "东北菜");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        if (XiaoManUiBean.getInstance() != null) {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }

                            intent.putExtra("type", "东北菜");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        } else {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }

                            intent.putExtra("type", "韩式");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        }
                        break;
                    // Index 5 exists only in the six-icon array. It sends the same label as the
                    // null branch of case 4, because both point at the last icon.
                    case 5:
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }
                        intent.putExtra("type", "韩式");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        break;
                }
            }
        }));
        // Same index mapping as the icon_caixi handler. With five icons it sends 下午茶, 夜宵, 宴客聚会,
        // 宿舍, 野餐 for indexes 0 to 4. With six icons, index 2 does nothing and the last three
        // labels move to indexes 3 to 5.
        rc_changjing.setAdapter(new MainAdapter(getContext(), icon_changjing, new OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                switch (id) {
                    case 0:
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }
                        intent.putExtra("type", "下午茶");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        break;
                    case 1:
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }
                        intent.putExtra("type", "夜宵");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        break;
                    case 2:
                        // Acts only when the instance is null, that is in the five-icon layout.
                        // With six icons this index is xiaoman1 and nothing starts.
                        if (XiaoManUiBean.getInstance() == null) {
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }
                        intent.putExtra("type", "宴客聚会");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        }
                        break;
                    case 3:
                        if (XiaoManUiBean.getInstance() != null) {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }
                            intent.putExtra("type", "宴客聚会");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        } else {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }
                            intent.putExtra("type", "宿舍");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        if (XiaoManUiBean.getInstance() != null) {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }
                            intent.putExtra("type", "宿舍");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        } else {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }
                            intent.putExtra("type", "野餐");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        }
                        break;
                    case 5:
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }
                        intent.putExtra("type", "野餐");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        break;
                }
            }
        }));
        // Same mapping for the snack grid. With five icons it sends 小吃, 甜品, 零食, 便当, 炸物 for indexes
        // 0 to 4. With six icons, index 2 is inert and 零食 moves to 3, 便当 to 4 and 炸物 to 5.
        rc_caishi.setAdapter(new MainAdapter(getContext(), icon_caishi, new OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                switch (id) {
                    case 0:
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }
                        intent.putExtra("type", "小吃");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        break;
                    case 1:
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }
                        intent.putExtra("type", "甜品");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        break;
                    case 2:
                        // As in the other two grids, index 2 only launches a screen when there is
                        // no instance and the array has five icons.
                        if (XiaoManUiBean.getInstance() == null) {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }
                            intent.putExtra("type", "零食");
                            intent.putExtra("address", "0");
                            startActivity(intent);

                        }
                        break;
                    case 3:
                        if (XiaoManUiBean.getInstance() != null) {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }
                            intent.putExtra("type", "零食");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        } else {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }
                            intent.putExtra("type", "便当");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        if (XiaoManUiBean.getInstance() != null) {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }
                            intent.putExtra("type", "便当");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        } else {
                            if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                                intent = new Intent(requireContext(), TpyeActivity.class);
                            } else {
                                intent = new Intent(requireContext(), AdActivity.class);
                            }
                            intent.putExtra("type", "炸物");
                            intent.putExtra("address", "0");
                            startActivity(intent);
                        }
                        break;
                    case 5:
                        if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                            intent = new Intent(requireContext(), TpyeActivity.class);
                        } else {
                            intent = new Intent(requireContext(), AdActivity.class);
                        }
                        intent.putExtra("type", "炸物");
                        intent.putExtra("address", "0");
                        startActivity(intent);
                        break;
                }
            }
        }));
    }

    //图片加载器
    public class BannerImageLoader implements BannerViewHolder<BannerBean> {
        public BannerImageLoader(BFYBaseActivity bfyBaseActivity) {
        }

        /**
         * Builds one page view per banner position. Page 1 is treated as the material page, and
         * every other page as a local image that opens a URL.
         */
        @Override
        public View createView(final Context context, int position, BannerBean dataBean) {
            // Inflated with a null parent, so the banner adds the returned view itself.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            ImageView ivBanner = inflate.findViewById(R.id.ivBanner);
            // Each transformation rounds one corner with a radius of 12 dp converted to pixels,
            // with margin 0. Combining all four at the MultiTransformation rounds every corner of
            // the image.
            RoundedCornersTransformation leftTop = new RoundedCornersTransformation(SizeUtils.dp2px(12.0F), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
            RoundedCornersTransformation rightTop = new RoundedCornersTransformation(SizeUtils.dp2px(12.0F), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
            RoundedCornersTransformation leftBottom = new RoundedCornersTransformation(SizeUtils.dp2px(12.0F), 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
            RoundedCornersTransformation rightBottom = new RoundedCornersTransformation(SizeUtils.dp2px(12.0F), 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
            MultiTransformation transformation = new MultiTransformation<>(leftTop, rightTop, leftBottom, rightBottom);
            // Page 1 reads the material field, which is set only when initBanner added the second
            // page. Its image loads from the material path without the rounded-corner
            // transformation.
            if (position == 1) {
                Glide.with(context).load(material.getMaterialPath()).into(ivBanner);
                // App.needExposure gates the exposure report. It is set to false right after
                // reporting, so rebuilding this page skips the report for as long as the flag
                // stays false.
                if (App.needExposure) {
                    XMSdk.exposure(App.getInstance().context, material.getPlaceId(),
                            material.getPlaceMaterialId(),
                            material.getMaterialId());
                    App.needExposure = false;
                }
                ivBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the place id under "mPlaceId" before reporting the click and
                        // starting GameActivity. No extras are put on that intent.
                        PreferenceUtil.put("mPlaceId", material.getPlaceId());
                        XMSdk.click(App.getInstance().context, material.getPlaceId(), material.getPlaceMaterialId(), material.getMaterialId());
                        Intent intent = new Intent(context, GameActivity.class);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Non-material pages load the bean's drawable resource with all four corners
                // rounded and centre-cropped.
                Glide.with(context).load(dataBean.getResources()).apply(RequestOptions.bitmapTransform(transformation)).centerCrop().into(ivBanner);
                ivBanner.setOnClickListener(v -> {
                    // The page URL travels through the "myUrl" preference, written before
                    // UrlActivity starts, not as an intent extra.
                    PreferenceUtil.put("myUrl", dataBean.getUrl());
                    Intent intent = new Intent(context, UrlActivity.class);
                    context.startActivity(intent);
                });
            }

            return inflate;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Handles the two fixed image buttons. Each case only builds the intent, and the single
     * startActivity after the switch launches it.
     */
    @OnClick({R.id.iv_jcc, R.id.iv_kll})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_jcc:
                // Same destination rule as the grid items: TpyeActivity when "isAd" is true or ads
                // are disabled, AdActivity otherwise.
                if (PreferenceUtil.getBoolean("isAd",false) || !AppUtils.isAdEnabled()){
                    intent = new Intent(requireContext(), TpyeActivity.class);
                }else {
                    intent = new Intent(requireContext(), AdActivity.class);
                }

                intent.putExtra("type","家常菜");
                intent.putExtra("address","0");

                // No start here; the call after the switch launches the intent built in this case.
                break;

            case R.id.iv_kll:
                if (PreferenceUtil.getBoolean("isAd",false) || !AppUtils.isAdEnabled()){
                    intent = new Intent(requireContext(), TpyeActivity.class);
                }else {
                    intent = new Intent(requireContext(), AdActivity.class);
                }

                intent.putExtra("type","燃烧卡路里");
                intent.putExtra("address","0");
                break;

        }
        // Relies on one of the two cases having just assigned intent. Both bound ids do, so the
        // intent started always matches the button tapped.
        startActivity(intent);
    }
}
