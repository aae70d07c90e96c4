/*
 * Tests ContentActivity, the recipe page opened with a dish name in the "type" extra, together
 * with the collect tab of a MainActivity built beside it. The dish is taken from the pictures
 * TestApp.agreed() imported. Collecting must write the collect flag and a date through
 * PicBeanRepo, and the collect fragment must read them back when its tab is shown. A second page
 * opened for the same name must show the collected state and take it back on a tap.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.bean.PicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.db.repo.PicBeanRepo;

/** The recipe page, collecting and taking back, back. */
@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    @Before
    public void setUp() {
        TestApp.reset();
        TestApp.agreed();
    }

    private static ContentActivity page(String name) {
        return Robolectric.buildActivity(ContentActivity.class,
                new Intent(App.getInstance(), ContentActivity.class).putExtra("type", name)).setup().get();
    }

    // Shows name and picture; collect puts it in the collect tab, a second tap takes it back; back closes
    @Test
    public void recipePageCollectsIntoCollectTabAndTakesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list must hold at least two dishes of that type, since get(1) takes the second one.
        String name = PicBeanRepo.findByType("川菜").get(1).getName();
        ContentActivity page = page(name);
        assertEquals(name, page.tv_content_name.getText().toString());
        assertNotNull(page.iv_content.getDrawable());

        // The time is taken before the click, so the stored date must be no earlier than it.
        long before = System.currentTimeMillis();
        page.tv_collect.performClick();
        List<PicBean> collected = PicBeanRepo.findByCollect(true);
        assertEquals(1, collected.size());
        assertEquals(name, collected.get(0).getName());
        assertTrue(collected.get(0).getDate() >= before);
        // The collect fragment reads the repository when its tab is shown, so the tab is clicked
        // after collecting and the looper is given 100 ms.
        main.findViewById(R.id.rl_main_collect).performClick();
        TestApp.idle(100);
        assertEquals(1, main.collectFragment.collectList.size());
        assertEquals(name, main.collectFragment.collectList.get(0).getName());
        assertEquals(View.GONE, main.collectFragment.tv_nothing.getVisibility());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        // opened again (a new page, past the 500 ms double-tap guard), the tap takes it back
        page = page(name);
        // A new page reads the collected state from the database, so its button starts out
        // selected.
        assertTrue(page.tv_collect.isSelected());
        page.tv_collect.performClick();
        assertEquals(0, PicBeanRepo.findByCollect(true).size());
        assertTrue(!page.tv_collect.isSelected());
        // Going to home and back to collect makes the fragment reload its list, which is now
        // empty.
        main.findViewById(R.id.rl_main_home).performClick();
        TestApp.idle(100);
        main.findViewById(R.id.rl_main_collect).performClick();
        TestApp.idle(100);
        assertEquals(0, main.collectFragment.collectList.size());
        assertEquals(View.VISIBLE, main.collectFragment.tv_nothing.getVisibility());
    }
}
