// Stand-in for Matisse (not served): the image loader an app hands to Matisse for its grid.
// The system picker draws its own grid, so the stand-in never calls it.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
