/*
 * Raw-typed list fragment that supplies the item_coupon_fragment row layout; its getData and
 * itemConvert bodies make no request and set no views.
 */
package com.android.quzhu.user.ui.mine.fragment;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.ui.BaseListFragment;

public class CouponFragment extends BaseListFragment {
    public static Fragment getInstance() {
        return new CouponFragment();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_coupon_fragment;
    }

    @Override
    protected void getData(int p) {

    }

    @Override
    protected void itemConvert(ViewHolder holder, Object item, int p) {

    }
}
