/*
 * Runs the first start from SplashActivity: the recipe table is filled before the privacy dialog
 * is answered, then agreeing and granting permissions leads to MainActivity. MainActivity's list
 * must hold the same 34 rows as the table, matched by database id.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.bean.PicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.db.repo.PicBeanRepo;

import java.util.HashSet;
import java.util.Set;

/** The first start imports pic.json and the main screen's list comes from the database. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void firstStartImportsRecipesAndMainListComesFromDatabase() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The looper runs so the import can finish before the table is counted.
        TestApp.idle(100);
        assertEquals(34, PicBeanRepo.picBeanDao.count());
        // agree, then grant what the system asks for
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_agree).performClick();
        TestApp.idle(100);
        // The permissions are granted on the shadow application, and then the result callback is
        // called by hand with request code 1315. 0 is PackageManager.PERMISSION_GRANTED, and there
        // is one result for each of three permissions.
        shadowOf(App.getInstance()).grantPermissions(splash.permissions);
        splash.onRequestPermissionsResult(1315, splash.permissions, new int[]{0, 0, 0});
        // The move to MainActivity is only read after the looper has run for 1500 ms.
        TestApp.idle(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(34, main.getPicBeans().size());
        // The first bean's type must be "家常菜".
        assertEquals("家常菜", ((PicBean) main.getPicBeans().get(0)).getType());
        // every row of the table, each with its database id
        Set<Long> ids = new HashSet<>();
        // Comparing id sets checks that every row is present without depending on the list's
        // order.
        for (Object bean : main.getPicBeans()) ids.add(((PicBean) bean).getId());
        Set<Long> rows = new HashSet<>();
        for (PicBean bean : PicBeanRepo.picBeanDao.loadAll()) rows.add(bean.getId());
        assertEquals(rows, ids);
        assertTrue(splash.isFinishing());
    }
}
