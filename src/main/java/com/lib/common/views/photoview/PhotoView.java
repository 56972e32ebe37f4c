/*
 * An ImageView subclass that adds no behaviour of its own; its constructors only pass their
 * arguments to ImageView, and the two-argument one lets layouts inflate it.
 */
package com.lib.common.views.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片预览用的ImageView
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
