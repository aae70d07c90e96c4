/*
 * Robolectric tests of the all-recipes tab in MainActivity, with no parameters set so the tab tile
 * switches directly. Every stored recipe must appear and open its page, and once materials exist,
 * ad rows are interleaved at fixed positions.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.sf6.x20.bean.PicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import app.db.repo.PicBeanRepo;

/** The all-recipes tab, and its ad-row insertion with materials. */
@RunWith(RobolectricTestRunner.class)
public class AllRecipesTest {

    @Before
    public void setUp() {
        TestApp.reset();
        TestApp.agreed();
    }

    /**
     * No ad screen sits in front here, so the click alone switches tabs. A 30000 px tall layout
     * binds every row, and the tests read rows by position.
     */
    private static RecyclerView openTab(MainActivity main) {
        main.findViewById(R.id.rl_main_time_cook).performClick();
        TestApp.idle(100);
        assertTrue(main.generalFragment.isVisible());
        RecyclerView rv = main.generalFragment.rc_all;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv;
    }

    // Every recipe (34) is listed; a tap opens the recipe page of that row
    @Test
    public void allRecipesTabListsEveryRecipeAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = openTab(main);
        assertEquals(34, rv.getAdapter().getItemCount());
        Set<String> shown = new HashSet<>();
        // Names from all 34 rows must equal the database names as a set, so their order is free
        // but none may be missing.
        for (int i = 0; i < 34; i++) {
            shown.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        Set<String> all = new HashSet<>();
        for (PicBean bean : PicBeanRepo.picBeanDao.loadAll()) all.add(bean.getName());
        assertEquals(all, shown);

        // Row 5 is an arbitrary row; its shown name must come back as the type extra of
        // ContentActivity.
        View row = rv.findViewHolderForAdapterPosition(5).itemView;
        String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        row.findViewById(R.id.cl_item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("type"));
    }

    // rule: with materials an ad row sits at every 4th position from index 3 (3, 7, ... 43), all 34 recipes kept
    @Test
    public void adRowsEveryFourthPositionWithMaterials() {
        HomeTest.useMaterials();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = openTab(main);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        // Ad rows at 3, 7, ..., 43 make 11 rows, so 34 recipes plus 11 gives 45.
        assertEquals(45, adapter.getItemCount());
        Set<String> recipes = new HashSet<>();
        for (int i = 0; i < 45; i++) {
            // View type 0 marks an ad row and 1 marks a recipe row.
            assertEquals("row " + i, i % 4 == 3 ? 0 : 1, adapter.getItemViewType(i));
            // picList is indexed by adapter position. 34 distinct names from the recipe positions
            // show the insertion dropped or repeated no recipe.
            if (i % 4 != 3) recipes.add(main.generalFragment.picList.get(i).getName());
        }
        assertEquals(34, recipes.size());
    }
}
