/*
 * Hosts a circle feed for a given id. show puts the id and name in extras, and getExtras reads
 * them back. initView needs both fields, so it depends on getExtras running first. It titles the
 * screen with the name, or "趣友圈" when empty. It then tells the layout's QYCommentFragment to show
 * delete controls, load the feed for id and use a header count of zero.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.friend.fragment.QYCommentFragment;
import com.lib.common.base.BaseActivity;

/**
 * 朋友圈
 */

public class QYPYQActivity extends BaseActivity {
    private String id;
    private String name;

    public static void show(Activity activity, String id, String name) {
        Intent intent = new Intent(activity, QYPYQActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        id = extras.getString("id");
        name = extras.getString("name");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_qy_pyq;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName(TextUtils.isEmpty(name) ? "趣友圈" : name);
        // The fragment is found by id and used without a null check, so the layout must always
        // contain it.
        QYCommentFragment commentFragment = (QYCommentFragment) getSupportFragmentManager().
                findFragmentById(R.id.pyq_fragment);
        commentFragment.isShowDelete(true);
        commentFragment.refresh(id);
        commentFragment.setHeaderCount(0);
    }

    @Override
    public void initData() {

    }
}
