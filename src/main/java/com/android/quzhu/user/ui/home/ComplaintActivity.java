/*
 * Collects report text for one room source and submits it. show() puts the id into the launch
 * extras, and getExtras() reads it back into roomId. A click on the confirm button checks the
 * text, posts it together with roomId as JSON, and closes the screen half a second after a
 * successful response.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.aries.ui.view.radius.RadiusEditText;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class ComplaintActivity extends BaseActivity {

    @BindView(R.id.content_edit)
    RadiusEditText contentEdit;
    private String roomId;

    /**
     * Stores the id under the same key that getExtras reads back. HouseDetailActivity passes its
     * house id here.
     */
    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, ComplaintActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomId", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        roomId = bundle.getString("roomId");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("举报");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.sure_tv)
    public void onClick(View v) {
        if (v.getId() == R.id.sure_tv) {
            // The trimmed length must be between 1 and 199. Blank input or a 200-character text
            // stops here with a toast and no request is sent. The text that gets sent is the
            // untrimmed one.
            if (contentEdit.getText().toString().trim().length() < 1) {
                showToast("请输入需要举报的内容");
                return;
            }
            if (contentEdit.getText().toString().trim().length() >= 200) {
                showToast("举报内容在200字以内");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("roomSourceId", roomId);
            map.put("content", contentEdit.getText().toString());
            Gson gson = new Gson();
            String json = gson.toJson(map);
            // DialogCallback is given this screen's activity. Only the success path is overridden,
            // so a failed request gets whatever handling DialogCallback already has.
            OkGo.<Object>post(HostApi.complaintsRoomSource()).upJson(json).execute(new DialogCallback<Object>(mActivity) {
                @Override
                public void handleSuccess(Object object) {
                    showToast("举报成功");
                    // The 500 ms delay lets the success toast show before finish() closes the
                    // screen.
                    new Handler().postDelayed(() -> finish(), 500);
                }
            });
        }

    }



}
