/*
 * Fragment base whose onCreateView inflates the subclass layout and binds it with ButterKnife. It
 * registers with EventBus when a @Subscribe method exists, then calls init and initData. onDestroy
 * unregisters from EventBus.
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

import com.lib.common.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Fragment基类：布局、ButterKnife、EventBus
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    private View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context is cast to Activity, so this fragment must be attached to an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated again each time the view is created, replacing the previous root view.
        rootView = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, rootView);
        // Registration sits in onCreateView but unregistration in onDestroy, so the isRegistered
        // check stops a second register when the view is recreated.
        if (BaseActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(rootView);
        initData(savedInstanceState);
        return rootView;
    }

    protected abstract int initLayout();

    protected abstract void init(View view);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Null before the first onCreateView.
     */
    public View getRootView() {
        return rootView;
    }

    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void print(String msg) {
        LogUtil.d(getClass().getSimpleName() + ": " + msg);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
