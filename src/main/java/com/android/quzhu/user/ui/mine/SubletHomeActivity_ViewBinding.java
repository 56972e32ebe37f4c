/*
 * Connects the sure_tv view of a SubletHomeActivity to that activity's onClick through a
 * debouncing click listener, and removes that link again in unbind. The one-argument constructor
 * searches for views under the window's decor view. unbind works only once: it clears the target,
 * so a second call throws.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class SubletHomeActivity_ViewBinding implements Unbinder {

	private SubletHomeActivity target;

	private View sureTv;

	@UiThread
	public SubletHomeActivity_ViewBinding(SubletHomeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SubletHomeActivity_ViewBinding(final SubletHomeActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
		sureTv = view;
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
		SubletHomeActivity target = this.target;
		// A null target means unbind already ran, so a repeated call fails here instead of
		// touching the cleared view.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;


		// Removing the listener drops the anonymous listener's reference to the activity; the view
		// field is then released too.
		sureTv.setOnClickListener(null);
		sureTv = null;
	}
}
