/*
 * Binds HomeFragment's image, banner and three RecyclerView fields and wires iv_jcc and iv_kll to
 * its onViewClicked through debouncing listeners. The two clicked views are kept in fields so that
 * unbind, after nulling the target's fields, can detach their listeners.
 */
package com.pelbetra.sf6.x20.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbetra.sf6.x20.R;
import com.ms.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
	public HomeFragment target;

	public View jccClickView;
	public View kllClickView;

	@UiThread
	public HomeFragment_ViewBinding(final HomeFragment target, View source) {
		this.target = target;

		View view;
		target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
		// This view both fills iv_jcc and gets a click listener, so it is looked up once and then
		// cast.
		view = Utils.findRequiredView(source, R.id.iv_jcc, "field 'iv_jcc' and method 'onViewClicked'");
		target.iv_jcc = Utils.castView(view, R.id.iv_jcc, "field 'iv_jcc'", ImageView.class);
		jccClickView = view;
		// Debouncing drops a click that follows another too closely, then forwards the clicked
		// view to the fragment.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.rc_caixi = Utils.findRequiredViewAsType(source, R.id.rc_caixi, "field 'rc_caixi'", RecyclerView.class);
		target.rc_changjing = Utils.findRequiredViewAsType(source, R.id.rc_changjing, "field 'rc_changjing'", RecyclerView.class);
		target.rc_caishi = Utils.findRequiredViewAsType(source, R.id.rc_caishi, "field 'rc_caishi'", RecyclerView.class);
		target.xiaoman_banner = Utils.findRequiredViewAsType(source, R.id.xiaoman_banner, "field 'xiaoman_banner'", Banner.class);
		// iv_kll has no field on the target; it is bound only for clicks.
		view = Utils.findRequiredView(source, R.id.iv_kll, "method 'onViewClicked'");
		kllClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_screen = null;
		target.iv_jcc = null;
		target.rc_caixi = null;
		target.rc_changjing = null;
		target.rc_caishi = null;
		target.xiaoman_banner = null;

		// Listeners are removed so the views no longer call back into the fragment after unbind.
		jccClickView.setOnClickListener(null);
		jccClickView = null;
		kllClickView.setOnClickListener(null);
		kllClickView = null;
	}
}
