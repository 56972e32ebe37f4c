/*
 * Builds a white panel with three equal-width platform buttons and a cancel row beneath them,
 * pinned to the bottom at full width when shown. setValue stores the link data. A platform tap
 * closes the dialog and passes that data, the launcher icon and the platform to
 * ShareUtils.shareWeb, while cancel only closes it.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.utils.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Bottom sheet that shares a web link (title, description, image, url) to 微信, QQ or 微博.
 */
public class ShareDialog extends Dialog {
    private final Activity activity;
    /**
     * Stays null until setValue; a tap before setValue shares null values.
     */
    private String title;
    private String desc;
    private String imageUrl;
    private String url;

    public ShareDialog(Activity activity) {
        super(activity, R.style.photoTipsDialog);
        this.activity = activity;
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout platforms = new LinearLayout(activity);
        platforms.setPadding(0, pad, 0, pad);
        // Weight 1 with zero width gives each of the three platforms a third of the row.
        platforms.addView(item("微信", SHARE_MEDIA.WEIXIN), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        platforms.addView(item("QQ", SHARE_MEDIA.QQ), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        platforms.addView(item("微博", SHARE_MEDIA.SINA), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Built through item with a null platform, so a tap on it only dismisses.
        TextView cancelTV = item("取消", null);
        cancelTV.setPadding(0, pad, 0, pad);
        layout.addView(platforms);
        layout.addView(cancelTV);
        setContentView(layout);
    }

    private TextView item(String text, SHARE_MEDIA platform) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setOnClickListener(v -> {
            // The dialog is dismissed before the share starts, so it is already gone when the
            // other app opens.
            dismiss();
            if (platform != null) {
                // The launcher icon is passed as the thumbnail resource.
                ShareUtils.shareWeb(activity, url, title, desc, imageUrl, R.mipmap.ic_launcher, platform);
            }
        });
        return tv;
    }

    public void setValue(String title, String desc, String imageUrl, String url) {
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    @Override
    public void show() {
        // The gravity and layout are applied after super.show() on each show, giving a full-width
        // sheet at the bottom.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
