/*
 * Fragment base that builds its root view once and returns the same view on later onCreateView
 * calls. On the first build only, it binds with ButterKnife, registers with EventBus, passes
 * arguments to getExtras, and sets isVisible from the visible hint and hidden state. It then calls
 * init and initData. Every time the fragment becomes visible, through setUserVisibleHint(true) or
 * onHiddenChanged(false), it calls lazyLoad; the subclass uses isPrepared and mHasLoadedOnce to
 * load only once and only when ready.
 */
package com.lib.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment：第一次可见时由子类的lazyLoad加载数据，根布局只创建一次
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    protected Activity mActivity;
    /** 子类在init里置为true */
    protected boolean isPrepared;
    /** 当前是否对用户可见 */
    protected boolean isVisible;
    /** 子类加载过数据后置为true */
    protected boolean mHasLoadedOnce;
    private View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root view may still hang under the old container, and a view can have only one
        // parent, so it is removed first.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // Binding, registration and init are skipped on reuse, because they already ran for
            // this view.
            return rootView;
        }
        rootView = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, rootView);
        if (BaseActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            getExtras(getArguments());
        }
        // Covers a fragment whose visibility was set before its view existed.
        isVisible = getUserVisibleHint() && !isHidden();
        init(rootView);
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can come before onCreateView, when isPrepared is still false, so lazyLoad
        // must check it.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        if (!hidden) {
            lazyLoad();
        }
    }

    protected abstract int initLayout();

    protected abstract void init(View rootView);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void lazyLoad();

    public void getExtras(Bundle arguments) {
    }

    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
