/*
 * Connects ClockActivity's layout to its fields. The constructor looks up each required view by
 * id, stores it on the target, and wires the end button to target.onClick through a debouncing
 * listener. unbind reverses this, nulling the fields and the listener; a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.pelbetra.sf6.x20;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbetra.sf6.x20.view.BETextView;

public class ClockActivity_ViewBinding implements Unbinder {
    public ClockActivity target;
    /**
     * Kept so that unbind can detach the click listener.
     */
    public View clockEndView;

    @UiThread
    public ClockActivity_ViewBinding(final ClockActivity target, View source) {
        this.target = target;
        // The quoted text names the field in the error raised when the view is missing or of
        // another type.
        target.iv_clock_pic = Utils.findRequiredViewAsType(source, R.id.iv_clock_pic, "field 'iv_clock_pic'", ImageView.class);
        target.bet_decount = Utils.findRequiredViewAsType(source, R.id.bet_decount, "field 'bet_decount'", BETextView.class);
        target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
        target.rly_ksjs = Utils.findRequiredViewAsType(source, R.id.rly_ksjs, "field 'rly_ksjs'", RelativeLayout.class);
        target.iv_colock_pointer = Utils.findRequiredViewAsType(source, R.id.iv_colock_pointer, "field 'iv_colock_pointer'", ImageView.class);
        clockEndView = Utils.findRequiredView(source, R.id.tv_clock_endding, "method 'onClick'");
        // The debouncing listener drops a click that arrives while the previous one is still being
        // handled, so a double tap opens one end dialog.
        clockEndView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other fields lets the null check above catch repeat calls.
        this.target = null;

        target.iv_clock_pic = null;
        target.bet_decount = null;
        target.surfaceview = null;
        target.rly_ksjs = null;
        target.iv_colock_pointer = null;

        clockEndView.setOnClickListener(null);
        clockEndView = null;
    }
}
