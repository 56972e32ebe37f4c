/*
 * Runs the sign-in screen: a ViewPager holds a LoginFragment page and a RegisterFragment page, a
 * SlidingTabLayout switches between them, and a text view shows the app version name. The three
 * social buttons start a UMShareAPI profile request for their platform, and the outcome reaches
 * the listener in authorization only after onActivityResult passes the activity result back to
 * UMShareAPI. A CommonEvent named USER_REGISTER moves the pager back to the login page.
 */
package com.android.quzhu.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.params.RegisterParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.fragments.LoginFragment;
import com.android.quzhu.user.ui.fragments.RegisterFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AppUtil;
import com.lib.common.utils.DeviceUtil;
import com.lib.common.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.version_tv)
    TextView versionTV;

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    protected TabVPAdapter adapter;
    /**
     * Tab titles, kept in the same order as the fragments list; index 0 is the login page.
     */
    protected ArrayList<String> mTitles = new ArrayList<>();
    protected ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Starts the screen with an empty extras bundle.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fragments.add(LoginFragment.getInstance());
        fragments.add(RegisterFragment.getInstance());
        mTitles.add("\u767b\u5f55");
        mTitles.add("\u6ce8\u518c");
        adapter = new TabVPAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);
        // With two pages, a limit of two keeps both fragments alive, so switching tabs does not
        // recreate either.
        viewpager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();

        // Comes after setAdapter because the tab layout builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewpager);
        versionTV.setText("\u5f53\u524d\u7248\u672c\uff1a" + AppUtil.getVersionName(mActivity));
    }


    @Override
    public void initData() {

    }

    /**
     * Each button asks for the profile of a different platform: qq_ll uses QQ, weibo_ll uses SINA
     * and weixin_ll uses WEIXIN.
     */
    @OnClick({R.id.qq_ll, R.id.weibo_ll, R.id.weixin_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_ll:
                authorization(SHARE_MEDIA.QQ);
                break;
            case R.id.weibo_ll:
                authorization(SHARE_MEDIA.SINA);
                break;
            case R.id.weixin_ll:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    private void authorization(SHARE_MEDIA platform) {
        // getPlatformInfo authorizes with the chosen platform and then fetches the user's profile,
        // reporting through onComplete, onError or onCancel after onStart.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.e("Login   onStart \u6388\u6743\u5f00\u59cb");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtil.e("Login   onComplete \u6388\u6743\u5b8c\u6210");
                // Keys missing from the map give null; e.g. without a name key the toast reads
                // "name=null".
                String uid = map.get("uid");
                String openId = map.get("openid");
                String unionId = map.get("unionid");
                String accessToken = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expiration = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                showToast("name=" + name + ",gender=" + gender);
                // tokens are kept out of the log
                Map<String, String> logMap = new HashMap<>(map);
                logMap.remove("access_token");
                logMap.remove("refresh_token");
                LogUtil.e("\u6253\u5370\uff1aname=" + name + ",gender=" + gender + " | data: " + new Gson().toJson(logMap));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtil.e("Login   onError \u6388\u6743\u5931\u8d25");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtil.e("Login   onCancel \u6388\u6743\u53d6\u6d88");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, which finishes the platform login started in
        // authorization and then calls its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private RegisterParam param = new RegisterParam();

    private void getValue() {
        param.deviceCode = DeviceUtil.getUUID(mActivity);
        param.deviceName = DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel();
        param.deviceType = "Android";
    }

    private void bindPhoneTask() {
        getValue();
        String params = new Gson().toJson(param);
        OkGo.<Object>post(SystemApi.wxRegisterOrBind())
                .upJson(params)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object data) {
                    }
                });
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // name must be non-null; on USER_REGISTER the pager returns to index 0, the login page.
        if (event.name.equals("USER_REGISTER")) {
            viewpager.setCurrentItem(0);
        }
    }
}
