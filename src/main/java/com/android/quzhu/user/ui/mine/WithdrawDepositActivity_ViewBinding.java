/*
 * Fills the recyclerView, moneyTV and moneyEdit fields of a WithdrawDepositActivity from the
 * layout and sends sure_tv clicks to its onClick through a debouncing listener. The one-argument
 * constructor searches under the window's decor view. unbind clears the target, nulls those fields
 * and detaches the listener, and it fails if called a second time.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {

	private WithdrawDepositActivity target;

	private View sureTv;

	@UiThread
	public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the view is missing or is not of the given class. The fields are
		// assigned directly, so they cannot be private in the activity.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.moneyTV = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTV'", TextView.class);
		target.moneyEdit = Utils.findRequiredViewAsType(source, R.id.money_edit, "field 'moneyEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
		sureTv = view;
		// Butter Knife's DebouncingOnClickListener ignores further clicks that arrive right after
		// one is accepted, which keeps the confirm handler from running twice on a double tap.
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
		WithdrawDepositActivity target = this.target;
		// A null target means unbind already ran, so this call fails instead of clearing fields
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;


		// The local copy of the target lets its view fields be nulled after this.target has
		// already been cleared.
		target.recyclerView = null;
		target.moneyTV = null;
		target.moneyEdit = null;

		// The listener captures the activity, so it is detached before the view reference is
		// dropped.
		sureTv.setOnClickListener(null);
		sureTv = null;
	}
}
