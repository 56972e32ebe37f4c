// Stand-in for the cropimage picker (not served): takes a picked image path and, when cropping
// is on, crops it in place of the crop screen (aspect ratio and size from the callback's
// CropImage.ActivityBuilder) into the cache, then hands the result Uri to the callback.
package com.cropimage.tq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cropimage.tq.cropper.CropImage;

import java.io.File;

public class ImagePicker {

    private boolean cropImage;
    private Callback callback;

    public interface Callback {

        void onPickImage(Uri imageUri);

        void onCropImage(Uri imageUri);

        void cropConfig(CropImage.ActivityBuilder builder);

        void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults);
    }

    // The title belongs to the picker's own chooser screen, which the stand-in does not show.
    public void setTitle(String title) {
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void handlePickImage(Activity activity, String path) {
        Uri picked = Uri.fromFile(new File(path));
        callback.onPickImage(picked);
        if (!cropImage) {
            callback.onCropImage(picked);
            return;
        }
        CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder();
        callback.cropConfig(builder);
        Uri cropped = builder.crop(activity, path);
        if (cropped != null) {
            callback.onCropImage(cropped);
        }
    }

    // Cropping runs in handlePickImage, so no crop screen result ever comes back here.
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
