/*
 * Image helpers: drawables by resource id, and a test of whether a bitmap, scaled to screen width,
 * is taller than the screen.
 */
package com.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ImgUtils {

    public static Drawable getDrawableByID(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * 按屏幕宽度缩放后比屏幕高的图片算长图
     */
    public static boolean isLongImage(Activity activity, Bitmap bitmap) {
        float imageRatio = (float) bitmap.getHeight() / bitmap.getWidth();
        float screenRatio = (float) DeviceUtil.getPhoneHei(activity) / DeviceUtil.getPhoneWid(activity);
        // A 1080×3000 bitmap (ratio 2.78) on a 1080×2340 screen (ratio 2.17) counts as long.
        return imageRatio > screenRatio;
    }
}
