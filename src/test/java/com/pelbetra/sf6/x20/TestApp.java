/*
 * All helpers are static and act on the App instance Robolectric made for the running test.
 * reset() belongs first in each test's setup, then agreed() and params() as the test needs them.
 * idle() advances only the main looper's clock, so tasks posted with a delay run without real time
 * passing.
 */
package com.pelbetra.sf6.x20;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.bean.XiaoManUiBean;

import app.db.repo.DbHolder;
import app.db.repo.PicBeanRepo;
import app.util.AppUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Test support. Robolectric gives each test a new App (new preferences and database) but keeps the
 * classes' static state, which on a phone a new process clears: reset() puts it back to a fresh
 * process, pointing PicBeanRepo at this test's database.
 */
public final class TestApp {

    public static void reset() {
        // picBeanDao is static, so without this it would still point at the previous test's
        // database session.
        PicBeanRepo.picBeanDao = DbHolder.getShared().getSession().getPicBeanDao();
        App.launchType = 0;
        App.hasNewVersion = false;
        App.dataInitialized = false;
        App.numbersFilled = false;
        App.needExposure = true;
        App.typeAdExposurePending = true;
        App.mainAdExposurePending = true;
        XiaoManUiBean.setInstance(null);
        // Clears the served parameters and reloads them, so every key falls back to its default.
        params(null);
        // ButterKnife's click debounce is static too, and a test may end before it is re-enabled.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the target object is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Serves these parameters (a JSON object, or null for none) as the parameter server would. */
    public static void params(String json) {
        try {
            if (json == null) {
                // With no property set there is no parameters file, and the next load finds
                // nothing.
                System.clearProperty("bfy.params");
            } else {
                File file = File.createTempFile("params", ".json");
                // Each call makes a new temporary file, and they are deleted only when the JVM
                // exits.
                file.deleteOnExit();
                Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
                System.setProperty("bfy.params", file.getPath());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Reloads the parameters at once with an empty callback, so the next reader sees the new
        // values.
        BFYRequest.getParams("0", "0", result -> {
        });
    }

    /** The state after the user agreed to the privacy policy and granted the permissions. */
    public static void agreed() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The pictures are imported from assets before consent is recorded, and RecipeTest depends
        // on this data.
        PicBeanRepo.importPicsFromAssets(App.getInstance());
        PreferenceUtil.put("app_version", AppUtils.getVersionName(App.getInstance()));
        App.getInstance().onFirstAgree();
    }

    /** Runs the main looper for this much of the app's time. */
    public static void idle(long millis) {
        // Runs every task due within this span of looper time, and wall-clock time does not
        // advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
