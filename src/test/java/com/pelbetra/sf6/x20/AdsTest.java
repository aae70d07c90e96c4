/*
 * Robolectric tests of the ad and keep-alive paths. Each test sets remote parameters and agreement
 * through TestApp, drives real activities and follows the intents they start, letting AdActivity
 * run to its close before checking where navigation goes next. Helpers lay out RecyclerViews so
 * rows exist to tap, and count log lines as proof that ad events and exposures were reported.
 * Another helper opens the all-recipes tab the way MainActivity does when ads are on.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.bean.XiaoManUiBean;
import com.pelbetra.sf6.x20.unlock.BouncedService;
import com.pelbetra.sf6.x20.unlock.KeepService;
import com.pelbetra.sf6.x20.unlock.MyJobService;
import com.pelbetra.sf6.x20.xiaoman.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.keepalive.KeepAliveStarter;
import app.util.AdListener;
import app.util.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * This is the application instance; its shadow collects every activity and service started or
     * stopped during a test.
     */
    private Application app;

    @Before
    public void setUp() {
        TestApp.reset();
        app = App.getInstance();
    }

    /** The next activity the app started (from any of its screens); it must be of this class. */
    private Intent next(Class<?> cls) {
        // Consumes the next started intent in start order, so successive calls check successive
        // screens; with none started, this throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets AdActivity run the reward stand-in to its close; returns it. */
    private static AdActivity passAd(Intent intent) {
        // setup() drives the activity to resumed. The 200 ms idle lets the ad flow reach its
        // close, after which the activity must be finishing.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        TestApp.idle(200);
        assertTrue(ad.isFinishing());
        return ad;
    }

    private static View row(RecyclerView rv, int position) {
        // RecyclerView binds rows only after measure and layout. 1080 by 4000 px is tall enough
        // for the rows these tests tap; an unbound position would make
        // findViewHolderForAdapterPosition return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MainActivity main() {
        // The 100 ms idle runs what the main screen posts while starting, before a test inspects
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle(100);
        return main;
    }

    /** Opens the all-recipes tab through AdActivity, as MainActivity does with ads on. */
    private static void openAllRecipesTab(MainActivity main) {
        // With ads on, the tab tile starts AdActivity for a result with request code 998 and
        // address MainActivity. The tab switches only after that result comes back OK, so the
        // result is passed to main here.
        main.findViewById(R.id.rl_main_time_cook).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(998, forResult.requestCode);
        assertEquals("MainActivity", forResult.intent.getStringExtra("address"));
        assertEquals(Activity.RESULT_OK, shadowOf(passAd(forResult.intent)).getResultCode());
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        TestApp.idle(100);
        // Tab index 1 is the all-recipes tab.
        assertEquals(1, main.currentTab);
        assertTrue(main.rbt_main_time_cook.isChecked());
    }

    /**
     * Counts log entries under tag whose message contains text, so a repeated report raises the
     * count.
     */
    private static int logged(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) n++;
        }
        return n;
    }

    // With ads on, a home tile, a list row and the all-recipes tab go through AdActivity to their target.
    @Test
    public void adsOnTileRowAndTabPassThroughAdActivity() {
        // An isShowAd value of 1 turns the ad path on; agreement is recorded before any screen is
        // built.
        TestApp.params("{\"isShowAd\":\"1\"}");
        TestApp.agreed();
        MainActivity main = main();
        // The first home tile goes to AdActivity with address 0, and after the ad on to the 粤菜
        // category list.
        row(main.homeFragment.rc_caixi, 0).findViewById(R.id.iv_item).performClick();
        Intent toAd = next(AdActivity.class);
        assertEquals("0", toAd.getStringExtra("address"));
        passAd(toAd);
        Intent toType = next(TpyeActivity.class);
        assertEquals("粤菜", toType.getStringExtra("type"));

        TpyeActivity type = Robolectric.buildActivity(TpyeActivity.class, toType).setup().get();
        // A category row also goes through AdActivity, then opens ContentActivity with the row's
        // recipe name under the type extra.
        row(type.rc_type, 0).findViewById(R.id.cl_item).performClick();
        passAd(next(AdActivity.class));
        assertEquals(type.picList.get(0).getName(), next(ContentActivity.class).getStringExtra("type"));

        openAllRecipesTab(main);
        // The fragment being visible after the result shows the ad-gated switch completed.
        assertTrue(main.generalFragment.isVisible());
    }

    // With ads on, the splash ad leads to the main screen, which shows the full-screen ad.
    @Test
    public void splashAdAndFullScreenAdRun() {
        TestApp.params("{\"isShowAd\":\"1\"}");
        TestApp.agreed();
        // Written before the splash screen starts, so it reads the new-user flag as true.
        PreferenceUtil.put("newUser", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 500 ms covers the splash ad before the splash screen hands over to MainActivity and
        // finishes.
        TestApp.idle(500);
        Intent toMain = next(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(1, logged("EventReporter", "004-1.30600.0-new4")); // splash ad asked for
        // MainActivity is built from the splash screen's own intent, so it receives whatever
        // splash passed on.
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        TestApp.idle(100);
        assertEquals(1, logged("EventReporter", "006-1.30600.0-new2")); // full-screen ad asked for
        assertEquals(1, logged("EventReporter", "007-1.30600.0-new3")); // and shown
    }

    // Materials from the parameters show as a tile, a banner page and a row, open GameActivity, exposures reported once.
    @Test
    public void materialsShowOpenGameAndReportEachExposureOnce() {
        // Builds three comma-separated material objects for places 8490 to 8492, each with its own
        // ids, a bundled recipe image and a subtitle ending in its place number.
        StringBuilder materials = new StringBuilder();
        for (int place = 8490; place <= 8492; place++) {
            materials.append(materials.length() == 0 ? "" : ",").append("{\"placeId\":\"").append(place)
                    .append("\",\"placeMaterialId\":\"pm").append(place).append("\",\"materialId\":\"m").append(place)
                    .append("\",\"materialPath\":\"file:///android_asset/pic/chuancai_mapo_tofu.png\",\"subTitle\":\"素材").append(place).append("\"}");
        }
        // The materials and a game address go into the remote parameters; once the splash screen
        // has read them, XiaoManUiBean must hold all three.
        TestApp.params("{\"isShowAd\":\"1\",\"xm_game_url\":\"https://game.example/play\",\"xm_materials\":[" + materials + "]}");
        TestApp.agreed();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.idle(500);
        assertEquals(3, XiaoManUiBean.getInstance().getMaterialBeans().size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
        TestApp.idle(100);

        // home grid: the third tile is the second material
        row(main.homeFragment.rc_caixi, 2).findViewById(R.id.iv_item).performClick();
        assertFalse(App.mainAdExposurePending);
        assertGame("8491");
        // banner: its second page is the third material
        ViewGroup pager = (ViewGroup) main.homeFragment.xiaoman_banner.getChildAt(0);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertFalse(App.needExposure);
        pager.getChildAt(1).findViewById(R.id.ivBanner).performClick();
        assertGame("8492");
        // all recipes: the fourth row is the first material
        openAllRecipesTab(main);
        // Adapter position 3 is the first ad row, and its name field shows the material's
        // subtitle.
        View adRow = row(main.generalFragment.rc_all, 3);
        assertEquals("素材8490", ((TextView) adRow.findViewById(R.id.tv_name)).getText().toString());
        adRow.findViewById(R.id.cl_item).performClick();
        assertFalse(App.typeAdExposurePending);
        assertGame("8490");

        // rebinding the grids reports nothing more: one exposure per material
        main.homeFragment.rc_caixi.getAdapter().notifyDataSetChanged();
        main.generalFragment.rc_all.getAdapter().notifyDataSetChanged();
        row(main.homeFragment.rc_caixi, 2);
        row(main.generalFragment.rc_all, 3);
        for (int place = 8490; place <= 8492; place++) {
            assertEquals(1, logged("XMSdk", "exposure place=" + place));
        }
    }

    private void assertGame(String placeId) {
        // GameActivity must stay open and load the game address with the tapped place id, followed
        // by a userId parameter.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next(GameActivity.class)).setup().get();
        assertFalse(game.isFinishing());
        assertTrue(shadowOf(game.web_game).getLastLoadedUrl().startsWith("https://game.example/play?placeId=" + placeId + "&userId="));
    }

    // With isShowKeepService "1" the keep-alive services and job run; the second back ("finish") stops them.
    @Test
    public void keepAliveRunsAndSecondBackStopsIt() {
        TestApp.params("{\"isShowAd\":\"1\",\"isShowKeepService\":\"1\"}");
        TestApp.agreed();
        // With isShowKeepService set to 1, starting keep-alive starts KeepService and then
        // BouncedService, in that order, and schedules the MyJobService job.
        KeepAliveStarter.start(app, "intoApp");
        Intent keep = shadowOf(app).getNextStartedService();
        assertEquals(KeepService.class.getName(), keep.getComponent().getClassName());
        assertEquals(BouncedService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(MyJobService.JOB_ID));
        // The intoApp value from the start intent ends up in unLockDate, and the service runs in
        // the foreground with a notification.
        KeepService service = Robolectric.buildService(KeepService.class, keep).create().startCommand(0, 1).get();
        assertEquals("intoApp", service.unLockDate);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // started as a foreground service too from Android O (a plain start from the background throws)
        BouncedService bounced = Robolectric.buildService(BouncedService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(bounced).getLastForegroundNotification());

        MainActivity main = main();
        // The second back press finishes the screen, which must stop both services and cancel the
        // job.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        List<String> stopped = new ArrayList<>();
        // Drains every stopped-service intent, since the test does not fix the order of the stops.
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(s.getComponent().getClassName());
        assertTrue(stopped.contains(KeepService.class.getName()));
        assertTrue(stopped.contains(BouncedService.class.getName()));
        assertEquals(null, jobs.getPendingJob(MyJobService.JOB_ID));
    }

    // Rule: showRewardAd with ads off finishes at once without a reward; with ads on rewards, then finishes after the close.
    @Test
    public void rewardAdBranches() {
        Activity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdListener listener = new AdListener() {
            @Override
            public void onRewarded() {
                events.add("rewarded");
            }

            @Override
            public void onFinished() {
                events.add("finished");
            }
        };
        // With no parameters set, ads are off: the listener gets only onFinished, at once, and
        // never onRewarded.
        AdManager.showRewardAd(activity, "", true, listener);
        assertEquals(List.of("finished"), events);

        events.clear();
        TestApp.params("{\"isShowAd\":\"1\"}");
        // With ads on, nothing is reported right away; the reward and the close arrive only as the
        // looper idles.
        AdManager.showRewardAd(activity, "", true, listener);
        assertTrue(events.isEmpty());
        TestApp.idle(7000); // the close's 100 ms delay, then the 6 s timeout, which must not act again
        assertEquals(List.of("rewarded", "finished"), events);
        assertEquals(0, AdManager.getLoadState()); // a timeout left running would set 1 ("加载失败")
        // The loading layer must be hidden once the ad has finished.
        assertFalse(AdManager.loadingLayer.isShow());
    }
}
