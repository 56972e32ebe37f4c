// Stand-in for the BigImageViewPager preview library (not served): progress of an original-image
// download. The stand-in loads each image in one step, so it never reports progress.
package cc.bigimage.library.view.listener;

import android.view.View;

public interface OnOriginProgressListener {

    void progress(View parentView, int progress);

    void finish(View parentView);
}
