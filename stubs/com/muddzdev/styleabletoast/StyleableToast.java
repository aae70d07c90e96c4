package com.muddzdev.styleabletoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the StyleableToast library (not served): a Toast whose view is a TextView painted
 * with the style's android:colorBackground (rounded) and android:textColor.
 */
public class StyleableToast {

    private final Toast toast;

    private StyleableToast(Toast toast) {
        this.toast = toast;
    }

    @SuppressWarnings("deprecation")
    public static StyleableToast makeText(Context context, String text, int duration, int styleRes) {
        // obtainStyledAttributes wants the attributes in ascending order.
        TypedArray a = context.obtainStyledAttributes(styleRes,
                new int[]{android.R.attr.colorBackground, android.R.attr.textColor});
        int background = a.getColor(0, Color.DKGRAY);
        int textColor = a.getColor(1, Color.WHITE);
        a.recycle();

        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        shape.setCornerRadius(24 * density);

        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setBackground(shape);
        int h = (int) (16 * density), v = (int) (10 * density);
        view.setPadding(h, v, h, v);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        return new StyleableToast(toast);
    }

    public void show() {
        toast.show();
    }
}
