/*
 * Tests the settings tab of MainActivity against parameters served through TestApp.params: the
 * version line, the update markers, the addresses opened by the update, privacy and agreement
 * rows, the precautions and contact pages, and the back row that returns to home. mainOnSettings
 * builds MainActivity and opens the settings tab. click() clears the fragment's fast-click guard,
 * clicks a row and returns the intent it started, or null when it started none. An
 * "update_version" above the app's versionCode turns on App.hasNewVersion and the update dots; an
 * equal one does not.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import about.AboutInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        TestApp.reset();
        TestApp.agreed();
    }

    private static ActivityController<MainActivity> mainOnSettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rl_main_setting).performClick();
        // 100 ms of looper time lets the fragment switch finish before the fragment's views are
        // read.
        TestApp.idle(100);
        return controller;
    }

    /** Clicks a settings row and returns what it started (the fast-click guard reads the wall clock: reset it). */
    private static Intent click(MainActivity main, int id) {
        // Several rows are clicked within a few milliseconds, and without this reset the guard
        // would drop every click after the first as a double tap.
        main.settingFragment.lastClickTime = 0;
        main.settingFragment.getView().findViewById(id).performClick();
        TestApp.idle(100);
        return shadowOf(main).getNextStartedActivity();
    }

    // Version line, update dot and update, privacy (dot clears on resume), agreement, precautions, contact, back.
    @Test
    public void settingsShowVersionOpenAddressesAndPages() {
        // With versionCode 1, as the equal-versions test shows, "2" counts as newer; the
        // "PrivacyPolicy" value makes the privacy dot show.
        TestApp.params("{\"update_version\":\"2\",\"update_url\":\"https://u.example/apk\",\"privacy_url\":\"https://u.example/privacy\","
                + "\"agreement_url\":\"https://u.example/agreement\",\"PrivacyPolicy\":\"v2\"}");
        ActivityController<MainActivity> controller = mainOnSettings();
        MainActivity main = controller.get();
        SettingFragment settings = main.settingFragment;
        // currentTab 3 is the settings tab, and 0 is home, as the back row shows at the end.
        assertEquals(3, main.currentTab);
        assertEquals("Version 1.0.0 / 2.8.4", settings.tv_about_version.getText().toString());
        assertEquals(AboutInfo.getEnTitle(), settings.tv_about_title_en.getText().toString());
        assertTrue(App.hasNewVersion);
        assertEquals(View.VISIBLE, main.iv_new_update.getVisibility());
        assertEquals(View.VISIBLE, settings.iv_new_update.getVisibility());
        // viewTag is the privacy dot; it must stay visible until the privacy row has been opened.
        assertEquals(View.VISIBLE, settings.viewTag.getVisibility());

        Intent update = click(main, R.id.rl_about_update);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://u.example/apk", update.getDataString());
        assertEquals("https://u.example/privacy", click(main, R.id.rl_test_google).getDataString());
        // Pausing and resuming runs onResume again, which is where the dot is hidden after the
        // privacy address was opened.
        controller.pause().resume();
        assertEquals(View.GONE, settings.viewTag.getVisibility());
        assertEquals("https://u.example/agreement", click(main, R.id.rl_setting_invited).getDataString());

        // The precautions and contact rows start in-app pages; each is built from its intent and
        // must close on its own back button.
        Intent notice = click(main, R.id.rl_about_notice);
        PrecautionsActivity precautions = Robolectric.buildActivity(PrecautionsActivity.class, notice).setup().get();
        precautions.findViewById(R.id.iv_back).performClick();
        assertTrue(precautions.isFinishing());
        Intent contact = click(main, R.id.rl_setting_score);
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
        contactUs.findViewById(R.id.iv_back).performClick();
        assertTrue(contactUs.isFinishing());

        // The back row switches MainActivity to home rather than closing anything.
        click(main, R.id.iv_about_back);
        assertEquals(0, main.currentTab);
        assertTrue(main.rbt_main_home.isChecked());
        assertTrue(main.homeFragment.isVisible());
        assertFalse(settings.isVisible());
    }

    // Update-dot rule: equal versions show no dot, and the update check says it is the latest version.
    @Test
    public void equalVersionsShowNoDotAndLatestToast() {
        // "1" equals the versionCode, so the update type comes back as ShowUpdateTypeNone.
        TestApp.params("{\"update_version\":\"1\",\"update_url\":\"https://u.example/apk\"}");
        MainActivity main = mainOnSettings().get();
        assertFalse(App.hasNewVersion);
        assertEquals(View.INVISIBLE, main.settingFragment.iv_new_update.getVisibility());
        assertTrue(main.iv_new_update.getVisibility() != View.VISIBLE);
        // Null means the update row started nothing, since there is no newer version to open.
        assertEquals(null, click(main, R.id.rl_about_update));
        // The toast's text is read from the message view inside its layout.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.lastest_version), toast.getText().toString());
    }
}
