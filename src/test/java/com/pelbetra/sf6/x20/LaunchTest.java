/*
 * Tests the ways into the app through SplashActivity: a first start that agrees to or declines the
 * privacy dialog, a later start with consent already stored, and a notification start carrying
 * "url" and "title" extras. Each test builds the splash from an intent, advances the main looper
 * by a fixed amount so its delayed step runs, and then checks the recorded next activity, the
 * preferences and App's static fields. The "app_version" preference holding the version name marks
 * consent, so TestApp.agreed() writes it to skip the dialog.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils;

/** Starting from the launcher and from a notification. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static Intent launcherIntent() {
        App app = App.getInstance();
        // The intent for the manifest's launcher entry, so the splash starts the way the home
        // screen would start it.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    // Splash, privacy dialog, agree, permissions, main screen on the home tab.
    @Test
    public void firstStartAgreeGrantReachesHomeTab() {
        SplashActivity splash = launch(launcherIntent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Agreeing must store the current version name under "app_version" and set App.initialized
        // before any permission result arrives.
        privacy.findViewById(R.id.tv_privacy_agree).performClick();
        assertEquals(AppUtils.getVersionName(splash), PreferenceUtil.getString("app_version", ""));
        assertTrue(App.getInstance().initialized);
        // The permission request comes after the agreement; it must use request code 1315 and ask
        // for exactly the array splash.permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1315, request.requestCode);
        assertArrayEquals(splash.permissions, request.requestedPermissions);
        // Robolectric does not deliver the result on its own, so the grant is made in the shadow
        // application and the callback is called by hand with 0, which is
        // PackageManager.PERMISSION_GRANTED, for each entry.
        shadowOf(App.getInstance()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        // 1100 ms of looper time lets the splash's delayed move to MainActivity run.
        TestApp.idle(1100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.rbt_main_home.isChecked());
        assertFalse(main.rbt_main_collect.isChecked() || main.rbt_main_time_cook.isChecked() || main.rbt_main_setting.isChecked());
        assertTrue(main.homeFragment.isVisible());
        // The home fragment must be the one currently attached to the R.id.tb container.
        assertEquals(main.homeFragment, main.getSupportFragmentManager().findFragmentById(R.id.tb));
    }

    // Declining the privacy dialog closes the app and stores nothing.
    @Test
    public void firstStartDeclineCloses() {
        SplashActivity splash = launch(launcherIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_decline).performClick();
        // Idles far past the usual 1100 ms, so a delayed start of MainActivity would still be
        // caught by the null check below.
        TestApp.idle(11000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // With nothing stored under "app_version", the next start shows the dialog again.
        assertEquals("", PreferenceUtil.getString("app_version", ""));
    }

    // A later start (consent stored) goes straight to the main screen.
    @Test
    public void laterStartGoesStraightToMain() {
        TestApp.agreed();
        SplashActivity splash = launch(launcherIntent());
        // With consent stored, no dialog may be created at all, not just left hidden.
        assertNull(ShadowDialog.getLatestDialog());
        TestApp.idle(1100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // A notification start opens its url in UrlActivity from the main screen.
    @Test
    public void notificationStartOpensUrl() {
        TestApp.agreed();
        String url = "https://example.com/news/1";
        // An explicit intent to SplashActivity with extras, as a notification would send, instead
        // of the launcher intent.
        Intent notify = new Intent(App.getInstance(), SplashActivity.class)
                .putExtra("url", url).putExtra("title", "今日菜谱推荐");
        SplashActivity splash = launch(notify);
        TestApp.idle(1100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // MainActivity starts UrlActivity during its own setup, so the splash must have passed the
        // url on to it.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, PreferenceUtil.getString("myUrl", ""));
        UrlActivity page = Robolectric.buildActivity(UrlActivity.class, web).setup().get();
        assertFalse(page.isFinishing());
        WebView view = page.agentWeb.getWebCreator().getWebView();
        // The shadow WebView records the address given to loadUrl instead of fetching it.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertEquals(0, App.launchType);
    }
}
