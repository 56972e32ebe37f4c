/*
 * Connects the score_ll view of a VipActivity to the activity's onClick through a debouncing click
 * listener, and undoes that in unbind. The one-argument constructor uses the window's decor view
 * as the search root. unbind clears the target first, so it can run only once.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class VipActivity_ViewBinding implements Unbinder {

	private VipActivity target;

	private View scoreLl;

	@UiThread
	public VipActivity_ViewBinding(VipActivity target) {
		// The decor view is the root of the whole window, so the lookup covers every view in the
		// activity's layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VipActivity_ViewBinding(final VipActivity target, View source) {
		this.target = target;

		View view;
		// Butter Knife's findRequiredView throws if score_ll is absent, and the text names the
		// binding in that error.
		view = Utils.findRequiredView(source, R.id.score_ll, "method 'onClick'");
		scoreLl = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VipActivity target = this.target;
		// A cleared target means unbind already ran; this call fails instead of acting twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;


		scoreLl.setOnClickListener(null);
		scoreLl = null;
	}
}
