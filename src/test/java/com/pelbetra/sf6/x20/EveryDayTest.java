/*
 * Opens both every-day pages from intents that carry a picture resource and either a title and
 * text or a width and height, checks what they show, and checks that back finishes them. A second
 * test calls BitmapScaler.scaleBitmap directly with one bitmap that is within both limits and one
 * that is too wide.
 */
package com.pelbetra.sf6.x20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.BitmapScaler;

@RunWith(RobolectricTestRunner.class)
public class EveryDayTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    // Both every-day pages show their picture (and title and text) and close on back.
    @Test
    public void everyDayPagesShowPictureAndCloseOnBack() {
        // The picture arrives as a resource id in "src"; "title" and "text" are put straight into
        // their text views.
        Intent image = new Intent(RuntimeEnvironment.getApplication(), EveryDayImageContentActivity.class)
                .putExtra("src", R.mipmap.banner2).putExtra("title", "今日推荐").putExtra("text", "番茄炒蛋的做法");
        EveryDayImageContentActivity content = Robolectric.buildActivity(EveryDayImageContentActivity.class, image).setup().get();
        // Robolectric's drawable shadow records the resource id the drawable was created from.
        assertEquals(R.mipmap.banner2, shadowOf(content.iv_src.getDrawable()).getCreatedFromResId());
        assertEquals("今日推荐", content.tv_title.getText().toString());
        assertEquals("番茄炒蛋的做法", content.tv_text.getText().toString());
        content.findViewById(R.id.iv_back).performClick();
        assertTrue(content.isFinishing());

        Intent tall = new Intent(RuntimeEnvironment.getApplication(), EveryDayLongActivity.class)
                .putExtra("src", R.mipmap.banner2).putExtra("width", 1080).putExtra("height", 7000);
        EveryDayLongActivity longPage = Robolectric.buildActivity(EveryDayLongActivity.class, tall).setup().get();
        assertEquals(R.mipmap.banner2, shadowOf(longPage.iv_src.getDrawable()).getCreatedFromResId());
        // The width and height become the image's "width:height" ratio on ConstraintLayout.
        assertEquals("1080:7000", ((ConstraintLayout.LayoutParams) longPage.iv_src.getLayoutParams()).dimensionRatio);
        longPage.findViewById(R.id.iv_back).performClick();
        assertTrue(longPage.isFinishing());
    }

    // Rule under the tall page (below Android O): scaleBitmap keeps the ratio and fits both limits; a small one stays.
    @Test
    public void scaleBitmapFitsBothLimitsAndNeverEnlarges() {
        // 200 x 300 already fits within 1000 x 2000, so it comes back at its own size.
        Bitmap small = BitmapScaler.scaleBitmap(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888), 1000, 2000);
        assertEquals(200, small.getWidth());
        assertEquals(300, small.getHeight());
        // Scale is the smaller of 1000/1500 and 2000/1600, which is 2/3. 1600 * 2/3 is 1066.67,
        // and the expected 1066 means the fraction is dropped, not rounded.
        Bitmap wide = BitmapScaler.scaleBitmap(Bitmap.createBitmap(1500, 1600, Bitmap.Config.ARGB_8888), 1000, 2000);
        assertEquals(1000, wide.getWidth());
        assertEquals(1066, wide.getHeight());
    }
}
