/*
 * Hosts two tabs of listings, newest and from the last three months, each a QuzuIssueFragment
 * built with type 1 or 2.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;

import com.android.quzhu.user.ui.BaseTabListActivity;
import com.android.quzhu.user.ui.fragments.QuzuIssueFragment;

public class QuzuIssueActivity extends BaseTabListActivity {

    public static void show(Activity context) {
        Intent intent = new Intent(context, QuzuIssueActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTabsAndFragments() {
        // Titles and fragments are added in matching order, so the first title pairs with type 1
        // and the second with type 2.
        mTitles.add("最新发布");
        mTitles.add("近三个月发布");
        fragments.add(QuzuIssueFragment.getInstance(1));
        fragments.add(QuzuIssueFragment.getInstance(2));
    }

    @Override
    public void initData() {
        setTitleName("趣猪发布");
    }
}
