package com.lib.common.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * 对话框基类：onCreate时设置initLayout()的布局并调用initView
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(initLayout());
        initView(savedInstanceState);
    }

    public abstract int initLayout();

    public abstract void initView(Bundle savedInstanceState);
}
