/*
 * Add-friend screen: tapping the share image opens a QYContactDialog, and five rows open either
 * the phone search screen or QYFriendActivity in one of four modes. When data loads, it fetches an
 * image for the share button and sends the user's stored location to the server. The dialog is
 * created in initView and dismissed in onDestroy if it is still showing.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.net.ok.StringCallback;
import com.android.quzhu.user.ui.friend.beans.QYAdsBean;
import com.android.quzhu.user.ui.friend.views.QYContactDialog;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.SPUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

public class QYAddFriendActivity extends BaseActivity {

    @BindView(R.id.share_iv)
    ImageView shareIV;
    /**
     * Created once in initView and reused for every tap on the share image; onDestroy relies on it
     * being non-null.
     */
    private QYContactDialog dialog;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYAddFriendActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("添加好友");
        dialog = new QYContactDialog(this);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_qy_add_friend;
    }

    @OnClick({R.id.share_iv, R.id.phone_rl, R.id.nearby_rl, R.id.chum_rl, R.id.industry_rl, R.id.hobby_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_iv:
                dialog.show();
                break;
            case R.id.phone_rl:
                QYSPhoneActivity.show(this);
                break;
            case R.id.nearby_rl:
                // The int passed to QYFriendActivity.show depends on the row: nearby 1, chum 2,
                // industry 3, hobby 4.
                QYFriendActivity.show(this, 1);
                break;
            case R.id.chum_rl:
                QYFriendActivity.show(this, 2);
                break;
            case R.id.industry_rl:
                QYFriendActivity.show(this, 3);
                break;
            case R.id.hobby_rl:
                QYFriendActivity.show(this, 4);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing while the activity is destroyed avoids leaking
        // its window.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void initData() {
        getImageTask();
        refreshLocationTask();
    }

    private void getImageTask() {
        OkGo.<QYAdsBean>post(MesgApi.addPeopleSearchLikeImg())
                .execute(new DialogCallback<QYAdsBean>(this, false) {
                    @Override
                    public void handleSuccess(QYAdsBean data) {
                        // The image is loaded only when a bean arrives with activityIsCancel equal
                        // to 0; otherwise shareIV keeps whatever the layout gave it.
                        if (data == null || data.activityIsCancel != 0) return;
                        VarietyUtil.setImage(mActivity, data.activityImgages, shareIV, R.mipmap.icon_qy_phont_share_default);
                    }
                });
    }

    private void refreshLocationTask() {
        Map<String, String> paramMap = new HashMap<>();
        // Sends the user id, latitude and longitude as JSON string values; the coordinates are
        // read from SPUtils as stored strings and are never parsed.
        paramMap.put("funfUserId", UserInfo.getUserID());
        // Default coordinates are used when no location has been saved
        paramMap.put("latitude", SPUtils.getInstance(this).getString("LOCATION_LATITUDE", "26.64872700"));
        paramMap.put("longitude", SPUtils.getInstance(this).getString("LOCATION_LONGITUDE", "106.61994500"));
        String json = new Gson().toJson(paramMap);
        // The empty StringCallback discards the response, so a failed location refresh leaves the
        // screen unchanged.
        OkGo.<String>post(MesgApi.refreshPeopleLocation())
                .upJson(json)
                .execute(new StringCallback() {
                });
    }

}
