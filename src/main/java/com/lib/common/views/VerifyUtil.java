package com.lib.common.views;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 验证码按钮倒计时
 */
public class VerifyUtil {

    /**
     * @param text    倒计时结束后恢复的文字
     * @param seconds 倒计时总秒数
     * @param step    每次减少的秒数(也是刷新间隔)
     */
    public static void startTimer2(WeakReference<TextView> ref, String text, int seconds, int step) {
        TextView view = ref.get();
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                TextView tv = ref.get();
                if (tv == null) {
                    return;
                }
                if (left <= 0) {
                    tv.setText(text);
                    tv.setEnabled(true);
                    return;
                }
                tv.setText(left + "s");
                left -= step;
                handler.postDelayed(this, step * 1000L);
            }
        });
    }
}
