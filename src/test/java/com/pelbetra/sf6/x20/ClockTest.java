/*
 * Robolectric tests of ClockActivity and the timer flow that leads to it. The time, type and cook
 * choices go in through preferences, and a 3-2-1 layer runs on the looper clock. The countdown
 * itself runs on a real thread whose posts await drains. secs reads the minutes and seconds shown,
 * which the tests compare as time passes, and stopRequested and countdownThread show whether that
 * thread stops.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The clock's 3-2-1, countdown, blink, finish and early end, and its time strings. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** The countdown thread runs on real time: run what it posts until cond holds (bounded). */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // The deadline is 30 s of real time. The loop sleeps 20 ms, then runs everything the
        // countdown thread posted to the main looper before testing cond again.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int secs(ClockActivity c) {
        // Uses only the last two fields, so hours are ignored: 01:05:30 gives 5 × 60 + 30 = 330,
        // and 00:12 gives 12.
        String[] p = c.bet_decount.getText().toString().split(":");
        return Integer.parseInt(p[p.length - 2]) * 60 + Integer.parseInt(p[p.length - 1]);
    }

    static ActivityController<ClockActivity> clock(String time) {
        // ClockActivity takes its settings from these preferences, so they are written before
        // create().
        PreferenceUtil.put("type", 0);
        PreferenceUtil.put("cook", 0);
        PreferenceUtil.put("time", time);
        // not setup(): its visible() step runs the looper clock on (about 900 ms) past the "3"
        return Robolectric.buildActivity(ClockActivity.class).create().start().postCreate(null).resume();
    }

    // 3-2-1, countdown, blink in the last 10 s (flash off and saved without camera), finished dialog.
    @Test
    public void countsDownBlinksAndFinishes() throws Exception {
        // The flash is requested; with no camera in the test, the activity must turn it off and
        // save false.
        PreferenceUtil.put("flash", true);
        ActivityController<ClockActivity> cc = clock("00:12");
        ClockActivity c = cc.get();
        // The latest dialog is the 3-2-1 layer; each 900 ms of looper time moves it one number
        // down, and then it closes.
        Dialog layer = ShadowDialog.getLatestDialog();
        TextView n = layer.findViewById(R.id.tv_decount);
        assertEquals("3", n.getText().toString());
        TestApp.idle(900);
        assertEquals("2", n.getText().toString());
        TestApp.idle(900);
        assertEquals("1", n.getText().toString());
        TestApp.idle(900);
        assertFalse(layer.isShowing());
        // While more than 10 s remain, the alarm must not have fired; the check is skipped if the
        // thread is already past 10.
        await(() -> secs(c) < 12);
        if (secs(c) > 10) {
            assertFalse(c.alarmTriggered);
        }
        await(() -> c.alarmTriggered);
        // The alarm fires inside the last 10 s, before the count reaches zero.
        assertTrue(secs(c) <= 10 && secs(c) > 0);
        assertFalse(c.flashEnabled);
        assertFalse(PreferenceUtil.getBoolean("flash", true));
        // The text colour alternates every 250 ms between a fixed colour and main_light.
        TestApp.idle(250);
        assertEquals(0xFFFC732E, c.bet_decount.getCurrentTextColor());
        TestApp.idle(250);
        assertEquals(c.getColor(R.color.main_light), c.bet_decount.getCurrentTextColor());
        await(() -> c.popLayer != null && c.popLayer.isShow());
        // Confirming the finished dialog closes the clock and sets backToMain.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_already_yes).performClick();
        assertTrue(c.isFinishing());
        assertTrue(PreferenceUtil.getBoolean("backToMain", false));
        cc.pause().stop().destroy();
    }

    // Ending early asks first ("no" keeps counting, back asks again, "yes" closes), then the screens close back.
    @Test
    public void endingEarlyAsksAndClosesBackToKitchenTimer() throws Exception {
        // Walks the real flow: start on the kitchen timer, then next on the two choice screens,
        // each built from the intent the previous screen started.
        ActivityController<KitchenTimerActivity> kc = Robolectric.buildActivity(KitchenTimerActivity.class,
                new Intent(App.getInstance(), KitchenTimerActivity.class)).setup();
        kc.get().iv_start.performClick();
        TestApp.idle(1000);
        ActivityController<Select2CookActivity> sc = Robolectric.buildActivity(Select2CookActivity.class,
                shadowOf(kc.get()).getNextStartedActivity()).setup();
        sc.get().findViewById(R.id.tv_select_next).performClick();
        S2CNextActivity s2c = Robolectric.buildActivity(S2CNextActivity.class,
                shadowOf(sc.get()).getNextStartedActivity()).setup().get();
        s2c.findViewById(R.id.tv_s2c_next).performClick();
        ActivityController<ClockActivity> cc = Robolectric.buildActivity(ClockActivity.class,
                shadowOf(s2c).getNextStartedActivity()).setup();
        // The earlier screens are paused and stopped as if covered, so they can be restarted
        // below.
        kc.pause().stop();
        sc.pause().stop();
        ClockActivity c = cc.get();
        // 2700 ms is the three 900 ms steps of the 3-2-1.
        TestApp.idle(2700);
        c.findViewById(R.id.tv_clock_endding).performClick();
        TestApp.idle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        // No dismisses the question and the countdown goes on, which the falling seconds show.
        ask.findViewById(R.id.tv_notice_no).performClick();
        assertFalse(ask.isShowing());
        int shown = secs(c);
        await(() -> secs(c) < shown);
        // Back asks the same question again; yes finishes the screen and clears countdownThread.
        c.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_yes).performClick();
        assertTrue(c.isFinishing());
        assertNull(c.countdownThread);
        cc.pause().stop().destroy();
        // The restarted choice screen finishes as well, and backToMain is false once the kitchen
        // timer is back.
        sc.restart().start().resume();
        assertTrue(sc.get().isFinishing());
        kc.restart().start().resume();
        assertFalse(PreferenceUtil.getBoolean("backToMain", false));
        // the next timer's choice screen stays open
        Intent again = new Intent(kc.get(), Select2CookActivity.class).putExtra("type", 1);
        assertFalse(Robolectric.buildActivity(Select2CookActivity.class, again).setup().get().isFinishing());
    }

    // Rule: a clock screen closed during the 3-2-1 (e.g. rotated or killed, or ended with back and "yes")
    // must not start its countdown afterwards.
    @Test
    public void closedDuringThreeTwoOneStartsNoCountdown() {
        // One screen is destroyed and one is ended with back and yes, both during the 3-2-1; the
        // 2000 ms idle covers the rest of it.
        ActivityController<ClockActivity> cc = clock("00:12");
        ClockActivity c = cc.get();
        TestApp.idle(900);
        cc.pause().stop().destroy();
        ClockActivity ended = clock("00:12").get();
        TestApp.idle(900);
        ended.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_yes).performClick();
        assertTrue(ended.isFinishing());
        try {
            TestApp.idle(2000);
            assertNull(c.countdownThread);
            assertNull(ended.countdownThread);
        } finally {
            // Setting stopRequested in finally stops any thread that started anyway, so it does
            // not run on into later tests.
            c.stopRequested = true;
            ended.stopRequested = true;
        }
    }

    // Rule: loadClockSettings reads "h:mm:ss" (0 hours -> -1, no hour field) and "mm:ss"; the end time counts the hours.
    @Test
    public void clockTimeStrings() {
        // 1 h 5 min 30 s is 3600 + 300 + 30 = 3930 s, so end minus start must be 3,930,000 ms.
        ActivityController<ClockActivity> cc = clock("1:05:30");
        ClockActivity c = cc.get();
        assertEquals("01:05:30", c.bet_decount.getText().toString());
        assertEquals(1, c.hours);
        TestApp.idle(2700);
        assertEquals(3_930_000L, c.endTimeMillis - c.startTimeMillis);
        cc.pause().stop().destroy();
        // Each case pairs an input with the text shown. Five characters means no hour field, so
        // hours is -1; 12:00:09 gives 12.
        String[][] cases = {{"0:05:30", "05:30"}, {"05:30", "05:30"}, {"12:00:09", "12:00:09"}};
        for (String[] t : cases) {
            c = clock(t[0]).get();
            assertEquals(t[0], t[1], c.bet_decount.getText().toString());
            assertEquals(t[0], t[1].length() == 5 ? -1 : 12, c.hours);
        }
    }
}
