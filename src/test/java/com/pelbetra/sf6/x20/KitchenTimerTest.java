/*
 * Drives the kitchen-timer flow end to end, from KitchenTimerActivity's pages through
 * Select2CookActivity and S2CNextActivity to ClockActivity. Robolectric records each started
 * intent but does not create the activity, so runToClock builds every next screen by hand from the
 * recorded intent. Each test passes a page, a size button, a zero-based doneness index, the time
 * expected from the table and the expected picture. The countdown itself runs on a real thread, so
 * the helper ends by polling the wall clock while pumping the main looper.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.pelbetra.sf6.x20.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Egg and fish from the kitchen timer's pages to the running clock. */
@RunWith(RobolectricTestRunner.class)
public class KitchenTimerTest {

    @Before
    public void setUp() {
        // App and repository state is static and outlives a test in the same JVM, so it is put
        // back to a fresh-process state before each test.
        TestApp.reset();
    }

    /**
     * From the kitchen timer on `page`: start, pick size and doneness, check the table's time,
     * next, next, and the clock counts down from that time showing `picture`.
     */
    static void runToClock(int page, int sizeButton, int doneness, String expected, int picture) throws Exception {
        Intent intent = new Intent(App.getInstance(), KitchenTimerActivity.class);
        KitchenTimerActivity k = Robolectric.buildActivity(KitchenTimerActivity.class, intent).setup().get();
        // Each iv_next click moves one page; 300 ms of looper time after each click lets the page
        // change finish before the next click.
        for (int i = 0; i < page; i++) {
            k.iv_next.performClick();
            TestApp.idle(300);
        }
        k.iv_start.performClick();
        TestApp.idle(1000);
        // This pops the intent recorded by the start click; null here would mean nothing was
        // started, and the next line would throw.
        Intent next = shadowOf(k).getNextStartedActivity();
        assertEquals(Select2CookActivity.class.getName(), next.getComponent().getClassName());
        Select2CookActivity s = Robolectric.buildActivity(Select2CookActivity.class, next).setup().get();
        s.findViewById(sizeButton).performClick();
        // doneness is a pager index counted from 0, so 2 selects the third page.
        s.vp_select.setCurrentItem(doneness);
        assertEquals(expected, s.tv_select_time.getText().toString());
        s.findViewById(R.id.tv_select_next).performClick();
        S2CNextActivity n = Robolectric.buildActivity(S2CNextActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        n.findViewById(R.id.tv_s2c_next).performClick();
        assertTrue(n.isFinishing());
        // The controller is kept so the clock activity can be taken through pause, stop and
        // destroy once the checks are done.
        ActivityController<ClockActivity> cc = Robolectric.buildActivity(ClockActivity.class,
                shadowOf(n).getNextStartedActivity()).setup();
        ClockActivity c = cc.get();
        ImageView pic = c.iv_clock_pic;
        // getDrawable gives a new Drawable object on each call, so the same resource is recognised
        // by its shared ConstantState rather than by identity.
        assertTrue(pic.getDrawable().getConstantState() == c.getDrawable(picture).getConstantState());
        assertEquals(expected, c.bet_decount.getText().toString());
        TestApp.idle(2700);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the countdown thread runs on real time: wait (bounded) for the first second to pass
        long deadline = System.nanoTime() + 10_000_000_000L;
        // The loop ends as soon as the text changes or 10 s of real time pass; each round sleeps
        // 20 ms and then runs what the thread posted to the main looper.
        while (expected.equals(c.bet_decount.getText().toString()) && System.nanoTime() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = c.bet_decount.getText().toString();
        // For "11:05" shown as "11:04", passed = 665 - 664 = 1; up to 9 seconds are allowed for a
        // slow run, but 0 fails.
        int passed = secs(expected) - secs(shown);
        assertTrue(shown, passed > 0 && passed < 10);
        cc.pause().stop().destroy();
    }

    /**
     * Turns "mm:ss" into seconds, e.g. "15:00" gives 15 * 60 + 0 = 900; text without a colon
     * throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    static int secs(String mmss) {
        String[] p = mmss.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    // Egg page, size 2 and doneness 3 give eggTimes[1][2] "11:05", the clock counts down from it.
    @Test
    public void eggFromPageToCountdown() throws Exception {
        runToClock(0, R.id.rb_select_2, 2, "11:05", R.mipmap.egg_3);
    }

    // Fish page (page 1), size 3 and the second fish give fishTimes[2][1] "15:00".
    @Test
    public void fishFromPageToCountdown() throws Exception {
        runToClock(1, R.id.rb_select_3, 1, "15:00", R.mipmap.fish_2);
    }
}
