/*
 * Runs the app's main screen: a five-page ViewPager with a bottom TabLayout of custom tab views,
 * where pages 1 to 3 stay blocked until the user logs in. initView builds the pages and tabs and
 * keeps the tab and page listeners in step with each other. It also connects the messaging client
 * for a logged-in user and asks for location and file permissions. A location fix is saved to
 * SPUtils and posted on EventBus. initData fetches a remote JSON version record; if it is newer,
 * the code passes the install-permission check, shows a normal or forced update dialog, downloads
 * the APK behind a progress dialog and hands the file to the system installer. Login and logout
 * events reconnect or disconnect messaging and restore the tab.
 */
package com.android.quzhu.user.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bigimage.library.tool.ui.ToastUtil;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.quzhu.user.App;
import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.HomeTabs;
import com.android.quzhu.user.beans.LocationModel;
import com.android.quzhu.user.beans.UpgradeBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.event.UnReadEvent;
import com.android.quzhu.user.callback.CommonCallback;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.net.ok.StringCallback;
import com.android.quzhu.user.ui.fragments.ChumFragment;
import com.android.quzhu.user.ui.fragments.FriendsFragment;
import com.android.quzhu.user.ui.fragments.MainFragment;
import com.android.quzhu.user.ui.fragments.MineFragment;
import com.android.quzhu.user.ui.friend.beans.QYFriendBean;
import com.android.quzhu.user.ui.issue.IssueActivity;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.AgreementDialog;
import com.android.quzhu.user.views.UpgradeDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AppManager;
import com.lib.common.utils.AppUtil;
import com.lib.common.utils.FileUtil;
import com.lib.common.utils.LogUtil;
import com.lib.common.utils.PermissionConstant;
import com.lib.common.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.permission.AndPermission;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面，采用ViewPager+TabLayout
 */
public class VPTHActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult when the unknown-app-sources settings page is
     * opened.
     */
    private static final int INSTALL_PERMISS_CODE = 1342;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.main_tab_content)
    ViewPager viewPager;
    @BindView(R.id.issue_layout)
    LinearLayout issueLayout;
    /**
     * Index of the tab selected at start-up; initTabText highlights it and initView selects it, so
     * 0 opens the first page.
     */
    private int current = 0;
    /**
     * 当前显示的fragment
     */
    private int chooseIndex = 0;
    /**
     * Pages in adapter order. Index 1 is cast to FriendsFragment and index 4 to MineFragment
     * elsewhere, so setupViewPager must keep those positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * One builder is shared by both update dialogs; initView creates it before initData can reach
     * normalUpgrade or forceUpgrade.
     */
    private AlertDialog.Builder mDialog;  //全局AlertDialog
    private UpgradeDialog upgradeDialog;//更新对话框
    /**
     * Assigned only when the server reports a higher VersionCode; upgrade, both dialogs and
     * downloadTask read it, so they run only after it is set.
     */
    private UpgradeBean upgradeBean;
    private AgreementDialog agreementDialog;
    /**
     * Preference key; once stored as true, the agreement dialog is not shown again.
     */
    private final String IS_AGREEMENT_SHOW = "IS_AGREEMENT_SHOW";

    /**
     * Unread badge on tab 1, captured in initTabText; the unread observer and the logout event
     * write to it.
     */
    private TextView msgCountTV;

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void show(Activity activity) {
        Intent it = new Intent(activity, VPTHActivity.class);
        activity.startActivity(it);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_vpth;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pages are attached before any tab is selected, because setCurrentTab also moves the
        // ViewPager and needs its adapter.
        setupViewPager(viewPager);
        mDialog = new AlertDialog.Builder(mActivity);
        showAgreementDialog();
        //作为底部导航栏使用，去掉指示器
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        // Tabs must exist before setCurrentTab, which looks the tab up with getTabAt.
        initTabText();
        setCurrentTab(current);
        // The offscreen limit equals the tab count, so once created, every page stays alive while
        // the user switches tabs; with 5 tabs none is destroyed.
        viewPager.setOffscreenPageLimit(HomeTabs.getTabsText().length);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A guest picking tab 1, 2 or 3 is sent to the login prompt. The requested index
                // is kept in chooseIndex so LOG_IN_EVENT can open it later. Tab 4 is not in this
                // check.
                if (!UserInfo.isLogin()&&(tab.getPosition() == 1||tab.getPosition() == 2||tab.getPosition() == 3)){
                    chooseIndex=tab.getPosition();
                    VarietyUtil.unLoginDialog(mActivity,null);
                    // The ViewPager has not moved yet, so its current item is still the previous
                    // page; selecting that tab again moves the highlight back.
                    setCurrentTab(viewPager.getCurrentItem());
                    return;
                }
                //如果是选择通讯录
                if (tab.getPosition() == 1) {
                    // The contacts page refreshes its head image every time its tab is chosen.
                    FriendsFragment friendsFragment = (FriendsFragment) fragments.get(1);
                    friendsFragment.refreshHeadImg();
                }
                try {
                    if (tab != null) {
                        View customView = tab.getCustomView();
                        ImageView imageTV = (ImageView) customView.findViewById(R.id.image);
                        TextView nameTV = (TextView) customView.findViewById(R.id.name_tv);
                        // Swaps the selected tab to its highlighted icon and colour;
                        // onTabUnselected resets the tab that lost focus.
                        setTabItemStyle(imageTV, nameTV, tab.getPosition(), true);
                        tab.setCustomView(customView);
                    }
                    // The page changes first, then chooseIndex records it, so chooseIndex always
                    // follows the last page reached by a tab tap.
                    viewPager.setCurrentItem(tab.getPosition());
                    chooseIndex=viewPager.getCurrentItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    try {
                        View customView = tab.getCustomView();
                        ImageView imageTV = (ImageView) customView.findViewById(R.id.image);
                        TextView nameTV = (TextView) customView.findViewById(R.id.name_tv);
                        // Puts the tab that lost selection back to its normal icon and grey text.
                        setTabItemStyle(imageTV, nameTV, tab.getPosition(), false);
                        tab.setCustomView(customView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Moves the tab strip to the page reached by swiping, so the tabs follow the
                // ViewPager as well as the reverse.
                tabLayout.setScrollPosition(i, 0, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Messaging connects only for a logged-in user; both permission requests run on every
        // launch.
        initRongYun();
        getLocationPermission();
        getSDCardPermission();
    }

    /**
     * The dialog is built every time but shown only until it has been accepted once. It is not
     * cancelable, so only its callback closes it. That callback stores the flag and asks for file
     * permission again.
     */
    private void showAgreementDialog() {
        agreementDialog = new AgreementDialog(mActivity);
        if (!SPUtils.getInstance(App.getApp()).getBoolean(IS_AGREEMENT_SHOW)) {
            agreementDialog.setCallBack(new CommonCallback() {
                @Override
                public void callback() {
                    SPUtils.getInstance(mActivity).putBoolean(IS_AGREEMENT_SHOW, true);
                    getSDCardPermission();
                }
            });
            agreementDialog.setCancelable(false);
            agreementDialog.show();
        }
    }

    private void initRongYun() {
        // Guests skip the whole setup; LOG_IN_EVENT calls this again after login.
        if (!UserInfo.isLogin()) return;

        //使用Token连接融云
        RongIM.connect(UserInfo.getRYToken(), new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                // Only logs the connected user ID; neither callback here changes screen state.
                print("—打印—onSuccess—-RongIM, ID: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                print("——onError—-RongIM, ID: " + errorCode);
            }
        });

        //未读消息监听
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMsgListener, VarietyUtil.getRYConversationType());

        //融云内设置用户信息提供者
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                // Returns null at once and starts a network lookup; when that succeeds, the user
                // info cache is refreshed later.
                getRongUserInfo(userId);
                return null;
            }
        }, true);

        // 消息体内是否有用户信息。
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        //设置当前用户信息,
        //用户退出之后设置影响不大,下次登录的时候还是会重新赋值
         RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(UserInfo.getUserID(),
                UserInfo.getUserName(), Uri.parse(Constants.HTTP_IMAGE_URL + UserInfo.getHeadImg())));
    }

    /**
     * Posts the JSON body {"funtUserId": uid} for one user's profile. The avatar URI is
     * HTTP_IMAGE_URL plus the returned portrait path. Failures are ignored, so that user keeps no
     * cached info.
     */
    private void getRongUserInfo(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("funtUserId", uid);
        String json = new Gson().toJson(params);
        PostRequest<QYFriendBean> postRequest = OkGo.<QYFriendBean>post(MesgApi.getPersonInfo())
                .upJson(json);
        postRequest
                .execute(new DialogCallback<QYFriendBean>(mActivity, false) {

                    @Override
                    public void handleSuccess(QYFriendBean bean) {
                        try {
                            // Any exception while building the user info is printed and swallowed.
                            io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(bean.id, bean.nickname,
                                    Uri.parse(Constants.HTTP_IMAGE_URL + bean.portrait));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFail(BaseBean bean) {
                    }
                });
    }

    /**
     * The position must lie within the tab count, since getTabAt returns null otherwise. select()
     * fires onTabSelected, which moves the page as well.
     */
    private void setCurrentTab(int position) {
        tabLayout.getTabAt(position).select();
        viewPager.setCurrentItem(position);
    }

    /**
     * Inflates one custom view per tab label. Only tab 1 keeps a reference to its badge view.
     */
    private void initTabText() {
        for (int i = 0; i < HomeTabs.getTabsText().length; i++) {
            TabLayout.Tab newTab = tabLayout.newTab();
            View view = View.inflate(this, R.layout.item_tab, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView nameTV = (TextView) view.findViewById(R.id.name_tv);
            if (i == 1) {
                msgCountTV = (TextView) view.findViewById(R.id.msg_count_tv);
            }

            nameTV.setText(HomeTabs.getTabsText()[i]);
            // Only the tab at index current starts highlighted; all others get the plain style.
            setTabItemStyle(image, nameTV, i, i == current);
            newTab.setCustomView(view);
            tabLayout.addTab(newTab);
        }
    }

    /**
     * 设置Tab样式
     *
     * @param position 第几个tab
     * @param hasFocus 是否获取焦点
     */
    private void setTabItemStyle(ImageView imageTV, TextView nameTV, int position, boolean hasFocus) {
        // Both icon arrays are indexed by tab position, so each needs at least as many entries as
        // there are tabs.
        if (hasFocus) {//获取到焦点
            nameTV.setTextColor(getResources().getColor(R.color.color_6FD4D2));
            imageTV.setImageResource(HomeTabs.getTabsImgLight()[position]);
        } else {
            nameTV.setTextColor(getResources().getColor(R.color.color_666666));
            imageTV.setImageResource(HomeTabs.getTabsImg()[position]);
        }
    }

    @OnClick({R.id.issue_iv, R.id.issue_layout})
    public void onClick(View view) {
        // The icon and its surrounding layout do the same thing: open IssueActivity, or show the
        // login prompt for a guest.
        switch (view.getId()) {
            case R.id.issue_iv:
            case R.id.issue_layout:
                if (UserInfo.isLogin()) {
                    IssueActivity.show(this);
                } else {
                    VarietyUtil.unLoginDialog(mActivity, null);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen returns on page 4, the profile page reloads its data. The Handler
        // created here posts the call 500 ms later.
        if (viewPager.getCurrentItem() == 4) {
            MineFragment mineFragment = (MineFragment) fragments.get(4);
            new Handler().postDelayed(() -> mineFragment.getBaseInfoTask("", false), 500);
        }
    }

    @Override
    public void initData() {
        // upgradeBean starts as null and is set only in getUpgradeTask, so the first call always
        // fetches the version record.
        if (upgradeBean != null) {
            setInstallPermission();
        } else {
            getUpgradeTask();
        }
    }

    @Subscribe
    public void logoutEvent(CommonEvent event) {
        // Logout disconnects messaging, selects the current tab again and hides the badge. Login
        // reconnects and opens chooseIndex, which is the tab tried while logged out or the last
        // tab reached.
        if (event.name.equals("LOG_OUT_EVENT")) {//退出登录
            RongIM.getInstance().logout();
            setCurrentTab(viewPager.getCurrentItem());
            msgCountTV.setVisibility(View.GONE);
        } else if (event.name.equals("LOG_IN_EVENT")) {//登录
            initRongYun();
            setCurrentTab(chooseIndex);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of insertion sets each page's index, and the same instances are kept in
        // fragments for the casts elsewhere.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        fragments.add(MainFragment.getInstance());
        fragments.add(new FriendsFragment());
        fragments.add(new ChumFragment());
        // Pages 2 and 3 are two separate ChumFragment instances.
        fragments.add(new ChumFragment());
        fragments.add(new MineFragment());
        adapter.insertNewFragment(fragments.get(0));
        adapter.insertNewFragment(fragments.get(1));
        adapter.insertNewFragment(fragments.get(2));
        adapter.insertNewFragment(fragments.get(3));
        adapter.insertNewFragment(fragments.get(4));
        viewPager.setAdapter(adapter);
    }

    /**
     * Time of the last back press that showed the exit hint; with 0, the first press always shows
     * it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Double press to exit. A press at 10000 ms shows the toast; a second press at 11500
            // (1500 ms later, not over 2000) exits; a second press at 12500 instead shows the
            // toast again and resets the time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(this);
            }
            // The back key is consumed, so the default back action never finishes this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean setStatusBarTranslate() {
        // Asks the base activity for a translucent status bar.
        return true;
    }

    /**
     * Returns the stored fragment instances as they are, so the pages and the fragments list hold
     * the same objects.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends a page; its index in the pager is its insertion order.
         */
        public void insertNewFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }

    /**
     * Unregisters the unread observer that initRongYun added, so the messaging client does not
     * keep calling into a destroyed activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.unReadMsgListener != null) {
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(this.unReadMsgListener);
        }
    }

    /*
     * //融云未读消息监听
     * */
    private IUnReadMessageObserver unReadMsgListener = count -> {

        // Posts the unread count on EventBus for other screens. A count below 1 hides the badge;
        // any other count shows it, so 12 becomes the text "12".
        UnReadEvent event = new UnReadEvent();
        event.count = count;
        EventBus.getDefault().post(event);
        if (count < 1) {
            msgCountTV.setVisibility(View.GONE);
        } else {
            msgCountTV.setText(String.valueOf(count));
            msgCountTV.setVisibility(View.VISIBLE);
        }
    };

    //获取本地文件读写权限请求
    private void getSDCardPermission() {
        // Nothing happens when the file permission is granted; a denial only shows a toast.
        AndPermission.with(mActivity)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_FILE)
                .onGranted(permissions -> {
                })
                .onDenied(permissions -> {
                    showToast("你已禁止读取SD卡权限");
                })
                .start();
    }

    /**
     * The client is created in initLocation only after the location permission is granted; the
     * listener uses it to stop locating.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * 地理定位权限请求
     */
    private void getLocationPermission() {
        // Location starts only when the permission is granted; a denial shows a toast and leaves
        // locationClient null.
        AndPermission.with(mActivity)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_LOCATION)
                .onGranted(permissions -> {
                    //开始地理定位操作
                    initLocation();
                })
                .onDenied(permissions -> {
                    showToast("用户已禁止定位权限");
                })
                .start();
    }

    /**
     * The listener and options are set before startLocation so the first fix reaches
     * locationListener with these settings.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(mActivity);
        locationOption = getDefaultOption();
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Continuous location every 2000 ms with a 10000 ms network timeout, address lookup and cached
     * fixes. setLocationProtocol is static, so HTTP applies to every client in the process.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setGpsFirst(false);//设置gps不优先
        mOption.setHttpTimeOut(10000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setMockEnable(false);//设置不允许模拟位置
        mOption.setOnceLocation(false);//设置非单次定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mOption;
    }

    AMapLocationListener locationListener = location -> {
        // Only error code 0 counts as a fix; every branch stops the client, so continuous mode
        // ends after the first callback.
        if (null != location) {
            LogUtil.e("Location: " + location.toStr());
            if (location.getErrorCode() == 0) {
                LocationModel model = new LocationModel();
                model.setLatitude(location.getLatitude());
                model.setLongitude(location.getLongitude());
                model.setAccuracy(location.getAccuracy());
                model.setAddress(location.getAddress());
                model.setCountry(location.getCountry());
                model.setProvince(location.getProvince());
                model.setCity(location.getCity());
                model.setDistrict(location.getDistrict());
                model.setStreet(location.getStreet());
                model.setStreetNum(location.getStreetNum());
                model.setCityCode(location.getCityCode());
                model.setAdCode(location.getAdCode());
                model.setAoiName(location.getAoiName());
                model.setBuildingId(location.getBuildingId());
                model.setFloor(location.getFloor());
                model.setGpsAccuracyStatus(location.getGpsAccuracyStatus());

                //定位成功停止定位
                locationClient.stopLocation();
                //定位成功回调信息，设置相关消息
                //设置定位城市
                EventBus.getDefault().post(new CommonEvent("MAIN_LOCATION", location.getCity()));

                // Coordinates are saved as decimal strings built by concatenation, with the city
                // under its own key, so other screens can read the last fix.
                SPUtils.getInstance(mActivity).putString("LOCATION_LATITUDE", location.getLatitude() + "");
                SPUtils.getInstance(mActivity).putString("LOCATION_LONGITUDE", location.getLongitude() + "");
                SPUtils.getInstance(mActivity).putString("LOCATION_CITY", location.getCity());

            } else {
                // On a failed fix, the client is stopped and nothing is stored or posted.
                locationClient.stopLocation();
            }
        } else {
            locationClient.stopLocation();
        }
    };

    /**
     * The request is tagged with the activity so it can be cancelled by tag. An empty body or
     * unparsable JSON is ignored without any message to the user.
     */
    private void getUpgradeTask() {
        GetRequest<String> getRequest = OkGo.<String>get(Constants.UPGRADE_URL)
                .tag(this);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                super.onSuccess(response);
                if (response != null && response.body() != null && !TextUtils.isEmpty(response.body())) {
                    UpgradeBean bean;
                    try {
                        bean = new Gson().fromJson(response.body(), UpgradeBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The update starts only when the installed version code is lower than the
                    // server's; installed 12 against server 13 proceeds, while 13 against 13 does
                    // nothing.
                    if (bean != null && AppUtil.getVersionCode(mActivity) < bean.VersionCode) {//证明当前App版本小于服务器版本
                        upgradeBean = bean;
                        setInstallPermission();
                    }
                }
            }
        });
    }

    /**
     * 提示缺少权限
     */
    public void setInstallPermission() {
        // From API 26, installing APKs needs the unknown-sources permission. Without it, a confirm
        // dialog appears, and choice 0 opens the settings page instead of the update dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//其中O就是8.0
            if (!getPackageManager().canRequestPackageInstalls()) {
                VarietyUtil.showConfirmDialog("提示", "安装应用需要打开未知来源权限，请去设置中开启权限", which -> {
                    if (which == 0) {
                        startInstallPermissionSettingActivity();
                    }
                });
            } else {
                upgrade();
            }
        } else { //8.0以下，不需要权限
            upgrade();
        }
    }

    /**
     * Opens the unknown-sources settings page for this app's own package.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }

    /**
     * Force == 1 gives the forced dialog; any other value gives the optional one.
     */
    private void upgrade() {
        if (upgradeBean.Force == 1) {//强制升级
            forceUpgrade();
        } else {
            normalUpgrade();
        }
    }

    /**
     * Not cancelable, so the user must pick one of the two buttons; only "update now" starts the
     * download.
     */
    private void normalUpgrade() {
        mDialog.setTitle("有新版需要更新！");
        mDialog.setMessage(upgradeBean.Description);
        mDialog.setPositiveButton("立即更新", (dialog, whichButton) -> {
            dialog.dismiss();
            downloadTask();
        }).setNegativeButton("暂不更新", (dialog, which) -> dialog.dismiss()).setCancelable(false).create().show();
    }

    /**
     * One button and not cancelable, so the update dialog stays until the download starts.
     */
    private void forceUpgrade() {
        mDialog.setTitle("新版本来了！");
        mDialog.setMessage(upgradeBean.Description);
        mDialog.setPositiveButton("立即更新", (dialog, which) -> {
            dialog.dismiss();
            downloadTask();
        }).setCancelable(false).create().show();
    }

    /**
     * The file name is the last path segment of the URL, so ".../v2/app.apk" is saved as "app.apk"
     * under the quzu/apk folder on external storage.
     */
    private void downloadTask() {
        String[] split = upgradeBean.URL.split("/");
        String destFileDir = FileUtil.externalStorageDirectory() + "/quzu/apk/";
        String destFileName = split[split.length - 1];
        GetRequest<File> fileGetRequest = OkGo.<File>get(upgradeBean.URL)
                .tag(this);
        fileGetRequest.execute(new FileCallback(destFileDir, destFileName) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                // onStart creates upgradeDialog before progress, success or error can reach it.
                upgradeDialog.dismiss();
                startInstallActivity(mActivity, response.body());
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                DecimalFormat df = new DecimalFormat("#");
                float fraction = progress.fraction;
                // The fraction becomes a whole percent: 0.456 gives 45.6, which the "#" pattern
                // formats as "46", so the dialog shows 46.
                upgradeDialog.setProgress(Integer.parseInt(df.format(fraction * 100)));
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                showUpgradeDialog();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                super.onError(response);
                // Any download error shows a toast and closes the progress dialog.
                showToast("下载地址有误");
                upgradeDialog.dismiss();
            }
        });
    }


    /**
     * 启动安装界面
     */

    public static void startInstallActivity(Context context, File results) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Below API 24, a file URI is passed. From API 24, a content URI from the app's
            // FileProvider authority is used, with a read grant so the installer can open it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//来判断应用的 SDK 版本是否至少为 24，没错就是 7.0
                intent.setDataAndType(Uri.fromFile(results), "application/vnd.android.package-archive");
            } else {
                Uri contentUri = FileProvider.getUriForFile(context, "com.android.quzhu.user.fileProvider", results);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the installer cannot start, the exception is printed and a short toast is shown
            // instead.
            Toast.makeText(context, "无法启动安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new progress dialog is made for each download. The first back press shows a "downloading"
     * toast and is consumed; other keys pass through.
     */
    private void showUpgradeDialog() {
        upgradeDialog = new UpgradeDialog(mActivity);
        upgradeDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    ToastUtil.getInstance()._short(mActivity, "正在下载请稍后.");
                    return true;
                }
            }
            return false;
        });
        if (!upgradeDialog.isShowing()) {
            upgradeDialog.show();
        }
    }
}
