/*
 * Shows the 评价 screen with three FivePigsView rating rows, one each for 服务态度, 服务细节 and 服务效率.
 * initView binds the rows through findViews, and initData then registers a check listener on each
 * row. Each selection overwrites its own int field, and all three fields start at 5 until the user
 * picks a value. Submitting sends the three values with the row's id as a repair's rating.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.serve.FixCommentActivity;
import com.android.quzhu.user.views.FivePigsView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论页面
 */
public class CommentActivity extends BaseActivity {
    private FivePigsView efficientFPV;
    private FivePigsView detailFPV;
    private FivePigsView attitudeFPV;
    private int sValue = 5;//服务态度
    private int hValue = 5;//服务细节
    private int xValue = 5;//服务效率
    private String id;

    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        id = bundle.getString("id");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("评价");
        findViews();
    }

    @OnClick({R.id.sure_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                Map<String, Object> map = new HashMap<>();
                map.put("type", "REPAIR");
                map.put("serviceAttitude", sValue);
                map.put("serviceSituation", hValue);
                map.put("serviceEfficiency", xValue);
                map.put("id", id);
                FixCommentActivity.feedback(this, new Gson().toJson(map));
                break;
        }
    }

    @Override
    public void initData() {
        // This relies on findViews having already assigned the three views. The lambda parameter
        // shadows the field, so the this. prefix is what stores the value: attitude goes to
        // sValue, detail to hValue and efficiency to xValue.
        attitudeFPV.setCheckListener(sValue -> this.sValue = sValue);
        detailFPV.setCheckListener(hValue -> this.hValue = hValue);
        efficientFPV.setCheckListener(xValue -> this.xValue = xValue);
    }

    private void findViews() {
        attitudeFPV = findViewById(R.id.attitude_fpv);
        detailFPV = findViewById(R.id.detail_fpv);
        efficientFPV = findViewById(R.id.efficient_fpv);
    }
}
