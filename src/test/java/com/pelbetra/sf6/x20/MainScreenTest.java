/*
 * Tests MainActivity after consent: its four tab containers, the prompt shown when notifications
 * are off, how often that prompt comes back, and leaving with two back presses. The main() helper
 * builds a fresh MainActivity and runs 400 ms of looper time so its start-up checks run. The
 * prompt tests build several activities in a row and count every dialog shown in the test through
 * ShadowDialog.getShownDialogs(). The once-a-day limit is driven by a preference whose key carries
 * today's date.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The main screen's tabs, notification prompt and double back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestApp.reset();
        // Consent and permissions are in place so MainActivity takes its normal start with no
        // splash or privacy steps.
        TestApp.agreed();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle(400);
        return main;
    }

    private static void notificationsOff() {
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // From here on, every activity built in this test sees notifications as disabled.
        shadowOf(manager).setNotificationsEnabled(false);
    }

    // Each rl_main_* container shows its fragment and checks only its button.
    @Test
    public void tabsSwitchFragmentAndButton() {
        MainActivity main = main();
        // The three arrays are parallel: index t is a tab container, its fragment and its button;
        // home comes last, so the loop ends back on the default tab.
        int[] tabs = {R.id.rl_main_time_cook, R.id.rl_main_collect, R.id.rl_main_setting, R.id.rl_main_home};
        Fragment[] fragments = {main.generalFragment, main.collectFragment, main.settingFragment, main.homeFragment};
        RadioButton[] buttons = {main.rbt_main_time_cook, main.rbt_main_collect, main.rbt_main_setting, main.rbt_main_home};
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            TestApp.idle(10);
            for (int i = 0; i < tabs.length; i++) {
                // After clicking tab t, only index t may be visible and checked; the message names
                // the pair that failed.
                assertEquals("tab " + t + " fragment " + i, i == t, fragments[i].isVisible());
                assertEquals("tab " + t + " button " + i, i == t, buttons[i].isChecked());
            }
        }
    }

    // Notifications off shows the prompt; btn_update opens the notification settings.
    @Test
    public void notifyPromptOpensNotificationSettings() {
        main();
        // A first activity built with notifications still on must show no prompt, so any dialog
        // counted later comes from the setting change.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        notificationsOff();
        MainActivity main = main();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_update).performClick();
        // The settings screen is started for a result, so it is read from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS",
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    // The prompt shows once a day (key yyyy-MM-dd+"notify"); a new day's key shows it again.
    @Test
    public void notifyPromptOncePerDay() {
        notificationsOff();
        main();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Showing the prompt stores 1 under today's key, and that value is what blocks a second
        // prompt the same day.
        assertEquals(1, PreferenceUtil.getInt(todayKey(), 0));
        main();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Removing today's key makes the app see a new day.
        PreferenceUtil.remove(todayKey());
        main();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    // In a tense city ("isTenseCity" "1") the prompt shows once ever ("allowNotify").
    @Test
    public void tenseCityNotifyPromptOnceEver() {
        // The parameters must be served before the first activity is built, since the activity
        // reads them when it starts.
        TestApp.params("{\"isTenseCity\":\"1\"}");
        notificationsOff();
        main();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Even with the day key gone the count stays 1, so in a tense city the once-ever mark must
        // not depend on the date key.
        PreferenceUtil.remove(todayKey());
        main();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static String todayKey() {
        // Uses the default locale and time zone; a run that crosses midnight between main() and
        // this call reads the next day's key.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "notify";
    }

    // The first back only toasts press_exit_again; a second within 2 s closes.
    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity main = main();
        // Only ACTION_DOWN events are sent; the two presses come at once, well inside the
        // two-second window.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.press_exit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
