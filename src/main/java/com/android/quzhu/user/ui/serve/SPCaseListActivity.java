/*
 * Shows a service worker's order records in two tabs, pending and completed. Each tab is backed by
 * an SPCaseListFragment.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.ui.BaseTabListActivity;
import com.android.quzhu.user.ui.serve.fragments.SPCaseListFragment;

public class SPCaseListActivity extends BaseTabListActivity {
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SPCaseListActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initTabsAndFragments() {
        mTitles.add("待处理");
        mTitles.add("已完成");
        // Index 0 pairs with the pending title and index 1 with the completed one. Titles and
        // fragments must stay in the same order.
        fragments.add(SPCaseListFragment.getInstance(0));
        fragments.add(SPCaseListFragment.getInstance(1));
    }

    @Override
    public void initData() {
        setTitleName("接单记录");
    }
}
