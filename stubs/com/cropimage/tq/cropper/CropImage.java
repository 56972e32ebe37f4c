// Stand-in for the cropimage picker (not served): the crop settings; crop() cuts the centre of
// the image to the aspect ratio, scales it to fit inside the requested size and saves a JPEG.
package com.cropimage.tq.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage {

    public static class ActivityBuilder {

        private int aspectX;
        private int aspectY;
        private int maxWidth;
        private int maxHeight;

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        // Guidelines, shape (always a rectangle) and multi-touch only concern the crop screen.
        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        /** Crops the image at path into the cache; null when it cannot be read or written. */
        public Uri crop(Context context, String path) {
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source == null) {
                return null;
            }
            int w = source.getWidth();
            int h = source.getHeight();
            if (aspectX > 0 && aspectY > 0) {
                if (w * aspectY > h * aspectX) {
                    w = h * aspectX / aspectY;
                } else {
                    h = w * aspectY / aspectX;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            if (maxWidth > 0 && maxHeight > 0 && (w > maxWidth || h > maxHeight)) {
                float scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
            }
            File dir = new File(context.getCacheDir(), "cropped");
            dir.mkdirs();
            File out = new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } catch (IOException e) {
                return null;
            }
            return Uri.fromFile(out);
        }
    }
}
