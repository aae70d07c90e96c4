/*
 * Binds GeneralFragment's iv_screen and rc_all from the inflated layout, throwing if either id is
 * missing or has another type, and nulls both on unbind.
 */
package com.pelbetra.sf6.x20.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbetra.sf6.x20.R;

public class GeneralFragment_ViewBinding implements Unbinder {
	public GeneralFragment target;

	@UiThread
	public GeneralFragment_ViewBinding(GeneralFragment target, View source) {
		this.target = target;

		target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
		target.rc_all = Utils.findRequiredViewAsType(source, R.id.rc_all, "field 'rc_all'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GeneralFragment target = this.target;
		// The first unbind clears the target reference, so any second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_screen = null;
		target.rc_all = null;
	}
}
