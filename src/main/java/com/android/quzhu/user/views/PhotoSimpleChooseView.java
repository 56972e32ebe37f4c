/*
 * Single-image chooser. Tapping the view opens a fresh PhotoTipsDialog and reports the view's
 * index through onIndex. A camera or album choice runs a permission check and then a one-image
 * Matisse picker under REQUEST_CODE_CHOOSE. getImagePicker exposes a cropping ImagePicker whose
 * callback stores the cropped file path and hands it to OnChooseListener.onChoose.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.quzhu.user.R;
import com.android.quzhu.user.utils.MatisseImageEngine;
import com.android.quzhu.user.utils.VarietyUtil;
import com.cropimage.tq.ImagePicker;
import com.cropimage.tq.cropper.CropImage;
import com.lib.common.utils.FileUtil;
import com.lib.common.utils.PermissionConstant;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class PhotoSimpleChooseView extends LinearLayout {

    /**
     * Differs from PhotoChooseView's code, so a host holding both views can tell which one
     * launched the picker.
     */
    public static final int REQUEST_CODE_CHOOSE = 1356;
    private Context context;
    private ImagePicker imagePicker;
    /**
     * Stays null until a crop completes while a listener is set, because it is assigned only
     * inside that check.
     */
    private String path;

    private View rootView;
    /**
     * Set through setIndex and reported on every tap, so a host can tell several of these views
     * apart.
     */
    private int index;

    public PhotoSimpleChooseView(Context context) {
        super(context);
        init();
    }

    public PhotoSimpleChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.view_photo_simple_choose, this);
        // A new dialog is built on every tap. onIndex fires right after show(), before the user
        // picks an option.
        rootView.setOnClickListener(view -> {
            PhotoTipsDialog photoDialog = new PhotoTipsDialog(context);
            photoDialog.setCallback(chooseCallback);
            photoDialog.show();

            if (listener != null) {
                listener.onIndex(index);
            }
        });
        initImagePicker();
    }

    private void initImagePicker() {
        imagePicker = new ImagePicker();
        imagePicker.setTitle("");
        imagePicker.setCropImage(true);
        imagePicker.setCallback(cropCallback);

    }

    public String getChoosePath() {
        return path;
    }


    private ImagePicker.Callback cropCallback = new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imageUri) {
        }

        @Override
        public void onCropImage(Uri imageUri) {
            if (listener != null) {
                // Without a listener the crop result is dropped and getChoosePath keeps its old
                // value.
                path = FileUtil.getFilePathByUri(context, imageUri);
                listener.onChoose(path);
            }
        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            VarietyUtil.initCropBuilder(builder);
        }

        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    };

    private PhotoTipsDialog.ChooseCallback chooseCallback = new PhotoTipsDialog.ChooseCallback() {
        @Override
        public void choose(final int type) {
            if (type == 1) {
                getPermission(true);
            } else if (type == 2) {
                getPermission(false);
            }
        }
    };

    public ImagePicker getImagePicker() {
        return imagePicker;
    }

    /**
     * 获取图片权限
     */
    private void getPermission(final boolean isCamera) {
        AndPermission.with(context)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_IMAGE)
                .onGranted(permissions -> imagePicker(isCamera))
                .onDenied(permissions -> VarietyUtil.showToast("用户已禁止访问图片权限"))
                .start();
    }

    /**
     * 选择图片
     */
    private void imagePicker(boolean isCamera) {
        // This view always takes exactly one image.
        int maxSize = 1;

        // The view's context must be an Activity for this cast.
        Matisse.from((Activity) context)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .countable(true)
                .maxSelectable(maxSize)
                .capture(false)
                .isCamera(isCamera)
                .isSimpleChoose(isCamera)
                .captureStrategy(new CaptureStrategy(true, "com.android.quzhu.user.fileProvider"))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseImageEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private OnChooseListener listener;

    public interface OnChooseListener {
        void onChoose(String path);

        void onIndex(int index);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
