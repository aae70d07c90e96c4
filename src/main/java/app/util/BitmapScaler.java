package app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapScaler {
    /**
     * 按最大宽高缩放位图，超出时保持宽高比，并按 [rotationDegrees] 旋转。
     * 旋转 90 或 270 度时交换最大宽高。
     */
    public static Bitmap scaleAndRotate(Bitmap bitmap, int targetMaxWidth, int targetMaxHeight, int rotationDegrees) throws OutOfMemoryError {
        Bitmap newBitmap;
        int origW = bitmap.getWidth();
        int origH = bitmap.getHeight();
        int newW = targetMaxWidth;
        int newH = targetMaxHeight;
        // At 90 or 270 degrees the limits are swapped, because scaling happens before rotation.
        // The rotated result then fits targetMaxWidth by targetMaxHeight.
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            newW = targetMaxHeight;
            newH = targetMaxWidth;
        }

        if (origW > newW || origH > newH) {
            // Fitted by the side that needs the smaller scale, so both limits hold. For example,
            // 4000x3000 into 1000x1000 gives 1000x750, 3000x4000 gives 750x1000, and 1500x1600
            // into 1000x2000 gives 1000x1066.
            if ((float) newW / origW < (float) newH / origH) {
                newH = (int) (origH * ((float) newW / origW));
            } else {
                newW = (int) (origW * ((float) newH / origH));
            }
        } else {
            // Within both limits the size stays as it is.
            newW = origW;
            newH = origH;
        }

        if (rotationDegrees == 0) {
            newBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
        } else {
            Matrix matrix = new Matrix();
            // Scale is applied first, then rotation, so newW and newH are pre-rotation sizes.
            matrix.postScale((float) newW / origW, (float) newH / origH);

            matrix.postRotate(rotationDegrees);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, origW, origH, matrix, true);
        }
        return newBitmap;
    }

    /**
     * 按最大宽高缩放位图，不旋转。
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetMaxWidth, int targetMaxHeight) throws OutOfMemoryError {
        return scaleAndRotate(bitmap, targetMaxWidth, targetMaxHeight, 0);
    }
}
