/*
 * Robolectric tests of a category list opened from a home tile, and of the first fill MainActivity
 * gives recipes. That fill sets new and hot tags by position and random look and collect counts,
 * which later process starts only raise. Every check reloads the row through the DAO, so it sees
 * stored values rather than the objects the screens hold.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.sf6.x20.bean.PicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.db.repo.PicBeanRepo;

/** A category list, and the counts' first fill on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Before
    public void setUp() {
        TestApp.reset();
        TestApp.agreed();
    }

    /**
     * Reads the stored row by id, so checks see what was saved.
     */
    private static PicBean db(long id) {
        return PicBeanRepo.picBeanDao.load(id);
    }

    /** Taps home tile pos of a grid and opens the category list it starts. */
    private static TpyeActivity openList(MainActivity main, RecyclerView grid, int pos) {
        // Taps the tile, takes the intent it started and builds the category list from it; the 100
        // ms idle lets the list bind.
        grid.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.iv_item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        TpyeActivity list = Robolectric.buildActivity(TpyeActivity.class, next).setup().get();
        TestApp.idle(100);
        return list;
    }

    private static View row(TpyeActivity list, int pos) {
        return list.rc_type.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Count text in units of 10000 with one truncated decimal: 23456 gives 2, and 3456 / 1000
     * gives 3, so the result is 2.3万.
     */
    private static String wan(int n) {
        return n / 10000 + "." + n % 10000 / 1000 + "万";
    }

    // 甜品 from its home tile: recipes, counts (filled once per process), badges (new wins over hot), tap
    @Test
    public void categoryListShowsRecipesCountsBadgesAndOpensRecipe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle(100);
        List<PicBean> sweets = PicBeanRepo.findByType("甜品");
        // first is new and now also hot; row 0 must still show the new badge, which shows that new
        // takes precedence.
        PicBean first = sweets.get(0); // tagged new by the first fill; make it hot too
        assertTrue(first.getNew());
        first.setHot(true);
        PicBeanRepo.update(first);
        long[] ids = {first.getId(), sweets.get(1).getId()};
        // Counts are read before the list opens, to measure how far opening it raises them.
        int[][] before = {{first.getLookNum(), first.getCollectNum()}, {sweets.get(1).getLookNum(), sweets.get(1).getCollectNum()}};

        // Position 1 of the rc_caishi grid is the 甜品 tile.
        TpyeActivity list = openList(main, main.homeFragment.rc_caishi, 1);
        assertEquals("甜品", list.tv_type.getText().toString());
        assertEquals(2, list.rc_type.getAdapter().getItemCount());
        int[] badges = {R.mipmap.icon_new, R.mipmap.icon_hot};
        for (int i = 0; i < 2; i++) {
            PicBean bean = db(ids[i]);
            View row = row(list, i);
            assertEquals(bean.getName(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            int look = bean.getLookNum(), collect = bean.getCollectNum();
            // Opening the list may raise the counts, by less than 5000 looks and 1000 collects,
            // but never lowers them.
            assertTrue(look - before[i][0] >= 0 && look - before[i][0] < 5000 && collect - before[i][1] >= 0 && collect - before[i][1] < 1000);
            // The row text is built from the stored counts in the wan format, joined exactly like
            // this.
            assertEquals(wan(look) + "浏览  " + wan(collect) + "收藏", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
            ImageView badge = row.findViewById(R.id.iv_type);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(badges[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
        }

        // Tapping row 1 opens ContentActivity with that recipe's name as the type extra.
        row(list, 1).findViewById(R.id.cl_item).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(db(ids[1]).getName(), next.getStringExtra("type"));

        // a second list in the same process keeps its counts; 粤菜 has neither badge
        List<PicBean> canton = PicBeanRepo.findByType("粤菜");
        int look = canton.get(0).getLookNum(), collect = canton.get(0).getCollectNum();
        list = openList(main, main.homeFragment.rc_caixi, 0);
        assertEquals(look, db(canton.get(0).getId()).getLookNum());
        assertEquals(collect, db(canton.get(0).getId()).getCollectNum());
        // Neither 粤菜 row carries a tag, so both badges are hidden.
        for (int i = 0; i < 2; i++) assertEquals(View.GONE, row(list, i).findViewById(R.id.iv_type).getVisibility());
    }

    // rule: first fill tags every 8th recipe new and the next hot, counts in range; later process starts only add
    @Test
    public void firstFillTagsAndCountsThenLaterStartsAddToCounts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getPicBeans gives the order the tags follow; with 34 recipes, new falls on 0, 8, 16, 24,
        // 32 and hot on 1, 9, 17, 25, 33.
        List<PicBean> order = main.getPicBeans();
        int n = order.size();
        assertEquals(34, n);
        long[] ids = new long[n];
        int[][] counts = new int[n][];
        for (int i = 0; i < n; i++) {
            PicBean bean = db(ids[i] = order.get(i).getId());
            assertEquals("new " + i, i % 8 == 0, bean.getNew());
            assertEquals("hot " + i, i % 8 == 1, bean.getHot());
            // First-fill ranges: collects run from 5000 up to but not including 15000, and looks
            // from 10000 to below 40000.
            assertTrue(bean.getCollectNum() >= 5000 && bean.getCollectNum() < 15000);
            assertTrue(bean.getLookNum() >= 10000 && bean.getLookNum() < 40000);
            counts[i] = new int[]{bean.getLookNum(), bean.getCollectNum()};
        }
        // the same process: a second main screen changes nothing
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < n; i++) assertEquals(counts[i][0], db(ids[i]).getLookNum());

        // tags are not redone on a later start: moved tags stay where they are
        PicBean b0 = db(ids[0]), b2 = db(ids[2]);
        b0.setNew(false);
        b2.setNew(true);
        PicBeanRepo.saveAll(java.util.Arrays.asList(b0, b2));
        TestApp.reset(); // a new process
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(false, db(ids[0]).getNew());
        assertEquals(true, db(ids[2]).getNew());
        // Against the first-fill values, each count may only grow, looks by under 3000 and
        // collects by under 1000.
        for (int i = 0; i < n; i++) {
            PicBean bean = db(ids[i]);
            int look = bean.getLookNum() - counts[i][0], collect = bean.getCollectNum() - counts[i][1];
            assertTrue("counts " + i, look >= 0 && look < 3000 && collect >= 0 && collect < 1000);
        }
    }
}
