/*
 * Bottom dialog offering camera, album, save and cancel. A click maps the tapped view to a type
 * code (1 camera, 2 album, 3 save), dismisses the dialog and passes the code to ChooseCallback;
 * cancel only dismisses. hiddenSave only takes effect if called before the first show, because
 * onCreate reads the flag once when the layout is built.
 */
package com.android.quzhu.user.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;

/**
 * 拍照提示框
 */

public class PhotoTipsDialog extends Dialog implements View.OnClickListener {

    private ChooseCallback callback;
    private LinearLayout saveLayout;
    /**
     * Read only in onCreate, so a change after the dialog has been created does not hide or show
     * the save option.
     */
    private boolean isHiddenSaveLayout = false;

    public PhotoTipsDialog(@NonNull Context context) {
        super(context, R.style.photoTipsDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_photo_tips);

        findViewById(R.id.camera_tv).setOnClickListener(this);
        findViewById(R.id.album_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        saveLayout = findViewById(R.id.save_layout);
        saveLayout.setOnClickListener(this);

        if (isHiddenSaveLayout) {
            saveLayout.setVisibility(View.GONE);
        }
    }

    public void hiddenSave(boolean isHiddenSaveLayout) {
        this.isHiddenSaveLayout = isHiddenSaveLayout;
    }

    public void setCallback(ChooseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for a view id not listed below.
        int type = 0;
        switch (v.getId()) {
            case R.id.camera_tv:
                type = 1;
                break;
            case R.id.album_tv:
                type = 2;
                break;
            case R.id.save_layout:
                type = 3;
                break;
            case R.id.cancel_tv:
                dismiss();
                return;
        }

        // With no callback set, the camera, album and save clicks do nothing and the dialog stays
        // open.
        if (callback != null) {
            this.dismiss();
            this.callback.choose(type);
        }
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show(), so the window exists; they pin the dialog to
        // the bottom at full width. Clearing the decor view's padding lets it reach the screen
        // edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface ChooseCallback {
        void choose(int type);
    }
}
