/*
 * Collects ratings and written feedback for a repair identified by the id extra and posts them as
 * JSON. Two rating views supply serviceAttitude and serviceSituation, the text goes into remark,
 * and type is always REPAIR. On success, the static feedback method shows a toast and closes the
 * given activity half a second later. It then posts a FIX_RECODE_COMMENT event on the default
 * EventBus.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.FivePigsView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价
 */

public class FixCommentActivity extends BaseActivity {

    private FivePigsView fgv1;
    private FivePigsView fgv2;
    private EditText feedEdit;

    /**
     * Repair ID read from the launching intent's extras and sent back as the feedback's id.
     */
    private String id;

    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, FixCommentActivity.class);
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
        return R.layout.activity_fix_comment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("评价");
        findViews();
    }

    @OnClick(R.id.sure_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                // Empty or over-long text stops the submit with a toast and no request. Length is
                // counted after trimming, so 200 characters pass and 201 are rejected.
                if (!VarietyUtil.checkEditNotEmpty(feedEdit)) {
                    showToast("请输入反馈内容");
                    return;
                }

                if (feedEdit.getText().toString().trim().length() > 200) {
                    showToast("反馈内容最多为200个字");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("type", "REPAIR");
                map.put("remark", feedEdit.getText().toString().trim());
                map.put("serviceAttitude", fgv1.getValue());
                map.put("serviceSituation", fgv2.getValue());
                map.put("id", id);

                feedback(this, new Gson().toJson(map));
                break;

            default:
                break;
        }
    }

    /**
     * 反馈
     *
     * @param json
     */
    public static void feedback(BaseActivity commentActivity, String json) {
        // Because it is static and takes any BaseActivity, it works for whichever activity is
        // passed in. The request is tagged with that activity, and its dialog callback is bound to
        // it.
        OkGo.<String>post(SystemApi.fixFeedback())
                .tag(commentActivity)
                .upJson(json)
                .execute(new DialogCallback<String>(commentActivity) {
                    @Override
                    public void handleSuccess(String s) {
                        commentActivity.showToast("评价成功");
                        // The event is posted only after finish, half a second after the toast, so
                        // listeners get it once this screen is closing.
                        new Handler().postDelayed(() -> {
                            commentActivity.finish();
                            EventBus.getDefault().post(new CommonEvent("FIX_RECODE_COMMENT"));
                        }, 500);
                    }
                });

    }

    private void findViews() {
        fgv1 = findViewById(R.id.fgv1);
        fgv2 = findViewById(R.id.fgv2);
        feedEdit = findViewById(R.id.feedback_edit);
    }
}
