/*
 * Checks the collect tab against the shared recipe table: three rows are marked collected with
 * chosen dates, MainActivity is opened on the collect tab, and the rows must be listed newest
 * first. The test then taps a row to open it, drags a row left to uncover its delete button and
 * taps it, and deletes the last two rows directly, checking the list, the database flag and the
 * empty-state views after each step.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetra.sf6.x20.bean.PicBean;
import com.pelbetra.sf6.x20.fragment.CollectFragment;
import com.pelbetra.sf6.x20.view.SlideRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.db.repo.PicBeanRepo;

/** The collect tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectTabTest {

    @Before
    public void setUp() {
        // Every test here starts from TestApp.reset(); agreed() is also called before any activity
        // is built.
        TestApp.reset();
        TestApp.agreed();
    }

    /**
     * The whole gesture shares one down time, and only the event time and position change; recycle
     * hands the event back to MotionEvent's pool once it has been dispatched.
     */
    private static void touch(SlideRecyclerView rv, long down, long at, int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The position must already be laid out: findViewHolderForAdapterPosition returns null
     * otherwise, and this line would throw.
     */
    private static String name(SlideRecyclerView rv, int pos) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    // Newest first, tap opens, slide + delete removes, empty state when none are left
    @Test
    public void collectTabListsNewestFirstOpensDeletesAndEmpties() {
        // three collected recipes whose dates order them neither by id nor against it
        List<PicBean> all = PicBeanRepo.picBeanDao.loadAll();
        // Rows 1, 3 and 5 get dates 2000, 3000 and 1000, so newest first is row 3, then row 1,
        // then row 5, which is the order byDate lists.
        long[] dates = {2000L, 3000L, 1000L};
        String[] byDate = {all.get(3).getName(), all.get(1).getName(), all.get(5).getName()};
        for (int i = 0; i < 3; i++) {
            // 1 + 2 * i picks rows 1, 3 and 5 for i = 0, 1, 2.
            PicBean bean = all.get(1 + 2 * i);
            bean.setCollect(true);
            bean.setDate(dates[i]);
            PicBeanRepo.update(bean);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_main_collect).performClick();
        TestApp.idle(100);
        CollectFragment tab = main.collectFragment;
        SlideRecyclerView rv = tab.rc_collect;
        assertEquals(View.GONE, tab.tv_nothing.getVisibility());
        for (int i = 0; i < 3; i++) assertEquals(byDate[i], name(rv, i));

        // The first row is the newest, so the ContentActivity it starts must carry byDate[0] as
        // "type".
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(byDate[0], next.getStringExtra("type"));

        // drag the first row left: its delete button shows; tap it
        ViewGroup row = (ViewGroup) rv.findViewHolderForAdapterPosition(0).itemView;
        View delete = row.findViewById(R.id.tv_delete);
        // The drag happens on the row's vertical middle and starts 10 px in from the right edge.
        int y = row.getTop() + row.getHeight() / 2, w = rv.getWidth();
        long t = SystemClock.uptimeMillis();
        touch(rv, t, t, MotionEvent.ACTION_DOWN, w - 10, y);
        // Four moves of 50 px each, 20 ms apart, end 200 px to the left of the start.
        for (int k = 1; k <= 4; k++) touch(rv, t, t + 20 * k, MotionEvent.ACTION_MOVE, w - 10 - 50 * k, y);
        touch(rv, t, t + 100, MotionEvent.ACTION_UP, w - 210, y);
        TestApp.idle(300);
        assertTrue(delete.getWidth() > 0);
        // The swipe must settle with the row scrolled by exactly the delete button's width, not by
        // the 200 px drag.
        assertEquals(delete.getWidth(), row.getScrollX());
        t = SystemClock.uptimeMillis();
        // Once the row is open, the button sits against the right edge, so w - width / 2 taps its
        // centre.
        touch(rv, t, t, MotionEvent.ACTION_DOWN, w - delete.getWidth() / 2, y);
        touch(rv, t, t + 50, MotionEvent.ACTION_UP, w - delete.getWidth() / 2, y);
        TestApp.idle(100);
        // The row's scroll is back to 0 after the delete, so a reused view does not come back
        // already open.
        assertEquals(0, row.getScrollX());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(byDate[1], name(rv, 0));
        // The recipe row stays in the table and only its collect flag is cleared.
        assertFalse(PicBeanRepo.queryByName(byDate[0]).get(0).getCollect());
        assertEquals(View.GONE, tab.tv_nothing.getVisibility());

        // the last two by their delete buttons: empty state
        for (int left = 2; left > 0; left--) {
            // A delete button can be clicked without a swipe first; each click removes the current
            // top row.
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
            TestApp.idle(100);
        }
        // All three are gone, so no row has collect set and both empty-state views are shown.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, PicBeanRepo.findByCollect(true).size());
        assertEquals(View.VISIBLE, tab.tv_nothing.getVisibility());
        assertEquals(View.VISIBLE, tab.iv_nothing.getVisibility());
    }
}
