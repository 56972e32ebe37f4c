/*
 * Order list screen that shows three tabs of orders: unpaid, paid, and failed or refunded. The tab
 * and pager behaviour comes from BaseTabListActivity, which this class fills through mTitles,
 * fragments, the title text and the layout id.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseTabListActivity;
import com.android.quzhu.user.ui.mine.fragment.FailureFragment;
import com.android.quzhu.user.ui.mine.fragment.PaidFragment;
import com.android.quzhu.user.ui.mine.fragment.UnpaidFragment;

public class OrderActivity extends BaseTabListActivity {
    /**
     * The bundle is empty, so the screen needs no input from the caller.
     */
    public static void show(Activity activity){
        Intent intent = new Intent(activity,OrderActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initTabsAndFragments() {
        // Titles and fragments are matched by position, so tab i shows fragments.get(i); both
        // lists must be added in the same order and in equal numbers.
        mTitles.add("待付款");
        mTitles.add("已付款");
        mTitles.add("失败/退款");

        fragments.add(UnpaidFragment.getInstance());
        fragments.add(PaidFragment.getInstance());
        fragments.add(FailureFragment.getInstance());
    }

    @Override
    public void initData() {
        setTitleName("订单");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_tablayout_list_common;
    }

}
