/*
 * Plain AppCompatTextView subclass with the three standard constructors and no added behavior, so
 * layouts can inflate it through the two-argument constructor.
 */
package com.pelbetra.sf6.x20.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示计时数字的 TextView
 */
public class BETextView extends AppCompatTextView {

    public BETextView(Context context) {
        super(context);
    }

    public BETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BETextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
