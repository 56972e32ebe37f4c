/*
 * Application base that stores itself in the static app field during attachBaseContext, then
 * passes the base context to the subclass's attachBase.
 */
package com.lib.common;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类：保存全局 Application，并在 attachBaseContext 时交给子类初始化
 */
public abstract class CommonApp extends Application {

    public static Application app;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        app = this;
        attachBase(base);
    }

    public abstract void attachBase(Context context);
}
