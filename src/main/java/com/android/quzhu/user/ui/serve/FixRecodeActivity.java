/*
 * Lists repair applications in three tabs: under review, approved and evaluated. Titles and
 * fragments are added in matching order, and each fragment is given the status code it lists.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.ui.BaseTabListActivity;
import com.android.quzhu.user.ui.serve.fragments.FixRecodeCommentF;
import com.android.quzhu.user.ui.serve.fragments.FixRecodeFragment;

import org.greenrobot.eventbus.Subscribe;

public class FixRecodeActivity extends BaseTabListActivity {

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FixRecodeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initTabsAndFragments() {
        mTitles.add("审核中");
        mTitles.add("审核通过");
        mTitles.add("已评价");
        fragments.add(FixRecodeFragment.getInstance("AUDITING"));
        fragments.add(FixRecodeFragment.getInstance("PENDING_PAYMENT"));
        // The third tab uses FixRecodeCommentF rather than FixRecodeFragment.
        fragments.add(FixRecodeCommentF.getInstance("EVALUATED"));
    }

    @Override
    public void initData() {
        setTitleName("申请记录");
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // A payment or a new comment refreshes only the second tab. The cast needs index 1 to
        // remain a FixRecodeFragment, so reordering the tabs would break this.
        if (event.name.equals("FIX_PAY_STATUS") || event.name.equals("FIX_RECODE_COMMENT")) {
            ((FixRecodeFragment) fragments.get(1)).refresh();
        }
    }

}
