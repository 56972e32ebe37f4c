/*
 * Implements Matisse's image engine by having Glide load each picked URI into the given view,
 * resized to the width and height the picker asks for.
 */
package com.android.quzhu.user.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Loads the pictures of the Matisse picker with Glide.
 */
public class MatisseImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).override(resizeX, resizeY).into(imageView);
    }
}
