/*
 * Opens MainActivity's home tab and taps every tile of its three grids, both big tiles and the
 * banner. A tile opens either TpyeActivity with a type name or another activity by class. Without
 * materials each grid has five tiles; with materials set on XiaoManUiBean, a GameActivity tile is
 * inserted at position 2 and the rest move down. Log lines tagged "XMSdk" count its exposures.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bx.xmsdk.bean.MaterialBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbetra.sf6.x20.bean.XiaoManUiBean;
import com.pelbetra.sf6.x20.fragment.HomeFragment;
import com.pelbetra.sf6.x20.xiaoman.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** The home tab's tiles and banner, in both tile layouts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by home() and read by opened(), so home() must run before any tap is checked.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.reset();
        TestApp.agreed();
    }

    /** Three ad materials (places 8490..8492), as SplashActivity keeps them after MaterialTm loads them. */
    static void useMaterials() {
        // Three materials with place ids 8490 to 8492.
        useMaterials("[{placeId:'8490',materialPath:'http://x/0.png'},"
                + "{placeId:'8491',materialPath:'http://x/1.png'},{placeId:'8492',materialPath:'http://x/2.png'}]");
    }

    static void useMaterials(String json) {
        // Gson's fromJson(String) reads leniently, which accepts these single-quoted values and
        // unquoted keys.
        ArrayList<MaterialBean> beans = new Gson().fromJson(json, new TypeToken<ArrayList<MaterialBean>>() {
        }.getType());
        XiaoManUiBean ui = new XiaoManUiBean();
        ui.setMaterialBeans(beans);
        // The parsed beans are set as XiaoManUiBean's instance before the activity is built.
        XiaoManUiBean.setInstance(ui);
    }

    private HomeFragment home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle(100);
        return main.homeFragment;
    }

    /** Taps every tile of the three grids; each must open what map says ("type" of TpyeActivity, else the class). */
    private void tapAll(HomeFragment home, String[][] map) {
        // Grids in the same order as the rows of map.
        RecyclerView[] grids = {home.rc_caixi, home.rc_changjing, home.rc_caishi};
        for (int g = 0; g < 3; g++) {
            assertEquals(map[g].length, grids[g].getAdapter().getItemCount());
            for (int p = 0; p < map[g].length; p++) {
                // Cleared before each tap, so the check below only sees a value this tap wrote.
                PreferenceUtil.put("mPlaceId", "");
                grids[g].findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.iv_item).performClick();
                assertEquals("grid " + g + " tile " + p, map[g][p], opened());
                // Only class names contain '.', so only the ad tile's tap must have stored place
                // 8491.
                if (map[g][p].contains(".")) assertEquals("8491", PreferenceUtil.getString("mPlaceId", ""));
            }
            grids[g].getAdapter().notifyDataSetChanged(); // rebinding must not report the ad tile again
            TestApp.idle(100);
        }
    }

    private static String ratio(RecyclerView grid, int position) {
        View item = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_item);
        return ((ConstraintLayout.LayoutParams) item.getLayoutParams()).dimensionRatio;
    }

    private String opened() {
        TestApp.idle(0); // lets ButterKnife's click debounce re-enable
        Intent next = shadowOf(main).getNextStartedActivity();
        // Any activity other than TpyeActivity is reported by its class name; for TpyeActivity the
        // "address" extra must be "0", and the "type" extra is returned.
        if (!TpyeActivity.class.getName().equals(next.getComponent().getClassName())) {
            return next.getComponent().getClassName();
        }
        assertEquals("0", next.getStringExtra("address"));
        return next.getStringExtra("type");
    }

    // The five-tile map (no materials): every tile, both big tiles and the banner's page
    @Test
    public void tilesAndBannerOpenTheirTargetsWithoutMaterials() {
        HomeFragment home = home();
        // each tile gets its position's width:height ratio, not the layout's 164:147
        assertEquals("165:200", ratio(home.rc_caixi, 0));
        assertEquals("164:100", ratio(home.rc_caixi, 4));
        tapAll(home, new String[][]{
                {"粤菜", "川菜", "江浙菜", "东北菜", "韩式"},
                {"下午茶", "夜宵", "宴客聚会", "宿舍", "野餐"},
                {"小吃", "甜品", "零食", "便当", "炸物"}});
        // The two big tiles open TpyeActivity with "家常菜" and "燃烧卡路里".
        home.getView().findViewById(R.id.iv_jcc).performClick();
        assertEquals("家常菜", opened());
        home.getView().findViewById(R.id.iv_kll).performClick();
        assertEquals("燃烧卡路里", opened());

        home.xiaoman_banner.findViewById(R.id.ivBanner).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), next.getComponent().getClassName());
        // The banner's first page opens UrlActivity, with its address stored under "myUrl".
        assertEquals("https://m.tb.cn/h.fUhMYwp", PreferenceUtil.getString("myUrl", ""));
    }

    // six-tile map (with materials): position 2 is the ad tile (GameActivity, one exposure), 3..5 shift
    @Test
    public void tilesShiftAroundTheAdTileWithMaterials() {
        useMaterials();
        ShadowLog.clear();
        HomeFragment home = home();
        String game = GameActivity.class.getName();
        tapAll(home, new String[][]{
                {"粤菜", "川菜", game, "江浙菜", "东北菜", "韩式"},
                {"下午茶", "夜宵", game, "宴客聚会", "宿舍", "野餐"},
                {"小吃", "甜品", game, "零食", "便当", "炸物"}});
        // Only log lines that start with "exposure place=8491" are counted: across the three ad
        // tiles and their rebinds there must be exactly one.
        long exposures = ShadowLog.getLogsForTag("XMSdk").stream()
                .filter(l -> l.msg.startsWith("exposure place=8491")).count();
        assertEquals(1, exposures);
        // the banner's first page still opens its address
        home.xiaoman_banner.findViewById(R.id.ivBanner).performClick();
        assertEquals(UrlActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // a single material (fewer than the banner's third): the home tab still opens, with its banner's first page
    @Test
    public void oneMaterialKeepsTheBannerFirstPage() {
        // Only place 8490 is given, so the other two places have no material.
        useMaterials("[{placeId:'8490',materialPath:'http://x/0.png'}]");
        HomeFragment home = home();
        home.xiaoman_banner.findViewById(R.id.ivBanner).performClick();
        assertEquals(UrlActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
