/*
 * Starts the app the way a launcher does, runs three seconds of main-looper time and saves a
 * picture of the screen. Native graphics mode gives draw() real pixels, so the PNG shows what the
 * user would see. The activity's window is drawn first and any dialog that is showing is drawn
 * over it on the same canvas. It does not call TestApp.reset() or agreed(), so it starts from
 * whatever state a fresh Robolectric application gives.
 */
package com.pelbetra.sf6.x20;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Robolectric is the app's host here, so this does the launcher's part and no more. It
 * starts the activity the manifest marks MAIN/LAUNCHER, runs the main looper for a few seconds of
 * the app's time and saves what is on screen to target/screens/start.png. Run it with
 * `mvn -q test -Dtest=StartApp`; the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher is found from the manifest rather than named here; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View screen = activity.getWindow().getDecorView();
        // The size comes from the decor view laid out during setup; a width or height of 0 would
        // make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View layer = dialog.getWindow().getDecorView();
            // The dialog's window is not laid out to the screen here, so it is measured and laid
            // out at the activity's full size to cover the same bitmap.
            layer.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
            layer.layout(0, 0, screen.getWidth(), screen.getHeight());
            layer.draw(canvas);
        }
        File out = new File("target/screens/start.png");
        // The path is relative to the working directory; mkdirs returns false if the folder
        // already exists, which is fine here.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out.getAbsolutePath() + " (" + activity.getClass().getSimpleName() + (dialog != null && dialog.isShowing() ? " with a dialog" : "") + ")");
    }
}
