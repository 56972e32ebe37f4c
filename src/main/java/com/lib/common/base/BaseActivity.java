/*
 * Activity base whose onCreate runs fixed steps in this order. It registers the activity with
 * AppManager and sets an optional translucent status bar. It then sets the subclass layout and
 * finds or adds the title bar. Next come ButterKnife binding and EventBus registration when a
 * @Subscribe method exists. Last, it passes intent extras to getExtras, then calls initView and
 * initData. onDestroy closes the loading dialog, unregisters from EventBus and removes the
 * activity from AppManager.
 */
package com.lib.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.quzhu.user.R;
import com.lib.common.utils.AppManager;
import com.lib.common.utils.LogUtil;
import com.lib.common.utils.statusbar.StatusBarCompat;
import com.lib.common.views.LoadingDialog;
import com.lib.common.views.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

/**
 * Activity基类：布局、ButterKnife、EventBus、标题栏、加载框
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The activity itself, kept so subclasses and their inner classes can use it as a Context.
     */
    protected Activity mActivity;
    private TitleView titleView;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getAppManager().addActivity(this);
        if (setStatusBarTranslate()) {
            StatusBarCompat.translucentStatusBar(this, true);
        }
        // The layout must be set before findViewById and ButterKnife.bind below can see its views.
        setContentView(initLayout());
        // 布局里自带标题栏(topview)时用它，否则在内容之上放一个，用到时才显示
        View top = findViewById(R.id.topview);
        if (top instanceof TitleView) {
            titleView = (TitleView) top;
        } else {
            titleView = new TitleView(this);
            titleView.setVisibility(View.GONE);
            ((ViewGroup) findViewById(android.R.id.content)).addView(titleView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Binding happens after the title bar is in place, so both the layout views and topview
        // are in the hierarchy.
        ButterKnife.bind(this);
        // Only classes with a public @Subscribe method are registered; others skip EventBus
        // entirely.
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        // Extras reach the subclass before initView, so initView can already use them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getExtras(extras);
        }
        initView(savedInstanceState);
        initData();
    }

    public abstract int initLayout();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    protected void getExtras(Bundle extras) {
    }

    /**
     * 返回true时状态栏透明
     */
    protected boolean setStatusBarTranslate() {
        return false;
    }

    public TitleView getTitleView() {
        // Getting the title bar makes a hidden one visible, so setTitleName and any caller of this
        // method show it.
        if (titleView.getVisibility() == View.GONE) {
            titleView.setVisibility(View.VISIBLE);
        }
        return titleView;
    }

    public void setTitleName(String title) {
        getTitleView().setTitle(title);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // Created on first use and then reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Not shown while the activity is finishing, and never shown twice.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void print(String msg) {
        LogUtil.d(getClass().getSimpleName() + ": " + msg);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        dismissLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * EventBus对没有@Subscribe方法的类注册会抛异常，先检查
     */
    static boolean hasSubscriber(Object subscriber) {
        // getMethods returns only public methods, including inherited ones, so a non-public
        // @Subscribe method is not found.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
