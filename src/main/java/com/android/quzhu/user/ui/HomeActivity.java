/*
 * Hosts the main tab screen: initView binds a TabFragmentHost to the contentLayout container, adds
 * one tab per entry of HomeTabs.getTabsText() and makes issue_layout open IssueActivity. Each tab
 * switch reaches onTabChanged, which recolors all indicators so only the current one is
 * highlighted. A HomeRentEvent opens a menu popup and dims the window until the popup closes.
 * initData requests write-storage permission on API 23 and above, and the back key exits only on a
 * second press within two seconds.
 */
package com.android.quzhu.user.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.quzhu.user.R;
import com.android.quzhu.user.beans.HomeTabs;
import com.android.quzhu.user.beans.event.HomeRentEvent;
import com.android.quzhu.user.ui.issue.IssueActivity;
import com.android.quzhu.user.widgets.TabFragmentHost;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AppManager;
import com.lib.common.utils.AppUtil;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("WrongViewCast")
public class HomeActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    private TabFragmentHost tabHost;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always warn rather than exit.
     */
    private long exitTime = 0;
    private LinearLayout menuTV;
    /**
     * Request code sent with the permission request in initData and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE = 0X23;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabHost = (TabFragmentHost) super.findViewById(android.R.id.tabhost);
        // setup binds the host to the fragment manager and the contentLayout container; it runs
        // before initTab adds any tab.
        tabHost.setup(this, super.getSupportFragmentManager(),
                R.id.contentLayout);
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setOnTabChangedListener(this);

        menuTV = findViewById(R.id.issue_layout);
        menuTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IssueActivity.show(HomeActivity.this);
            }
        });
        initTab();
    }

    @Subscribe
    public void onStatusBarEvent(String event) {

    }

    @Subscribe
    public void onMenuPopEvent(HomeRentEvent event) {
        // Each event builds and shows a fresh popup; nothing keeps a reference to earlier ones.
        initMenuPop();
    }

    private void initMenuPop() {
        View tipView = LayoutInflater.from(this).inflate(R.layout.home_menu_pop, null, false);
        PopupWindow popupWindow = new PopupWindow(tipView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.translate_bottom_anim_style);

        // Anchored to the window bottom, centered horizontally and raised 90 dp, converted to
        // pixels for the screen density.
        popupWindow.showAtLocation(menuTV, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, AppUtil.dp2px(this, 90));
        // Half opacity plus FLAG_DIM_BEHIND dims the activity window while the popup shows; the
        // dismiss listener undoes both.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        tipView.findViewById(R.id.joint_rent_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tipView.findViewById(R.id.total_rent_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tipView.findViewById(R.id.hotel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity and clears the dim flag; without this the window would
                // stay dimmed after the popup closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private void initTab() {
        // The HomeTabs arrays are read by the same index, so the fragment and both image arrays
        // must be at least as long as the text array.
        String[] tabsText = HomeTabs.getTabsText();
        for (int i = 0; i < tabsText.length; i++) {
            // The tab text is also used as the tab id.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabsText[i]).setIndicator(getTabView(i));
            tabHost.addTab(tabSpec, HomeTabs.getFragments()[i], null);
            // Each pass overwrites the host's tag, so after the loop it holds only the last index
            // as text, e.g. "3" for four tabs.
            tabHost.setTag(i + "");
        }
    }

    private View getTabView(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.tabs_activity_home, null);
        ((TextView) view.findViewById(R.id.tvTab)).setText(HomeTabs.getTabsText()[index]);
        // Only the first tab starts highlighted, matching the first tab the host shows; the other
        // indicators keep the text color set in the layout.
        if (index == 0) {
            ((TextView) view.findViewById(R.id.tvTab)).setTextColor(getResources().getColor(R.color.color_028AE1));
            ((ImageView) view.findViewById(R.id.ivImg)).setImageResource(HomeTabs.getTabsImgLight()[index]);
        } else {
            ((ImageView) view.findViewById(R.id.ivImg)).setImageResource(HomeTabs.getTabsImg()[index]);
        }
        return view;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void initData() {
        // Runtime permission requests exist only from API 23; below that the permission is granted
        // at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWritePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        int index = tabHost.getCurrentTab();
        updateTab(index);
    }

    private void updateTab(int index) {
        TabWidget tabWidget = tabHost.getTabWidget();
        // Walks every indicator, so the result does not depend on which tab was selected before;
        // e.g. switching to index 2 lights child 2 and greys the rest.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View view = tabWidget.getChildAt(i);
            ImageView img = view.findViewById(R.id.ivImg);
            if (i == index) {
                ((TextView) view.findViewById(R.id.tvTab)).setTextColor(getResources().getColor(R.color.color_028AE1));
                img.setImageResource(HomeTabs.getTabsImgLight()[i]);
            } else {
                ((TextView) view.findViewById(R.id.tvTab)).setTextColor(getResources().getColor(R.color.color_999999));
                img.setImageResource(HomeTabs.getTabsImg()[i]);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms with exitTime 0 gives a gap above 2000, so it toasts
            // and stores 10000; a second press at 11500 ms gives 1500 and exits through
            // AppManager.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(this);
            }
            // Returning true consumes the back key, so the default handling that would finish the
            // activity does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
