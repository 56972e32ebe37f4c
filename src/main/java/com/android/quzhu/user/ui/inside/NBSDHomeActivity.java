/*
 * Two-tab screen whose tabs each hold an NBSDFragment for the same code, one built with state 0
 * and one with state 1. Search text from the ClearEditText refreshes only the fragment on the
 * visible page, and clearing the field refreshes that fragment with an empty query.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseTabListActivity;
import com.android.quzhu.user.ui.inside.fragments.NBSDFragment;
import com.android.quzhu.user.widgets.ClearEditText;

public class NBSDHomeActivity extends BaseTabListActivity {

    @BindView(R.id.search_cet)
    ClearEditText searchEdit;

    private String code;

    public static void show(Activity mActivity, String code) {
        Intent intent = new Intent(mActivity, NBSDHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Reads the key written by show; Bundle.getString yields null when the key is absent.
        code = extras.getString("code");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_sd_home;
    }

    @Override
    public void initData() {
        // The cast holds because initTabsAndFragments adds only NBSDFragment instances; the
        // viewpager's current index selects the fragment of the visible tab.
        searchEdit.setOnSearchListener(content -> ((NBSDFragment) fragments.get(viewpager.getCurrentItem())).searchRefresh(content));
        searchEdit.setOnClearListener(() -> ((NBSDFragment) fragments.get(viewpager.getCurrentItem())).searchRefresh(""));
    }

    @Override
    public void initTabsAndFragments() {
        // Titles and fragments are added in the same order, so tab 0 ("出租中") pairs with state 0
        // and tab 1 ("空闲中") with state 1.
        mTitles.add("出租中");
        mTitles.add("空闲中");
        fragments.add(NBSDFragment.getInstance(code, 0));
        fragments.add(NBSDFragment.getInstance(code, 1));
    }
}
