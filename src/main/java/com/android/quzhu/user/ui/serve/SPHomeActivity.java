/*
 * Service worker home screen with no data of its own: it loads nothing and only routes taps. Each
 * tapped entry opens another screen: a rules web page, SPRobCaseActivity, SPCaseListActivity,
 * SPTourRecodeActivity, SPGatherActivity or SPCommentActivity.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.utils.Constants;
import com.lib.common.base.BaseActivity;

public class SPHomeActivity extends BaseActivity {

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SPHomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("服务人员");
        getTitleView().setBgTransparent();
    }

    /**
     * Each of the six ids here has a case below. An id added here without a case would do nothing
     * when tapped.
     */
    @OnClick({R.id.rule_ll, R.id.rob_ll, R.id.tour_tv, R.id.gather_tv, R.id.comment_ll, R.id.recode_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rule_ll:
                // The rules page is a web page under Constants.shareUrl, opened with a fixed id
                // query.
                WebViewActivity.show(mActivity, "服务规范说明", Constants.shareUrl + "info?id=f1858e75f8c444f88885739b61e6ff83");
                break;
            case R.id.rob_ll:
                SPRobCaseActivity.show(this);
                break;
            case R.id.recode_ll:
                SPCaseListActivity.show(this);
                break;
            case R.id.tour_tv:
                SPTourRecodeActivity.show(this);
                break;
            case R.id.gather_tv:
                SPGatherActivity.show(this);
                break;
            case R.id.comment_ll:
                SPCommentActivity.show(this);
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sp_home;
    }
}
