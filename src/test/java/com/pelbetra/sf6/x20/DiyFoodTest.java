/*
 * Drives KitchenTimerActivity's own-food pages through their dialogs: the add page's icon opens a
 * type dialog and then a name-and-time dialog, and a food page's time label opens a menu to edit
 * or delete. The helpers click through these dialogs using the latest dialog Robolectric has seen,
 * so each helper depends on the previous click having opened the next dialog. The tests cover the
 * name and time checks, the "mm:ss" / "hh:mm:ss" format, the name-length filter, how pages follow
 * the stored list, and how DiyFood saves and deletes its entries.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannedString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.bean.DiyFood;
import com.pelbetra.sf6.x20.view.WheelView;

import food.timer.app.common.util.DialogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Own foods on the kitchen timer's pages, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class DiyFoodTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Wheel ids in hours, minutes, seconds order, matching the hms array in confirm.
     */
    static final int[] WHEELS = {R.id.wv_1, R.id.wv_2, R.id.wv_3};

    /** A new kitchen timer, moved on `nexts` pages with its next button. */
    static KitchenTimerActivity open(int nexts) {
        // Each call builds a fresh activity, so it reads whatever DiyFood has stored at that
        // point; a second call works like reopening the screen.
        Intent intent = new Intent(App.getInstance(), KitchenTimerActivity.class);
        KitchenTimerActivity k = Robolectric.buildActivity(KitchenTimerActivity.class, intent).setup().get();
        for (int i = 0; i < nexts; i++) {
            click(k.iv_next);
        }
        return k;
    }

    /** ButterKnife's clicks are debounced until the next post: let the looper run. */
    static void click(View view) {
        view.performClick();
        TestApp.idle(300);
    }

    static Dialog latest() {
        // Only the most recently shown dialog is returned, so helpers must read it straight after
        // the click that opens it.
        return ShadowDialog.getLatestDialog();
    }

    static View page(KitchenTimerActivity k, int i) {
        // pageViews index i is the ViewPager page i.
        return k.pageViews.get(i);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The names on pages 2 to the last (the add page). */
    static List<String> names(KitchenTimerActivity k) {
        List<String> names = new ArrayList<>();
        // Index 2 is the first food page; with no foods stored it is the add page.
        for (int i = 2; i < k.pageViews.size(); i++) {
            names.add(text(page(k, i), R.id.tv_name));
        }
        return names;
    }

    static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (DiyFood food : DiyFood.getMyDiy()) {
            names.add(food.getFood_name());
        }
        return names;
    }

    static boolean shows(ImageView view, int res) {
        // getDrawable gives a new Drawable object each time, so the check compares ConstantState
        // identity instead of the drawables themselves.
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(res).getConstantState();
    }

    /** Taps `view` (the add page's icon), confirms `type` in the type dialog; returns the time dialog. */
    static Dialog timeDialog(View view, int type) {
        view.performClick();
        // The click has just opened the type dialog, so the latest dialog is that one.
        Dialog types = latest();
        ((ViewPager) types.findViewById(R.id.vp_diy)).setCurrentItem(type);
        types.findViewById(R.id.tv_diy_yes).performClick();
        // Confirming closes the type dialog before the time dialog is read, so latest() on the
        // next line is the time dialog.
        assertFalse(types.isShowing());
        return latest();
    }

    /** Edit from a food page: its time label, the menu's tv_edit, the type dialog's confirm. */
    static Dialog editDialog(View page) {
        page.findViewById(R.id.tv_edit_time).performClick();
        latest().findViewById(R.id.tv_edit).performClick();
        // The type dialog opens again when editing, and it is confirmed with the food's current
        // type.
        latest().findViewById(R.id.tv_diy_yes).performClick();
        return latest();
    }

    static void delete(View page) {
        page.findViewById(R.id.tv_edit_time).performClick();
        latest().findViewById(R.id.tv_del).performClick();
    }

    /** Sets the name (unless null) and the wheels, then confirms. */
    static void confirm(Dialog d, String name, int h, int m, int s) {
        // A null name leaves the field as it is, so a retry after a refused confirm keeps the
        // earlier text.
        if (name != null) {
            ((EditText) d.findViewById(R.id.et_diyset_name)).setText(name);
        }
        int[] hms = {h, m, s};
        for (int i = 0; i < 3; i++) {
            ((WheelView) d.findViewById(WHEELS[i])).setCurrentItem(hms[i]);
        }
        d.findViewById(R.id.tv_diyset_yes).performClick();
        // Saving rebuilds the pages, so the looper runs before the caller reads them.
        TestApp.idle(200);
    }

    static String str(int id) {
        return App.getInstance().getString(id);
    }

    // Add (an empty name and 10 s refused), kept after restart, edit, start with its picture, delete.
    @Test
    public void ownFoodAddRestartEditStartDelete() {
        // open(2) lands on page 2, which is the add page when no foods are stored, and start is
        // hidden there.
        KitchenTimerActivity k = open(2);
        assertEquals(View.GONE, k.iv_start.getVisibility());
        Dialog time = timeDialog(page(k, 2).findViewById(R.id.iv_icon), 3);
        // The name field is still empty, so the first confirm is refused with the name toast.
        confirm(time, null, 0, 1, 30);
        assertEquals(str(R.string.toast_name_not_null), ShadowToast.getTextOfLatestToast());
        // 0:00:10 is refused with the time toast and the dialog stays open; 11 s is accepted in
        // the next test, so 10 s is the first value refused.
        confirm(time, "Soup", 0, 0, 10);
        assertEquals(str(R.string.toast_time_upto10), ShadowToast.getTextOfLatestToast());
        assertTrue(time.isShowing());
        // Name still "Soup" from the previous attempt; 1:30 is accepted and closes the dialog.
        confirm(time, null, 0, 1, 30);
        assertFalse(time.isShowing());
        assertEquals(Arrays.asList("Soup", str(R.string.page_diy)), names(k));
        // Hours are 0, so the time is shown as mm:ss.
        assertEquals("01:30", text(page(k, 2), R.id.tv_edit_time));

        // a new screen lists it; edit it there
        KitchenTimerActivity k2 = open(2);
        View page = page(k2, 2);
        assertEquals(Arrays.asList("Soup", str(R.string.page_diy)), names(k2));
        // The stored type 3 selects foodIcons[3] on the food page.
        assertTrue(shows(page.findViewById(R.id.iv_icon), DialogUtil.foodIcons[3]));
        time = editDialog(page);
        assertEquals("Soup", ((EditText) time.findViewById(R.id.et_diyset_name)).getText().toString());
        confirm(time, "Stew", 0, 1, 45);
        assertEquals("Stew", text(page, R.id.tv_name));
        assertEquals("01:45", text(page, R.id.tv_edit_time));
        // Editing replaced the stored entry instead of adding a second one.
        assertEquals(Arrays.asList("Stew"), stored());

        // start from its page: S2CNextActivity, then the clock with its type's picture
        click(k2.iv_start);
        // The looper runs so the start click can finish before the next started activity is read.
        TestApp.idle(1000);
        S2CNextActivity s2c = Robolectric.buildActivity(S2CNextActivity.class,
                shadowOf(k2).getNextStartedActivity()).setup().get();
        assertEquals(str(R.string.tips_other), s2c.tv_s2c_tips.getText().toString());
        s2c.findViewById(R.id.tv_s2c_next).performClick();
        ActivityController<ClockActivity> clock = Robolectric.buildActivity(ClockActivity.class,
                shadowOf(s2c).getNextStartedActivity()).setup();
        // The clock shows foodImages[3] for type 3 and counts down from the edited time.
        assertTrue(shows(clock.get().iv_clock_pic, DialogUtil.foodImages[3]));
        assertEquals("01:45", clock.get().bet_decount.getText().toString());
        // Tears the clock activity down through its lifecycle before the test goes on.
        clock.pause().stop().destroy();

        // delete: the add page takes its place
        delete(page);
        assertEquals(Arrays.asList(str(R.string.page_diy)), names(k2));
        assertTrue(DiyFood.getMyDiy().isEmpty());
        // After the only food page is removed, the add page moves to index 2 and the pager stays
        // there, with start hidden again.
        assertEquals(2, k2.vp_main.getCurrentItem());
        assertEquals(View.GONE, k2.iv_start.getVisibility());
    }

    // Rule: the saved time is "mm:ss" or "hh:mm:ss" (hours only above 0), and editing reads both back onto the wheels; 11 s is accepted.
    @Test
    public void diyTimeFormatAndWheelParsing() {
        KitchenTimerActivity k = open(2);
        // Type 0, 0:05:07 is shown as "05:07".
        confirm(timeDialog(page(k, 2).findViewById(R.id.iv_icon), 0), "Egg", 0, 5, 7);
        assertEquals("05:07", text(page(k, 2), R.id.tv_edit_time));
        // The first edit adds an hour, which gives "01:00:30"; the second drops the hours back to
        // 0 with 11 s, which gives "00:11".
        int[][] next = {{1, 0, 30}, {0, 0, 11}};
        String[] shown = {"01:00:30", "00:11"};
        int[] was = {0, 5, 7};
        for (int i = 0; i < 2; i++) {
            Dialog d = editDialog(page(k, 2));
            for (int w = 0; w < 3; w++) {
                // The wheels must match the last saved time, so the second pass also checks that
                // an hour is read back from "01:00:30".
                assertEquals(was[w], ((WheelView) d.findViewById(WHEELS[w])).getCurrentItem());
            }
            confirm(d, null, next[i][0], next[i][1], next[i][2]);
            assertFalse(d.isShowing());
            assertEquals(shown[i], text(page(k, 2), R.id.tv_edit_time));
            assertEquals(shown[i], DiyFood.getMyDiy().get(0).getTime());
            // The next edit is checked against the time just saved.
            was = next[i];
        }
    }

    // Rule: the name field caps at 12 units (filter on set text, watcher trims wide chars before the caret); filter with start > 0.
    @Test
    public void nameLengthCaps() {
        KitchenTimerActivity k = open(2);
        EditText name = timeDialog(page(k, 2).findViewById(R.id.iv_icon), 0).findViewById(R.id.et_diyset_name);
        // Sixteen narrow characters are cut to the first 12.
        name.setText("abcdefghijklmnop");
        assertEquals("abcdefghijkl", name.getText().toString());
        name.setText("abcdefghij");
        name.setSelection(3);
        // "abcdefghij" uses 10 units and each 中 counts 2, so only one fits; the caret ends up
        // after it, at 4.
        name.getText().insert(3, "中中");
        assertEquals("abc中defghij", name.getText().toString());
        assertEquals(4, name.getSelectionStart());
        name.setText("");
        // é counts as two units here, so six of the eight fill the 12.
        name.getText().insert(0, "éééééééé");
        assertEquals("éééééé", name.getText().toString());

        KitchenTimerActivity.LengthLimitFilter filter = new KitchenTimerActivity.LengthLimitFilter();
        SpannedString ten = new SpannedString("abcdefghij");
        SpannedString full = new SpannedString("abcdefghijkl");
        // The dest has 10 units and nothing is replaced, so 2 remain: of source[2..5) = "abc" only
        // "ab" is kept, taken from the given start.
        assertEquals("ab", filter.filter("XYabc", 2, 5, ten, 10, 10).toString());
        // "ab" fits exactly, and null means the input is accepted unchanged.
        assertNull(filter.filter("XYab", 2, 4, ten, 10, 10));
        // The dest is full, so an empty string rejects all input.
        assertEquals("", filter.filter("abc", 0, 3, full, 12, 12).toString());
        // Replacing dest[0..3) frees 3 units, so "XYZ" fits and is accepted.
        assertNull(filter.filter("XYZ", 0, 3, full, 0, 3));
        // room is counted in units: two left take one wide character
        assertEquals("中", filter.filter("中中中", 0, 3, ten, 10, 10).toString());
    }

    // Rule: page i shows diyFoods[i - 2] and the add page stays last through deletes and adds; start uses that food.
    @Test
    public void pagesFollowFoodsAfterAddsAndDeletes() {
        for (String n : new String[]{"A", "B", "C"}) {
            DiyFood food = new DiyFood();
            // Types 0, 1, 2 come from each letter's distance from 'A'; "C" is type 2.
            food.setType(n.charAt(0) - 'A');
            food.setFood_name(n);
            food.setTime("01:00");
            food.save();
        }
        // open(3) stands on page 3, which shows B.
        KitchenTimerActivity k = open(3);
        String add = str(R.string.page_diy);
        assertEquals(Arrays.asList("A", "B", "C", add), names(k));
        delete(page(k, 3));
        assertEquals(Arrays.asList("A", "C", add), names(k));
        assertEquals(Arrays.asList("A", "C"), stored());
        // After B is deleted the pager stays at index 3, which now shows C.
        assertEquals(3, k.vp_main.getCurrentItem());
        click(k.iv_next);
        // Page 4 is the add page; D is saved with type 5 and 2 minutes.
        confirm(timeDialog(page(k, 4).findViewById(R.id.iv_icon), 5), "D", 0, 2, 0);
        assertEquals(Arrays.asList("A", "C", "D", add), names(k));
        assertEquals(Arrays.asList("A", "C", "D"), stored());
        // The new food takes page 4 and is shown at once, which pushes the add page to index 5.
        assertEquals(4, k.vp_main.getCurrentItem());
        delete(page(k, 4));
        assertEquals(Arrays.asList("A", "C", add), names(k));
        // Deleting D leaves the add page at index 4, so start is hidden.
        assertEquals(View.GONE, k.iv_start.getVisibility());
        // The add page's icon at its new index still opens the type dialog.
        page(k, 4).findViewById(R.id.iv_icon).performClick();
        assertTrue(latest().isShowing());
        click(k.iv_pre);
        click(k.iv_start);
        TestApp.idle(1000);
        // Going back one page reaches C, and start records C's name and type 2 in the preferences.
        assertEquals("C", PreferenceUtil.getString("nowFoodName", ""));
        assertEquals(2, PreferenceUtil.getInt("nowFoodType", -1));
    }

    // Rule: DiyFood.save appends a new food and replaces the entry it was read or last saved as; delete removes one (of two equal) entry.
    @Test
    public void storedEntriesSaveReplaceDelete() {
        for (String n : new String[]{"A", "B", "A"}) {
            DiyFood food = new DiyFood();
            food.setFood_name(n);
            food.setTime("00:20");
            // Each new food is appended, so the list ends as A, B, A.
            food.save();
        }
        DiyFood b = DiyFood.getMyDiy().get(1);
        b.setFood_name("B2");
        // Renaming and saving twice replaces the same entry both times: the second save finds it
        // under the name it was last saved as, "B2".
        b.save();
        b.setTime("00:30");
        b.save();
        List<DiyFood> all = DiyFood.getMyDiy();
        assertEquals(Arrays.asList("A", "B2", "A"), stored());
        assertEquals("00:30", all.get(1).getTime());
        // Only one of the two equal "A" entries is removed; the order of the rest is not checked,
        // so the list is sorted first.
        all.get(2).delete();
        List<String> left = stored();
        left.sort(null);
        assertEquals(Arrays.asList("A", "B2"), left);
        b.delete();
        assertEquals(Arrays.asList("A"), stored());
    }
}
