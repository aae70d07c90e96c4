package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import h.c.a.n.p.a0.e_2;
import h.c.a.n.r.d.a0;
import h.c.a.n.r.d.f_2;

import java.security.MessageDigest;

public class RoundedBitmapTransformation extends f_2 {
    /**
     * The radius is static, so the most recently built instance sets it for all instances.
     */
    public static float radius = 0f;

    public RoundedBitmapTransformation(int rad) {
        radius = rad;
    }

    @Override
    public Bitmap a(@NonNull e_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, a0.a(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void a(MessageDigest messageDigest) {

    }

    public static Bitmap roundBitmap(e_2 pool, Bitmap bitmap) {

        if(bitmap == null) {
            return null;
        }

        // Falls back to a new ARGB_8888 bitmap of the same size when pool.a returns null.
        Bitmap res = pool.a(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if(res == null) {
            res = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(res);
        Paint paint = new Paint();
        // CLAMP repeats edge pixels, but the shader and the source have the same size, so none are
        // needed.
        BitmapShader shader = new BitmapShader(bitmap,
                BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        // 保证是平滑的
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // Everything from y=100 down is drawn as a plain rectangle over the rounded one. Only the
        // top corners stay round, and only if the radius is under 100.
        canvas.drawRect(new RectF(0, 100, bitmap.getWidth(), bitmap.getHeight()), paint);
        return res;
    }
}
