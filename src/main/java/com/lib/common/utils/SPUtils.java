/*
 * Wraps one private SharedPreferences file as a lazily built shared instance. The preferences and
 * editor are static, so every constructor call replaces them for all users. Each put or remove
 * commits at once and synchronously. Reads fall back to "", -1 or false when a key is missing.
 */
package com.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    // 保存在手机里的文件名
    public static final String APP_SPU = "SPU_UTILS";

    /**
     * One editor is reused for all writes; each write commits straight after its change.
     */
    private static SharedPreferences.Editor mEditor;
    private static SharedPreferences mPreferences;

    private static SPUtils mSharedPreferencesUtil;

    /**
     * Public, so a direct new SPUtils(context) also resets the static preferences and editor.
     */
    public SPUtils(Context context) {
        mPreferences = context.getSharedPreferences(APP_SPU,
                Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static SPUtils getInstance(Context context) {
        if (mSharedPreferencesUtil == null) {
            mSharedPreferencesUtil = new SPUtils(context);
        }
        return mSharedPreferencesUtil;
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void removeKey(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public int getInt(String key) {
        // -1 is  exception
        return mPreferences.getInt(key, -1);
    }


    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }


}
