/*
 * Bill list screen built on BaseTabListActivity, with two tabs: pending payment and paid. It sets
 * the title in initData and fills the inherited title and fragment lists in initTabsAndFragments.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.ui.BaseTabListActivity;
import com.android.quzhu.user.ui.mine.fragment.BillList1Fragment;
import com.android.quzhu.user.ui.mine.fragment.BillList2Fragment;

public class BillListActivity extends BaseTabListActivity {


    public static void show(Activity activity) {
        Intent intent = new Intent(activity, BillListActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    public void initData() {
        setTitleName("账单");
    }

    @Override
    public void initTabsAndFragments() {
        // Titles and fragments must be added in matching order, so that title i labels fragment i.
        mTitles.add("待付款");
        mTitles.add("已付款");
        fragments.add(BillList1Fragment.getInstance());
        fragments.add(BillList2Fragment.getInstance());
    }
}
