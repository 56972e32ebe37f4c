/*
 * Publishing menu that slides up from the bottom and sends each option to its own publishing
 * screen. show starts it with an empty extras bundle and the bottom-in animation, and finish pairs
 * with that by playing the bottom-out animation. Opening an option leaves this menu in place; only
 * the close icon finishes it. initData does nothing.
 */
package com.android.quzhu.user.ui.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.home.TrustHomeActivity;
import com.lib.common.base.BaseActivity;

/**
 * <p>
 *     发布
 * </p>
 */
public class IssueActivity extends BaseActivity {

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, IssueActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.translate_bottom_in, R.anim.no_anim);
    }

    /**
     * The transition is set after super.finish so the exit slides down; 0 means the screen
     * underneath gets no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.translate_bottom_out);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_issue;
    }

    @Override
    public void initView(Bundle bundle) {
        setTitleName("发布");
    }

    /**
     * close_iv is handled before the switch. sy_tv1 and sy_tv3 open the same FBHouseActivity and
     * differ only in the boolean passed.
     */
    @OnClick({R.id.close_iv,R.id.sy_tv1,R.id.sy_tv2,R.id.sy_tv3,R.id.fy_tv1,R.id.fy_tv2,R.id.fy_tv3,R.id.qyq_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.close_iv) {
            finish();
            return;
        }
        switch (view.getId()) {
            case R.id.sy_tv1:
                FBHouseActivity.show(this, false);
                break;

            case R.id.sy_tv2:
                FBNoHouseActivity.show(this);
                break;

            case R.id.sy_tv3:
                FBHouseActivity.show(this,true);
                break;

            case R.id.qyq_tv:
                FBIssueQyqActivity.show(this);
                break;

            case R.id.fy_tv1:
                FBZZOneActivity.show(this);
                break;

            case R.id.fy_tv2:
                //合租
                FBHZOneActivity.show(this);
                break;

            case R.id.fy_tv3:
                //信托
                TrustHomeActivity.show(this);
                break;

        }
    }

    @Override
    public void initData() {

    }
}
