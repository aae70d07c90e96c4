/*
 * Glide transformation that center-crops a bitmap to the target size, then paints it through a
 * shader onto a new bitmap as a rounded rectangle with the radius given at construction. A second,
 * plain rectangle from y=100 to the bottom is painted over it, so the lower corners come out
 * square.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedBitmapTransformation extends BitmapTransformation {
    /**
     * Each instance keeps its own radius.
     */
    public float radius = 0f;

    public RoundedBitmapTransformation(int rad) {
        radius = rad;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The center-crop runs first, so the rounding applies at the final output size.
        return roundBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {

        if(bitmap == null) {
            return null;
        }

        // Falls back to a new ARGB_8888 bitmap of the same size when pool.get returns null.
        Bitmap res = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if(res == null) {
            res = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(res);
        Paint paint = new Paint();
        // CLAMP would repeat edge pixels, but both shapes stay within the bitmap's own bounds.
        BitmapShader shader = new BitmapShader(bitmap,
                BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        // 保证是平滑的
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // Painted over the rounded shape from y=100 down. For bitmaps taller than 100 plus the
        // radius, this fills in the bottom corners square.
        canvas.drawRect(new RectF(0, 100, bitmap.getWidth(), bitmap.getHeight()), paint);
        return res;
    }
}
