package com.android.quzhu.user.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.quzhu.user.beans.event.ShareEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares a web link to a platform's app with the system send intent. If the platform's app is not
 * installed, a ShareEvent FAIL is posted; else the link handed to the app is a ShareEvent SUCCESS, posted
 * after the caller's own handling, as a share SDK's callback comes.
 */
public class ShareUtils {

    public static void shareWeb(Activity activity, String url, String title, String desc, String imageUrl,
                                int thumbRes, SHARE_MEDIA platform) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + url);
        intent.setPackage(platform == SHARE_MEDIA.WEIXIN ? "com.tencent.mm"
                : platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.sina.weibo");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            VarietyUtil.showToast("未安装该应用，分享失败");
            EventBus.getDefault().post(new ShareEvent(platform, ShareEvent.SHARE_TYPE.FAIL));
            return;
        }
        activity.startActivity(intent);
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new ShareEvent(platform, ShareEvent.SHARE_TYPE.SUCCESS)));
    }
}
